/*
 * Supplies the value list, display labels and validation messages for a task status field, taking
 * each from TaskStatus lookups; the class holds no state of its own.
 */
package com.valbenia.scheduler.repository;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.List;
import java.util.Locale;

/**
 * 
 * @see TaskStatus
 */
@EBXReflection
public final class TaskStatusEnumeration implements ConstraintEnumeration<String> {

	@Override
	public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale)
			throws InvalidSchemaException {
		// A value with no label is shown as its raw string, so codes without a label still
		// display.
		final UserMessage label = TaskStatus.getLabel(aValue);
		if (label == null) {
			return aValue;
		}
		return label.formatMessage(aLocale);
	}

	@Override
	public List<String> getValues(ValueContext aContext) throws InvalidSchemaException {
		return TaskStatus.getValues();
	}

	@Override
	public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
			throws InvalidSchemaException {
		// A message is added only when the value has both a severity and a label; if either is
		// missing, the value gets no message.
		final Severity severity = TaskStatus.getSeverity(aValue);
		if (severity == null) {
			return;
		}
		final UserMessage message = TaskStatus.getLabel(aValue);
		if (message == null) {
			return;
		}
		message.setSeverity(severity);
		aValidationContext.addMessage(message);
	}

	@Override
	public void setup(ConstraintContext aContext) {}

	@Override
	public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException {
		return null;
	}

}
