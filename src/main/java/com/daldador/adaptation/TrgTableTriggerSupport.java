/*
 * Holds the table triggers registered for one table and passes record and transaction events to
 * them. registerTrigger puts each trigger into the full list and into either the AutoIncrement
 * list or the other-trigger list, and sets flags that let lookups skip empty lists. Each handler
 * asks getTriggers for the triggers active under an activation state, builds one event context,
 * and hands it to each trigger in registration order. The after-delete and after-modify handlers
 * also mark the table as updated on the run. Commit and cancel ignore the run's state and use a
 * fresh state in which every trigger is enabled.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.uifacade.CfContentHolderForCreate;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.schema.trigger.AfterDeleteOccurrenceContext;
import com.valbenia.schema.trigger.AfterModifyOccurrenceContext;
import com.valbenia.schema.trigger.AutoIncrement;
import com.valbenia.schema.trigger.BeforeDeleteOccurrenceContext;
import com.valbenia.schema.trigger.BeforeModifyOccurrenceContext;
import com.valbenia.schema.trigger.BeforeTransactionCancelContext;
import com.valbenia.schema.trigger.BeforeTransactionCommitContext;
import com.valbenia.schema.trigger.NewTransientOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.service.OperationException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public final class  TrgTableTriggerSupport implements TrgTriggerSupport
{
	/**
	 * Each flag turns true with the first trigger added to its list and never turns false, so it
	 * mirrors that list being non-empty.
	 */
	private boolean hasHandlers;
	/**
	 * Every registered trigger, in registration order and AutoIncrement included; autoIncrements
	 * and triggersWithoutAutoIncrements split it in two. Duplicates are not checked, so a trigger
	 * registered twice runs twice.
	 */
	private final List<TableTrigger> allTriggers;
	private boolean hasAutoIncrement;
	private final List<TableTrigger> autoIncrements;
	private boolean hasTriggers;
	private final List<TableTrigger> triggersWithoutAutoIncrements;

	
	public TrgTableTriggerSupport()
	{
		this.hasHandlers = false;
		this.allTriggers = new ArrayList<TableTrigger>(2);
		this.hasAutoIncrement = false;
		this.autoIncrements = new ArrayList<TableTrigger>(1);
		this.hasTriggers = false;
		this.triggersWithoutAutoIncrements = new ArrayList<TableTrigger>(1);
	}

	void registerTrigger(TableTrigger aTrigger)
	{
		if (aTrigger==null)
		{
			throw new IllegalArgumentException("Specified trigger cannot be null");
		}
		
		this.hasHandlers=true;
		this.allTriggers.add(aTrigger);
		// A trigger goes into exactly one of the two sub-lists, so AutoIncrement triggers can be
		// selected on their own when triggers are globally off.
		if (aTrigger instanceof AutoIncrement)
		{
			this.hasAutoIncrement=true;	
			this.autoIncrements.add(aTrigger);
		}
		else
		{
			this.hasTriggers=true;
			this.triggersWithoutAutoIncrements.add(aTrigger);
		}
	}

	/*
	 * @return the list of trigger without AutoIncrement
	 */
	List<TableTrigger> getTriggersWithoutAutoIncrements()
	{
		// This is the internal list itself, not a copy, so changes made by a caller alter later
		// lookups.
		return this.triggersWithoutAutoIncrements;
	}

	/*
	 * @return the list of AutoIncrement
	 */
	List<TableTrigger> getAutoIncrements()
	{
		return this.autoIncrements;
	}

	/**
	 * Get the list of activated triggers, AutoIncrement included, for the specified run.
	 * 
	 * @return the list of activated triggers
	 */
	List<TableTrigger> getTriggers(UnitOfWorkRun uow)
	{
		// Passes true for the AutoIncrement flag, so AutoIncrement triggers are included whether
		// or not the run has triggers switched on.
		return getTriggers(uow.getTriggerActivationState(), true);
	}
	
	/**
	 * Chooses the list from the two flags: triggers on with AutoIncrement gives allTriggers;
	 * triggers on without it gives the non-AutoIncrement list; triggers off with it gives only
	 * autoIncrements; otherwise the result is empty. For example, with one AutoIncrement and one
	 * other trigger, a run with triggers off gets just the AutoIncrement.
	 * computeActivatedTableTriggers may return the internal list unchanged, so callers must not
	 * modify the result.
	 */
	private List<TableTrigger> getTriggers(
		final TrgTriggersActivationState triggerActivation, 
		boolean isAutoIncrementActivation)
	{
		if (triggerActivation.isTriggerActivation())
		{
			if (isAutoIncrementActivation)
			{
				return this.hasHandlers
					? triggerActivation.computeActivatedTableTriggers(this.allTriggers)
					: Collections.<TableTrigger>emptyList();
			}
			else
			{
				return this.hasTriggers
					? triggerActivation.computeActivatedTableTriggers(this.triggersWithoutAutoIncrements)
					: Collections.<TableTrigger>emptyList();
			}
		}
		else if (isAutoIncrementActivation)
		{
			return this.hasAutoIncrement
				? triggerActivation.computeActivatedTableTriggers(this.autoIncrements)
				: Collections.<TableTrigger>emptyList();
		}
		else
		{
			return Collections.<TableTrigger>emptyList();
		}
	}	
	
	@Override
	public void handleAfterDelete(CfOccurrence target, UowCfDelete uow) throws OperationException
	{
		List<TableTrigger> triggers = getTriggers(uow.getRun());
		// The list is empty either because nothing is registered here or because the activation
		// state filtered everything out.
		if (triggers.isEmpty())
		{
			if (uow.getRun().getTriggerActivationState().hasTableTriggersDisabled()) 
			{
				// When table triggers are disabled, the table is still registered as updated for triggers
				uow.getRun().registerTableUpdateForTriggers(target.getTableImpl());
			}
			return;
		}
		
		// The table is registered before any trigger runs, so it counts as updated even if a
		// trigger then throws.
		uow.getRun().registerTableUpdateForTriggers(target.getTableImpl());
		// One context is shared by all triggers, so later triggers see whatever earlier ones did
		// to it.
		AfterDeleteOccurrenceContext ctx = new TrgContextImpl_AfterDeleteOccurrence(target, uow);
		for (TableTrigger eh : triggers)
		{			
			eh.handleAfterDelete(ctx);	
		}
	}
	
	@Override
	public void handleAfterModify(CfOccurrence target, UowCfUpdate uow) throws OperationException
	{
		// Same flow as handleAfterDelete, with the modify context.
		List<TableTrigger> triggers = getTriggers(uow.getRun());
		if (triggers.isEmpty())
		{
			if (uow.getRun().getTriggerActivationState().hasTableTriggersDisabled()) 
			{
				// When table triggers are disabled, the table is still registered as updated for triggers
				uow.getRun().registerTableUpdateForTriggers(target.getTableImpl());
			}
			return;
		}
		
		uow.getRun().registerTableUpdateForTriggers(target.getTableImpl());
		AfterModifyOccurrenceContext ctx = new TrgContextImpl_AfterModifyOccurrence(target, uow);
		for (TableTrigger eh : triggers)
		{
			eh.handleAfterModify(ctx);	
		}
	}
	
	@Override
	public void handleBeforeDelete(CfOccurrence target, UowCfDelete uow) throws OperationException
	{
		// Unlike the after-handlers, no table update is registered here, whatever the activation
		// state.
		List<TableTrigger> triggers = getTriggers(uow.getRun());
		if (triggers.isEmpty())
		{
			return;
		}
		
		BeforeDeleteOccurrenceContext ctx = new TrgContextImpl_BeforeDeleteOccurrence(target, uow);
		for (TableTrigger eh : triggers)
		{		
			eh.handleBeforeDelete(ctx);
		}
	}
	
	@Override
	public TrgHandleBeforeModifyResult handleBeforeModify(CfOccurrence target, UowCfUpdate uow) throws OperationException
	{
		List<TableTrigger> triggers = getTriggers(uow.getRun());
		if (triggers.isEmpty())
		{
			// Neither trigger ran nor privilege flag set, because no context was built.
			return new TrgHandleBeforeModifyResult(false,false);
		}
		
		BeforeModifyOccurrenceContext ctx = new TrgContextImpl_BeforeModifyOccurrence(target, uow);
		for (TableTrigger eh : triggers)
		{	
			eh.handleBeforeModify(ctx);
		}
		// The privilege flag is read only after every trigger has had a chance to change it on the
		// shared context.
		return new TrgHandleBeforeModifyResult(true, ctx.isAllPrivileges());
	}
	
	@Override
	public void handleBeforeTransactionCancel(UnitOfWork mainUnit, TblTable aTable)
	{
		// createFrom(true) gives a state with triggers on and no classes disabled, so every
		// registered trigger runs, AutoIncrement included.
		List<TableTrigger> triggers = getTriggers(TrgTriggersActivationState.createFrom(true), true);
		if (triggers.isEmpty())
		{
			return;
		}
		
		BeforeTransactionCancelContext ctx = new TrgContextImpl_BeforeTransactionCancel(aTable, mainUnit);
		for (TableTrigger eh : triggers)
		{
			// Throwable is caught, Errors included, so one failing trigger is logged and the
			// remaining triggers still receive the cancel.
			try
			{
				eh.handleBeforeTransactionCancel(ctx);
			}
			catch (Throwable ex)
			{
				String msg = "Table "+ aTable.asAdaptation().toStringId() + ": error in the "
						+ "handleBeforeTransactionCancel trigger "
						+ eh.getClass().getName() + ". It is caught to let the cancel process continue.";
				VM.log.kernelError(msg, ex);
			}
		}
	}
	
	@Override
	public void handleBeforeTransactionCommit(UnitOfWork mainUnit, TblTable aTable, boolean isIntermediateCommit) throws OperationException
	{
		List<TableTrigger> triggers = getTriggers(TrgTriggersActivationState.createFrom(true), true);
		if (triggers.isEmpty())
		{
			return;
		}
		
		BeforeTransactionCommitContext ctx = new TrgContextImpl_BeforeTransactionCommit(aTable, mainUnit, isIntermediateCommit);
		// Unlike cancel, exceptions propagate here, so a failing trigger stops the later ones from
		// running.
		for (TableTrigger eh : triggers)
		{
			eh.handleBeforeTransactionCommit(ctx);	
		}
	}
	
	@Override
	public void handleNewContext(final CfContentHolderForCreate<?> aContext, 
		final TrgTriggersActivationState triggerActivation,
		boolean isAutoIncrementActivation)
	{
		// A trigger carried by the context itself runs before the registered ones and is not
		// subject to the activation filter.
		TableTrigger tableTrigger = aContext.getTableTrigger();
	
		List<TableTrigger> triggers = getTriggers(triggerActivation, isAutoIncrementActivation);
		// No context object is built when there is nothing to call.
		if (triggers.isEmpty() && tableTrigger == null){
			return;
		}
		
		NewTransientOccurrenceContext handlingContext = new TrgContextImpl_NewTransientOccurrence(aContext);
		if (tableTrigger!=null) {
			tableTrigger.handleNewContext(handlingContext);
		}
		if (triggers.isEmpty()) {
			return;
		}
		triggers.forEach(eh -> eh.handleNewContext(handlingContext));
	}
	
	/**
	 * Matches on each trigger's exact runtime class, so a subclass of a deactivated class is kept.
	 * When the set is empty, or the list is null or empty, the input list is returned as is;
	 * otherwise a new list is built.
	 */
	public List<TableTrigger> removeDeactivatedTriggers(List<TableTrigger> triggers, Set<Class<?>> deactivatedTriggers)
	{
		if (deactivatedTriggers.isEmpty())
		{
			return triggers;
		}
		
		if (triggers == null || triggers.isEmpty())
		{
			return triggers;
		}
		
		return triggers.stream()
				.filter(trigger -> !deactivatedTriggers.contains(trigger.getClass()))
				.collect(Collectors.toList());
		
	}
}
