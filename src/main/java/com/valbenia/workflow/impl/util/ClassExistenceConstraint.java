/*
 * Reports a class name that cannot be loaded. It uses the class loader of the module named on the
 * process, or the current thread's context class loader when no module is named. A module that
 * cannot be resolved is reported with its own message nested in the class-not-found message.
 */
package com.valbenia.workflow.impl.util;

import com.daldador.base.repository.ModuleName;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.ui.ModuleNotFoundException;
import com.valbenia.workflow.impl.definition.WfsPaths;

import java.util.Locale;

@EBXReflection
public final class ClassExistenceConstraint implements Constraint<Object>
{

	public ClassExistenceConstraint()
	{
	}

	@Override
	public void checkOccurrence(Object value, ValueContextForValidation validationContext) throws InvalidSchemaException
	{

		String className = (String) value;

		// No need to check the constraint if the script task has no class name
		if (className == null)
		{
			return;
		}

		// The module name is read from the adaptation instance at the process module path, not
		// relative to the validated node.
		String moduleNameString = validationContext.getAdaptationInstance().getString(WfsPaths._Process_ModuleName);
		try
		{
			// An empty module name behaves like null: the thread's context class loader is used
			// instead of a module.
			if(moduleNameString != null && moduleNameString.length()!=0)
			{
				ModuleName moduleName = null;
				moduleName = ModuleName.forString(moduleNameString);

				com.daldador.base.repository.Module module = moduleName.resolve();
				ClassLoader classLoader = module.getModuleClassLoader();
				classLoader.loadClass(className);
			}
			else	
			{
				Thread.currentThread().getContextClassLoader().loadClass(className);
			}
		}
		catch (ClassNotFoundException cnfe)
		{
			validationContext.addMessage(WorkflowErrorMessages.get_Workflow_Class_NotFound(className, moduleNameString));
		}
		catch(ModuleNotFoundException mnfe)
		{
			validationContext.addMessage(
					WorkflowErrorMessages.get_Workflow_Class_NotFound(className, WorkflowErrorMessages.get_Workflow_Module_NotFound(moduleNameString)));
		}
	
	}

	@Override
	public void setup(ConstraintContext context)
	{
	}

	@Override
	public String toUserDocumentation(Locale userLocale, ValueContext context) throws InvalidSchemaException
	{
		return null;
	}
}
