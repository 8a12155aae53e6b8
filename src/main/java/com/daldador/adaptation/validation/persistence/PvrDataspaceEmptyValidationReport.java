/*
 * Null-object implementation of PvrDataspace. Every report query answers with the shared empty
 * report, the status is UNSET, no full validation is needed, nothing is aborted and the debug
 * hooks do nothing. The static initializer creates a single instance and empty() hands it out; the
 * private constructor keeps any other instance from being made.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfContent;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.ValidationReportInternal;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.service.ValidationSpec;

/**
 * <p>Implementation of the {@link PvrDataspace} interface that always provides empty validation reports.</p>
 */
public final class PvrDataspaceEmptyValidationReport implements PvrDataspace
{
    /**
     * Holds the only instance. The class has no fields of its own, so one object can serve every
     * caller.
     */
    private static final PvrDataspace SINGLETON;

    static
    {
        SINGLETON = new PvrDataspaceEmptyValidationReport();
    }

    private PvrDataspaceEmptyValidationReport()
    {
        super();
    }

    @Override
    public PvrDataset getPvrDatasetOrNull()
    {
        // Returns the matching empty dataset object rather than null, so callers that ask for the
        // dataset still get an object whose queries find nothing.
        return PvrDatasetEmptyValidationReport.empty();
    }

    /**
     * @return an empty validation report
     */
    @Override
    public ValidationReportInternal getValidationReport(final ValidationSpec aSpec)
    {
        return ValidationReportInternal.emptyReport();
    }

    /**
     * @return an empty report
     */
    @Override
    public ValidationReportInternal getValidationReportForRecord(final CfOccurrence aRecord)
    {
        return ValidationReportInternal.emptyReport();
    }

    /**
     * @return an empty report
     */
    @Override
    public ValidationReportInternal getValidationMessagesFromConstraintsOnTable(final CfOccurrence aRecord)
    {
        return ValidationReportInternal.emptyReport();
    }

    /**
     * @return an empty report
     */
    @Override
    public ValidationReportInternal getValidationReportForNode(final Adaptation aContainer, final TNode aNode)
    {
        return ValidationReportInternal.emptyReport();
    }

    public static PvrDataspace empty()
    {
        return SINGLETON;
    }

    @Override
    public boolean needsFullValidation()
    {
        return false;
    }

    @Override
    public Severity getHigherSeverityOnNode(final TNode aNode, final CfContent aContent, final boolean includeDescendants)
    {
        // No message exists on any node, so there is no highest severity, and null is returned
        // instead of a Severity.
        return null;
    }

    @Override
    public PvrDatasetImpl.ValidationStatus getValidationStatus()
    {
        // UNSET is also what PvrDataspaceImpl.getValidationDataspaceStatus reports when no
        // metadata dataset exists.
        return PvrDatasetImpl.ValidationStatus.UNSET;
    }

    @Override
    public void debug()
    {
    }

    @Override
    public void debugMetadata()
    {
    }

    @Override
    public boolean validationHasBeenAborted()
    {
        return false;
    }
}
