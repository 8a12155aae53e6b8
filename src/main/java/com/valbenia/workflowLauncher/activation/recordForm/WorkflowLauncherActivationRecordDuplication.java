/*
 * User service that opens the shared activation form on a copy of the selected record, registered
 * under RECORD as a new duplicated record. setupObjectContext runs first and notes whether the
 * selection comes from an association; that flag later disables the launcher editor in the
 * inherited pane. setupDisplay then sets a title from the source record, installs the shared pane
 * and adds the creation/duplication bottom bar wired to the inherited save handlers.
 */
package com.valbenia.workflowLauncher.activation.recordForm;

import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.ui.selection.AssociationEntitySelection;
import com.valbenia.ui.selection.AssociationRecordEntitySelection;
import com.valbenia.ui.selection.RecordEntitySelection;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.workflowLauncher.common.recordForm.RecordBottomBarHelper;

/**
 * Defines the duplication of a launcher activation record.
 */

public final class WorkflowLauncherActivationRecordDuplication
        extends WorkflowLauncherAssociationRecord<RecordEntitySelection>
{
  /**
   * This flag is set in setupObjectContext and read when the pane is written; it stays false for
   * plain record selections.
   */
  private boolean isAssociationEntity = false;

  @Override
  protected boolean isAssociationEntity()
  {
    return this.isAssociationEntity;
  }

  @Override
  public void setupObjectContext(final UserServiceSetupObjectContext<RecordEntitySelection> aContext,
                                 final UserServiceObjectContextBuilder aBuilder)
  {
    // RECORD is the key that the shared pane and the save handlers use to reach the duplicate.
    aBuilder.registerNewDuplicatedRecord(RECORD, aContext.getEntitySelection().getRecord());
    // Either association selection kind sets the flag; any other selection leaves it false, so the
    // launcher stays editable.
    if (aContext.getEntitySelection() instanceof AssociationEntitySelection
            || aContext.getEntitySelection() instanceof AssociationRecordEntitySelection)
    {
      this.isAssociationEntity = true;
    }
  }

  @Override
  public void setupDisplay(final UserServiceSetupDisplayContext<RecordEntitySelection> aContext,
                           final UserServiceDisplayConfigurator aConfigurator)
  {
    // title
    final String recordLabelOrName = aContext.getEntitySelection().getRecord()
            .getLabelOrName(aContext.getSession().getLocale());
    // The title uses the label of the record being copied, in the session locale, or its name when
    // it has no label.
    aConfigurator.setTitle(UiMessages.get_Workflowlauncher_Table_Activation_DuplicateRecord_Title(recordLabelOrName));

    this.setContent(aContext, aConfigurator);

    RecordBottomBarHelper.addBottomBarForCreationOrDuplication(aConfigurator,
                                                               super::onSaveAndClose,
                                                               super::onSave);
  }

  @Override
  public boolean isDisplay()
  {
    // The inherited onSave passes this false value to
    // RecordBottomBarHelper.onSaveForCreateOrDuplicate as its display flag.
    return false;
  }
}
