package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfContent;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.ValidationReportInternal;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.service.ValidationSpec;

public interface PvrDataspace
{
    /**
     * Implementations may return null; PvrDataspaceImpl does so when no validation dataset exists
     * yet and none is cached.
     */
    PvrDataset getPvrDatasetOrNull();

    /**
     * @return a full validation report
     */
    ValidationReportInternal getValidationReport(ValidationSpec aSpec);

    /**
     * @return a validation report that only contains messages for the given record.
     */
    ValidationReportInternal getValidationReportForRecord(CfOccurrence aRecord);

    /**
     * <p>It returns a validation report for the given record that only contains messages generated
     * by table facets.</p>
     *
     * @return empty report if no messages are available.
     */
    ValidationReportInternal getValidationMessagesFromConstraintsOnTable(CfOccurrence aRecord);

    /**
     * @return a validation report for the given node.
     */
    ValidationReportInternal getValidationReportForNode(Adaptation aContainer, TNode aNode);

    /**
     * True when the stored report cannot be trusted as complete, so callers must run a full
     * validation rather than an incremental one.
     */
    boolean needsFullValidation();

    boolean validationHasBeenAborted();

    /**
     * May return null; the empty implementation always does, meaning no severity is recorded.
     */
    Severity getHigherSeverityOnNode(TNode aNode, CfContent aContent, boolean includeDescendants);

    PvrDatasetImpl.ValidationStatus getValidationStatus();

    void debug();

    void debugMetadata();

}
