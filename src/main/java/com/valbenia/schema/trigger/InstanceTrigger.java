package com.valbenia.schema.trigger;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.OperationException;

/**
 * This class is the parent class of all triggers defined on data type instances, handling the
 * create, modify, delete and duplicate events.
 */
@EBXPublicAPI
public abstract class InstanceTrigger
{
	/**
	 * Executed during initialization (during schema compilation).
	 * 
	 * @param aContext
	 *            this is the context for this trigger type.
	 */
	abstract public void setup(TriggerSetupContext aContext);

	/**
	 * This method is called just before a data type instance is created.
	 * 
	 * @param aContext
	 *            this is the context for this trigger.
	 * 
	 * @throws OperationException
	 *             an exception that is shown to the user, or aborts an import.
	 */
	public void handleBeforeCreate(BeforeCreateInstanceContext aContext) throws OperationException
	{
	}

	/**
	 * This method is called just after a data type instance is created.
	 * 
	 * @param aContext
	 *            this is the context for this trigger.
	 * 
	 * @throws OperationException
	 *             an exception that is shown to the user, or aborts an import.
	 */
	public void handleAfterCreate(AfterCreateInstanceContext aContext) throws OperationException
	{
	}

	/**
	 * This method is called just before a data type instance is deleted.
	 * 
	 * @param aContext
	 *            this is the context for this trigger.
	 * 
	 * @throws OperationException
	 *             an exception that is shown to the user, or aborts an import.
	 */
	public void handleBeforeDelete(BeforeDeleteInstanceContext aContext) throws OperationException
	{
	}

	/**
	 * This method is called just after a data type instance is deleted.
	 * 
	 * @param aContext
	 *            this is the context for this trigger.
	 * 
	 * @throws OperationException
	 *             an exception that is shown to the user, or aborts an import.
	 */
	public void handleAfterDelete(AfterDeleteInstanceContext aContext) throws OperationException
	{
	}

	/**
	 * This method is called just before a data type instance is modified.
	 * 
	 * @param aContext
	 *            this is the context for this trigger.
	 * 
	 * @throws OperationException
	 *             an exception that is shown to the user, or aborts an import.
	 */
	public void handleBeforeModify(BeforeModifyInstanceContext aContext) throws OperationException
	{
	}

	/**
	 * This method is called just after a data type instance has been modified.
	 * 
	 * @param aContext
	 *            this is the context for this trigger.
	 * 
	 * @throws OperationException
	 *             an exception that is shown to the user, or aborts an import.
	 */
	public void handleAfterModify(AfterModifyInstanceContext aContext) throws OperationException
	{
	}

	/**
	 * This method is called just after a dataset has been duplicated.
	 * 
	 * @param aContext
	 *            this is the context for this trigger.
	 * 
	 * @throws OperationException
	 *             an exception that is shown to the user, or aborts an import.
	 */
	public void handleAfterDuplicate(AfterDuplicateInstanceContext aContext) throws OperationException
	{
	}
}
