/*
 * Collects the trigger declarations for a schema node: bean specifications, ready instance
 * triggers and ready table triggers. When setupTriggers is called, it sets each one up against the
 * node and compiler and registers it. Specifications are instantiated first and routed by the
 * interface the bean implements. Instance triggers register on the node's instance root, and table
 * triggers on the node of the table function. Setup stops at the first point where the compiler
 * reports errors. definesAutoIncrement and equalsTo look at the declarations only.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TriggerSetupContextImpl;
import com.daldador.base.text.Severity;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.trigger.AutoIncrement;
import com.valbenia.schema.trigger.InstanceTrigger;
import com.valbenia.schema.trigger.TableTrigger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Describes the triggers defined for a SchemaNode.
 *
 */
public final class TrgTriggerDefinitions
{
	/**
	 * Kept in insertion order; setupTriggers handles specifications first, then instance triggers,
	 * then table triggers.
	 */
	private final List<JavaBeanSpecification> triggerSpecs = new ArrayList<JavaBeanSpecification>(0);
	private final List<InstanceTrigger> instanceTriggers = new ArrayList<InstanceTrigger>(0);
	private final List<TableTrigger> tableTriggers = new ArrayList<TableTrigger>(0);

	/**
	 * Gets the list of specifications of triggers.
	 *
	 * @return the list of specifications of triggers, it cannot be null.
	 *
	 * @see #addTriggerSpec(JavaBeanSpecification)
	 */
	public List<JavaBeanSpecification> getTriggersSpecs()
	{
		// The copy is taken before wrapping, so later addTriggerSpec calls do not show up in a
		// list already returned.
		List<JavaBeanSpecification> specs = new ArrayList<JavaBeanSpecification>(this.triggerSpecs);
		return Collections.unmodifiableList(specs);
	}

	/**
	 * Adds a specification of a trigger.
	 *
	 * @param aTrigger a specification of the trigger.
	 *
         * @see com.valbenia.schema.trigger.InstanceTrigger
	 * @see com.valbenia.schema.trigger.TableTrigger
	 */
	public void addTriggerSpec(JavaBeanSpecification aTrigger)
	{
		this.triggerSpecs.add(aTrigger);
	}

	/**
	 * Adds an instance trigger.
	 *
	 * @param aTrigger an instance trigger.
	 *
	 * @see com.valbenia.schema.trigger.InstanceTrigger
	 */
	public void addInstanceTrigger(InstanceTrigger aTrigger)
	{
		if (aTrigger == null)
		{
			throw new IllegalArgumentException("A trigger must be specified.");
		}
		this.instanceTriggers.add(aTrigger);
	}

	/**
	 * Adds a table trigger.
	 *
	 * @param aTrigger a table trigger.
	 *
         * @see com.valbenia.schema.trigger.TableTrigger
	 */
	public void addTableTrigger(TableTrigger aTrigger)
	{
		if (aTrigger == null)
		{
			throw new IllegalArgumentException("A trigger must be specified.");
		}
		this.tableTriggers.add(aTrigger);
	}

	/**
	 * Sets up triggers.
	 *
	 * @param aNode the node on which the triggers are setup.
	 * @param aCompiler the compiler.
	 */
	public void setupTriggers(TNode aNode, SchemaCompiler aCompiler)
	{
		// hasErrors is checked after every item, so one failing trigger prevents setup of all
		// later ones in all three lists.
		for (JavaBeanSpecification spec : this.triggerSpecs)
		{
			setupTrigger(spec, aNode, aCompiler);
			if (aCompiler.hasErrors())
			{
				return;
			}
		}
		for (InstanceTrigger trigger : this.instanceTriggers)
		{
			setupInstanceTrigger(trigger, aNode, aCompiler);
			if (aCompiler.hasErrors())
			{
				return;
			}
		}
		for (TableTrigger trigger : this.tableTriggers)
		{
			setupTableTrigger(trigger, aNode, aCompiler);
			if (aCompiler.hasErrors())
			{
				return;
			}
		}
	}

	private final void setupTrigger(
		JavaBeanSpecification aSpec,
		TNode aNode,
		SchemaCompiler aCompiler)
	{
		// A null bean ends setup of this spec without any error being added here.
		Object bean = aSpec.createBeanAndInitializeIt(aCompiler);
		if (bean == null)
		{
			return;
		}
		// TableTrigger is tested first, so a bean implementing both interfaces is set up only as a
		// table trigger.
		if (bean instanceof TableTrigger)
		{
			TableTrigger tableTrigger = (TableTrigger) bean;
			setupTableTrigger(tableTrigger, aNode, aCompiler);
		}
		else if (bean instanceof InstanceTrigger)
		{
			InstanceTrigger instanceTrigger = (InstanceTrigger) bean;
			setupInstanceTrigger(instanceTrigger, aNode, aCompiler);
		}
		else
		{
			aCompiler.addSpecificCompilationError(
				aNode,
				"Element trigger, the class  "
					+ bean.getClass().getName()
					+ " must implement either "
					+ TableTrigger.class.getName()
					+ " or "
					+ InstanceTrigger.class.getName()
					+ ".");

		}
	}

	private void setupInstanceTrigger(
		InstanceTrigger aTrigger,
		TNode aNode,
		SchemaCompiler aCompiler)
	{
		// When the compiler asks to skip setup, the instance trigger is neither set up nor
		// registered.
		if (aCompiler.skipSetupDuringMigrationV5ToV6())
		{
			return;
		}
		aTrigger.setup(new TriggerSetupContextImpl(aNode, aCompiler));
		aNode.getTNodeRootForInstance().getTriggerSupport().registerTrigger(aTrigger);
	}

	private void setupTableTrigger(
		TableTrigger aTrigger,
		TNode aNode,
		SchemaCompiler aCompiler)
	{
		// The node is prepared before the trigger's own setup, and errors from either step prevent
		// registration.
		aNode.setupForTableTrigger(aTrigger, aCompiler);
		aTrigger.setup(new TriggerSetupContextImpl(aNode, aCompiler));
		if (aCompiler.hasErrors())
		{
			return;
		}
		CfTableFunction tableFunction = aNode.getTableFunction();
		// Without a table function there is no table to attach the trigger to, so an error is
		// reported instead.
		if (tableFunction == null)
		{
			aCompiler.addSpecificCompilationError(
				aNode,
				CompilationMessages.get_Schema_Property_TableTrigger_InstanceNode(
					Severity.ERROR));
			return;
		}
		// Registration goes to the table function's node, which can differ from aNode.
		tableFunction.getTNode().getTriggerSupport().registerTrigger(aTrigger);
	}

	public boolean definesAutoIncrement()
	{
		for (JavaBeanSpecification spec : this.triggerSpecs)
		{
			// Specs match only on the exact AutoIncrement class name, while ready table triggers
			// match any AutoIncrement instance; instance triggers are not checked.
			if (AutoIncrement.class.getName().equals(spec.getBeanClassName()))
			{
				return true;
			}
		}
		for (TableTrigger tableTrigger : this.tableTriggers)
		{
			if (AutoIncrement.class.isInstance(tableTrigger))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Tests if the specified definition equals to this one.
	 * @param other the other definition.
	 * @return true if other equals to this.
	 */
	public boolean equalsTo(TrgTriggerDefinitions other)
	{

		if (other == this){
			return true;
		}else if (other == null){
			return false;
		}

		// containsAll in both directions compares the lists as sets, ignoring order and repeat
		// counts. For example, triggers [a, a, b] equal [b, a]. Elements are compared with their
		// own equals.
		if (this.triggerSpecs.containsAll(other.triggerSpecs) && other.triggerSpecs.containsAll(this.triggerSpecs)){
			if (this.instanceTriggers.containsAll(other.instanceTriggers) &&  other.instanceTriggers.containsAll(this.instanceTriggers)){
				if (this.tableTriggers.containsAll(other.tableTriggers) && other.tableTriggers.containsAll(this.tableTriggers)){
					return true;
				}
			}
		}
		return false;
	}
}
