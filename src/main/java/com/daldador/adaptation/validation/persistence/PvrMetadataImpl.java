/*
 * Reads and writes the validation metadata for one persistence scope, held in a metadata dataset
 * inside the validation dataspace. Two table wrappers are built over that dataset: one holds the
 * per-scope row (status, last functional dataset name, last and previous validation snapshots),
 * the other maps source keys to snapshot keys. Getters look up this scope's row on each call and
 * return null when it has no row. Writers take the caller's ProcedureContext, except
 * copyFunctionalSnapshotMapEntries, which opens its own unit of work on the validation dataspace.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.misc.Digester;
import com.daldador.base.misc.OToString;
import com.daldador.boot.VM;
import com.valbenia.addon.AddonAdaptationTableUtil;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.calcite.CteQueryBuilder;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.query.Query;
import com.valbenia.query.QueryResult;
import com.valbenia.query.Tuple;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

class PvrMetadataImpl implements PvrMetadata {
    private final DspDataspace validationDataspace;
    private final PersistenceScope scope;

    /**
     * Both wrappers are built once in the constructor over the same metadata dataset, so they do
     * not follow later changes to that dataset; getStatus and needsReset read the dataset again
     * for that reason.
     */
    final PvrMetadataForScope metadata;
    final PvrMetadataForSnapshots snapshots;

    PvrMetadataImpl(DspDataspace valDataspace, PersistenceScope scope) {
        this.validationDataspace = valDataspace;
        this.scope = scope;

        // Construction fails with a NullPointerException when the validation dataspace has no
        // metadata dataset yet.
        Adaptation metadataDst = Objects.requireNonNull(getMetadataDataset());

        this.snapshots = new PvrMetadataForSnapshots(metadataDst);
        this.metadata = new PvrMetadataForScope(metadataDst);
    }

    private Adaptation getMetadataDataset() {
        AdaptationReference ref = PvrSchemaBuilderForValidationReportMetadata.METADATA_DATASET;
        return validationDataspace.findAdaptationOrNull(ref);
    }

    /**
     * Return the AdaptationReference used to identify the dataset in the validation dataspace.
     * 
     * The name is derived from a digest of the persistence key of the scope.
     * 
     */
    @Override
    public AdaptationReference getValidationDatasetRef() {
        // The name depends only on the scope's persistence key, so every instance for the same key
        // yields the same reference.
        Digester d = new Digester();
        String key = scope.getPersistenceKey();
        d.digest(key);
        String hash = d.getVersionTag().toString();
        String name = "pvr-" + hash;
        return AdaptationReference.forPersistentName(name);
    }

    @Override
    public String getLastFunctionalDatasetName() {
        // The row is looked up again on each call; nothing is cached between the getters.
        PvrMetadataForScope.PvrMetadataEntity scopeMetadata = metadata.lookup(scope);
        return scopeMetadata == null ? null : scopeMetadata.getLastFunctionalDatasetName();

    }

    @Override
    public HomeKey getLastValidationSnapshot() {
        PvrMetadataForScope.PvrMetadataEntity scopeMetadata = metadata.lookup(scope);
        return scopeMetadata == null ? null : scopeMetadata.getLastValidationSnapshot();
    }

    @Override
    public HomeKey getPrevValidationSnapshot() {
        PvrMetadataForScope.PvrMetadataEntity scopeMetadata = metadata.lookup(scope);
        return scopeMetadata == null ? null : scopeMetadata.getPrevValidationSnapshot();
    }

    @Override
    public Map<HomeKey, HomeKey> getSourceKeyToSnapshotMap() {
        Map<HomeKey, HomeKey> result = new HashMap<>();

        // The raw entries are turned into snapshot HomeKeys in a new mutable map, which is empty
        // when this scope has no entries.
        for (Map.Entry<HomeKey, PvrMetadataForSnapshots.PvrDependencySnapshot> entry : snapshots
                .getSourceKeyToSnapshotMap_raw(scope).entrySet()) {
            HomeKey snapshotKey = snapshots.getSnapshotKey(entry.getValue());
            result.put(entry.getKey(), snapshotKey);
        }
        if (VM.log.validationIsDebug()) {
            VM.log.validationDebug(
                    "Read source to snapshot map from PVR dataspace " + validationDataspace + ": " + result);
        }
        return result;
    }

    @Override
    public HomeKey getSnapshotKey(PersistenceScope aScope, HomeKey aSrcKey) {
        return snapshots.lookup(aScope, aSrcKey);
    }

    @Override
    public final void updateSourceKeyToSnapshotMap(Map<HomeKey, HomeKey> aSourceKeyToSnapshotMap, ProcedureContext aContext)
            throws ConstraintViolationException, OperationException {
        snapshots.updateSourceKeyToSnapshotMapIntern(aSourceKeyToSnapshotMap, scope, aContext);
    }

    @Override
    public void copyFunctionalSnapshotMapEntries(HomeKey aSourceKey, HomeKey aTargetKey) {
        // Copying a key onto itself would only rewrite the same rows, so it is skipped.
        if (Objects.equals(aSourceKey, aTargetKey)) {
            return;
        }

        // The query selects every snapshot-map row, of any scope, whose SOURCE_KEY equals the
        // formatted source key.
        CteQueryBuilder builder = new CteQueryBuilder().addDefaultDataset(getMetadataDataset());

        Query<Tuple> query = builder.buildFromLogicalPlan(b -> {

            PvrMetadataForSnapshots._TABLE.addTableScan(b);
            b.filter(b.equals(PvrMetadataForSnapshots.SOURCE_KEY.addField(b), b.literal(aSourceKey.format())));

        });

        // The rows are read into a list and the result is closed before the write procedure runs,
        // so reading and writing do not overlap.
        List<Tuple> tuples = new ArrayList<>();
        try (QueryResult<Tuple> result = query.getResult()) {
            result.forEach(t -> tuples.add(t));
        }

        Procedure proc =
                aContext -> {
                    PvrRepositoryManager.setupProcedureContext(aContext);

                    // Each matching row is written again under aTargetKey with the same scope and
                    // snapshot. The rows for aSourceKey are not deleted, so afterwards both keys
                    // map to that snapshot.
                    for (Tuple t : tuples) {
                        String tScope = t.get(PvrMetadataForSnapshots.SCOPE.getAlias(), String.class);
                        String snapshotKey = t.get(PvrMetadataForSnapshots.SNAPSHOT_KEY.getAlias(), String.class);

                        HomeKey newSourceKey = aTargetKey;
                        HomeKey snapshot = HomeKey.parse(snapshotKey);
                        snapshots.insertOrUpdate(aContext, PvrTable.pair(PvrMetadataForSnapshots.SCOPE, tScope),
                                PvrTable.pair(PvrMetadataForSnapshots.SOURCE_KEY, newSourceKey.format()),
                                PvrTable.pair(PvrMetadataForSnapshots.SNAPSHOT_KEY, snapshot.format()));

                    }
                };

        String info = getTrackingInfo("Update snapshot map");
        // Unlike the other writers, this runs in a separate unit of work on the validation
        // dataspace, not in a caller's context.
        UnitOfWork.execute(proc, info, validationDataspace);
    }

    private String getTrackingInfo(String anInfo) {
        return anInfo + " for validation dataspace " + getCompiledObjectStringForLog();
    }

    private String getCompiledObjectStringForLog() {
        OToString builder = new OToString(this);
        builder.appendKeyValue("scope", scope.getCompiledObjectStringForLog());
        return builder.appendKeyValue("valDsp", validationDataspace.getKey()).finish();
    }

    @Override
    public void debug() {
        if (!VM.log.validationIsDebug()) {
            return;
        }
        if (!VM.properties.getLogSettings().isLogEnabledForValidationTrace()) {
            return;
        }
        VM.log.validationDebug("Metadata for " + validationDataspace + " (printed by "
                + scope.getCompiledObjectStringForLog() + ")");
        metadata.debugTable("");
        snapshots.debugTable("");
    }

    @Override
    public final PvrDatasetImpl.ValidationStatus getStatus() {
        // A missing metadata dataset also makes needsReset true, so it is reported as
        // PVR_SCHEMA_CHANGED before the UNSET check below.
        if (needsReset()) {
            return PvrDatasetImpl.ValidationStatus.PVR_SCHEMA_CHANGED;
        }
        Adaptation metadataDataset = getMetadataDataset();
        if (metadataDataset == null) {
            return PvrDatasetImpl.ValidationStatus.UNSET;
        }
        // A new wrapper is built over the dataset just read instead of using the field created in
        // the constructor.
        PvrMetadataForScope metadataTable = new PvrMetadataForScope(metadataDataset);
        PvrMetadataForScope.PvrMetadataEntity scopeMetadata = metadataTable.lookup(scope);
        return scopeMetadata == null ? PvrDatasetImpl.ValidationStatus.UNSET : scopeMetadata.getValidationStatus();
    }

    @Override
    public final boolean needsReset() {
        // No metadata dataset means a reset is needed; otherwise the dataset's data model decides.
        Adaptation metadata = getMetadataDataset();
        if (metadata == null) {
            return true;
        }
        return PvrMetadata.isUsingObsoleteDataModel(metadata);
    }

    @Override
    public void importFrom(PvrMetadata aSrc, ProcedureContext ctx)
            throws ConstraintViolationException, OperationException {
        // The source-to-snapshot map is imported before the scope row is written from aSrc.
        updateSourceKeyToSnapshotMap(aSrc.getSourceKeyToSnapshotMap(), ctx);
        metadata.insertOrUpdate(scope, aSrc, ctx);
    }

    @Override
    public void setValidationStatus(PvrDatasetImpl.ValidationStatus aStatus, ProcedureContext aContext)
            throws ConstraintViolationException, OperationException {
        VM.log.validationDebug("Mark " + scope.getCompiledObjectStringForLog() + " as " + aStatus);

        List<Map.Entry<Path, Object>> updates = new ArrayList<>();

        // The SCOPE pair carries the persistence key, which selects the row that insertOrUpdate
        // creates or changes.
        updates.add(PvrTable.pair(PvrMetadataForScope.SCOPE, scope.getPersistenceKey()));

        String flag = aStatus.getFlag();
        updates.add(PvrTable.pair(PvrMetadataForScope.VALIDATION_STATUS, flag));

        // RESET sets the functional dataset name and both snapshot fields to null in the same
        // write as the status.
        if (aStatus == PvrDatasetImpl.ValidationStatus.RESET) {
            updates.add(PvrTable.pair(PvrMetadataForScope.LAST_FUNCTIONAL_DATASET_NAME, null));
            updates.add(PvrTable.pair(PvrMetadataForScope.LAST_VALIDATION_SNAPSHOT, null));
            updates.add(PvrTable.pair(PvrMetadataForScope.PREV_VALIDATION_SNAPSHOT, null));

            // A scope without a table path truncates the whole snapshot table, entries of every
            // scope included. A table scope only has its own map replaced by an empty one.
            if (scope.getTablePath() == null) {
                AdaptationTable snapshots = this.snapshots.getTable();
                AddonAdaptationTableUtil.truncateTable(snapshots, aContext);
            } else {
                this.snapshots.updateSourceKeyToSnapshotMapIntern(Collections.emptyMap(),
                        scope, aContext);
            }
        }

        // When validation starts, the current last snapshot may be recorded as the previous one;
        // see updateGoodSnapshotField.
        if (aStatus == PvrDatasetImpl.ValidationStatus.VALIDATION_STARTED) {
            updateGoodSnapshotField(aContext.getAdaptationHome()
                    .getRepository(), scope, metadata, updates);
        }

        // All collected pairs go out in one insert-or-update of this scope's row.
        metadata.insertOrUpdate(aContext, updates);
    }

    /**
     * Adds a PREV_VALIDATION_SNAPSHOT pair only when the scope has a row, that row names a last
     * snapshot, that home still exists in the repository and its status is a valid report.
     * Otherwise it adds nothing. For example, a last snapshot S with a valid report gives PREV =
     * S.format(), and LAST stays as it was.
     */
    final void updateGoodSnapshotField(Repository repository,
            PersistenceScope aScope,
            PvrMetadataForScope metadataTable,
            List<Map.Entry<Path, Object>> updates) {
        PvrMetadataForScope.PvrMetadataEntity entity = metadataTable.lookup(aScope);
        if (entity == null) {
            return;
        }
        HomeKey lastValidationSnapshot = entity.getLastValidationSnapshot();
        if (lastValidationSnapshot == null) {
            return;
        }

        AdaptationHome lastSnapshot = repository.lookupHome(lastValidationSnapshot);
        if (lastSnapshot == null) {
            return;
        }

        PvrDatasetImpl.ValidationStatus status = PvrDataspaceImpl.getValidationDataspaceStatus(lastSnapshot,
                aScope);
        if (!status.isValidReport()) {
            return;
        }

        updates.add(PvrTable.pair(PvrMetadataForScope.PREV_VALIDATION_SNAPSHOT,
                lastValidationSnapshot.format()));
    }
}
