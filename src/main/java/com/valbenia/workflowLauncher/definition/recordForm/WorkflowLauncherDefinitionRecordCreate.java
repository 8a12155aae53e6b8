/*
 * Create form for a launcher definition: it registers a new record in the selected table under
 * RECORD, titles the page with a fixed create message, installs the shared pane and attaches the
 * creation bottom bar with the base class's save handlers. isDisplay returns false, so the
 * activations section is left out.
 */
package com.valbenia.workflowLauncher.definition.recordForm;

import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.workflowLauncher.common.recordForm.RecordBottomBarHelper;

/**
 * Record create for the WorkflowToLaunchType  <br/>
 * <br/>
 */
public final class WorkflowLauncherDefinitionRecordCreate extends WorkflowLauncherDefinitionRecord<TableViewEntitySelection>
{
  /**
   * Registers the record as a new one of the selected table
   *
   * @see com.valbenia.userservice.UserService#setupObjectContext(com.valbenia.userservice.UserServiceSetupObjectContext,
   *      com.valbenia.userservice.UserServiceObjectContextBuilder)
   */
  @Override
  public void setupObjectContext(UserServiceSetupObjectContext<TableViewEntitySelection> aContext,
      UserServiceObjectContextBuilder aBuilder)
  {
    // A new record of the table in the current table view is registered rather than an existing
    // one.
    aBuilder.registerNewRecord(RECORD, aContext.getEntitySelection().getTable());
  }

  /** {@inheritDoc} */
  @Override
  public void setupDisplay(UserServiceSetupDisplayContext<TableViewEntitySelection> aContext,
      UserServiceDisplayConfigurator aConfigurator)
  {
    aConfigurator.setTitle(UiMessages.get_Workflowlauncher_Table_Definition_CreateRecord_Title());
    setContent(aContext, aConfigurator);
    // The same bottom bar as the duplicate form, bound to the base class's save-and-close and save
    // handlers.
    RecordBottomBarHelper.addBottomBarForCreationOrDuplication(aConfigurator, this::onSaveAndClose, this::onSave);
  }

  /** {@inheritDoc} */
  @Override
  protected boolean isDisplay()
  {
    // False hides activations in writePane and is passed to the save helper used by onSave.
    return false;
  }
}
