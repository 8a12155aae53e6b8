/*
 * Null-object table validation manager shared through a single instance. Reports are empty,
 * severity and time are null, every boolean query answers false, and reset does nothing.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.CfContent;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.ValidationReportInternal;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationSpec;

import java.util.Date;

public final class TableValidationManagerVoid implements TableValidationManager {

	/**
	 * The only instance; the private constructor prevents any other.
	 */
	public static final TableValidationManagerVoid SINGLETON = new TableValidationManagerVoid();

	private TableValidationManagerVoid() {
	}

	// ---------Public methods ------------------------------------ 

	@Override
	public ValidationReport getValidationReportForNode(CfContent cfContent, TNode aNode, ValidationSpec aSpec) {
		return IteratorValidationReport.empty();
	}

	@Override
	public Severity getHigherSeverityOnNode(TNode aNode, CfContent aContent, boolean includeDescendants,
			boolean waitForConcurrentValidationEnding) {
		// Callers receive null rather than a severity, so they must handle null.
		return null;
	}

	@Override
	public ValidationReportInternal getValidationReport(ValidationSpec aSpec) {
		return IteratorValidationReport.empty();
	}

	@Override
	public ValidationReport getValidationReportForRecord(CfOccurrence cfOccurrence, ValidationSpec aSpec) {
		return IteratorValidationReport.empty();
	}

	@Override
	public void resetValidationReportForTable() {
	}

	@Override
	public boolean hasTableBeenValidated() {
		return false;
	}

	@Override
	public boolean hasObsoleteElementsInTable() {
		// Unlike the in-memory manager, this one never reports obsolete content.
		return false;
	}

	@Override
	public Date getTimeOfLastValidation() {
		return null;
	}

	@Override
	public boolean hasValidationBeenAborted() {
		return false;
	}
}
