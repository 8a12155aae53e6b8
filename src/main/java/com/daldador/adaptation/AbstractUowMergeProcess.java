/*
 * Applies the result of a comparison between a source and a target dataspace onto the target, with
 * every write going through the shared ProcedureContextImpl. Subclasses supply the merge spec and
 * implement executeMerge; the protected handle methods are its building blocks, and each one
 * branches on whether the dataset or occurrence already exists in the target. A missing dataset is
 * either shared (same repository) or copied by a unit of work, while an existing one has its
 * header, values and rights merged in turn. Table differences are walked in three passes: added,
 * modified, then removed occurrences. A change is applied when its user decision is APPLY, when
 * forced mode is on, or when the caller passes apply-anyway, and the decision objects then get
 * changeState.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.cce.cache.dataset.DstCache;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspBridge;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.rm.rp.RpRefreshPolicy;
import com.valbenia.cce.rm.rp.RpReplicationUnit;
import com.valbenia.cce.rm.rp.RpSchemaReplicationUnitBean;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.schema.Path;
import com.valbenia.service.EndUserMergingException;
import com.valbenia.service.OperationException;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.service.comparison.DifferenceBetweenInstances;
import com.valbenia.service.comparison.DifferenceBetweenOccurrences;
import com.valbenia.service.comparison.DifferenceBetweenTables;
import com.valbenia.service.comparison.DifferenceHelper;
import com.valbenia.service.comparison.ExtraInstance;
import com.valbenia.service.comparison.ExtraOccurrence;
import com.valbenia.service.comparison.NodeDifference;
import com.valbenia.service.comparison.merge.AbstractMergeSpec;
import com.valbenia.service.comparison.merge.decisions.MergeDecisionOnOccurrence;
import com.valbenia.service.comparison.merge.decisions.MergeDecisionOnValue;
import com.valbenia.service.comparison.merge.decisions.MergeDecisionState;
import com.valbenia.service.comparison.merge.decisions.MergeDecisions;
import com.valbenia.service.comparison.merge.decisions.MergeInstance;
import com.valbenia.service.comparison.merge.decisions.MergeOccurrence;
import com.valbenia.service.comparison.merge.decisions.MergeTable;
import com.valbenia.service.extensions.ReplicationUnitBridge;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AbstractUowMergeProcess {

    /**
     * Every create, modify, delete and occult call goes through this context, and its unit of work
     * is the parent of the units of work run by executeUnitOfWork.
     */
    private final ProcedureContextImpl context;
    /**
     * Holds the user's choices per value, per occurrence and per table, keyed by path or XPath
     * predicate, plus the forced-mode flag that overrides every one of them.
     */
    private final MergeDecisions mergeDecisions;

    protected AbstractUowMergeProcess(MergeDecisions mergeDecisions,  ProcedureContextImpl context) {
        this.mergeDecisions = mergeDecisions;
        this.context = context;
    }

    /**
     * Chooses between sharing and copying in handleInstance_Add_Void by comparing the source and
     * target right parts of the merge spec.
     */
    private boolean isTargetInSameRepositoryAsSource() {
        return DspBridge.isInSameRepository(this.getMergeSpec().getSourceRightPart(), this.getMergeSpec().getTargetRightPart());
    }

    /**
     * The unit of work is executed as a child of the context's current unit of work, not on its
     * own.
     */
    private final void executeUnitOfWork(UnitOfWork uow) throws OperationException {
        uow.executeAsChildOf(this.context.getUnitOfWork());
    }

    /**
     * Left to subclasses, which can use the protected final handle methods below to carry out the
     * merge.
     */
    protected abstract void executeMerge() throws OperationException;

    protected abstract void maybeCloseHome(DspDataspace home, UnitOfWork uow)  throws UowError;

    /**
     * For each source-to-target pair recorded by handleInstance_Add_Void, runs
     * UowCfInitInstanceForImportArchive with the target dataset first and the source second. A
     * null target aborts with IllegalStateException, and any entries already handled stay
     * initialised.
     */
    protected final void initializeDataSetForArchiveImport(Map<CfContent, CfContent> mergedDataSets)
        throws OperationException{

        Iterator<Map.Entry<CfContent, CfContent>> entries = mergedDataSets.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<CfContent, CfContent> entry = entries.next();
            CfContent src = entry.getKey();
            CfContent trg = entry.getValue();
            if (trg==null){
                throw new IllegalStateException("Dataset '"+src.getAdaptationName().getStringName()+"' has not been merged.");
            }
            UowCfInitInstanceForImportArchive action =
                new UowCfInitInstanceForImportArchive(trg.getDataset(), src.getDataset());
            this.executeUnitOfWork(action);
            // The refresh sits inside the loop, so with three merged datasets the on-commit
            // replication units are refreshed three times, once after each initialisation.
            this.performRefreshForAllOnCommitReplicationsUnits();
        }
    }

    /**
     * Brings a dataset that is absent from the target into it. mergedDataSets may be null; when it
     * is given, it gains an entry only in the copy branch, so sharing leaves the map unchanged.
     */
    protected final void handleInstance_Add_Void(
        DstDataset source,
        Map<CfContent, CfContent> mergedDataSets)
        throws OperationException {
        UnitOfWork uow = this.context.getUnitOfWork();
        // Si on est dans la meme repository, on ne va pas recopier mais simplement partager les dataspaces...
        if (this.isTargetInSameRepositoryAsSource()) {
            // Sharing goes through the dataset cache of the context's unit of work and attaches
            // the existing source dataset to the target dataspace, so nothing is copied.
            DstCache cacheDataSet = uow.getCache().getDstCache();
            cacheDataSet.shareDataset(this.getTargetDataspace(), source);
        }
        else {
            UowCfCreateInstance action = new UowCfCreateInstance();
            DstDataset parent = source.getParent();
            // With no parent, the copy is created as a root from the schema name; otherwise it is
            // created under the parent's reference. In both cases the source's own reference is
            // requested as the name.
            if (parent == null) {
                // Case of schema instance
                action.setSchemaRoot(source.getSchemaName());
            }
            else {
                // Case of other dataset
                action.setParentName(parent.getReference());
            }
            action.setRequestedName(source.getReference());
            action.setSourceToImport(source.getAdaptation());
            this.executeUnitOfWork(action);
            // If no created content comes back, nothing is recorded, and
            // initializeDataSetForArchiveImport will never visit this dataset.
            if (mergedDataSets != null) {
                CfContent createdInstance = action.exec_getCreatedContent();
                if (createdInstance != null) {
                    mergedDataSets.put(source.getAdaptation(), createdInstance);
                }
            }
        }
    }

    protected final DspDataspace getTargetDataspace() {
        return this.getMergeSpec().getTargetRightPart();
    }

    /**
     * Applies a value only when its decision is APPLY or forced mode is on; a null decision map
     * counts every value as decided.
     */
    protected final void performModifications(
        Adaptation target,
        Adaptation source,
        List<NodeDifference> nodesDifferences,
        Map<Path, MergeDecisionOnValue> valuesDecisions) throws OperationException{
        this.performModifications(target, source, nodesDifferences, valuesDecisions, false);
    }

    /**
     * Fills an update holder for the target with the chosen right-side values, then commits it
     * through the context. Example: decisions {a: APPLY, b: another state}, no forced mode,
     * applyAnyWay false; a is written, b is not, and a difference at a path c missing from the map
     * is also skipped.
     */
    private final void performModifications(
        Adaptation target,
        Adaptation source,
        List<NodeDifference> nodesDifferences,
        Map<Path, MergeDecisionOnValue> valuesDecisions,
        boolean applyAnyWay)
        throws OperationException {
        // An empty list returns before any context call, so no content is modified and no decision
        // changes state.
        if (nodesDifferences.isEmpty()) {
            return;
        }
        // An occurrence takes its content type from its container adaptation; any other target is
        // converted directly.
        Adaptation ada = target.isTableOccurrence() ? target.getContainer() : target;
        CfContentType contentType = AdaptationBridge.toCfContent(ada).getContentType();
        AdaptationName targetRef = target.getAdaptationName();
        CfContentHolderForUpdate vc = this.context.getContext(targetRef, contentType);
        vc.setSourceInMerge(source);
        Iterator<NodeDifference> iteDelta = nodesDifferences.iterator();
        while (iteDelta.hasNext()) {
            NodeDifference deltaValue = iteDelta.next();
            boolean decided = false;
            // When a map is given, a path missing from it or a state other than APPLY leaves the
            // value undecided; a null map means no user decisions were gathered, so the value
            // counts as decided.
            if (valuesDecisions != null) {
                // Check that the expected decision to modify this value has been specified.
                MergeDecisionOnValue decisionValue = valuesDecisions.get(deltaValue.getRightValuePath());
                if (null != decisionValue) {
                    decided = decisionValue.getState().equals(MergeDecisionState.APPLY);
                }
            }
            else {
                decided = true;
            }
            decided = decided || this.mergeDecisions.isForcedMode();
            boolean changeable = true;
            // Only occurrences check that the node at the path accepts modification. A node that
            // does not is skipped even in forced mode or with applyAnyWay, and dataset targets are
            // never checked.
            if (target.isTableOccurrence()) {
                CfOccurrence cfTarget = AdaptationBridge.toCfOccurrence(target);
                // Changeable only for occurrences
                TNode tnode = cfTarget.getTNode(deltaValue.getRightValuePath());
                //TODO: check case no direct rights but inherited rights
                changeable = tnode.isModifiableValue(true);
            }
            if (changeable && (decided || applyAnyWay)) {
                vc.setValue(deltaValue.getRightValue(), deltaValue.getRightValuePath());
            }
        }

        // Si l'occurrence est occultante on détruit et on recréée
        if (target.isTableOccurrence() && target.isOccurrenceOcculting()) {
            this.context.doDelete(targetRef, false);
            this.context.doCreateOccurrence(vc, target.getContainerTable());
        } else {
            // Any other target, datasets included, is modified in place, and this call happens
            // even when every value was skipped.
            this.context.doModifyContent(target, vc);
        }


        // changeState is called on every decision in the map, including those whose value was not
        // applied and those with no matching difference in nodesDifferences.
        if (valuesDecisions != null) {
            Iterator<MergeDecisionOnValue> ite = valuesDecisions.values().iterator();
            while (ite.hasNext()) {
                MergeDecisionOnValue decisionValue = ite.next();
                decisionValue.changeState();
            }
        }
    }

    /**
     * Returns null for null input. Root and overwriting occurrences are both created with
     * doCreateOccurrence, occulting ones with doCreateOcculting, and any other definition mode
     * throws ShouldNotBeCalledException.
     */
    protected final Adaptation handleOccurrence_Add(CfOccurrence aContentToCopy, AdaptationTable aTargetTable) throws OperationException{
        if (aContentToCopy == null){
            return null;
        }
        DefinitionMode definitionMode = aContentToCopy.getDefinitionMode();
        if (definitionMode.isRoot()){
            return this.context.doCreateOccurrence(aContentToCopy, aTargetTable);
        } else if (definitionMode.isOverwriting()){
            return this.context.doCreateOccurrence(aContentToCopy, aTargetTable);
        } else if (definitionMode.isOcculting()){
            return this.context.doCreateOcculting(aContentToCopy, aTargetTable);
        } else {
            throw new ShouldNotBeCalledException("Inconsistent definition mode:"+definitionMode);
        }
    }

    /**
     * Deletes by name with no prior lookup, unlike the private overload that takes an
     * ExtraOccurrence and first checks the primary key.
     */
    protected final void handleOccurrence_Remove(AdaptationName extraOcc) throws OperationException {
        this.context.doDelete(extraOcc, false);
    }

    /**
     * Looks up the target dataset by the extra dataset's reference. If one exists, its header,
     * values and rights are merged into it; if not, the dataset is shared or copied.
     */
    protected final void handleInstance_Add(
        ExtraInstance extraInstance,
        Map<CfContent, CfContent> mergedDataSets)
        throws OperationException {

        DstDataset extraDst = AdaptationBridge.toCfContent(extraInstance.getExtraInstance()).getDataset();
        AdaptationReference ref = extraDst.getReference();
        DstDataset targetInstance = this.getTargetDataspace().lookupDataset(ref);
        if (targetInstance != null) {
            this.handleInstance_Add_Add(extraDst, targetInstance);
        }
        else {
            this.handleInstance_Add_Void(extraDst, mergedDataSets);
        }
    }

    /**
     * Rebuilds and refreshes each replication unit of the context's dataspace whose policy is
     * on-commit, resolving its dataset in that dataspace; units with other policies are skipped.
     */
    private void performRefreshForAllOnCommitReplicationsUnits() throws OperationException {
        DspDataspace home = this.getProcedureContext().getAdaptationHome();
        List<RpSchemaReplicationUnitBean> allReplicationUnits = ReplicationUnitBridge.getAllReplicationUnitsForRefresh(home);
        Iterator<RpSchemaReplicationUnitBean> ite = allReplicationUnits.iterator();
        while (ite.hasNext()) {
            RpSchemaReplicationUnitBean rpuBean = ite.next();
            RpRefreshPolicy refreshPolicy = rpuBean.getRefreshPolicy();
            if (!refreshPolicy.isOnCommit()) {
                continue;
            }
            DstDataset instance = home.lookupDataset(rpuBean.getDataSet());
            RpReplicationUnit rpu = new RpReplicationUnit(refreshPolicy, rpuBean.getUnitKey(), instance);
            rpu.performRefresh(false, this.getProcedureContext());
        }
    }

    /**
     * Without an archive source, header, values and rights are all merged, in that order. With
     * one, each part is merged only if the archive holds it for this reference. Example: an
     * archive holding values only leads to a values merge alone.
     */
    protected final void handleInstance_Add_Add(
        DstDataset aExtraDst,
        DstDataset aTargetDst)
        throws OperationException {
        boolean importValues = true;
        boolean importRights = true;
        boolean importHeader = true;
        CfRepository repository = aExtraDst.getDataspace().getRepository();
        ArchiveExtractor archiveSource = repository.getArchiveSource();
        if (archiveSource != null) {
            AdaptationReference ref = aExtraDst.getReference();
            importValues = archiveSource.isValuesInArchive(ref);
            importRights = archiveSource.isRightsInArchive(ref);
            importHeader = archiveSource.isHeaderInArchive(ref);
        }
        if (importHeader) {
            handleInstance_Add_Add_OnHeader(aExtraDst, aTargetDst);
        }
        if (importValues) {
            this.handleInstance_Add_Add_OnValues(aExtraDst, aTargetDst);
        }
        if (importRights) {
            this.handleInstance_Add_Add_OnAccessRights(aExtraDst, aTargetDst);
        }
    }

    /**
     * Compares the target header (left) with the extra dataset's header (right) and writes only
     * selected right values. Label descriptions are written when the right one has localized
     * documentation and differs from the left one. Schema beans are never written, and other
     * values only at terminal nodes where the comparator finds them unequal.
     */
    private void handleInstance_Add_Add_OnHeader(
            DstDataset extraInstance,
            DstDataset targetInstance)
            throws OperationException {
        Adaptation headerAdaptation = targetInstance.getAdaptation(CfContentType.HEADER);

        DifferenceBetweenInstances instancesDiff = DifferenceHelper.compareInstances(headerAdaptation,
                extraInstance.getAdaptation(CfContentType.HEADER), true
        );

        ValueContextForUpdate vc = context.getContext(headerAdaptation.getAdaptationName(), CfContentType.HEADER);
        TNode headerAdaptationNode = (TNode) headerAdaptation.getSchemaNode();
        boolean isUpdated = false;
        for(NodeDifference nodeDiff : instancesDiff.getNodeDifferences()){
            Object rightValue = nodeDiff.getRightValue();
            Object leftValue = nodeDiff.getLeftValue();
            // A null right value is skipped, so the merge can never clear a header field.
            if (rightValue==null){
                continue;
            }

            if (LabelDescription.class.isInstance(rightValue)) {
                LabelDescription LabelDescriptionOnRight = (LabelDescription)rightValue;
                LabelDescription LabelDescriptionOnLeft = (LabelDescription)leftValue;
                // We can only complete the label & doc
                if(LabelDescriptionOnRight.hasLocalizedDocumentationDefined() &&
                    !LabelDescriptionOnRight.equalsToLabelDescription(LabelDescriptionOnLeft)){
                    vc.setValue(LabelDescriptionOnRight, nodeDiff.getRightValuePath());
                    isUpdated = true;
                }
            } else {
                // We don't specialise schema
                if (SchemaBean.class.isInstance(rightValue)) {
                    continue;
                }

                // The node is resolved by the left path, while the value is written at the right
                // path; non-terminal nodes are ignored.
                TNode tNode = (TNode) headerAdaptationNode.getNode(nodeDiff.getLeftValuePath());
                if (tNode.isTerminalValue()){
                    if (!tNode.getIccComparator().isEqualForBasicValues(leftValue, rightValue)) {
                        vc.setValue(rightValue, nodeDiff.getRightValuePath());
                        isUpdated= true;
                    }
                }
            }
        }

        // The header is written back only when at least one value was set.
        if (isUpdated) {
            context.doModifyContent(headerAdaptation, vc);
        }
    }
    /**
     * Copies the source content onto the existing target through doModifyContent, then compares
     * every table of the updated target with the source. Each table difference is visited with no
     * merge table and applyAnyway set, so all added, modified and removed occurrences are applied
     * whatever the decisions say.
     */
    private void handleInstance_Add_Add_OnValues(
            DstDataset extraInstance,
            DstDataset targetInstance)
                throws OperationException {

        CfContent extraOnSource = extraInstance.getAdaptation();
        CfContent targetAda = targetInstance.getAdaptation();
        Adaptation target = this.context.doModifyContent(targetAda, extraOnSource);
        // compareAllTables computes table differences only when the source is a schema instance.
        DifferenceBetweenInstances diff = compareAllTables(target, extraOnSource, false);
        //===Aggregate all tables
        if (!diff.isEmpty()) {
            for (DifferenceBetweenTables deltaTable : diff.getDeltaTables()) {
                visitTableDifference((DcsDiffTable) deltaTable, target, null, true);
            }
        }
    }

    /**
     * Compute the differences between two instances/datasets for Access Rights
     * @implNote we always apply the differences
     */
    private void handleInstance_Add_Add_OnAccessRights(
        DstDataset extraInstance,
        DstDataset targetInstance)
    throws OperationException {

        CfContent extraAccessRightsOnSource  = extraInstance.getAdaptation(CfContentType.RIGHTS);
        CfContent accessRightsAdaptation  = targetInstance.getAdaptation(CfContentType.RIGHTS);

        // Same sequence as the values merge, but on the RIGHTS content of both datasets: modify
        // the target first, then apply every table difference unconditionally.
        Adaptation upTarget = this.context.doModifyContent(accessRightsAdaptation, extraAccessRightsOnSource);
        DifferenceBetweenInstances diff = compareAllTables(upTarget, extraAccessRightsOnSource, false);
        //===Aggregate all tables
        if (!diff.isEmpty()) {
            for (DifferenceBetweenTables differenceBetweenTables : diff.getDeltaTables()) {
                DcsDiffTable deltaTable = (DcsDiffTable) differenceBetweenTables;
                visitTableDifference(deltaTable, upTarget, null, true);
            }
        }
    }

    /**
     * Does nothing when the right side has no content. The target is looked up by name and content
     * type; if it is missing, the dataset is added as new (shared or copied), otherwise it is
     * updated in place using the user's decisions.
     */
    protected final void handleInstance_Modify(DifferenceBetweenInstances deltaInstance, MergeInstance mergeInstance, CfContentType contentType, Map<CfContent, CfContent> mergedDataSets) throws OperationException{
        Adaptation contentOnRightSource = deltaInstance.getContentOnRight();
        if (contentOnRightSource == null){
            return;
        }
        AdaptationName ref = contentOnRightSource.getAdaptationName();
        Adaptation targetInstance = this.getTargetDataspace()._findContentOrNull(ref, contentType);

        if (targetInstance==null){
            this.handleInstance_Modify_Remove(contentOnRightSource, mergedDataSets);
            return;
        }
        this.handleInstance_Modify_Void(deltaInstance, mergeInstance);
    }

    /**
     * Handles a dataset missing from the target as an addition, so any copy it creates is recorded
     * in mergedDataSets.
     */
    private final void handleInstance_Modify_Remove(
        Adaptation contentOnRightSource,
        Map<CfContent, CfContent> mergedDataSets)
        throws OperationException {
        DstDataset dst = AdaptationBridge.toCfContent(contentOnRightSource).getDataset();
        this.handleInstance_Add_Void(dst, mergedDataSets);
    }

    /**
     * We directly update target instance...
     */
    private final void handleInstance_Modify_Void(
        DifferenceBetweenInstances deltaOnSource,
        MergeInstance mergeInstance)
        throws OperationException {

        // The target dataset is resolved through the target repository's dataset cache by the
        // right dataset's reference and content type; a missing content raises an
        // OperationException.
        Adaptation rightOnSource = deltaOnSource.getInstanceOnRight();
        List<NodeDifference> deltaValuesOnSource = deltaOnSource.getNodeDifferences();

        DspDataspace targetCfHome = this.getTargetDataspace();
        DstCache cacheDataset = targetCfHome.getRepository().getCache().getDstCache();
        AdaptationReference adaName = rightOnSource.getDatasetReference();
        CfContentType ctType = AdaptationBridge.toCfContent(rightOnSource).getContentType();
        Adaptation target = cacheDataset.lookupDataset(targetCfHome, adaName).getAdaptation(ctType);
        if (target==null){
            throw OperationException.createError(
                "Instance ["+rightOnSource.getAdaptationName()+"] does not exist in target. Not yet supported"
            );
        }

        // Without a MergeInstance the decision map stays null, so performModifications applies
        // every value difference.
        Map<Path, MergeDecisionOnValue> valuesDecisions = null;
        if (mergeInstance != null) {
            valuesDecisions = mergeInstance.getValues();
        }
        this.performModifications(target, rightOnSource, deltaValuesOnSource, valuesDecisions);
        // Each table is visited with its MergeTable only when the decisions mark that table path
        // as modified, otherwise with none, so only forced mode can apply its changes. A table's
        // changeState runs after its visit.
        for (DifferenceBetweenTables differenceBetweenTables : deltaOnSource.getDeltaTables()) {
            DcsDiffTable deltaTable = (DcsDiffTable) differenceBetweenTables;
            MergeTable mergeTable = null;
            if (mergeInstance != null && mergeInstance.isTableModified(deltaTable.getRight().getTablePath())) {
                mergeTable = mergeInstance.getModifiedTable(deltaTable.getRight().getTablePath());
            }
            // The source dataset is the right part of the delta table
            this.visitTableDifference(deltaTable, target, mergeTable, false);
            if (mergeTable != null) {
                mergeTable.changeState();
            }
        }
    }

    protected final void handleInstance_Remove(
        ExtraInstance extraInstance)
        throws OperationException {
        // The lookup is by adaptation name in the target dataspace; if nothing is found there, the
        // call returns without deleting.
        Adaptation contentOnRightSource = extraInstance.getExtraInstance();
        AdaptationName ref = contentOnRightSource.getAdaptationName();
        Adaptation targetInstance = this.getTargetDataspace().findAdaptationOrNull(ref);
        if (targetInstance==null){
            // No actions to perform...Was already removed...
            return;
        }
        this.handleInstance_Remove_Void(extraInstance);
    }

    /**
     * Deletes the extra instance.
     */
    private final void handleInstance_Remove_Void(ExtraInstance extraInstance) throws OperationException {
        this.context.doDelete(extraInstance.getExtraInstanceName(), false);
    }

    /**
     * Makes three passes in a fixed order: occurrences only on the right are added, differing ones
     * are modified, and occurrences only on the left are removed. Decisions are looked up in
     * mergeTable by XPath predicate. A null mergeTable means no decisions, so only forced mode or
     * applyAnyway lets a change through. The target table is found by the right table's path.
     */
    private final void visitTableDifference(
        DcsDiffTable sourceDiff,
        Adaptation targetInstance,
        MergeTable mergeTable,
        boolean applyAnyway)
        throws OperationException {

        TblTableInTransaction leftTable = sourceDiff.getTableImpl(DcsSide.LEFT);
        TblTableInTransaction rightTable = sourceDiff.getTableImpl(DcsSide.RIGHT);
        AdaptationTable targetTable = targetInstance.getTable(rightTable.getTablePath());

        // When both sides have empty vectors, no pass runs.
        if (rightTable.hasEmptyVector() && leftTable.hasEmptyVector()) {
            return;
        }

        //====For each missing occurrence===//
        Iterator<DcsExtraOccurrence> ite = sourceDiff.getExtraOnRightIterator();
        while (ite.hasNext()) {
            DcsExtraOccurrence extraOcc = ite.next();
            MergeDecisionOnOccurrence decisionOccurence = null;
            String predicate = extraOcc.getExtraOccurrence().toXPathPredicateString();
            if (mergeTable != null && mergeTable.isAddedOccurrence(predicate)) {
                decisionOccurence = mergeTable.getAddedOccurrence(predicate);
            }
            boolean decided = false;
            if (decisionOccurence != null && decisionOccurence.getState().equals(MergeDecisionState.APPLY)) {
                decided = true;
            }
            decided = decided || this.mergeDecisions.isForcedMode() || applyAnyway;
            if (decided) {
                // Take care : if we have multiple levels to be added, this vector is not necessarily sorted
                //  (may be sorted by datspace, then datsource, then derived from master ...)
                //  This may cause unique ID exceptions when merging occurrences.
                try{
                    // A right-only occurrence that is occulting is handled by
                    // handleOccurrence_Remove_Void, which occults or deletes the target occurrence
                    // with that name instead of creating one.
                    if (extraOcc.getExtraOccurrence().isOccurrenceOcculting()){
                        this.handleOccurrence_Remove_Void(extraOcc, targetTable, sourceDiff);
                    } else {
                        this.handleOccurrence_Add(extraOcc, targetTable);
                    }
                }
                catch (UowErrorCannotCreateSinceParentNotFound error){
                    // A creation that fails because its parent is missing is turned into an
                    // EndUserMergingException that names the extra occurrence and the target
                    // instance.
                    throw new EndUserMergingException(
                        CompilationMessages.get_Uow_EndUserMerge_CannotCreateOccurrenceSinceParentNotMerged(
                            Severity.ERROR,
                            extraOcc,
                            targetInstance
                        ), error
                    );
                }
                // The decision changes state only after the occurrence was handled without an
                // exception.
                if (decisionOccurence != null) {
                    decisionOccurence.changeState();
                }
            }
        }//===end for ===//

        //====For each modified occurrence====//
        Iterator<DcsDiffOccurrence> ite1 = sourceDiff.getDeltaOccurrencesIterator();
        while (ite1.hasNext()) {
            DcsDiffOccurrence deltaOcc = ite1.next();
            // Modified occurrences are keyed by the left side's predicate, while additions and
            // removals use the extra occurrence's own predicate.
            String predicate = deltaOcc.getXPathPredicateOnLeft();
            MergeOccurrence mergeOccurrence = null;
            if (mergeTable != null && mergeTable.isModifiedOccurrence(predicate)) {
                mergeOccurrence = mergeTable.getModifiedOccurrence(predicate);
            }
            boolean decided = false;
            if (mergeOccurrence != null && mergeOccurrence.getState().equals(MergeDecisionState.APPLY)) {
                decided = true;
            }
            decided = decided || this.mergeDecisions.isForcedMode() || applyAnyway;
            if (decided) {
                try{
                    this.handleOccurrence_Modify(deltaOcc, targetTable, mergeOccurrence);
                } catch(UowErrorCannotCreateSinceParentNotFound error){
                    UserMessageRef msg = CompilationMessages.get_Uow_EndUserMerge_CannotCreateOccurrenceSinceParentNotMerged(
                        Severity.ERROR,
                        deltaOcc.getOccurrenceOnLeft(),
                        targetInstance
                    );
                    throw new EndUserMergingException(msg, error);
                }
                if (mergeOccurrence != null) {
                    mergeOccurrence.changeState();
                }
            }
        }

        //====For each extra occurrence===//
        Iterator<DcsExtraOccurrence> ite2 = sourceDiff.getExtraOnLeftIterator();
        while (ite2.hasNext()) {
            DcsExtraOccurrence extraOcc = ite2.next();
            MergeDecisionOnOccurrence decisionOccurence = null;
            String predicate = extraOcc.getExtraOccurrence().toXPathPredicateString();
            if (mergeTable != null && mergeTable.isDeletedOccurrence(predicate)) {
                decisionOccurence = mergeTable.getDeletedOccurence(predicate);
            }
            boolean decided = false;
            if (decisionOccurence != null && decisionOccurence.getState().equals(MergeDecisionState.APPLY)) {
                decided = true;
            }
            decided = decided || this.mergeDecisions.isForcedMode() || applyAnyway;
            if (decided) {
                // Removal happens only if the target table still holds an occurrence with that
                // primary key.
                this.handleOccurrence_Remove(extraOcc, targetTable, sourceDiff);
                if (decisionOccurence != null) {
                    decisionOccurence.changeState();
                }
            }
        }//===end for loop===//
    }

    /**
     * Looks up the target occurrence by the extra occurrence's primary key. If one exists, it is
     * overwritten node by node; if not, a new one is created according to the source's definition
     * mode.
     */
    private final void handleOccurrence_Add(
        ExtraOccurrence extraOcc,
        AdaptationTable targetTable)
        throws OperationException {

        PrimaryKey key = extraOcc.getExtraOccurrence().getOccurrencePrimaryKey();
        Adaptation trgAdaptation = targetTable.lookupAdaptationByPrimaryKey(key, true);
        CfOccurrence targetOccurrence = AdaptationBridge.toCfOccurrence(trgAdaptation);
        if (targetOccurrence!=null){

            // Case where occurrence is to be overwritten
            this.handleOccurrence_Add_Add(
                extraOcc.getExtraOccurrence(),
                targetOccurrence
            );
            return;
        }
        this.handleOccurrence_Add_Void(extraOcc.getExtraOccurrence(), targetTable);
    }

    /**
     * Follows the same definition-mode dispatch as the protected handleOccurrence_Add, but takes
     * an Adaptation, converts it first and has no null check.
     */
    private final Adaptation handleOccurrence_Add_Void(Adaptation occurrenceAdded, AdaptationTable aTargetTable) throws OperationException{
        CfOccurrence contentToCopy = AdaptationBridge.toCfOccurrence(occurrenceAdded);
        DefinitionMode definitionMode = contentToCopy.getDefinitionMode();
        if (definitionMode.isRoot()){
            return this.context.doCreateOccurrence(contentToCopy, aTargetTable);
        } else if (definitionMode.isOverwriting()){
            return this.context.doCreateOccurrence(contentToCopy, aTargetTable);
        } else if (definitionMode.isOcculting()){
            return this.context.doCreateOcculting(contentToCopy, aTargetTable);
        } else {
            throw new ShouldNotBeCalledException("Inconsistent definition mode:"+definitionMode);
        }
    }

    /**
     * Gathers every modifiable terminal node of the target as a difference, with the target's own
     * value on the left and the source's own value on the right. It applies them all with
     * applyAnyWay and no decisions, so unchanged values are written back too. An occulting source
     * then occults the target occurrence found by the source's name.
     */
    protected final void handleOccurrence_Add_Add(
        Adaptation extraOcc,
        CfOccurrence targetOccurrence)
        throws OperationException {
        // Remind that merging occurrence means merging all nodes attached to this occurrence.
        // We can safely pass null for the valuesDecisions (not used here to store value decisions).
        CfOccurrence sourceOcc = AdaptationBridge.toCfOccurrence(extraOcc);
        List<NodeDifference> tableNodes = new ArrayList<NodeDifference>();
        this.handleOccurrence_Add_Add_recursively(sourceOcc.getTNode(), sourceOcc, targetOccurrence, tableNodes);
        this.performModifications(targetOccurrence, sourceOcc, tableNodes, null, true);
        if (extraOcc.isOccurrenceOcculting()) {
            this.context.doOccult(targetOccurrence.getAdaptationTable().lookupAdaptationByName(extraOcc.getAdaptationName()));
        }
    }

    /**
     * We just collect terminal nodes. If tree node - we collect recursively.
     */
    private void handleOccurrence_Add_Add_recursively(TNode tNode, CfOccurrence sourceOcc, CfOccurrence targetOccurrence, List<NodeDifference> tableNodes) {
        // Walks the children of the given node and resolves the target node at the same path.
        // Terminal nodes that cannot be modified are skipped, and non-terminal nodes are descended
        // through the target node, so the target's children drive the next level.
        TNode[] children = tNode.getChildren();
        int l = children.length;
        for (int i = 0; i < l; i++) {
            TNode sourceNode = children[i];
            Path path = sourceNode.getPathInAdaptation();
            TNode targetNode = targetOccurrence.getTNode(path);
            if (targetNode.isTerminalValue()){
                // Just update modifiable values..
                if (targetNode.isModifiableValue(true)){
                    Object rightValue = sourceOcc.getOwnValueForTerminalNode(sourceNode);
                    Object leftValue =  targetOccurrence.getOwnValueForTerminalNode(targetNode);
                    NodeDifference node = new NodeDifference(leftValue, path, rightValue, path);
                    tableNodes.add(node);
                }
            } else {
                this.handleOccurrence_Add_Add_recursively(targetNode, sourceOcc, targetOccurrence, tableNodes);
            }
        }
    }

    private final void handleOccurrence_Modify(DcsDiffOccurrence deltaOcc, AdaptationTable targetTable, MergeOccurrence mergeOccurrence) throws OperationException {
        // The target is looked up by the right occurrence's primary key. A missing or inheriting
        // target is created from the right content by definition mode; otherwise the node
        // differences are applied following the occurrence's value decisions, or all of them if it
        // has none.
        Adaptation targetOccurrence = targetTable.lookupAdaptationByPrimaryKey(deltaOcc.getOccurrenceOnRight().getOccurrencePrimaryKey(), true);
        if (targetOccurrence==null || targetOccurrence.isOccurrenceInheriting()){
            this.handleOccurrence_Modify_Remove(deltaOcc, targetTable);
            return;
        }
        //====Update occurrence if it exists and is not inherited===//
        Map<Path, MergeDecisionOnValue> valuesDecisions = null;
        if (mergeOccurrence!=null){
            valuesDecisions = mergeOccurrence.getValues();
        }
        this.handleOccurrence_Modify_Void(deltaOcc, targetOccurrence, valuesDecisions);
    }

    /**
     * Creates the right-side occurrence in the target table with handleOccurrence_Add_Void,
     * whatever the target held before.
     */
    private final void handleOccurrence_Modify_Remove(DifferenceBetweenOccurrences deltaOcc, AdaptationTable targetTable) throws OperationException{
        this.handleOccurrence_Add_Void(deltaOcc.getContentOnRight(), targetTable);
    }

    private final void handleOccurrence_Modify_Void(DcsDiffOccurrence deltaOcc, Adaptation targetOccurrence, Map<Path, MergeDecisionOnValue> valuesDecisions) throws OperationException{
        List<NodeDifference> deltaValues = deltaOcc.getNodeDifferences();
        Adaptation right = deltaOcc.getContentOnRight();
        this.performModifications(targetOccurrence, right, deltaValues, valuesDecisions);
    }

    /**
     * Checks the target table by primary key first, so an occurrence already gone there is left
     * alone.
     */
    private final void handleOccurrence_Remove(
        ExtraOccurrence extraOcc,
        AdaptationTable aTable,
        DifferenceBetweenTables sourceDiff)
        throws OperationException {
        PrimaryKey key = extraOcc.getExtraOccurrence().getOccurrencePrimaryKey();
        Adaptation targetOccurrence = aTable.lookupAdaptationByPrimaryKey(key, true);
        if (targetOccurrence!=null){
            this.handleOccurrence_Remove_Void(extraOcc, aTable, sourceDiff);
        }
    }

    private final void handleOccurrence_Remove_Void(
        ExtraOccurrence extraOcc,
        AdaptationTable targetTable,
        DifferenceBetweenTables sourceDiff)
        throws OperationException {

        // Cas d'une occurrence occultante : on occulte au lieu de supprimer
        Adaptation sourceOcc = sourceDiff.getRight().lookupAdaptationByName(extraOcc.getExtraOccurrenceName());
        // When the right table has no occurrence with that name, sourceOcc is null and the target
        // occurrence is deleted. An occulting one is occulted only if the target table holds it by
        // name.
        boolean isOcculting = (sourceOcc!=null)&&sourceOcc.isOccurrenceOcculting();
        if (isOcculting){
            Adaptation target = targetTable.lookupAdaptationByName(extraOcc.getExtraOccurrenceName());
            if (null!=target){
                this.context.doOccult(target);
            }
        } else {
            this.context.doDelete(extraOcc.getExtraOccurrenceName(), false);
        }
    }

    protected final MergeDecisions getMergeDecisions() {
        return this.mergeDecisions;
    }

    protected final ProcedureContextImpl getProcedureContext() {
        return this.context;
    }

    protected abstract AbstractMergeSpec getMergeSpec();

    /**
     * Builds a difference with the default spec; table differences are filled in only when the
     * right adaptation is a schema instance, otherwise the result holds no table differences.
     */
    private static DcsDiffInstance compareAllTables(Adaptation leftDst, Adaptation rightDst, boolean isResolvedMode) {
        DcsDiffInstance diff = new DcsDiffInstance(leftDst,rightDst,isResolvedMode,
            false, DcsDiffSpec.getDefaultInstance(),null);
        boolean isInstance = rightDst.isSchemaInstance();
        if (isInstance) {
            diff.computeDifferenceBetweenTables(leftDst, rightDst);
        }
        return diff;
    }

    /**
     * Shows the merge spec together with the identity hash code, so getMergeSpec must be callable
     * whenever the object is printed.
     */
    @Override
    public final String toString(){
        return new OToString(this)
        .appendItem(this.getMergeSpec())
        .finishWithHashCode();
    }
}
