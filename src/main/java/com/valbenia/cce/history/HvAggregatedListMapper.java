/*
 * Writes the items of an aggregated list into history rows. For each record it first deletes that
 * record's existing list rows, then inserts one row per item holding its position. Each inserted
 * row binds txId, instanceId and the operation code, then the master primary key, the item index
 * and finally the item value. performItemUpdates runs each insert at once, while batchInserts only
 * adds rows to a statement batch the caller supplies.
 */
package com.valbenia.cce.history;

import com.daldador.adaptation.ICfContent;
import com.daldador.adaptation.UowPersistenceError;
import com.daldador.base.misc.StringUtils;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;
import com.valbenia.cce.rdb.xsmapping.SqaTerminalNodeAdapter;
import com.valbenia.cce.rdb.xsmapping.SqmAggregatedListMapper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

final class HvAggregatedListMapper extends SqmAggregatedListMapper
{

  /**
   * Built once in the constructor from the parent's table name and key names.
   */
  private final DbrPreparedStatementController pstDeleteFromAnyState;

  protected HvAggregatedListMapper(
      final String aTableName,
      final SqaTerminalNodeAdapter aListAdapter,
      final HvmMapping aRecordMapping)
  {
    super(aTableName, aListAdapter, aRecordMapping);
    pstDeleteFromAnyState = buildPstDeleteInAnyState();
  }

  private DbrPreparedStatementController buildPstDeleteInAnyState()
  {
    // A copy, so removing "op" leaves the parent's masterPrimaryKeyNames untouched; without the
    // operation column the delete matches rows whatever their operation code.
    final List<String> pksExcludingOp = new ArrayList<>(masterPrimaryKeyNames);
    pksExcludingOp.remove("op");
    return new DbrPreparedStatementController(
      "DELETE FROM " + tableName + " WHERE " + StringUtils.join(pksExcludingOp, "", "=? ", " AND "));
  }

  protected void performItemUpdates(
      final int txId,
      final int instanceId,
      final HvmOperationCode operation,
      final ICfContent content,
      final TxmTransactionManager txManager)
      throws UowPersistenceError
  {
    // Deleting first means the list is rewritten as a whole; when the internal array is null the
    // record ends with no list rows.
    performItemsDeletesFromAnyState(txId, instanceId, content, txManager);
    final List<Object> iccInternalArray = getIccInternalArrayOrNull(content);
    if (iccInternalArray == null)
    {
      return;
    }
    // The loop counter is stored as the item's position, so rows keep list order starting at 0.
    for (int i = 0; i < iccInternalArray.size(); i++)
    {
      final Object itemValue = iccInternalArray.get(i);
      performItemInsert(txId, instanceId, operation, i, itemValue, content, txManager);
    }
  }

  protected void batchInserts(
      final DbrPreparedStatement aPst,
      final int txId,
      final int instanceId,
      final String operation,
      final ICfContent content)
      throws SQLException
  {
    final List<Object> iccInternalArray = getIccInternalArrayOrNull(content);
    if (iccInternalArray == null)
    {
      return;
    }

    for (int i = 0; i < iccInternalArray.size(); i++)
    {
      final Object itemValue = iccInternalArray.get(i);
      batchInsert(aPst, txId, instanceId, operation, i, itemValue, content);
    }
  }

  private void batchInsert(
      final DbrPreparedStatement aPst,
      final int txId,
      final int instanceId,
      final String anOperation,
      final int itemIndex,
      final Object anItemValue,
      final ICfContent content)
      throws SQLException
  {
    // Parameter layout: 1 txId, 2 instanceId, 3 operation, from 4 the master key;
    // feedStatementWithPrimaryKey returns the next free index. With a two-column key, positions 4
    // and 5 hold the key, 6 the index and the value starts at 7.
    aPst.setInt(1, txId);
    aPst.setInt(2, instanceId);
    aPst.setString(3, anOperation);
    int offset = 4;
    offset = masterRecordMapping.feedStatementWithPrimaryKey(content, offset, aPst);
    aPst.setInt(offset, itemIndex);
    offset++;
    feedStatementWithIccInternalValue(anItemValue, offset, aPst);
    // Only queued here; running the batch is left to the caller of batchInserts.
    aPst.addBatch();
  }

  private void performItemInsert(
      final int txId,
      final int instanceId,
      final HvmOperationCode anOperation,
      final int itemIndex,
      final Object anItemValue,
      final ICfContent content,
      final TxmTransactionManager txManager)
      throws UowPersistenceError
  {
    DbrPreparedStatement pst = null;
    try
    {
      // pstInsert comes from the parent mapper and uses the same column layout as batchInsert.
      pst = pstInsert.getPreparedStatement(txManager.getConnectionForUpdate());
      pst.setInt(1, txId);
      pst.setInt(2, instanceId);
      pst.setString(3, anOperation.getOperationCode());
      int offset = 4;
      offset = masterRecordMapping.feedStatementWithPrimaryKey(content, offset, pst);
      pst.setInt(offset, itemIndex);
      offset++;
      feedStatementWithIccInternalValue(anItemValue, offset, pst);
      pst.executeUpdate();
    }
    catch (final SQLException ex)
    {
      // SQL failures are wrapped with the record's id so the failing record can be found.
      throw new UowPersistenceError("Could not insert record: " + content.toStringId() + " into history. .", ex);
    }
    finally
    {
      txManager.closeStatement(pst);

    }

  }

  protected void performItemsDeletesFromAnyState(
      final int txId,
      final int instanceId,
      final ICfContent content,
      final TxmTransactionManager txManager)
      throws UowPersistenceError
  {
    DbrPreparedStatement pst = null;
    try
    {
      pst = pstDeleteFromAnyState.getPreparedStatement(txManager.getConnectionForUpdate());
      // Delete bindings: 1 txId, 2 instanceId, then the master key from position 3, with no
      // operation code because "op" was left out of the WHERE clause.
      pst.setInt(1, txId);
      pst.setInt(2, instanceId);
      int offset = 3;
      offset = masterRecordMapping.feedStatementWithPrimaryKey(content, offset, pst);
      pst.executeUpdate();
    }
    catch (final SQLException ex)
    {
      throw new UowPersistenceError("Could not delete aggregated list entries from  into history. .", ex);
    }
    finally
    {
      txManager.closeStatement(pst);

    }
  }
}
