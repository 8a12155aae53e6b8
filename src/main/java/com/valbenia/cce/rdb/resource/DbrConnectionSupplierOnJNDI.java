/*
 * Supplies connections from the data source bound under jdbc/EBX_REPOSITORY, looked up once at
 * construction; the login is kept only to be returned by getLogin.
 */
package com.valbenia.cce.rdb.resource;

import com.daldador.boot.jndi.JNDI_DeploymentEntries;

import javax.sql.DataSource;

final class DbrConnectionSupplierOnJNDI
    extends DbrConnectionSupplierAbstract<DataSource> {
  private final String login;
  private final DataSource datasource;

  DbrConnectionSupplierOnJNDI(long aTimeout, String aLogin) {
    super(aTimeout);
    login = aLogin;
    datasource = JNDI_DeploymentEntries.getDataSource("jdbc/EBX_REPOSITORY");
  }

  @Override
  public String getLocationInfo() {
    return "JNDI data source jdbc/EBX_REPOSITORY";
  }

  @Override
  public String getLogin() {
    return login;
  }

  /**
   * The looked-up data source is not closed by this supplier.
   */
  @Override
  public void close() throws Exception {
    // Nothing to do
  }

  @Override
  DataSource getDataSource() {
    return datasource;
  }
}
