/*
 * Serves BeforeDeleteOccurrenceContext for a record about to be deleted. The table and definition
 * mode come from the target record, while both value contexts come from the UowCfDelete's content.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.trigger.BeforeDeleteOccurrenceContext;
import com.valbenia.service.ValueContextForUpdate;

final class TrgContextImpl_BeforeDeleteOccurrence extends TrgContextImpl_Generic<UowCfDelete>
  implements BeforeDeleteOccurrenceContext
{
  private final CfOccurrence target;

  TrgContextImpl_BeforeDeleteOccurrence(CfOccurrence target, UowCfDelete uow)
  {
    super(uow);
    this.target = target;
  }

  @Override
  public TblTable getTable()
  {
    return this.target.getAdaptationTable();
  }

  @Override
  public ValueContext getOccurrenceContext() {
    return getUnitOfWork().exec_getContent();
  }

  @Override
  public Adaptation getAdaptationOccurrence()
  {
    // Reads the record again from its table by the target's primary key, so the result reflects
    // the table rather than the target object; unlike the before-modify context, this lookup
    // passes an extra true argument.
    AdaptationTable currentTable = getTable();
    PrimaryKey currentPrimaryKey = this.target.getPrimaryKey();
    return currentTable.lookupAdaptationByPrimaryKey(currentPrimaryKey, true);
  }

  @Override
  public ValueContextForUpdate getOccurrenceContextForUpdate()
  {
    CfContent contentToApply = getUnitOfWork().exec_getContent();
    // Unlike the modify and create contexts, a new holder is not stored back into the unit, so
    // each call on non-updatable content builds a separate wrapper.
    if ((contentToApply instanceof ValueContextForUpdate)) {
      return (ValueContextForUpdate)contentToApply;
    }
    return new CfContentHolderForUpdate(contentToApply, getSession());
  }

  @Override
  public DefinitionMode getDefinitionMode() {
    return this.target.getDefinitionMode();
  }
}
