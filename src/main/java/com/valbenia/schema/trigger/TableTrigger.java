package com.valbenia.schema.trigger;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.OperationException;

/**
 * This is the parent class of any class which is aimed to be used as a table trigger.
 * <p>
 * Subclasses implement {@link #setup(TriggerSetupContext)} and may override the event handlers:
 * <ul>
 * <li>{@link #handleNewContext(NewTransientOccurrenceContext)},</li>
 * <li>{@link #handleBeforeCreate(BeforeCreateOccurrenceContext)} and
 * {@link #handleAfterCreate(AfterCreateOccurrenceContext)},</li>
 * <li>{@link #handleBeforeModify(BeforeModifyOccurrenceContext)} and
 * {@link #handleAfterModify(AfterModifyOccurrenceContext)},</li>
 * <li>{@link #handleBeforeDelete(BeforeDeleteOccurrenceContext)} and
 * {@link #handleAfterDelete(AfterDeleteOccurrenceContext)},</li>
 * <li>{@link #handleBeforeTransactionCommit(BeforeTransactionCommitContext)} and
 * {@link #handleBeforeTransactionCancel(BeforeTransactionCancelContext)}.</li>
 * </ul>
 * </p>
 */
@EBXPublicAPI
public abstract class TableTrigger
{
	/**
	 * Executed during initialization (during schema compilation).
	 * 
	 * @param aContext
	 *            this is the context.
	 */
	abstract public void setup(TriggerSetupContext aContext);
	
	/**
	 * This method is called when a new transient record has been created in the value context but
	 * isn't yet saved in the data set. It can be used to enrich or populate the value before its
	 * saving.
	 * 
	 * @param aContext
	 *            this is the context for this trigger.
	 */
	public void handleNewContext(NewTransientOccurrenceContext aContext)
	{	
	}
	
	/**
	 * This method is called just before a table occurrence is created.
	 * 
	 * @param aContext
	 *            this is the context for this trigger.
	 * 
	 * @throws OperationException
	 *             an exception that is shown to the user, or aborts an import.
	 */
	public void handleBeforeCreate(BeforeCreateOccurrenceContext aContext) throws OperationException
	{
	}

	/**
	 * This method is called just after a table occurrence is created.
	 * 
	 * @param aContext
	 *            this is the context for this trigger.
	 * 
	 * @throws OperationException
	 *             an exception that is shown to the user, or aborts an import.
	 */
	public void handleAfterCreate(AfterCreateOccurrenceContext aContext) throws OperationException
	{
	}

	/**
	 * This method is called just before a table occurrence is modified.
	 * 
	 * @param aContext
	 *            this is the context for this trigger.
	 * 
	 * @throws OperationException
	 *             an exception that is shown to the user, or aborts an import.
	 */
	public void handleBeforeModify(BeforeModifyOccurrenceContext aContext) throws OperationException
	{
	}

	/**
	 * This method is called just after a table occurrence has been modified.
	 * 
	 * @param aContext
	 *            this is the context for this trigger.
	 * 
	 * @throws OperationException
	 *             an exception that is shown to the user, or aborts an import.
	 */
	public void handleAfterModify(AfterModifyOccurrenceContext aContext) throws OperationException
	{
	}

	/**
	 * This method is called just before a table occurrence is deleted.
	 * 
	 * @param aContext
	 *            this is the context for this trigger.
	 * 
	 * @throws OperationException
	 *             an exception that is shown to the user, or aborts an import.
	 */
	public void handleBeforeDelete(BeforeDeleteOccurrenceContext aContext) throws OperationException
	{
	}

	/**
	 * This method is called just after a table occurrence is deleted.
	 * 
	 * @param aContext
	 *            this is the context for this trigger.
	 * 
	 * @throws OperationException
	 *             an exception that is shown to the user, or aborts an import.
	 */
	public void handleAfterDelete(AfterDeleteOccurrenceContext aContext) throws OperationException
	{
	}
	
	/**
	 * This method is called just before committing a data set.
	 * 
	 * @param aContext
	 *            this is the context for this trigger.
	 * 
	 * @throws OperationException
	 *             an exception that is shown to the user, or aborts an import.
	 */
	public void handleBeforeTransactionCommit(BeforeTransactionCommitContext aContext) throws OperationException
	{
	}

	/**
	 * This method is called just before a transaction of a data set is canceled.
	 * 
	 * @param aContext
	 *            this is the context for this trigger.
	 */
	public void handleBeforeTransactionCancel(BeforeTransactionCancelContext aContext)
	{
	}
}
