/*
 * User service that opens the shared activation form on a new record of the selected table,
 * registered under RECORD. setupObjectContext must run before setupDisplay because it registers
 * the record and notes whether the selection is an association. setupDisplay uses that flag to
 * choose the title, then installs the inherited pane and the creation bottom bar wired to the
 * inherited save handlers.
 */
package com.valbenia.workflowLauncher.activation.recordForm;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.ui.selection.AssociationEntitySelection;
import com.valbenia.ui.selection.AssociationRecordEntitySelection;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.workflowLauncher.common.recordForm.RecordBottomBarHelper;
import com.valbenia.workflowLauncher.instance.constants.WorkflowLaunchers_0_0._Workflow_launchers_Association;

/**
 * Defines the creation of a launcher activation record.
 */

public final class WorkflowLauncherAssociationRecordCreation
        extends WorkflowLauncherAssociationRecord<TableViewEntitySelection>
{
  /**
   * This flag is read by setupDisplay for the title and by the inherited pane to disable the
   * launcher editor; it stays false for ordinary table views.
   */
  private boolean isAssociationEntity = false;

  @Override
  public void setupObjectContext(final UserServiceSetupObjectContext<TableViewEntitySelection> aContext,
                                 final UserServiceObjectContextBuilder aBuilder)
  {
    // The new record is created in the selection's table, under the RECORD key shared with the
    // pane and the save handlers.
    aBuilder.registerNewRecord(RECORD, aContext.getEntitySelection().getTable());
    if (aContext.getEntitySelection() instanceof AssociationEntitySelection
            || aContext.getEntitySelection() instanceof AssociationRecordEntitySelection)
    {
      this.isAssociationEntity = true;
    }
  }

  @Override
  public void setupDisplay(final UserServiceSetupDisplayContext<TableViewEntitySelection> aContext,
                           final UserServiceDisplayConfigurator aConfigurator)
  {
    // title
    final UserMessage title = this.isAssociationEntity
            ? UiMessages.get_Workflowlauncher_Table_Activation_CreateRecord_Title_ForDefinition(aContext
                    .getValueContext(RECORD)
                    .getValue(_Workflow_launchers_Association._Definition))
            : UiMessages.get_Workflowlauncher_Table_Activation_CreateRecord_Title();
    aConfigurator.setTitle(title);

    this.setContent(aContext, aConfigurator);

    RecordBottomBarHelper.addBottomBarForCreationOrDuplication(aConfigurator,
                                                               super::onSaveAndClose,
                                                               super::onSave);
  }

  @Override
  protected boolean isAssociationEntity()
  {
    return this.isAssociationEntity;
  }

  @Override
  protected boolean isDisplay()
  {
    // The inherited onSave forwards this false value to the bottom-bar helper as its display flag.
    return false;
  }
}
