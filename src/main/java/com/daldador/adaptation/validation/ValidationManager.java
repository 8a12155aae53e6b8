package com.daldador.adaptation.validation;

import com.daldador.adaptation.CfContent;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationSpec;

import java.util.Date;

public interface ValidationManager
{
	/**
     * Returns the most recent validation report for a node of this dataset.
	 * If a partial validation containing this node and the current user's subscriptions was performed before the last dataset validation, then this method should merge the existing dataset validation and the fresh partial validation.
     */
    public ValidationReport getValidationReportForNode(CfContent record, TNode node, ValidationSpec parameters);

	/**
	 * The two flags change which messages count toward the severity returned for the node.
	 */
	public Severity getHigherSeverityOnNode(final TNode node,final CfContent content,boolean excludeIgnore,boolean includeNsv);
	public Date getTimeOfLastValidation();
}
