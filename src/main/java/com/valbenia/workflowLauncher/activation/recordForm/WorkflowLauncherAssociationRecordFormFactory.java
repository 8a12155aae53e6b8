package com.valbenia.workflowLauncher.activation.recordForm;

import com.valbenia.build.EBXReflection;
import com.valbenia.ui.selection.RecordEntitySelection;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.schema.UserServiceRecordFormContext;
import com.valbenia.userservice.schema.UserServiceRecordFormFactory;
import com.valbenia.userservice.schema.UserServiceRecordFormFactoryContext;

/**
 * Each factory method returns a new service instance, so state kept by a form, such as the
 * association flag, is never shared between forms.
 */
@EBXReflection
public final class WorkflowLauncherAssociationRecordFormFactory implements UserServiceRecordFormFactory
{

	/**
	 * Create a user service for creating a record from the factory.
	 * 
	 * @param aContext
	 *            Context for create action.
	 * @return A user service for creation.
	 */
	@Override
	public UserService<TableViewEntitySelection> newUserServiceForCreate(UserServiceRecordFormContext.ForCreate aContext)
	{
		// Creation works on a table view selection because the record does not exist yet.
		return new WorkflowLauncherAssociationRecordCreation();
	}

	/**
	 * Create a user service for displaying a record from the factory.
	 * 
	 * @param aSelection
	 *            Context for default action (selection of table, edition of record...).
	 * @return A user service.
	 */
	@Override
	public UserService<RecordEntitySelection> newUserServiceForDefault(UserServiceRecordFormContext.ForDefault aSelection)
	{
		return new WorkflowLauncherAssociationRecordDisplay();
	}

	/**
	 * Create a user service.
	 * 
	 * @param aSelection
	 *            Context for duplicate action.
	 * @return A user service.
	 */
	@Override
	public UserService<RecordEntitySelection> newUserServiceForDuplicate(UserServiceRecordFormContext.ForDuplicate aSelection)
	{
		// The duplicate action is handled by the activation record duplication service, not by an
		// association-specific class.
		return new WorkflowLauncherActivationRecordDuplication();
	}

	/**
	 * Setup context (optional).
	 * 
	 * @param aContext
	 *            Parameters context.
	 */
	@Override
	public void setup(UserServiceRecordFormFactoryContext aContext)
	{
		// Do nothing
	}
}
