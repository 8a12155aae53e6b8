/*
 * Supplies connections from a DBCP BasicDataSource configured from URL, driver and credentials
 * with fixed pool sizes. Prepared-statement pooling is enabled except for HANA in internal test
 * mode. On close, internal test mode first waits until the pool's active count equals the sticky
 * count. The pool itself is closed only when the constructor was asked to close it.
 */
package com.valbenia.cce.rdb.resource;

import com.daldador.base.misc.thread.ThreadUtils;
import com.daldador.boot.VM;
import com.daldador.org.apache.commons.dbcp2.BasicDataSource;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.rdbms.RdpHana;

import javax.sql.DataSource;

final class DbrConnectionSupplierOnDbcp
    extends DbrConnectionSupplierAbstract<DataSource> {
  private final BasicDataSource datasource = new BasicDataSource();
  private final boolean closeDatasource;

  DbrConnectionSupplierOnDbcp(RdpDatabasePolicy dbPolicy, String aUrl, String aDriver,
      String aLogin, String aPassword, long aTimeout, boolean aClose) {
    super(aTimeout);
    datasource.setDriverClassName(aDriver);
    datasource.setUrl(aUrl);
    datasource.setUsername(aLogin);
    datasource.setPassword(aPassword);
    datasource.setMaxTotal(80);
    datasource.setInitialSize(5);
    datasource.setMinIdle(5);
    datasource.setMaxIdle(10);
    datasource.setMaxWaitMillis(5000L);
    // Statement pooling is not enabled for HANA in internal test mode.
    if (!(dbPolicy instanceof RdpHana && VM.getMode().isServerless_TestInternal())) {
      datasource.setPoolPreparedStatements(true);
    }
    datasource.setMaxOpenPreparedStatements(250); // Needs to cover all Statements:
    closeDatasource = aClose;
  }

  @Override
  public String getLocationInfo() {
    return datasource.getUrl();
  }

  @Override
  public String getLogin() {
    return datasource.getUsername();
  }

  @Override
  public void close() throws Exception {
    if (VM.getMode().isServerless_TestInternal()) {
      checkAllConnectionsHaveBeenReleased();
    }
    if (closeDatasource) {
      datasource.close();
    }
  }

  @Override
  DataSource getDataSource() {
    return datasource;
  }

  private void checkAllConnectionsHaveBeenReleased() {
    // Connections may be released asynchronously, so the check is repeated with waiting in between.
    int nbActive = 0;
    // Polls up to 100 times with 50 ms pauses, about five seconds, and passes once the active
    // connections equal the sticky connections still held.
    for (int i = 0; i < 100; ++i) {
      nbActive = datasource.getNumActive();
      if (nbActive == getStickyConnectionCount()) {
        return;
      }
      ThreadUtils.sleepCatchingInterrupt(50L);
    }
    throw new IllegalStateException(
        "Not all connections have been released. There is " + nbActive + " open connection(s).");
  }

}
