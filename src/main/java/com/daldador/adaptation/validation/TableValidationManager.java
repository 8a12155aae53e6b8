package com.daldador.adaptation.validation;

import com.daldador.base.validation.ValidationReportInternal;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationSpec;

/**
 * Validation access for a single table. Implementations may keep reports persistently, in memory,
 * or not at all.
 */
public interface TableValidationManager extends ValidationManager {

	// ---------Public methods ------------------------------------

	/**
	  Gets whole validation report of all constraints for this table.
	  @param reportSpec the validation specification
	  @return the report.
	*/
	ValidationReportInternal getValidationReport(ValidationSpec reportSpec);

	/**
	 * Discards the stored report of this table, so the next report is computed again.
	 */
	void resetValidationReportForTable();

	boolean hasTableBeenValidated();

	/**
	  Verify if the content of this table has changes since last validation of the child dataset.
	  @return
	    True if there is some modified data involving this table since last overall validation session.
	    False otherwise.
	*/
	boolean hasObsoleteElementsInTable();

	ValidationReport getValidationReportForRecord(
        CfOccurrence aRecord,
        ValidationSpec reportSpec);

	/**
	 * True when a previous validation of this table did not run to completion.
	 */
	boolean hasValidationBeenAborted();
}
