/*
 * Table-level view over an in-memory dataset validation manager. Every report, reset and
 * validation-time query is forwarded to the manager of the table's container dataset, passing
 * either the table or its path. It never reports an aborted validation and always treats the table
 * as possibly obsolete.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.CfContent;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.ValidationReportInternal;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationSpec;

import java.util.Date;

final class TableValidationManagerInMemory implements TableValidationManager {

	// --------- Private fields ------------------------------------
	private final TblTable table;
	private final DatasetValidationManagerInMemory dstManger;

	// ---------Constructor ---------------------------------------
	TableValidationManagerInMemory(TblTable aTable) {
		table = aTable;
		// The container dataset's validation manager must be the in-memory one, otherwise the cast
		// throws ClassCastException.
		dstManger = (DatasetValidationManagerInMemory) aTable.getContainerAdaptation().vfrGetValidation();
	}

	// ---------Public methods ------------------------------------
	
	@Override
	public ValidationReportInternal getValidationReport(ValidationSpec reportSpec) {
		return dstManger.getValidationReportForTable(table, reportSpec);
	}

	@Override
	public ValidationReport getValidationReportForNode(
			CfContent aContent,
			TNode aNode,
			ValidationSpec reportSpec) {
		return dstManger.getValidationReportForNode(aContent, aNode, reportSpec);	
	}

	@Override
	public ValidationReport getValidationReportForRecord(
			CfOccurrence aRecord,
			ValidationSpec reportSpec) {
		return dstManger.getValidationReportForRecord(aRecord, reportSpec);
	}

	@Override
	public void resetValidationReportForTable() {
		dstManger.resetReportForTable(table.getTablePath());
	}

	@Override
	public boolean hasTableBeenValidated() {
		// The table counts as validated when the dataset manager holds a last validation time for
		// it.
		return getTimeOfLastValidation() != null;
	}

	@Override
	public boolean hasObsoleteElementsInTable() {
		// No comparison is made, so the table is always reported as possibly obsolete.
		return true;
	}

	@Override
	public Severity getHigherSeverityOnNode(TNode aNode, CfContent aContent, boolean includeDescendants,
			boolean waitForConcurrentValidationEnding) {
		// Not supported for in-memory tables: every call throws.
		throw new ShouldNotBeCalledException("");
	}

	@Override
	public Date getTimeOfLastValidation() {
		return dstManger.getTimeOfLastTableValidation(table);
	}

	@Override
	public boolean hasValidationBeenAborted() {
		return false;
	}

}
