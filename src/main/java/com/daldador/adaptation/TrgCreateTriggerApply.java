/*
 * Runs table triggers around the creation of one record. The factory picks either this base class,
 * whose methods do nothing and report false, or TriggerApplyImpl, which holds the triggers with
 * AutoIncrement ones first plus before- and after-create contexts built from the same unit of
 * work. Callers run applyBeforeTriggers, then applyAfterTriggers, and may read the privilege flag
 * that before-triggers set.
 */
package com.daldador.adaptation;

import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.schema.Path;
import com.valbenia.schema.trigger.AfterCreateOccurrenceContext;
import com.valbenia.schema.trigger.AutoIncrement;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.service.OperationException;

import java.util.List;

class TrgCreateTriggerApply
{
	/**
	 * Lets applyAll take a lambda that throws OperationException, which
	 * java.util.function.Consumer cannot.
	 */
	static private interface TriggerMethod
	{
		void accept (TableTrigger aTrigger) throws OperationException;
	}

	static TrgCreateTriggerApply newCreateTriggerApply (UowCfCreateOccurrence aUow)
	{
		final TblTableInTransaction table = aUow.getTableImpl();
		final TableTrigger[] sortedIncrementFirst;
		// The root table path gets an empty array, so TriggerApplyImpl is still built but its
		// loops run over nothing.
		if (Path.ROOT == table.getTablePath())
		{
			sortedIncrementFirst=new TableTrigger[0];
		}
		else
		{
			final TrgTableTriggerSupport triggerSupport=(TrgTableTriggerSupport)table.getRootTNode().getTriggerSupport();
			final List<TableTrigger> triggers = triggerSupport.getTriggers(aUow.getRun());
			// No list, or an empty list while table triggers are enabled, gives the do-nothing
			// base class; an empty list with triggers disabled still builds TriggerApplyImpl so
			// hasTableTriggersDisabled can report true.
			if (null==triggers || (triggers.isEmpty() && !aUow.getRun().getTriggerActivationState().hasTableTriggersDisabled()))

			{
				return new TrgCreateTriggerApply();
			}
			// Two passes fill the array, first AutoIncrement triggers and then all others, each
			// group keeping list order; for example [A, Inc, B] becomes [Inc, A, B].
			sortedIncrementFirst=new TableTrigger[triggers.size()];
			int i=0;
			for (TableTrigger aTrigger:triggers)
			{
				if (aTrigger instanceof AutoIncrement)
				{
					sortedIncrementFirst[i++]=aTrigger;
				}
			}
			for (TableTrigger aTrigger:triggers)
			{
				if (!(aTrigger instanceof AutoIncrement))
				{
					sortedIncrementFirst[i++]=aTrigger;
				}
			}
		}
		return new TriggerApplyImpl(sortedIncrementFirst, aUow);
	}
	
	private static final class TriggerApplyImpl
			extends
			TrgCreateTriggerApply
	{
		private final TableTrigger[] triggersToApply;
		private final TrgContextImpl_BeforeCreateOccurrence beforeContext;
		private final AfterCreateOccurrenceContext afterContext;
		private final boolean hasTableTriggersDisabled;
		private TriggerApplyImpl (TableTrigger[] triggersToApply, UowCfCreateOccurrence aUow)
		{
			this.triggersToApply = triggersToApply;
			// Read once here, so later changes to the run's activation state do not alter what
			// this object reports.
			this.hasTableTriggersDisabled = aUow.getRun().getTriggerActivationState().hasTableTriggersDisabled();
			this.beforeContext = new TrgContextImpl_BeforeCreateOccurrence(aUow);
			this.afterContext = new TrgContextImpl_AfterCreateOccurrence(aUow);
		}
		
		@Override
		void applyBeforeTriggers () throws OperationException
		{
			// Cleared before the pass so hasAllPrivilegesAccordingToTrigger reflects only what
			// triggers of this pass set.
			this.beforeContext.unsetAllPrivileges();
			this.applyAll(t -> t.handleBeforeCreate(this.beforeContext));
		}
		@Override
		void applyAfterTriggers () throws OperationException
		{
			UowCfCreateOccurrence uow = this.beforeContext.getUnitOfWork();
			// The table is registered with the run before any after-create trigger is called.
			uow.getRun().registerTableUpdateForTriggers(uow.getTableImpl());
			this.applyAll(t -> t.handleAfterCreate(this.afterContext));
		}
		private final void applyAll (TriggerMethod aConsumer) throws OperationException
		{
			for (int i=0;i<this.triggersToApply.length;i++)
			{
				// A trigger that throws stops the loop, so later triggers in the array are not
				// called.
				aConsumer.accept(triggersToApply[i]);
			}
		}
		@Override
		boolean hasAllPrivilegesAccordingToTrigger ()
		{
			return this.beforeContext.isAllPrivileges();
		}
		@Override
		boolean hasTableTriggersDisabled ()
		{
			return this.hasTableTriggersDisabled;
		}
	}

	TrgCreateTriggerApply ()
	{
	}

	void applyBeforeTriggers () throws OperationException
	{
	}
	
	void applyAfterTriggers () throws OperationException
	{
	}

	boolean hasAllPrivilegesAccordingToTrigger ()
	{
		return false;
	}

	boolean hasTableTriggersDisabled ()
	{
		return false;
	}
}
