package com.valbenia.schema.trigger;

import com.daldador.core.session.SessionContext;
import com.valbenia.build.EBXReflection;
import com.valbenia.service.OperationException;

/**
 * This trigger is aimed to handle the initialization of a new record context. It holds a session
 * context given at construction; all other trigger events do nothing.
 */
@EBXReflection
public abstract class NewContextSessionTrigger extends TableTrigger
{
	/**
	 * Set once by the constructor and never changed afterwards.
	 */
	private final SessionContext sessionContext;

	/**
	 * Declared abstract again so that every subclass must implement record initialization.
	 */
	@Override
	public abstract void handleNewContext(NewTransientOccurrenceContext aContext);
	
	/**
	 * Returns the session context of this trigger.
	 * 
	 * @return the session context of this trigger.
	 */
	public final SessionContext getSessionContext()
	{
		return this.sessionContext;
	}

	/**
	 * Creates the trigger with the given session context.
	 * 
	 * @param session
	 *            a trigger session context
	 */
	protected NewContextSessionTrigger(final SessionContext session)
	{
		this.sessionContext = session;
	}
   
   /**
    * Setup and every other event handler are final no-ops. Subclasses can only act in
    * handleNewContext, and schema compilation runs no checks for this trigger.
    */
   @Override
   public final void setup(TriggerSetupContext aContext)
   {
      // Do nothing
   }
   
   @Override
   public final void handleBeforeCreate(BeforeCreateOccurrenceContext aContext) throws OperationException
   { 
      // Do nothing
   }
   
   @Override
   public final void handleAfterCreate(AfterCreateOccurrenceContext aContext) throws OperationException
   { 
      // Do nothing
   }
   
   @Override
   public final void handleBeforeModify(BeforeModifyOccurrenceContext aContext) throws OperationException
   { 
      // Do nothing
   }
   
   @Override
   public final void handleAfterModify(AfterModifyOccurrenceContext aContext) throws OperationException
   { 
      // Do nothing
   }
   
   @Override
   public final void handleBeforeDelete(BeforeDeleteOccurrenceContext aContext) throws OperationException
   { 
      // Do nothing
   }
   
   @Override
   public final void handleAfterDelete(AfterDeleteOccurrenceContext aContext) throws OperationException
   { 
      // Do nothing
   }
   
   @Override
  public final void handleBeforeTransactionCommit(BeforeTransactionCommitContext aContext) throws OperationException
  { 
      // Do nothing
   }
  @Override
  public final void handleBeforeTransactionCancel(BeforeTransactionCancelContext handlingContext)
  {
	  // Do nothing
  }
}
