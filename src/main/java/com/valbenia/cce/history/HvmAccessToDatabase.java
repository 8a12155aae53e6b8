/*
 * Owns one helper per common history table, all built on the same database, and records the shared
 * rows for a unit of work. The user, action, home and session rows are written on a sticky
 * connection that is kept between calls. The transaction row is then written on the caller's
 * connection. The common-table writes run under this instance's lock, and a failure there releases
 * the sticky connection through shutdown so the next call gets a new one.
 */
package com.valbenia.cce.history;

import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.SQLWrappingException;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.rdb.DbmDatabase;

import java.sql.Connection;

final public class HvmAccessToDatabase
{
  private final DbmDatabase database;
  private final HvmTable_Action tableAction;
  private final HvmTable_Hom tableHom;
  private final HvmTable_Instance tableInstance;
  private final HvmTable_Session tableSession;
  private final HvmTable_Tx tableTx;
  private final HvmTable_Tx_Stat tableTxStat;
  private final HvmTable_User tableUser;
  private final HvmTable_Merge tableMerge;

  /**
   * Lazily acquired and reused until shutdown; read and written only while holding this instance's
   * monitor.
   */
  private Connection connectionForCommonTables;

  public HvmAccessToDatabase(final DbmDatabase aDatabase)
  {
    database = aDatabase;
    tableAction = new HvmTable_Action(database);
    tableHom = new HvmTable_Hom(database);
    tableInstance = new HvmTable_Instance(database);
    tableSession = new HvmTable_Session(database);
    tableTx = new HvmTable_Tx(database);
    tableTxStat = new HvmTable_Tx_Stat(database);
    tableUser = new HvmTable_User(database);
    tableMerge = new HvmTable_Merge(database);
  }

  HvmTable_Action getTableAction()
  {
    return tableAction;
  }

  public String getTableActionName()
  {
    return tableAction.getTableName();
  }

  public HvmTable_Instance getTableInstance()
  {
    return tableInstance;
  }

  public String getTableInstanceName()
  {
    return tableInstance.getTableName();
  }

  HvmTable_Session getTableSession()
  {
    return tableSession;
  }

  public String getTableSessionName()
  {
    return tableSession.getTableName();
  }

  HvmTable_User getTableUser()
  {
    return tableUser;
  }

  public String getTableUserName()
  {
    return tableUser.getTableName();
  }

  public HvmTable_Merge getTableMerge()
  {
    return tableMerge;
  }

  public String getTableMergeName()
  {
    return tableMerge.getTableName();
  }

  HvmTable_Hom getTableHom()
  {
    return tableHom;
  }

  public String getTableHomName()
  {
    return tableHom.getTableName();
  }

  HvmTable_Tx getTableTx()
  {
    return tableTx;
  }

  public String getTableTxName()
  {
    return tableTx.getTableName();
  }

  HvmTable_Tx_Stat getTableTxStat()
  {
    return tableTxStat;
  }

  public String getTableTxStatName()
  {
    return tableTxStat.getTableName();
  }

  protected int writeCommonTablesHistory(
      final UnitOfWork aUnitOfWork,
      final Connection cx)
  {
    // The ids are read only after the synchronized block completes normally; if it throws, the
    // exception propagates and insertTx is never reached.
    int userId = 0;
    int actionId = 0;
    int homeId = 0;
    int sessionId = 0;
    synchronized (this)
    {
      boolean success = false;
      try
      {
        final Connection cxForWrite = acquireConnectionForCommonTable();
        userId = tableUser.getOrInsertUser(aUnitOfWork, cxForWrite);

        actionId = tableAction.getOrInsertAction(aUnitOfWork, cxForWrite);

        homeId = tableHom.getOrInsertHome(aUnitOfWork, cxForWrite);

        // The session row is always inserted, while user, action and home are looked up first and
        // inserted only when absent.
        sessionId = tableSession.insertSession(aUnitOfWork, cxForWrite);

        success = true;
      }
      finally
      {
        if (!success)
        {
          // Releasing the connection on any failure means a possibly broken sticky connection is
          // not reused by the next call.
          shutdown();
        }
      }
    }

    try
    {
      // Runs outside the lock on the caller's connection, using the ids gathered above; its
      // SQLWrappingException is rethrown through ExceptionUtils.
      return tableTx.insertTx(userId, actionId, homeId, sessionId, aUnitOfWork, cx);
    }
    catch (final SQLWrappingException ex)
    {
      throw ExceptionUtils.rethrowException(ex);
    }
  }

  private Connection acquireConnectionForCommonTable()
  {
    // Checked only when assertions are enabled; callers must already hold the monitor, as
    // writeCommonTablesHistory does.
    assert Thread.holdsLock(this);
    if (connectionForCommonTables != null)
    {
      return connectionForCommonTables;
    }
    try
    {
      // Acquired once and cached, so later calls share the same connection until shutdown releases
      // it.
      connectionForCommonTables = database.getStickyConnection();
      return connectionForCommonTables;
    }
    catch (final CfpConnectionException ex)
    {
      throw ExceptionUtils.rethrowException(ex);
    }
  }

  /**
   * Synchronized so the connection is never released while the common-table writes are using it;
   * setting it to null forces a fresh acquisition.
   */
  public synchronized void shutdown()
  {
    if (connectionForCommonTables != null)
    {
      database.releaseStickyConnection(connectionForCommonTables);
      connectionForCommonTables = null;
    }
    getTableMerge().clearMergedHomesCache();
  }
}
