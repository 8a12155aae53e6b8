package com.valbenia.dma.constraint;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;

import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

@EBXReflection
public final class ServiceActivatedForPathsConstraint
		implements
			Constraint<String> {

	@Override
	public void checkOccurrence(
			String aValue,
			ValueContextForValidation aValidationContext)
			throws InvalidSchemaException {
		if (aValue == null) {
			return;
		}
		// The flag sits beside this value, hence the step up to the parent; a missing flag counts
		// as false, so the value is then treated as plain paths.
		Boolean isRegexp = (Boolean) aValidationContext.getValue(Path.PARENT.add(MetaModel_All._Root_Service._ActivatedForRegexp));
		if (isRegexp != null && isRegexp.booleanValue()) {
			// Check the regexp
			checkRegExp(aValue, aValidationContext);
		} else {
			// Simple text. Check each token
			checkActivatedForPaths(aValue, aValidationContext);
		}
	}

	private void checkActivatedForPaths(
			String activatedForPaths,
			ValueContextForValidation aValidationContext) {
		// Each single whitespace character is a separator, so a run of spaces or tabs yields empty
		// tokens between them.
		String[] tokens = activatedForPaths.split("\\s");
		for (int i = 0; i < tokens.length; i++) {
			String token = tokens[i];
			if (tokens.length == 0) {
				continue;
			}
			// A token ending in {+} is only stripped here; it never reaches the Path.parse syntax
			// check below.
			if (token.endsWith("{+}")) {
				token = token.substring(0, token.length() - "{+}".length());
			} else {
				if (token.endsWith("/*")) {
					token = token.substring(0, token.length() - "/*".length());
				} else {
					// check possibility to have number inside path
					int start = token.lastIndexOf("{");
					int end = token.lastIndexOf("}");
					// start > 0 ignores a brace in first position. Example: /root/items{3} gives
					// nb = 3, which parses, so 1 + 2 characters are cut from the end, leaving
					// /root/items.
					if (start > 0 && end > start) {
						String nb = token.substring(start + 1, end);
						try {
							Integer.parseInt(nb);
							token = token.substring(0, token.length() - nb.length() - 2);
						} catch (NumberFormatException ex) {
							aValidationContext.addMessage(DMAErrorMessages.get_Dma_Pattern_ActivatedForPath_Number_Invalid(
									tokens[i],
									nb));
						}
					}
				}
				// check if the token is a valid Path
				// don't check the path as strict. Check only the syntax
				try {
					// Only the syntax is checked; whether the path exists in the model is not.
					Path.parse(token);
				} catch (Exception ex) {
					aValidationContext.addMessage(DMAErrorMessages.get_Dma_Pattern_ActivatedForPath_Path_Invalid(token));
				}
			}
		}
	}

	private void checkRegExp(
			String aRegExp,
			ValueContextForValidation aValidationContext) {
		try {
			Pattern.compile(aRegExp);
		} catch (PatternSyntaxException ex) {
			UserMessageRef message = DMAErrorMessages.get_Dma_Pattern_Regexp_Invalid(aRegExp);
			// This message is raised to ERROR explicitly; the path messages above keep whatever
			// severity the message factory gives them.
			message.setSeverity(Severity.ERROR);
			aValidationContext.addMessage(message);
		}
	}

	@Override
	public void setup(ConstraintContext aContext) {
		// nothing to define
	}

	@Override
	public String toUserDocumentation(
			Locale userLocale,
			ValueContext aContext)
			throws InvalidSchemaException {
		return "";
	}

}
