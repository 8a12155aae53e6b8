/*
 * Enumerates the trim policies for a field, offering the value string of every TrimPolicy
 * constant. For display, the disabled policy shows as the localized false label and the user-input
 * policy as the true label. Any other policy shows its raw stored value. No extra check is made on
 * a chosen value.
 */
package com.valbenia.dma.constraint;

import com.daldador.base.schema.definition.TrimPolicy;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class TrimPolicyConstraintEnumeration implements ConstraintEnumeration<String> {
	
	@Override
	public void checkOccurrence(String aValue,
			ValueContextForValidation aValidationContext)
			throws InvalidSchemaException {

	}

	@Override
	public void setup(ConstraintContext aContext) {

	}

	@Override
	public String toUserDocumentation(Locale userLocale, ValueContext aContext)
			throws InvalidSchemaException {
		// This returns null, whereas the other enumerations in this package return an empty
		// string.
		return null;
	}

	@Override
	public List<String> getValues(ValueContext aContext)
			throws InvalidSchemaException {
		List<String> values = new ArrayList<String>();
		TrimPolicy[] policies = TrimPolicy.values();
		for (int i = 0 ; i < policies.length ; i++){
			// The order follows TrimPolicy.values(), which is the enum's declaration order.
			values.add(policies[i].getValue());
		}
		return values;
	}
	
	@Override
	public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException {
		String trimValue = aValue;
		// The stored string is a policy's getValue, so parseValue maps it back to that policy.
		TrimPolicy policy = TrimPolicy.parseValue(trimValue);
		if(policy.isDisable())
			return EbxMessages.get_BooleanLabel_False().formatMessage(aLocale);
		if(policy.isUserInput())
			return EbxMessages.get_BooleanLabel_True().formatMessage(aLocale);
		return trimValue;
	}

}
