/*
 * Holds the messages recorded against one checked item. CheckResult creates one of these for each
 * distinct item and passes that item's errors, warnings and validation reports on to it.
 */
package com.daldador.test;

import com.daldador.adaptation.validation.ValidationResult;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationResultImpl;
import com.valbenia.service.ValidationReport;

/**
 * A check of one item. See {@link CheckResult} for usage.
 */
public final class CheckItemResult {

	private final Object checkedItem;
	/**
	 * Created on the first message or getResult call. The has methods return false without
	 * creating it.
	 */
	private ValidationResult result;

	protected CheckItemResult(Object anItem) {
		this.checkedItem = anItem;
	}

	protected final void addError(String aMessage) {
		UserMessage msg = UserMessage.createError(aMessage);
		getResult().addMessage(msg);
	}
	
	/** Returns the item that has been checked. */
	public final Object getCheckedItem() {
		return this.checkedItem;
	}

	public final ValidationResult getResult() {
		if (this.result == null) {
			this.result = new ValidationResultImpl();
		}
		return this.result;
	}

	public boolean hasErrorsOrFatals() {
		// Counts errors and any higher severity. The warning and info checks below count only
		// their exact severity.
		return (this.result != null) && this.result.hasItemsOfSeverityOrMore(Severity.ERROR);
	}

	public boolean hasWarnings() {
		return (this.result != null) && this.result.hasItemsOfSeverity(Severity.WARNING);
	}

	public boolean hasInfos() {
		return (this.result != null) && this.result.hasItemsOfSeverity(Severity.INFO);
	}

	protected final void feedWith(ValidationReport result) {
		// Merges a validation report into the same lazily created result.
		this.getResult().feedWith(result);
	}
	
	protected final void addWarning(String aMessage) {
		UserMessage msg = UserMessage.createWarning(aMessage);
		getResult().addMessage(msg);
	}
}
