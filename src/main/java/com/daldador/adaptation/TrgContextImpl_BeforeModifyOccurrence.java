/*
 * Serves BeforeModifyOccurrenceContext for a record about to be modified by a UowCfUpdate. The
 * table and definition mode come from the target record; the value context, change set and source
 * content come from the unit.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.schema.trigger.BeforeModifyOccurrenceContext;
import com.valbenia.schema.trigger.ValueChanges;
import com.valbenia.service.ValueContextForUpdate;

final class TrgContextImpl_BeforeModifyOccurrence extends TrgContextImpl_Generic<UowCfUpdate>
  implements BeforeModifyOccurrenceContext
{
  private final CfOccurrence target;
  /**
   * Starts false; only setAllPrivileges sets it, and nothing here clears it.
   */
  private boolean isAllPrivileges;

  TrgContextImpl_BeforeModifyOccurrence(CfOccurrence target, UowCfUpdate uow)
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
  public ICfContent getOccurrenceContext() {
    return getUnitOfWork().getSourceContent();
  }

  @Override
  public Adaptation getAdaptationOccurrence()
  {
    // Fetches the record from its table by the target's primary key, so the result is the table's
    // record and not the unit's source content returned by getOccurrenceContext.
    AdaptationTable currentTable = getTable();
    PrimaryKey currentPrimaryKey = this.target.getPrimaryKey();
    return currentTable.lookupAdaptationByPrimaryKey(currentPrimaryKey);
  }

  @Override
  public ValueContextForUpdate getOccurrenceContextForUpdate()
  {
    // On the first call, non-updatable content is wrapped and the wrapper becomes the unit's
    // source content. getOccurrenceContext then returns the wrapper, and later calls here return
    // it unchanged.
    ICfContent contentToApply = getOccurrenceContext();
    if ((contentToApply instanceof ValueContextForUpdate)) {
      return (ValueContextForUpdate)contentToApply;
    }
    CfContentHolderForUpdate vu = new CfContentHolderForUpdate((CfContent)contentToApply, getSession());
    getUnitOfWork().setSourceContent(vu);
    return vu;
  }

  @Override
  public ValueChanges getChanges()
  {
    return getUnitOfWork().exec_getChangeSet();
  }

  @Override
  public DefinitionMode getDefinitionMode() {
    return this.target.getDefinitionMode();
  }

  @Override
  public void setAllPrivileges()
  {
    this.isAllPrivileges = true;
  }

  @Override
  public boolean isAllPrivileges() {
    return this.isAllPrivileges;
  }
}
