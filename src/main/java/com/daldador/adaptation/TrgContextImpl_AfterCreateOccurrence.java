/*
 * Answers AfterCreateOccurrenceContext queries by forwarding each one to the wrapped
 * UowCfCreateOccurrence: the table, the content that was applied, the created record, its
 * definition mode and whether the creation was a duplication. No state is held here, so every
 * answer reflects the unit's state at the moment of the call.
 */
package com.daldador.adaptation;

import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.trigger.AfterCreateOccurrenceContext;

final class TrgContextImpl_AfterCreateOccurrence extends TrgContextImpl_Generic<UowCfCreateOccurrence>
  implements AfterCreateOccurrenceContext
{
  TrgContextImpl_AfterCreateOccurrence(UowCfCreateOccurrence uow)
  {
    super(uow);
  }

  @Override
  public TblTable getTable() {
    return getUnitOfWork().getTable();
  }

  @Override
  public ValueContext getOccurrenceContext() {
    return getUnitOfWork().getContentToApply();
  }

  @Override
  public Adaptation getAdaptationOccurrence() {
    return getUnitOfWork().exec_getCreatedOccurrence();
  }

  @Override
  public DefinitionMode getDefinitionMode() {
    return getUnitOfWork().getDefinitionMode();
  }

  @Override
  public boolean isDuplicatingOccurrence() {
    return getUnitOfWork().isDuplicatingOccurrence();
  }
}
