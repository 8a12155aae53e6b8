/*
 * Display form for an existing launcher definition: it registers the selected record itself under
 * RECORD, titles the page with its Name field, installs the shared pane and attaches the display
 * bottom bar. isDisplay returns true, so this is the only form shown here that includes the
 * activations section.
 */
package com.valbenia.workflowLauncher.definition.recordForm;

import com.valbenia.ui.selection.RecordEntitySelection;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.workflowLauncher.common.recordForm.RecordBottomBarHelper;
import com.valbenia.workflowLauncher.instance.constants.WorkflowLaunchers_0_0;

/**
 * Record Display override  <br/>
 * <br/>
 */
public final class WorkflowLauncherDefinitionRecordDisplay extends WorkflowLauncherDefinitionRecord<RecordEntitySelection>
{
  /** {@inheritDoc} */
  @Override
  public void setupObjectContext(UserServiceSetupObjectContext<RecordEntitySelection> aContext,
      UserServiceObjectContextBuilder aBuilder)
  {
    // Unlike the create and duplicate forms, the selected record itself is registered, not a new
    // one.
    aBuilder.registerRecordOrDataSet(RECORD, aContext.getEntitySelection().getRecord());
  }

  /** {@inheritDoc} */
  @Override
  public void setupDisplay(UserServiceSetupDisplayContext<RecordEntitySelection> aContext,
      UserServiceDisplayConfigurator aConfigurator)
  {
    // The title is the raw Name value cast to String, not the localized label or name used by the
    // duplicate form.
    aConfigurator.setTitle((String) aContext.getValueContext(RECORD).getValue(WorkflowLaunchers_0_0._Workflow_launchers_Definition._Name));
    setContent(aContext, aConfigurator);
    RecordBottomBarHelper.addBottomBarForDisplay(aConfigurator, this::onSaveAndClose, this::onSave);
  }

  /** {@inheritDoc} */
  @Override
  protected boolean isDisplay()
  {
    // True shows the activations section in writePane and is passed to the save helper used by
    // onSave.
    return true;
  }
}
