/*
 * Extends a batch statement so that each record added or deleted through the main statement also
 * feeds one auxiliary prepared statement per aggregated-list mapper. The binding of values is left
 * to the batch action returned by getType(). After an add, that action receives this batch
 * together with the record, and addLists offers the same per-statement loop. The auxiliary
 * statements run after the main batch and are closed after the main statement through the
 * transaction manager.
 */
package com.valbenia.cce.rm.rp;

import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;
import com.valbenia.cce.rdb.xsmapping.SqmAggregatedListMapper;

import java.sql.SQLException;

final class RpBatchStatementWithList extends RpBatchStatement
{
  /**
   * Parallel to auxStatements: the mapper at index i describes the statement at index i. The loops
   * run to auxStatements.length, so this array must be at least as long.
   */
  private final SqmAggregatedListMapper[] auxMappers;
  private final DbrPreparedStatement[] auxStatements;
  
  RpBatchStatementWithList(final RpBatchManagerImpl aManager,
                           final RpBatchAction aType,
                           final DbrPreparedStatement aMainStatement,
                           final SqmAggregatedListMapper[] aAuxMappers,
                           final DbrPreparedStatement[] aAuxStatements)
  {
    super(aManager, aType, aMainStatement);
    auxMappers = aAuxMappers;
    auxStatements = aAuxStatements;
  }
  
  @Override
  final void add(final CfOccurrence aRecord) throws SQLException
  {
    super.add(aRecord);
    // The main row is queued first, then the action gets this batch and the record so that the
    // list rows can be queued.
    getType().addLists(this, aRecord);
  }

  @Override
  void addDelete(final Object aIccRecordKey) throws SQLException
  {
    super.addDelete(aIccRecordKey);
    // Each auxiliary statement receives the same deleted key with its own mapper, so list rows are
    // queued alongside the main delete.
    for (int i = 0; i < auxStatements.length; i++)
    {
      final SqmAggregatedListMapper auxMapper = auxMappers[i];
      final DbrPreparedStatement pst = auxStatements[i];
      getType().feedAuxStatement(aIccRecordKey, auxMapper, pst);
    }
  }
  
  void addLists(final CfOccurrence aRecord) throws SQLException
  {
    for (int i = 0; i < auxStatements.length; i++)
    {
      final SqmAggregatedListMapper auxMapper = auxMappers[i];
      final DbrPreparedStatement pst = auxStatements[i];
      getType().feedAuxStatement(aRecord, auxMapper, pst);
    }
  }

  @Override
  void executeBatch() throws SQLException
  {
    super.executeBatch();
    // The main batch executes before any auxiliary batch, and null slots in the array are skipped
    // here.
    for (int i = 0; i < auxStatements.length; i++)
    {
      final DbrPreparedStatement pst = auxStatements[i];
      if (null != pst)
        pst.executeBatch();
    }
  }
  
  @Override
  void close(final TxmTransactionManager aTxManager)
  {
    super.close(aTxManager);
    for (int i = 0; i < auxStatements.length; i++)
      aTxManager.closeStatement(auxStatements[i]);
  }
  
  /**
   * The cast requires that the batch the manager holds for aType is of this class, otherwise a
   * ClassCastException is thrown.
   */
  RpBatchStatementWithList getBatch(final RpBatchAction aType)
  {
    return (RpBatchStatementWithList) getManager().getBatch(aType);
  }
}
