/*
 * Keeps the instance triggers registered here and runs them for create, delete, duplicate and
 * modify events of a unit of work. Each handler filters the registered list through the run's
 * activation state, returns at once when nothing is active, and otherwise builds one context for
 * the event and calls each active trigger with it. The record-level hooks required by
 * TrgTriggerSupport are left empty.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.uifacade.CfContentHolderForCreate;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.schema.trigger.AfterCreateInstanceContext;
import com.valbenia.schema.trigger.AfterDeleteInstanceContext;
import com.valbenia.schema.trigger.AfterDuplicateInstanceContext;
import com.valbenia.schema.trigger.AfterModifyInstanceContext;
import com.valbenia.schema.trigger.BeforeCreateInstanceContext;
import com.valbenia.schema.trigger.BeforeDeleteInstanceContext;
import com.valbenia.schema.trigger.BeforeModifyInstanceContext;
import com.valbenia.schema.trigger.InstanceTrigger;
import com.valbenia.service.OperationException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TrgInstanceTriggerSupport
	implements
	TrgTriggerSupport
{
	/**
	 * Registration order is the order in which handlers call the triggers.
	 */
	private final List<InstanceTrigger> triggers = new ArrayList<InstanceTrigger>(2);

	boolean hasNoTrigger()
	{
		return this.triggers.isEmpty();
	}

	/**
	 * Read-only view, so triggers can be added only through registerTrigger.
	 */
	List<InstanceTrigger> getTriggers ()
	{
		return Collections.unmodifiableList(triggers);
	}
	
	/**
	 * When activation is off for the run the result is empty and no trigger runs; otherwise the
	 * activation state chooses which registered triggers are active.
	 */
	private List<InstanceTrigger> getTriggers (UnitOfWorkRun uow)
	{
		final TrgTriggersActivationState triggerActivationState = uow.getTriggerActivationState();
		if (!triggerActivationState.isTriggerActivation())
		{
			return Collections.emptyList();
		}
		return triggerActivationState.computeActivatedInstanceTriggers(this.triggers);
	}

	void registerTrigger (InstanceTrigger aTrigger)
	{
		this.triggers.add(aTrigger);
	}

	void handleBeforeCreate (UowCfCreateInstance uow) throws OperationException
	{
		final List<InstanceTrigger> triggers = this.getTriggers(uow.getRun());
		if (triggers.isEmpty())
		{
			return;
		}
		// prepare triggers
		final BeforeCreateInstanceContext handlingContext = new TrgContextImpl_BeforeCreateInstance(uow);
		// handle triggers
		for (InstanceTrigger eh : triggers)
		{
			// One context object is passed to every trigger of the call, so state one trigger
			// leaves on it is seen by the next.
			eh.handleBeforeCreate(handlingContext);
		}
	}

	void handleAfterCreate (UowCfCreateInstance uow) throws OperationException
	{
		final List<InstanceTrigger> triggers = this.getTriggers(uow.getRun());
		if (triggers.isEmpty())
		{
			return;
		}
		// prepare triggers
		final AfterCreateInstanceContext handlingContext = new TrgContextImpl_AfterCreateInstance(uow);
		// handle triggers
		for (InstanceTrigger eh : triggers)
		{
			eh.handleAfterCreate(handlingContext);
		}
	}

	void handleBeforeDelete (CfContent target, UowCfDelete uow) throws OperationException
	{
		final List<InstanceTrigger> triggers = this.getTriggers(uow.getRun());
		if (triggers.isEmpty())
		{
			return;
		}
		// prepare triggers
		final BeforeDeleteInstanceContext handlingContext = new TrgContextImpl_BeforeDeleteInstance(target, uow);
		// handle triggers
		for (InstanceTrigger eh : triggers)
		{
			eh.handleBeforeDelete(handlingContext);
		}
	}

	void handleAfterDelete (UowCfDelete uow) throws OperationException
	{
		final List<InstanceTrigger> triggers = this.getTriggers(uow.getRun());
		// Returns when no trigger is registered or none is active for this run.
		if (this.hasNoTrigger() || triggers.isEmpty())

		{
			return;
		}
		// prepare triggers
		final AfterDeleteInstanceContext handlingContext = new TrgContextImpl_Generic<>(uow);
		// handle triggers
		for (InstanceTrigger eh : triggers)
		{
			eh.handleAfterDelete(handlingContext);
		}
	}
	
	void handleAfterDuplicate (UowCfCopy uow) throws OperationException
	{
		// This handler takes the full registered list without consulting the run's activation
		// state, so every registered trigger is called after a duplicate.
		final List<InstanceTrigger> triggers = this.getTriggers();
		if (this.hasNoTrigger())
		{
			return;
		}
		// prepare triggers
		final AfterDuplicateInstanceContext handlingContext = new TrgContextImpl_AfterDuplicateInstance(uow);
		// handle triggers
		for (InstanceTrigger eh : triggers)
		{
			eh.handleAfterDuplicate(handlingContext);
		}
	}
	
	@Override
	public TrgHandleBeforeModifyResult handleBeforeModify (CfOccurrence target, UowCfUpdate uow) throws OperationException
	{
		final List<InstanceTrigger> triggers = this.getTriggers(uow.getRun());
		if (triggers.isEmpty())

		{
			// The pair (false, false) tells the caller that no trigger ran and no privileges were
			// granted.
			return new TrgHandleBeforeModifyResult(false, false);
		}
		final BeforeModifyInstanceContext ctx = new TrgContextImpl_BeforeModifyInstance(target, uow);
		for (InstanceTrigger eh : triggers)
		{
			eh.handleBeforeModify(ctx);
		}
		
		// The privilege flag is read after all triggers ran, so any trigger in the list can set
		// it.
		return new TrgHandleBeforeModifyResult(true, ctx.isAllPrivileges());
	}

	@Override
	public void handleAfterModify (CfOccurrence target, UowCfUpdate uow) throws OperationException
	{
		final List<InstanceTrigger> triggers = this.getTriggers(uow.getRun());
		if (triggers.isEmpty())

		{
			return;
		}
		final AfterModifyInstanceContext ctx = new TrgContextImpl_AfterModifyInstance(target, uow);
		for (InstanceTrigger eh : triggers)
		{
			eh.handleAfterModify(ctx);
		}
	}

	/**
	 * Left empty: instance triggers take no part in new record contexts, commits, cancels or
	 * record-level deletes.
	 */
	@Override
	public void handleNewContext (CfContentHolderForCreate<?> cfContentHolderForCreate, TrgTriggersActivationState triggerActivation, boolean isAutoIncrementActivation)

	{
		// nothing
	}

	@Override
	public void handleBeforeTransactionCommit (UnitOfWork mainUnit,TblTable aTable,boolean isIntermediateCommit) throws OperationException
	{
		// nothing
	}

	@Override
	public void handleBeforeTransactionCancel (UnitOfWork mainUnit, TblTable aTable)
	{
	    // nothing
	}

	@Override
	public void handleAfterDelete (CfOccurrence target, UowCfDelete uowCfDelete) throws OperationException
	{
		// nothing
	}

	@Override
	public void handleBeforeDelete (CfOccurrence target, UowCfDelete uowCfDelete) throws OperationException
	{
		// nothing
	}
	
}
