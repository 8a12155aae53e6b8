/*
 * Table-scoped validation manager built on the persistence scope of its base class, with the scope
 * set to the table. Record reports are either read from the persisted validation data under the
 * AS_IS policy, or recomputed on the fly in a local dataset context. That context is then enriched
 * with the persisted table-constraint messages for the record. Obsolescence is decided by
 * comparing the table, and the nodes it depends on, between the last functional snapshot and the
 * functional dataspace. Here the functional dataspace is the home of the table's container
 * dataset.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfNodeRef;
import com.daldador.adaptation.DcsDiffTable;
import com.daldador.adaptation.DcsDiffTableSpec;
import com.daldador.adaptation.DcsHelper;
import com.daldador.adaptation.validation.persistence.PvrDataspace;
import com.daldador.adaptation.validation.persistence.PvrDataspaceImpl;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.dependency.validation.VdpDependencyInterDataset;
import com.daldador.base.schema.dependency.validation.VdpDependencyIntraDataset;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationItem;
import com.daldador.base.validation.ValidationReportInternal;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.cce.validation.constraint.RtcFacetGeneric;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.info.SchemaFacet;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationReportItemIterator;
import com.valbenia.service.ValidationReportItemSubjectTNodeAware;
import com.valbenia.service.ValidationSpec;
import com.valbenia.service.comparison.DifferenceBetweenInstances;
import com.valbenia.service.comparison.DifferenceHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class TableValidationManagerImpl
    extends PvrAbstractPersistenceScope
    implements TableValidationManager {

    // --------- Private fields ------------------------------------
    private final TblTable table;

    // ---------Constructor ---------------------------------------
    TableValidationManagerImpl(TblTable anAdaptationTable) {
        // The scope is built from the table implementation, while the table itself is kept for
        // dataset, path and container lookups.
        super(new ValidationScopeTable(anAdaptationTable.getTableImpl()));
        table = anAdaptationTable;
    }

    // ---------Public methods ------------------------------------

    /**
       Gets whole validation report of all constraints for this table.
       @param reportSpec the validation specification
       @return the report.
     */
    @Override
	public ValidationReportInternal getValidationReport(ValidationSpec reportSpec) {
        // When validating this dataset is forbidden, an empty report is returned instead of any
        // persisted or computed one.
        if (isForbiddenToValidateDataset(this.table.getDataset())) {
            return IteratorValidationReport.empty();
        }
        return getValidationReport_core(reportSpec);
    }

    @Override
	public void resetValidationReportForTable() {
        resetValidationReport_core();
    }

    @Override
	public boolean hasTableBeenValidated() {
        // The guards run in a fixed order. No validation dataspace means not validated, and a
        // validated root snapshot means validated. A missing last functional snapshot, or a
        // dataset absent from the functional dataspace, means not validated. Only after these
        // checks is the persisted state consulted.
        if (!hasValidationDataspace()) {
            return false;
        }
        if (getDataspaceManager().isValidatedRootSnapshot()) {
        	return true;
        }
        if (getLastFunctionalSnapshotOrNull() == null) {
            // While initialising the first home
            return false;
        }
        if (getFunctionalDataspace().findAdaptationOrNull(getScope().getDatasetKey()) == null) {
            // The dataset has just been created
            return false;
        }
        // A persisted need for full validation means the earlier result was reset, so the table
        // counts as not validated.
        boolean hasBeenReset = getPersistenceManagerForReadOnly().needsFullValidation();
        return !hasBeenReset;
    }

/**
 * Gets the validation report related to the given record.
 * @param aRecord
 *		the record
 * @param reportSpec
 * 		the specification
 * @return the report
 */
    @Override
	public ValidationReportInternal getValidationReportForRecord(
        CfOccurrence aRecord,
        ValidationSpec reportSpec) {
        // Same guard as for the table report, but applied to the record's own dataset.
        if (isForbiddenToValidateDataset(aRecord.getDataset())) {
            return IteratorValidationReport.empty();
        }

        // AS_IS returns the stored report without recomputing anything; every other policy
        // validates the record on the spot.
        if (reportSpec.getRefreshPolicy() == ValidationSpec.RefreshPolicy.AS_IS) {
            return getInformalValidationReport(aRecord);
        }

        // Creation du contexte local pour un dataset                       
        VcvOnDatasetLocal localDatasetContext = new VcvOnDatasetLocal(this.table.getContainerAdaptation(), VFrPartCheckAll.SINGLETON);

        //The record need to be an occurrence to be validated by cycle.
        CfOccurrence record = aRecord.toOccurrence();
        TNode tableNode = record.getTableImpl().getTableNode();
        // The table node's on-the-fly validator is cast to a table validator. It runs every check
        // on the record and writes the results into the local context built for that record.
        VFrValidator_Table validator = (VFrValidator_Table) tableNode.getValidator().getValidatorForValidationOnTheFly();
        validator.performFullCheckForRecord(record, localDatasetContext.getContextForContent(record));

        // Table-level constraints are handled in two steps. First, facets checkable at user input
        // are re-run for this record. Then the stored messages of table constraints that concern
        // this record are copied in.
        if (tableNode.getFacetsValidationPlan().hasConstraintsOnTable()) {
            validateTableConstraintWithRecordLevelCheck(record, localDatasetContext);
            // This step receives the record as passed in, not its occurrence conversion, so the
            // record filter below is applied to that object.
            getValidationMessagesFromConstraintsOnTable(aRecord, localDatasetContext);
        }
        return localDatasetContext.getLocalReport();
    }

    @Override
	public ValidationReport getValidationReportForNode(
        CfContent aContainer,
        TNode aNode,
        ValidationSpec spec) {
        return getValidationReportForNode_core(aContainer, aNode, spec);
    }

    private void getValidationMessagesFromConstraintsOnTable(
        CfOccurrence aRecord,
        VcvOnDatasetLocal aLocalDatasetContext) {
        // Stored messages of severity INFO or higher are scanned; try-with-resources closes the
        // iterator even if copying fails.
        ValidationReport informalRecordReport = getValidationMessagesFromConstraintsOnTable(aRecord);
        try (
        ValidationReportItemIterator ite =
    		informalRecordReport.getItemsOfSeverityOrMore(Severity.INFO);) {
        while (ite.hasNext()) {
            ValidationItem item = (ValidationItem) ite.nextItem();
            ValidationReportItemSubjectTNodeAware subjectTNodeAware = item.getSubjectTNodeAware();
            if (subjectTNodeAware == null) {
                // Messages without a subject cannot be related to the record: skip them
                continue;
            }
            TNode tNode = subjectTNodeAware.getTNode();
            // Items whose subject is a record node are copied as they are. Items on the table node
            // are copied only when their subject is a CfNodeRef whose record filter accepts this
            // record. Items with any other subject are dropped.
            if (tNode.isTableOccurrenceNode()) {
                ((ValidationResult) aLocalDatasetContext.getLocalReport()).addItem(item);
            } else if (tNode.isTableNode() && (subjectTNodeAware instanceof CfNodeRef)) {
                CfNodeRef subjectRecordAware = (CfNodeRef) subjectTNodeAware;
                AdaptationFilter recordFilter = AdaptationBridge.getRecordFilter(subjectRecordAware);
                if (recordFilter.accept(aRecord)) {
                    ((ValidationResult) aLocalDatasetContext.getLocalReport()).addItem(item);
                }
            }
        }
    }  
    }

    /**
     * Reads the stored report of the record. Any exception becomes a one-message error report
     * naming the record, so callers get a report rather than an exception.
     */
    private ValidationReportInternal getInformalValidationReport(CfOccurrence aRecord) {
        try {
            PvrDataspace currentPvrDataspace = getPersistenceManagerForReadOnly();
            return currentPvrDataspace.getValidationReportForRecord(aRecord);
        } catch (Exception ex) {
            UserMessage msg = CoreMessages.get_Validation_Exception(ex, aRecord.getAdaptationName().getStringName() + " ");
            return IteratorValidationReport.createErrorReport(msg);
        }
    }

    /**
     * Same error handling as the informal report, but this returns only the stored messages of
     * table-level constraints for the record.
     */
    private ValidationReportInternal getValidationMessagesFromConstraintsOnTable(CfOccurrence aRecord) {
        try {
            PvrDataspace currentPvrDataspace = getPersistenceManagerForReadOnly();
            return currentPvrDataspace.getValidationMessagesFromConstraintsOnTable(aRecord);
        } catch (Exception ex) {
            UserMessage msg = CoreMessages.get_Validation_Exception(ex, aRecord.getAdaptationName().getStringName() + " ");
            return IteratorValidationReport.createErrorReport(msg);
        }
    }

    /**
     * Returns true if the table, or data it depends on, may have changed since the last functional snapshot,
     * so that some constraints on this table should be recalculated.
     */
    @Override
    public boolean hasObsoleteElementsInTable() {
        // Any doubt ends in true. That covers a table never validated, no snapshot, a dataset or
        // table missing on either side, differences in the table itself, and dependencies reaching
        // other dataspaces.
        Path tablePath = this.table.getTablePath();
        boolean hasTableBeenValidated = hasTableBeenValidated();
        if (!hasTableBeenValidated) {
            return true; // never validated : warn the user
        }
        //
        AdaptationName currentDataset = getScope().getDatasetKey();
        //
        AdaptationHome lastFunctionalSnapshot = getLastFunctionalSnapshotOrNull();
        if (lastFunctionalSnapshot == null) {
            return true; // no snapshot to compare with
        }
        Adaptation dstInLastSnapshot = lastFunctionalSnapshot.findAdaptationOrNull(currentDataset);
        if (dstInLastSnapshot == null) {
            return true;
        }
        //
        AdaptationHome functionalDataspace = getFunctionalDataspace();
        Adaptation dstInCurrentDataspace = functionalDataspace.findAdaptationOrNull(currentDataset);
        if (dstInCurrentDataspace == null) {
            return true;
        }
        //
        // check if the table itself has changed since the last snapshot
        //
        AdaptationTable tableInLastSnapshot = dstInLastSnapshot.getTable(tablePath);
        if (tableInLastSnapshot == null) {
            return true;
        }
        AdaptationTable tableInCurrentDataspace = dstInCurrentDataspace.getTable(tablePath);
        if (tableInCurrentDataspace == null) {
            return true;
        }
        // Compares the table as it was in the last snapshot with the current one; any difference
        // makes the table obsolete.
        DcsDiffTableSpec spec = new DcsDiffTableSpec(tableInLastSnapshot, tableInCurrentDataspace);
        DcsDiffTable tableDiff = DcsHelper.compareTables(spec, true);
        if (!tableDiff.isEmpty()) {
            return true; // Table has changed -> obsolete
        }
        //
        TNode tableNode = this.table.getTableNode();
        //
        // Collect the reverse dependencies of the table and its descendants :
        // - intraDatasetCollector : for deps from a node in the same dataset
        // - interDatasetCollector : for deps from a node in another dataset
        Collection<VdpDependencyIntraDataset> intraDatasetCollector = new ArrayList<VdpDependencyIntraDataset>();
        Map<AdaptationReference, Collection<VdpDependencyInterDataset>> interDatasetCollector = new HashMap<AdaptationReference, Collection<VdpDependencyInterDataset>>();
        // The helper fills both collectors with reverse dependencies of the table node and its
        // descendants. A true result ends the check at once, because other dataspaces are not
        // compared here.
        boolean hasInterDataspaceDependencies =
            (ValidationHelper.getReverseDependenciesFromNodeAndDescendants(intraDatasetCollector, interDatasetCollector, tableNode, true));
        //
        if (hasInterDataspaceDependencies) {
            return true; // Warn the user since we don't know if there are some changes in another dataspace
        }
        // remove dependencies targeting the table itself
        intraDatasetCollector.removeIf((dep1) -> dep1.getTargetNode().getPathInSchema().startsWith(tablePath));
        // Dependencies whose target lies under the table path were dropped just above, since the
        // table comparison already covered them. If nothing is left in either collector, the table
        // is not obsolete.
        if (intraDatasetCollector.isEmpty() && interDatasetCollector.isEmpty()) {
            return false; // no dependency that involves the table -> not obsolete
        }
        Set<TNode> intraDatasetNodesCollector = new HashSet<TNode>();
        Map<AdaptationReference, Set<TNode>> nodesCollector = new HashMap<AdaptationReference, Set<TNode>>();
        // Intra-dataset dependency targets are compared within the table's container dataset.
        AdaptationReference containerDataset = this.table.getContainerAdaptation().getDatasetReference();
        //
        nodesCollector.put(containerDataset, intraDatasetNodesCollector); // For intra-dataset dependencies
        for (VdpDependencyIntraDataset dep : intraDatasetCollector) {
            TNode sourceNode = dep.getTargetNode();
            // Non-terminal targets are replaced by their terminal value node, so the set holds
            // only terminal value nodes, without duplicates.
            if (!sourceNode.isTerminalValue()) {
                sourceNode = sourceNode.getTerminalValueNode();
            }
            intraDatasetNodesCollector.add(sourceNode);
        }
        //
        if (hasChangesOnNodes(lastFunctionalSnapshot, functionalDataspace, containerDataset, intraDatasetNodesCollector)) {
            return true;
        }
        //
        // Now scan if the nodes identified above, have non empty DiffInstances :
        for (Map.Entry<AdaptationReference, Collection<VdpDependencyInterDataset>> entry : interDatasetCollector.entrySet()) {
            // Each referenced dataset gets its own node set and its own comparison. The first
            // dataset with changes on its nodes ends the loop with true.
            Set<TNode> nodes = new HashSet<TNode>();
            for (VdpDependencyInterDataset dep : entry.getValue()) {
                // collect all the nodes for the current reference dataset
                TNode sourceNode = dep.getTargetNode();
                // Here only targets that are context terminal descendants are replaced by their
                // terminal value node; other targets are kept as they are.
                if (sourceNode.isContextTerminalDescendant()) {
                    sourceNode = sourceNode.getTerminalValueNode();
                }
                nodes.add(sourceNode);
            }
            // Now test the current dataset and the reference dataset for the nodes
            if (hasChangesOnNodes(lastFunctionalSnapshot, functionalDataspace, entry.getKey(), nodes)) {
                return true;
            }
        }
        // No change was found in the table, in its intra-dataset targets or in any referenced
        // dataset.
        return false;
    }

    private boolean hasChangesOnNodes(
        AdaptationHome lastFunctionalSnapshot,
        AdaptationHome functionalDataspace,
        AdaptationReference ref,
        Set<TNode> nodes) {
        // A dataset missing from either the functional dataspace or the last snapshot counts as
        // changed. Otherwise the snapshot version is compared with the current one, and only
        // differences on the given nodes matter.
        Adaptation dst1 = functionalDataspace.findAdaptationOrNull(ref);
        if (dst1 == null) {
            return true;
        }
        Adaptation dst2 = lastFunctionalSnapshot.findAdaptationOrNull(ref);
        if (dst2 == null) {
            return true;
        }
        DifferenceBetweenInstances diffInDatasets = DifferenceHelper.compareInstances(dst2, dst1, true);
        return ValidationHelper.hasChangesForNodes(diffInDatasets, nodes);
    }

    /**
     * Answers false when the read-only persistence is not a PvrDataspaceImpl, because only that
     * implementation is queried for errors.
     */
    public boolean hasErrorsOrFatals(ConstraintKey aConstraintKey) {
        PvrDataspace persistence = getPersistenceManagerForReadOnly();
        if (!(persistence instanceof PvrDataspaceImpl)) {
            return false;
        }
        PvrDataspaceImpl p = (PvrDataspaceImpl) persistence;
        return p.hasErrorsOrFatals(aConstraintKey);
    }

    // ---------Private methods -----------------------------------

    private void validateTableConstraintWithRecordLevelCheck(
        CfOccurrence aRecord,
        VciForDataset aDatasetContext) {
        // Re-runs, for one record, each table facet that is checkable at user input. It reaches
        // the record through the table, facet and record contexts of the given dataset context.
        TNode tableNode = aRecord.getTableImpl().getTableNode();
        Iterator<SchemaFacet> facets = tableNode.getFacets();
        // Returning early avoids creating a table context when the table has no facets.
        if (!facets.hasNext()) {
            return;
        }
        VcvOnTable tableContext = aDatasetContext.getContextOnTable(aRecord.getAdaptationTable());
        for (; facets.hasNext();) {
            // Every facet is cast to RtcFacet, and the checkable ones are also cast to
            // RtcFacetGeneric.
            RtcFacet facet = (RtcFacet) facets.next();
            if (!facet.isFacetConstraintOnTableCheckableAtUserInput()) {
                continue;
            }
            RtcFacetGeneric facetOnTable = (RtcFacetGeneric) facet;
            VcvOnTableFacet facetContext = tableContext.getContextForFacetOnTable(facetOnTable);
            VcvOnRecord recordContext = facetContext.getContextForRecord(aRecord);
            recordContext.checkRecord();
        }
    }

    @Override
    protected DspDataspace getFunctionalDataspace() {
        // Serves as the current side of each snapshot comparison in the obsolescence checks.
        return this.table.getContainerAdaptation().getHome();
    }

    @Override
    public String toString() {
        return new OToString(this).appendKeyValue("scope", this.getScope().getCompiledObjectStringForLog()).finish();
    }

    @Override
    public boolean hasValidationBeenAborted() {

        // Same guard order as hasTableBeenValidated, but every early exit answers false, including
        // a validated root snapshot. Only a fully initialised dataset consults the persisted
        // aborted state.
        if (!hasValidationDataspace()) {
            return false;
        }

        if (getDataspaceManager().isValidatedRootSnapshot()) {
            // Root snapshot is always fully validated
            return false;
        }

        if (getLastFunctionalSnapshotOrNull() == null) {
            // Initializing first snapshot
            return false;
        }

        if (getFunctionalDataspace().findAdaptationOrNull(getScope().getDatasetKey()) == null) {
            // Not initialized dataset
            return false;
        }

        return getPersistenceManagerForReadOnly().validationHasBeenAborted();
    }
}
