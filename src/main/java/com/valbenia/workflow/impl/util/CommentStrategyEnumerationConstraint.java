/*
 * Offers the comment strategies a user-task action may use. They are stored as their formatted
 * codes and displayed through their labels for the locale. The offered set depends on the sibling
 * enable-reject flag, so it can differ between nodes; checkOccurrence adds no check of its own.
 */
package com.valbenia.workflow.impl.util;

import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.interactions.Interaction;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.workflow.impl.definition.WfsPaths;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class CommentStrategyEnumerationConstraint  implements ConstraintEnumeration<Object>
{

	
	@Override
	public String displayOccurrence(Object aValue, ValueContext aContext,
			Locale aLocale) throws InvalidSchemaException
	{
		DisplayPolicy policy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
	
		// Parses the stored code back into a strategy and formats its label for the locale.
		return policy.formatUserMessage(
				Interaction.CommentStrategy.parse((String) aValue).getLabel());
	}

	@Override
	public List<Object> getValues(ValueContext aContext)
			throws InvalidSchemaException
	{
		List<Object> result = new ArrayList<Object>();
		 
        Boolean enableReject = (Boolean) aContext.getValue(Path.PARENT.add(WfsPaths._Pnode._UserTask_Action_EnableReject.getLastStep()));
		// An unset enable-reject flag is treated as false, so the node gets the same strategy list
		// as one with rejection disabled.
		if (enableReject == null)
		{
			enableReject = Boolean.FALSE;
		}
		List<Interaction.CommentStrategy> commentStrategies = Interaction.CommentStrategy.getAllCommentStrategy(enableReject);
		
		Iterator<Interaction.CommentStrategy> it = commentStrategies.iterator();
		while (it.hasNext())
		{
			Interaction.CommentStrategy commentStrategy = it.next();
			// Stores each strategy's formatted code, the same form that displayOccurrence parses.
			result.add(commentStrategy.format());
		}
		return result;
	}

	@Override
	public void checkOccurrence(Object aValue, ValueContextForValidation aValidationContext)
			throws InvalidSchemaException {
		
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
