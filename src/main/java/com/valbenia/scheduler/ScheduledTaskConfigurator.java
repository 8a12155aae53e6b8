/*
 * Builds a ScheduledTask from a class and a set of name/value string pairs. It creates the
 * instance through the default constructor, then writes each pair onto it as a Java bean property.
 * Any failure is turned into a ScheduledTaskConfigurationException carrying a user message. Labels
 * in those messages come from the task when it is a ScheduledSystemTask.
 */
package com.valbenia.scheduler;

import com.daldador.base.misc.JavaBeanUtils;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.ConversionException;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CoreSchemasMessages;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** @internal */
public final class ScheduledTaskConfigurator
{

	private final Class<?>	                                classToInstantiate;
	private final Set<Map.Entry<String, String>>	        parameters;
	private final boolean	                                isSystemTask;

	/** @internal */
	public ScheduledTaskConfigurator(
	        final Class<?> aClass,
	        final Set<Map.Entry<String, String>> aSet)
	{
		this.classToInstantiate = aClass;
		this.parameters = aSet;
		// A null aClass throws NullPointerException here, because isAssignableFrom needs a
		// non-null argument.
		this.isSystemTask = ScheduledSystemTask.class.isAssignableFrom(this.classToInstantiate);
	}

	/** @internal */
	public ScheduledTask getTaskConfigured()
	        throws ScheduledTaskConfigurationException
	{
		final ScheduledTask task = this.instantiate();
		// Configuring before returning means a caller never gets a partly configured task; the
		// first bad entry throws, and the instance is dropped.
		this.configure(task);
		return task;
	}

	private ScheduledTask instantiate()
	        throws ScheduledTaskConfigurationException
	{
		try
		{
			// The cast is not checked against the class, so a class that is not a ScheduledTask
			// fails with ClassCastException. The catch below also turns that into a configuration
			// error.
			return (ScheduledTask) JavaClassUtils.newInstanceUsingDefaultConstructor(this.classToInstantiate);
		}
		catch (final Exception anEx)
		{
			final UserMessage message = CoreSchemasMessages
			        .get_SchedulerSchemaDefinition_TaskTable_Specifiation_ClassName_CannotInstantiate(this.classToInstantiate
			                .getName(), anEx);
			throw new ScheduledTaskConfigurationException(message);
		}
	}

	private void configure(final ScheduledTask task)
	        throws ScheduledTaskConfigurationException
	{
		final Iterator<Map.Entry<String, String>> entryIter = this.parameters.iterator();
		while (entryIter.hasNext())
		{
			final Map.Entry<String, String> entry = entryIter.next();
			final String name = entry.getKey();
			// Empty names are skipped as well, so a blank key never reaches the property writer.
			if (StringUtils.isEmpty(name) || "$$USER_REFERENCE$$".equals(name)) // the user reference is never
			// written as a task property
			{
				continue;
			}
			final String stringValue = entry.getValue();
			try
			{
				JavaBeanUtils.SINGLETON.writeStandardPropertyOn(stringValue, task, name);
			}
			catch (final ConversionException ex)
			{
				final UserMessage message = CoreSchemasMessages
				        .get_SchedulerSchemaDefinition_TaskTable_Specifiation_Configuration_Error_InvalidValue(
				                stringValue, this.getParameterLabel(name, task));
				throw new ScheduledTaskConfigurationException(message);
			}
			catch (final IllegalArgumentException ex)
			{
				// A rejected argument gets the same invalid-value message as a conversion failure,
				// naming both the value and the parameter label.
				final UserMessage message = CoreSchemasMessages
				        .get_SchedulerSchemaDefinition_TaskTable_Specifiation_Configuration_Error_InvalidValue(
				                stringValue, this.getParameterLabel(name, task));
				throw new ScheduledTaskConfigurationException(message);
			}
			catch (final IllegalAccessException ex)
			{
				// Access, invocation and unsupported-operation failures all report the property as
				// not defined, without echoing the value.
				final UserMessage message = CoreSchemasMessages
				        .get_SchedulerSchemaDefinition_TaskTable_Specifiation_Configuration_Error_NotDefined(this
				                .getParameterLabel(name, task));
				throw new ScheduledTaskConfigurationException(message);
			}
			catch (final InvocationTargetException ex)
			{
				final UserMessage message = CoreSchemasMessages
				        .get_SchedulerSchemaDefinition_TaskTable_Specifiation_Configuration_Error_NotDefined(this
				                .getParameterLabel(name, task));
				throw new ScheduledTaskConfigurationException(message);
			}
			catch (final java.lang.UnsupportedOperationException ex)
			{
				final UserMessage message = CoreSchemasMessages
				        .get_SchedulerSchemaDefinition_TaskTable_Specifiation_Configuration_Error_NotDefined(this
				                .getParameterLabel(name, task));
				throw new ScheduledTaskConfigurationException(message);
			}
		}
	}

	private UserMessage getParameterLabel(final String aName, final ScheduledTask aTask)
	{
		// For example, a system task that overrides getParameterLabel for key "folder" supplies
		// its own text. Any other task gets the raw key wrapped as an info message.
		if (this.isSystemTask)
		{
			return ((ScheduledSystemTask) aTask).getParameterLabel(aName);
		}
		return UserMessage.createInfo(aName);
	}

}
