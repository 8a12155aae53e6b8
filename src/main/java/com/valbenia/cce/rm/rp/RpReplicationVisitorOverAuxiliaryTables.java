/*
 * Runs a caller-supplied operation over a master replica table and its auxiliary tables, all on
 * one connection given at construction. The master's record is read by table name through the
 * database's Tsa facade, and the auxiliary table names are looked up from that record. The
 * operation is then applied to each auxiliary table, and to the master last.
 */
package com.valbenia.cce.rm.rp;

import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.xsdeclaration.TsaAccessToDatabase;
import com.valbenia.cce.rdb.xsdeclaration.TsaTableTxrRecord;

import java.sql.Connection;
import java.util.Collection;
import java.util.function.BiConsumer;

/**
 * Applies one operation to a master replica table and to the auxiliary tables that hold its
 * aggregated lists, all on the same connection. The auxiliary tables are visited first, so that
 * no row of theirs is left pointing to a master row already removed.
 */
final class RpReplicationVisitorOverAuxiliaryTables
{
  private final DbmDatabase database;
  private final Connection connection;

  /**
   * Uses the caller's connection. This class never commits or closes it.
   */
  RpReplicationVisitorOverAuxiliaryTables(DbmDatabase aDatabase, Connection cx)
  {
    database = aDatabase;
    connection = cx;
  }

  /**
   * The auxiliary tables are those registered for the master table in its replication unit.
   * Throws if the master table is not registered as a replica.
   */
  void performOnMasterAndAuxilaryTables(String aMasterTableName, BiConsumer<String, Connection> anOperation)
  {
    TsaAccessToDatabase facade = database.getFacadeToTsaTables();
    // Both lookups use the held connection, so they run in the caller's transaction.
    TsaTableTxrRecord masterRecord = facade.readPkByTableName(aMasterTableName, connection);
    Collection<String> auxiliaryTableNames = facade.lookupAuxiliaryTableNames(masterRecord, connection);
    // With no auxiliary tables, only the master is visited.
    for (String auxiliaryTableName : auxiliaryTableNames)
    {
      anOperation.accept(auxiliaryTableName, connection);
    }
    // The master comes last; the operation gets the same connection each time, and an exception it
    // throws stops the walk.
    anOperation.accept(aMasterTableName, connection);
  }
}
