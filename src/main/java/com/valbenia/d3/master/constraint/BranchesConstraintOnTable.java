/*
 * Validates the dataspace name held in each delivery branch record's Branch field, either over a
 * whole table or for a single record. Both paths skip records whose branch is null. Both build a
 * D3DataSpacesSelectorContext from the table's repository and pass it the branch key, and that
 * context adds error or limitation messages. checkTable builds one context and reuses it for every
 * record, so the set of eligible open branches is computed once per table pass rather than once
 * per record.
 */
package com.valbenia.d3.master.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RequestResult;
import com.valbenia.build.EBXReflection;
import com.valbenia.d3.master.MasterPaths;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidationOnRecord;
import com.valbenia.instance.ValueContextForValidationOnTable;
import com.valbenia.schema.ConstraintContextOnTable;
import com.valbenia.schema.ConstraintOnTableWithRecordLevelCheck;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Locale;

/**
 * Constraint on delivery branch tables, enforcing checks on the [Branch] field.
 */
@EBXReflection
public final class BranchesConstraintOnTable implements ConstraintOnTableWithRecordLevelCheck {

    @Override
    public void checkTable(final ValueContextForValidationOnTable aContext) {
        // Built once before the loop so that every record in this pass shares its snapshot of open
        // branches and its replication-unit cache.
        final D3DataSpacesSelectorContext d3Context =
                new D3DataSpacesSelectorContext(
                        aContext.getTable().getContainerAdaptation().getHome().getRepository());

        final RequestResult result = aContext.getTable().createRequest().execute();
        try {
            Adaptation record = result.nextAdaptation();
            while (record != null) {
                checkRecord(record, aContext, d3Context);
                record = result.nextAdaptation();
            }
        } finally {
            // Closing in finally releases the request result even when a record check throws part
            // way through the scan.
            result.close();
        }
    }

    @Override
    public void checkRecord(ValueContextForValidationOnRecord aContext) {
        final String branch = (String) aContext.getRecord().getValue(MasterPaths._DeliveryBranch._Branch);
        // A null branch gets no check at all, so an empty Branch field raises no message from this
        // constraint.
        if (branch == null) {
            return;
        }
        final D3DataSpacesSelectorContext d3Context =
                new D3DataSpacesSelectorContext(
                        aContext.getTable().getContainerAdaptation().getHome().getRepository());
        // The single-record entry point creates a fresh context on each call, so nothing is cached
        // between separate record validations.
        d3Context.checkRecord(BranchKey.forBranchName(branch), aContext.getRecord(), aContext);
    }

    /**
     * Table-level counterpart that reads the branch straight from the Adaptation, so each message
     * is attached to that specific record.
     */
    private void checkRecord(
            final Adaptation aRecord,
            ValueContextForValidationOnTable aContext,
            final D3DataSpacesSelectorContext aD3Context) {
        final String branch = aRecord.getString(MasterPaths._DeliveryBranch._Branch);
        if (branch == null) {
            return;
        }
        aD3Context.checkRecord(BranchKey.forBranchName(branch), aRecord, aContext);
    }

    @Override
    public void setup(ConstraintContextOnTable aContext) {
        // Do nothing.
    }

    @Override
    public String toUserDocumentation(final Locale userLocale, final ValueContext aContext)
            throws InvalidSchemaException {
        // Returning null supplies no user documentation for this constraint.
        return null;
    }
}
