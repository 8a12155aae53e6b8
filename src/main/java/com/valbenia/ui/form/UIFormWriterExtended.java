package com.valbenia.ui.form;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ValidationReport;

/**
 * Internal extension for validation output. Each operation comes in a variant with no argument and
 * a variant that takes an explicit ValidationReport.
 */
@EBXInternalAPI
public interface UIFormWriterExtended extends UIFormWriter
{
	/**
	 * Append a report of inline validation messages
	*/
	void addFormValidationReportHeader();

	/**
	 * Append a report of inline validation messages from the given validation report
	 */
	void addFormValidationReportHeader(ValidationReport report);

	/**
	 * Return the whole node validation messages
	*/
	ValidationReport getValidationResultForForm();

	/**
	 * Return the node itself validation messages
	*/
	ValidationReport getValidationResultForForm(ValidationReport report);

}
