/*
 * Decorator over a validation report that forwards every report query, and toString, unchanged to
 * the wrapped report. It also carries a time measurement that callers can read back.
 */
package com.daldador.adaptation.validation;

import com.daldador.base.text.Severity;
import com.daldador.base.validation.ValidationItemsIterator;
import com.daldador.base.validation.ValidationReportInternal;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class TimedValidationReport implements ValidationReportInternal {

	private final ValidationReportInternal parent;
	/**
	 * Only stored and returned; none of the forwarding methods consult it.
	 */
	private final PvrTimeMeasurement measurement;

	public TimedValidationReport(ValidationReportInternal aParent, PvrTimeMeasurement aMeasurement) {
		parent = aParent;
		measurement = aMeasurement;
	}

	@Override
	public boolean hasConstraintsWithTooManyMessages() {
		return parent.hasConstraintsWithTooManyMessages();
	}

	@Override
	public int countItemsOfSeverity(Severity aSeverity) {
		return parent.countItemsOfSeverity(aSeverity);
	}

	@Override
	public boolean hasSkippedValidation() {
		return parent.hasSkippedValidation();
	}

	@Override
	public ValidationItemsIterator getItemsOfSeverity(Severity aSeverity) {
		return parent.getItemsOfSeverity(aSeverity);
	}

	@Override
	public ValidationItemsIterator getItemsOfSeverityOrMore(Severity aSeverity) {
		return parent.getItemsOfSeverityOrMore(aSeverity);
	}

	@Override
	public ValidationItemsIterator getTooManyMessagesItems() {
		return parent.getTooManyMessagesItems();
	}

	/**
	 * Gives access to the measurement attached at construction; the wrapped report itself is not
	 * exposed.
	 */
	public PvrTimeMeasurement getTimeMeasurement() {
		return measurement;
	}

	@Override
	public String toString() {
		return parent.toString();
	}
}
