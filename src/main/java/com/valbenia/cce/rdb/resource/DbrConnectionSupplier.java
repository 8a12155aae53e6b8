/*
 * Creates connection suppliers over a JNDI data source or a DBCP pool. In internal test mode, or
 * when connection or statement tracking is enabled, the supplier is wrapped in a tracker before it
 * is returned. Suppliers hand out connections, can be told when a sticky connection is released,
 * and are AutoCloseable.
 */
package com.valbenia.cce.rdb.resource;

import com.daldador.boot.TechnicalPropertiesHandler;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.rdb.RdpDatabasePolicy;

import java.sql.Connection;

public interface DbrConnectionSupplier
    extends AutoCloseable {
  public static DbrConnectionSupplier newJndiSupplier(long aTimeOut, String aLogin) {
    DbrConnectionSupplierOnJNDI ds = new DbrConnectionSupplierOnJNDI(aTimeOut, aLogin);
    return wrapForTracking(ds);
  }

  public static DbrConnectionSupplier newDbcpSupplier(
      RdpDatabasePolicy aDbPolicy, String aUrl, String aDriver, String aUser, String aPassword,
      long aTimeout, boolean aCloseWithRepository) {
    DbrConnectionSupplierOnDbcp ds = new DbrConnectionSupplierOnDbcp(aDbPolicy, aUrl, aDriver,
        aUser, aPassword, aTimeout, aCloseWithRepository);
    return wrapForTracking(ds);
  }

  static DbrConnectionSupplier wrapForTracking(DbrConnectionSupplierAbstract<?> aSupplier) {
    TechnicalPropertiesHandler settings = VM.getTechnicalSettings();
    // Any one of the three conditions is enough to return the tracking wrapper instead of the bare
    // supplier.
    if (VM.getMode().isServerless_TestInternal() //
        || settings.isTrackingDatabaseConnections() //
        || settings.isTrackingDatabaseStatements()) {
      return aSupplier.tracking();
    } else {
      return aSupplier;
    }
  }

  Connection getConnection(boolean aSticky) throws CfpConnectionException;

  void stickyConnectionReleased();

  String getLocationInfo();

  String getLogin();
}
