/*
 * Maps each record form case of the definition table to its own user service: create gets the
 * create form on a table view selection, default gets the display form on a record selection, and
 * duplicate gets the duplicate form. Each method returns a new instance without using its context
 * argument, and setup does nothing. All three forms share WorkflowLauncherDefinitionRecord, which
 * holds only the static RECORD key, so a new instance carries no state from earlier forms.
 */
package com.valbenia.workflowLauncher.definition.recordForm;

import com.valbenia.build.EBXReflection;
import com.valbenia.ui.selection.RecordEntitySelection;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.schema.UserServiceRecordFormContext;
import com.valbenia.userservice.schema.UserServiceRecordFormFactory;
import com.valbenia.userservice.schema.UserServiceRecordFormFactoryContext;

/**
 * Record form factory for the workflow launcher definitions: create, display and duplicate forms <br/>
 * 
 */
@EBXReflection
public final class WorkflowLauncherDefinitionRecordFormFactory implements UserServiceRecordFormFactory
{
  /**
   * {@inheritDoc}
   *
   * @see com.valbenia.userservice.schema.UserServiceRecordFormFactory#newUserServiceForCreate(com.valbenia.userservice.schema.UserServiceRecordFormContext.ForCreate)
   */
  @Override
  public UserService<TableViewEntitySelection> newUserServiceForCreate(UserServiceRecordFormContext.ForCreate aContext)
  {
    // Create works on a table view selection, since there is no existing record yet.
    return new WorkflowLauncherDefinitionRecordCreate();
  }

  /**
   * {@inheritDoc}
   *
   * @see com.valbenia.userservice.schema.UserServiceRecordFormFactory#newUserServiceForDefault(com.valbenia.userservice.schema.UserServiceRecordFormContext.ForDefault)
   */
  @Override
  public UserService<RecordEntitySelection> newUserServiceForDefault(UserServiceRecordFormContext.ForDefault aSelection)
  {
    // The default case opens the display form, the only one that shows activations.
    return new WorkflowLauncherDefinitionRecordDisplay();
  }

  /**
   * {@inheritDoc}
   *
   * @see com.valbenia.userservice.schema.UserServiceRecordFormFactory#newUserServiceForDuplicate(com.valbenia.userservice.schema.UserServiceRecordFormContext.ForDuplicate)
   */
  @Override
  public UserService<RecordEntitySelection> newUserServiceForDuplicate(UserServiceRecordFormContext.ForDuplicate aSelection)
  {
    // Duplicate works on a record selection, since the copy is made from the selected record.
    return new WorkflowLauncherDefinitionRecordDuplicate();
  }

  /**
   * {@inheritDoc}
   *
   * @see com.valbenia.userservice.schema.UserServiceRecordFormFactory#setup(com.valbenia.userservice.schema.UserServiceRecordFormFactoryContext)
   */
  @Override
  public void setup(UserServiceRecordFormFactoryContext aContext)
  {
    // Nothing to do
  }
}
