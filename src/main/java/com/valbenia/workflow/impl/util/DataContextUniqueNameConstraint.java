/*
 * Flags a data-context variable name that appears on more than one variable of the process, by
 * counting matches in the process's variable list.
 */
package com.valbenia.workflow.impl.util;

import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.workflow.impl.definition.WfbVariableDeclarationForProcess;
import com.valbenia.workflow.impl.definition.WfsPaths;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class DataContextUniqueNameConstraint implements Constraint<Object>
{

	@Override
	public void checkOccurrence(Object aValue,
			ValueContextForValidation aValidationContext) throws InvalidSchemaException
	{
		// The validated variable is itself in the list, so one match is expected; e.g. two
		// variables named "x" give found 2, and the message is added.
		int found = 0;
		String name = (String) aValue;

		List<WfbVariableDeclarationForProcess> variables = (List<WfbVariableDeclarationForProcess>) aValidationContext.getValue(WfsPaths._Process_DataContext_Variable);

		// With no variable list there is nothing to compare against.
		if (variables == null)
		{
			return;
		}

		Iterator<WfbVariableDeclarationForProcess> it = variables.iterator();
		while (it.hasNext())
		{
			WfbVariableDeclarationForProcess variable = it.next();
			// Names are compared with String.equals, so "X" and "x" count as different names.
			if (name.equals(variable.getName()))
			{
				found++;
			}
		}

		if (found > 1)
		{
			aValidationContext.addMessage(WorkflowErrorMessages.get_Ebx_Datacontext_Name_Unique());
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
