/*
 * Answers AfterModifyOccurrenceContext queries for one modified record. The table, the definition
 * mode and the value context come from the target record given at construction, and the context is
 * built once. The change set and the record returned by getAdaptationOccurrence are read from the
 * UowCfUpdate on each call, the record by converting the unit's content with toOccurrence.
 */
package com.daldador.adaptation;

import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.trigger.AfterModifyOccurrenceContext;
import com.valbenia.schema.trigger.ValueChanges;

final class TrgContextImpl_AfterModifyOccurrence extends TrgContextImpl_Generic<UowCfUpdate>
  implements AfterModifyOccurrenceContext
{
  private final CfOccurrence target;
  private final ValueContext targetContext;

  TrgContextImpl_AfterModifyOccurrence(CfOccurrence target, UowCfUpdate uow)
  {
    super(uow);
    this.target = target;
    this.targetContext = new ValueContextOnCfContent(true, this.target);
  }

  @Override
  public TblTable getTable()
  {
    return this.target.getAdaptationTable();
  }

  @Override
  public ValueContext getOccurrenceContext() {
    return this.targetContext;
  }

  @Override
  public ValueChanges getChanges() {
    return getUnitOfWork().exec_getChangeSet();
  }

  @Override
  public Adaptation getAdaptationOccurrence() {
    return getUnitOfWork().exec_getContent().toOccurrence();
  }

  @Override
  public DefinitionMode getDefinitionMode() {
    return this.target.getDefinitionMode();
  }
}
