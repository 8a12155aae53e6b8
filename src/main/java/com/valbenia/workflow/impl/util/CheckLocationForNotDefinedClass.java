/*
 * Checks a script task's class name by loading it through the class loader of the workflow's
 * module, and adds a not-found message when the class or the module cannot be resolved. The check
 * runs only when the sibling bean-library flag is explicitly false and the location is non-empty.
 * A blank module name falls back to the root module.
 */
package com.valbenia.workflow.impl.util;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.ui.ModuleNotFoundException;
import com.valbenia.workflow.impl.definition.WfsPaths;

import java.util.Locale;

@EBXReflection
public final class CheckLocationForNotDefinedClass  implements Constraint<Object>
{

	public CheckLocationForNotDefinedClass()
	{
	}

	@Override
	public void checkOccurrence(Object aValue,
			ValueContextForValidation aValidationContext) throws InvalidSchemaException
	{
	       
        String moduleFormat = (String) aValidationContext.getValue(WfsPaths._Process_ModuleName);
        String location = (String) aValue;
        
        // Reads the bean-library flag from the same node as the validated location; a null flag
        // skips the check just as true does.
        Boolean beanDefined = (Boolean) aValidationContext.getValue(Path.PARENT.add(WfsPaths._Pnode._ScriptTask_Bean_Library.getLastStep().toSelfPath()));

        if (beanDefined == null)
        {
        	return;
        }
        
        if (beanDefined == true)
        {
        	// The current script task is based on a bean, not a direct setting of the class, so nothing to check
        	return;
        }
		       
		// no need to check the constraint if the script task is directly not defined
		if (StringUtils.isEmpty(location))
		{
			return;
		}

		// An empty module name resolves to the root module, so a process with no module set looks
		// the class up in the root module's class loader.
		ModuleName moduleName = null;
		if (StringUtils.isEmpty(moduleFormat))
		{
			moduleName = ModuleName.ROOT_NAME;
		}
		else
		{
			 moduleName = ModuleName.forString(moduleFormat);
		}

		try
		{
			com.daldador.base.repository.Module module = moduleName.resolve();
			ClassLoader classLoader = module.getModuleClassLoader();
			// Loading serves only as an existence test; the class object is discarded.
			@SuppressWarnings("unused")
			Class<?> aClass = classLoader.loadClass(location);

		}
		catch (ClassNotFoundException cnfe)
		{
			aValidationContext.addMessage(
					WorkflowErrorMessages.get_Workflow_Class_NotFound(location, moduleFormat));
		}
		catch (ModuleNotFoundException ex)
		{
			// The module-not-found text is passed as the second argument, so the message names the
			// missing module instead of the raw module string.
			aValidationContext.addMessage(
					WorkflowErrorMessages.get_Workflow_Class_NotFound(location, WorkflowErrorMessages.get_Workflow_Module_NotFound(moduleFormat)));
			return;
		}
	}

	@Override
	public void setup(ConstraintContext aContext)
	{
		
	}

	@Override
	public String toUserDocumentation(Locale userLocale, ValueContext aContext)
			throws InvalidSchemaException
	{
		return null;
	}
}
