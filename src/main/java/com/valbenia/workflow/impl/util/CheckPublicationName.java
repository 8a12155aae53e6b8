/*
 * Checks the name of a published process: it must be unique among published processes, and it is
 * mandatory when the publication's state is AVAILABLE. Empty values reach checkIfNameIsRequired
 * through checkOccurrence, and null values reach it through checkNull. The uniqueness check counts
 * the stored rows with the same name and allows one extra match when that row is the publication
 * itself.
 */
package com.valbenia.workflow.impl.util;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintOnNull;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiPaths;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;
import com.valbenia.workflow.impl.execution.WfiProcessPublicationPredicateUtils;

import java.util.Locale;

@EBXReflection
public final class CheckPublicationName implements Constraint<Object>,ConstraintOnNull
{


	@Override
	public void checkOccurrence(Object aValue,
			ValueContextForValidation aValidationContext) throws InvalidSchemaException
	{
		String name = (String) aValue;
		if (StringUtils.isEmpty(name))
		{
			checkIfNameIsRequired(name, aValidationContext);
			return;
		}

		// The publication's primary key is built from its sibling home key and adaptation
		// reference, in that order.
		String homeKey = (String) aValidationContext.getValue(Path.PARENT.add(WfiPaths._ProcessPublished._HomeKey.getLastStep()));
		String adaptationReference = (String) aValidationContext.getValue(Path.PARENT.add(WfiPaths._ProcessPublished._AdaptationReference.getLastStep()));
		WorkflowRepository wfwRepository = WorkflowRepository.getRepository(aValidationContext.getHome().getRepository());

		AdaptationTable tableProcessPublished = wfwRepository.getWorkflowExecutionsAdaptation().getTable(WfiPaths._ProcessPublished.getPathInSchema());
		Object[] pKeys = { homeKey, adaptationReference };
		PrimaryKey primaryKey = tableProcessPublished.computePrimaryKey(pKeys);
		Adaptation oldValues = tableProcessPublished.lookupAdaptationByPrimaryKey(primaryKey);

		String oldName = oldValues == null ? null : oldValues.getString(WfiPaths._ProcessPublished._Name);
		// If the stored row of this publication already has this name, that row is among the
		// matches, so one match is allowed. For example, renaming to a name used once elsewhere
		// gives sizeValid 0 and one match, which is reported.
		int sizeValid = name.equals(oldName) ? 1 : 0;

		// The request result is closed by try-with-resources after the size test.
		try(RequestResult result = wfwRepository.getWorkflowExecutionsAdaptation().getTable(WfiPaths._ProcessPublished.getPathInSchema()).createRequestResult(WfiProcessPublicationPredicateUtils.forName(name)))
		{

			if (result.isSizeGreaterOrEqual(sizeValid + 1))
			{
				aValidationContext.addMessage(WorkflowErrorMessages.get_Workflow_Published_Name_Unique(name));
			}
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

	@Override
	public void checkNull(ValueContextForValidation aValidationContext) throws InvalidSchemaException
	{
		checkIfNameIsRequired(null, aValidationContext);
		
	}

	private void checkIfNameIsRequired(String name, ValueContextForValidation aValidationContext)
	{
		// Non-empty names need no state check.
		if (!StringUtils.isEmpty(name) )
		{
			return;
		}
		String stateString = (String)aValidationContext.getValue(Path.PARENT.add(WfiPaths._ProcessPublished._State.getLastStep()));
		// A missing state never equals AVAILABLE, so an empty name is then accepted.
		boolean available = WfiProcessPublication.State.AVAILABLE.format().equals(stateString);

		if (available)
		{
			aValidationContext.addMessage(WorkflowErrorMessages.get_Workflow_Published_Name_Mandatory());
		}
	}
	
}
