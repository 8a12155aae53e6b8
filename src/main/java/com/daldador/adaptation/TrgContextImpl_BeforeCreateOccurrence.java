/*
 * Serves BeforeCreateOccurrenceContext for a record about to be created by a
 * UowCfCreateOccurrence, forwarding the table, content, definition mode and duplication flag to
 * the unit. getOccurrenceContextForUpdate replaces the unit's content with an updatable holder the
 * first time it is called. The isAllPrivileges flag is false until setAllPrivileges is called and
 * can be cleared again through unsetAllPrivileges.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.uifacade.CfContentHolderForCreateStateful;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.trigger.BeforeCreateOccurrenceContext;
import com.valbenia.service.ValueContextForUpdate;

final class TrgContextImpl_BeforeCreateOccurrence extends TrgContextImpl_Generic<UowCfCreateOccurrence>
  implements BeforeCreateOccurrenceContext
{
  private boolean isAllPrivileges = false;

  TrgContextImpl_BeforeCreateOccurrence(UowCfCreateOccurrence uow)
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
  public ValueContextForUpdate getOccurrenceContextForUpdate()
  {
    UowCfCreateOccurrence uow = getUnitOfWork();
    ICfContent contentToApply = uow.getContentToApply();
    // A holder stored by an earlier call is already updatable, so repeat calls return it instead
    // of building another.
    if ((contentToApply instanceof ValueContextForUpdate)) {
      return (ValueContextForUpdate)contentToApply;
    }
    // The builder copies the current content and carries over the unit's occulting flag and its
    // run's trigger activation state, with auto-increment on and unmodifiable fields copied too.
    // The built holder then replaces the unit's content, flagged by whether it is for a duplicate.
    CfContentHolderForCreateStateful.CfContentHolderBuilder contentHolderBuilder = new CfContentHolderForCreateStateful.CfContentHolderBuilder(getTable(), getSession());
    contentHolderBuilder.setOcculting(uow.isOcculting());
    contentHolderBuilder.setContentToCopy(contentToApply);
    contentHolderBuilder.setTriggerActivation(uow.getRun().getTriggerActivationState());
    contentHolderBuilder.setAutoIncrementActivation(true);
    contentHolderBuilder.enableUnmodifiableFieldsDuplication(true);
    CfContentHolderForCreateStateful vc = contentHolderBuilder.buildContentHolderForCreate("ONM");
    uow.setContentToApply(vc, vc.isForDuplicate());
    return vc;
  }

  @Override
  public DefinitionMode getDefinitionMode() {
    return getUnitOfWork().getDefinitionMode();
  }

  @Override
  public boolean isDuplicatingOccurrence() {
    return getUnitOfWork().isDuplicatingOccurrence();
  }

  @Override
  public void setAllPrivileges()
  {
    this.isAllPrivileges = true;
  }

  void unsetAllPrivileges() {
    this.isAllPrivileges = false;
  }

  @Override
  public boolean isAllPrivileges() {
    return this.isAllPrivileges;
  }
}
