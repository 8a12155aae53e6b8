/*
 * Holds the table given at construction for a BeforeTransactionCancelContext and passes the plain
 * UnitOfWork to the superclass. getOccurrenceContext returns null, so callers get no record values
 * from this context.
 */
package com.daldador.adaptation;

import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.trigger.BeforeTransactionCancelContext;

final class TrgContextImpl_BeforeTransactionCancel extends TrgContextImpl_Generic<UnitOfWork>
  implements BeforeTransactionCancelContext
{
  private final TblTable table;

  TrgContextImpl_BeforeTransactionCancel(TblTable aTable, UnitOfWork uow)
  {
    super(uow);
    this.table = aTable;
  }

  @Override
  public ValueContext getOccurrenceContext() {
    return null;
  }

  @Override
  public TblTable getTable() {
    return this.table;
  }
}
