/*
 * Holds a global on/off switch for triggers, plus sets of trigger classes disabled one by one, and
 * filters trigger lists against them. Per-class changes are refused while the switch is off. For
 * that reason, copy first rebuilds the sets through the same setter on a fresh, switched-on state
 * and only then copies the switch; setting false first would make every add throw. Filtering
 * compares each trigger's exact runtime class with the disabled set.
 */
package com.daldador.adaptation;

import com.valbenia.schema.trigger.InstanceTrigger;
import com.valbenia.schema.trigger.TableTrigger;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Contains the activation state of triggers.
 *
 */
public final class TrgTriggersActivationState
{
	
	/**
	 * Starts on, so a new state allows per-class settings.
	 */
	private boolean isTriggerActivation = true;
	private final Set<Class<? extends InstanceTrigger>> instanceTriggersDisabled = new HashSet<Class<? extends InstanceTrigger>>(1);
	private final Set<Class<? extends TableTrigger>> tableTriggersDisabled = new HashSet<Class<? extends TableTrigger>>(1);
	
	protected TrgTriggersActivationState()
	{
	}
	
	boolean isTriggerActivation()
	{
		return this.isTriggerActivation;
	}
	
	void setTriggerActivation(boolean isTriggerActivation)
	{
		this.isTriggerActivation = isTriggerActivation;
	}
	
	/**
	 * Set the activation state for the specified trigger.
	 * The trigger can be an instance or a table trigger.<br>
	 * An IllegalStateException is thrown when the triggers activation state is globally disabled.
	 * 
	 * @param aTrigger class of the table trigger or the instance trigger.
	 * @param isActivated true to activate triggers, false to deactivate triggers.
	 */
	protected void setTriggerActivationState(Class<?> aTrigger, boolean isActivated)
	{
		if (aTrigger == null)
		{
			throw new IllegalArgumentException("A trigger must be specified");
		}
		else if (this.isTriggerActivation == false)
		{
			throw new IllegalStateException(
				"All triggers are globally disabled in this procedure. It is not possible "
				+ "to override the activation state for a single trigger.");
		}
		
		// Both branches below test isTableTrigger first, so a class implementing both interfaces
		// is handled only as a table trigger.
		boolean isTableTrigger = TableTrigger.class.isAssignableFrom(aTrigger);
		boolean isInstanceTrigger = InstanceTrigger.class.isAssignableFrom(aTrigger);
		if (isTableTrigger == false && isInstanceTrigger == false)
		{
			throw new IllegalArgumentException(
				"Specified class must be a table or an instance trigger.");
		}
		
		if (isActivated)
		{
			if (isTableTrigger)
			{
				// Re-enabling a class that was never disabled changes nothing.
				this.tableTriggersDisabled.remove(aTrigger);

			}
			else 
			{
				this.instanceTriggersDisabled.remove(aTrigger);
			}
		}
		else if (isTableTrigger)
		{
			this.tableTriggersDisabled.add((Class<? extends TableTrigger>)aTrigger);
		}
		else
		{
			this.instanceTriggersDisabled.add((Class<? extends InstanceTrigger>)aTrigger);
		}
	}
	
	protected Set<Class<? extends InstanceTrigger>> getInstanceTriggersDisabled()
	{
		// Read-only views over the live sets, so later changes show through them.
		return Collections.unmodifiableSet(this.instanceTriggersDisabled);
	}
	
	protected Set<Class<? extends TableTrigger>> getTableTriggersDisabled()
	{
		return Collections.unmodifiableSet(this.tableTriggersDisabled);
	}
	
	public static TrgTriggersActivationState createFrom(boolean isTriggerActivation)
	{
		TrgTriggersActivationState trgTriggersActivationState = new TrgTriggersActivationState();
		trgTriggersActivationState.setTriggerActivation(isTriggerActivation);
		return trgTriggersActivationState;
	}
	
	protected TrgTriggersActivationState copy()
	{
		TrgTriggersActivationState trgTriggersActivationState = new TrgTriggersActivationState();
		for (Class<? extends TableTrigger> trigger : getTableTriggersDisabled())
		{
			trgTriggersActivationState.setTriggerActivationState(trigger, false);
		}
		for (Class<? extends InstanceTrigger> trigger : getInstanceTriggersDisabled())
		{
			trgTriggersActivationState.setTriggerActivationState(trigger, false);
		}
		trgTriggersActivationState.isTriggerActivation = this.isTriggerActivation; 
		return trgTriggersActivationState;
	}
	
	protected List<TableTrigger> computeActivatedTableTriggers(List<TableTrigger> triggers)
	{
		// With nothing disabled, the same list object is returned, possibly a caller's internal
		// list; null and empty input also pass through unchanged.
		if (this.tableTriggersDisabled.isEmpty())
		{
			return triggers;
		}
		
		if (triggers == null || triggers.isEmpty())
		{
			return triggers;
		}
		
		return triggers.stream()
				.filter(trigger -> !tableTriggersDisabled.contains(trigger.getClass()))
				.collect(Collectors.toList());
		
	}
	
	protected List<InstanceTrigger> computeActivatedInstanceTriggers(List<InstanceTrigger> triggers)
	{
		// Unlike the table version, this returns a read-only view when nothing is disabled. When
		// classes are disabled, null or empty input gives an empty list.
		if (this.instanceTriggersDisabled.isEmpty())
		{
			return Collections.unmodifiableList(triggers);
		}
		
		if (triggers == null || triggers.isEmpty())
		{
			return Collections.emptyList();
		}
		
		return triggers.stream()
				.filter(trigger -> !instanceTriggersDisabled.contains(trigger.getClass()))
				.collect(Collectors.toList());
	}
	
	protected boolean hasTableTriggersDisabled() 
	{
		// A global switch-off counts as disabled, which makes the after-handlers still register
		// the table as updated.
		if (!isTriggerActivation)
		{
			return true;
		}
		return !tableTriggersDisabled.isEmpty();
	}
}
