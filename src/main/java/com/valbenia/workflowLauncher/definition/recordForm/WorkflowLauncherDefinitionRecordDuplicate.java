/*
 * Duplicate form for a launcher definition: it registers a new record copied from the selected one
 * under RECORD, titles the page with the source record's label or name, installs the shared pane
 * and attaches the same creation bottom bar as the create form. isDisplay returns false, so
 * activations are not shown.
 */
package com.valbenia.workflowLauncher.definition.recordForm;

import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.ui.selection.RecordEntitySelection;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.workflowLauncher.common.recordForm.RecordBottomBarHelper;

/**
 * Record duplicate for the WorkflowToLaunchType  <br/>
 * <br/>
 */
public final class WorkflowLauncherDefinitionRecordDuplicate extends WorkflowLauncherDefinitionRecord<RecordEntitySelection>
{
  @Override
  protected boolean isDisplay()
  {
    // False hides activations in writePane, as in the create form.
    return false;
  }

  @Override
  public void setupObjectContext(UserServiceSetupObjectContext<RecordEntitySelection> aContext,
      UserServiceObjectContextBuilder aBuilder)
  {
    // The selected record is the source of the new duplicated record registered under RECORD.
    aBuilder.registerNewDuplicatedRecord(RECORD, aContext.getEntitySelection().getRecord());
  }

  @Override
  public void setupDisplay(UserServiceSetupDisplayContext<RecordEntitySelection> aContext,
      UserServiceDisplayConfigurator aConfigurator)
  {
    // The source record's label or name in the session locale is placed into the duplicate title.
    String recordNameOrLabel = aContext.getEntitySelection()
                                       .getRecord()
                                       .getLabelOrName(aContext.getSession()
                                                               .getLocale());

    aConfigurator.setTitle(UiMessages.get_Workflowlauncher_Table_Definition_DuplicateRecord_Title(recordNameOrLabel));
    setContent(aContext, aConfigurator);
    RecordBottomBarHelper.addBottomBarForCreationOrDuplication(aConfigurator, this::onSaveAndClose, this::onSave);
  }
}
