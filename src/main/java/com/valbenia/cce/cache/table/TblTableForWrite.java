/*
 * Declares the write side of a transaction table: creating, modifying and deleting records and
 * copying a whole table from another one. Each operation takes a unit-of-work argument and can
 * fail with OperationException, and matching accessors return unit-of-work objects of each kind.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.UowCfCreateOccurrence;
import com.daldador.adaptation.UowCfDelete;
import com.daldador.adaptation.UowCfUpdate;
import com.valbenia.service.OperationException;

public interface TblTableForWrite extends TblTableInTransaction
{
  public CfOccurrence tx_createOccurrence(UowCfCreateOccurrence uow) throws OperationException;

  public void tx_modifyOccurrence(CfOccurrence occurrence, UowCfUpdate uow) throws OperationException;

  public void tx_deleteOccurrence(CfOccurrence occurrence, UowCfDelete uow) throws OperationException;

  public void tx_createTableByCopy(TblTableInTransaction aSourceTable, boolean createOccurrences, UnitOfWork uow) throws OperationException;

  public UowCfUpdate getUowUpdateOccurrence();

  public UowCfDelete getUowDeleteOccurrence();

  public UowCfCreateOccurrence getUowCreateOccurrence(boolean aCreatedFromCopy, boolean aDestroysExistingVersion);
}
