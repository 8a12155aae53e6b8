/*
 * Wraps the /root/Metadata table of a pvr dataset. The table holds one row per persistence scope,
 * keyed by the scope's persistence key. Each row stores the validation dataset reference, status
 * flag, last functional dataset name, and last and previous validation snapshot keys as strings.
 * The nested entity turns those strings back into HomeKey, status and reference objects on read.
 * Writes go through the inherited insertOrUpdate with column/value pairs, and lookups through
 * lookupEntityByPK on the scope column. Iteration by scope uses a filter query that is built once
 * and copied on later calls.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.misc.IteratorUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.calcite.CteQuery;
import com.valbenia.instance.HomeKey;
import com.valbenia.query.Query;
import com.valbenia.query.Tuple;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.Arrays;
import java.util.List;

/**
 * Handles a pvr Dataset table of name 'Metadata' for a PersistenceScope.
 */
@EBXReflection
final public class PvrMetadataForScope extends PvrData<PvrMetadataForScope.PvrMetadataEntity> {

    public static final Path _MetadataTablePath = Path.parse("/root/Metadata");

    
    static final PvrSchema.PvrSchemaTable _TABLE = new PvrSchema.PvrSchemaTable(_MetadataTablePath);

    static final PvrSchema.PvrSchemaColumn SCOPE = new PvrSchema.PvrSchemaColumn(_TABLE, "scope");
    static final PvrSchema.PvrSchemaColumn VALIDATION_DATASET_REF = new PvrSchema.PvrSchemaColumn(_TABLE, "validationDatasetRef");
    static final PvrSchema.PvrSchemaColumn VALIDATION_STATUS = new PvrSchema.PvrSchemaColumn(_TABLE, "validationStatus");
    static final PvrSchema.PvrSchemaColumn LAST_FUNCTIONAL_DATASET_NAME = new PvrSchema.PvrSchemaColumn(_TABLE, "lastFunctionalDatasetName");
    static final PvrSchema.PvrSchemaColumn LAST_VALIDATION_SNAPSHOT = new PvrSchema.PvrSchemaColumn(_TABLE, "lastValidationSnapshot");
    static final PvrSchema.PvrSchemaColumn PREV_VALIDATION_SNAPSHOT = new PvrSchema.PvrSchemaColumn(_TABLE, "prevValidationSnapshot");

    /**
     * The scope column alone is the primary key, so each scope key identifies exactly one row.
     */
    static final PvrSchema.PvrSchemaColumn[] _PRIMARY_KEY = new PvrSchema.PvrSchemaColumn[] { SCOPE };

    /**
     * Filter query on SCOPE, created lazily by getScopeQuery and then reused through copies.
     */
    private CteQuery<Tuple> scopeQuery;

    public static final class PvrMetadataEntity extends PvrEntity {
        protected PvrMetadataEntity(PvrEntity aTemplate) {
            super(aTemplate, _TABLE);
        }

        public final String getScopeKey() {
            return get(SCOPE);
        }

        /**
         * Snapshot keys are stored in HomeKey.format form; a null column yields null, otherwise
         * the string is parsed back into a key.
         */
        public final HomeKey getLastValidationSnapshot() {
            String keyStr = get(LAST_VALIDATION_SNAPSHOT);
            return keyStr == null ? null : HomeKey.parse(keyStr);
        }

        public final HomeKey getPrevValidationSnapshot() {
            String keyStr = get(PREV_VALIDATION_SNAPSHOT);
            return keyStr == null ? null : HomeKey.parse(keyStr);
        }

        public final String getLastFunctionalDatasetName() {
            return get(LAST_FUNCTIONAL_DATASET_NAME);
        }

        /**
         * Parses the flag string that insertOrUpdate stores via getFlag.
         */
        public final PvrDatasetImpl.ValidationStatus getValidationStatus() {
            String status = get(VALIDATION_STATUS);
            return PvrDatasetImpl.ValidationStatus.parse(status);
        }

        /**
         * Reads the stored persistent name and rebuilds the dataset reference from it.
         */
        public AdaptationReference getValidationDatasetRef() {
            String status = get(VALIDATION_DATASET_REF);
            return AdaptationReference.forPersistentName(status);
        }

        public String getScopeAsStr() {
            return get(SCOPE);
        }
    }

    /**
     * Creates a wrapper of the table /root/Metadata of aPvrDataset.
     * 
     * @param aPvrDataset the pvr dataset holding the table
     */
    public PvrMetadataForScope(Adaptation aPvrDataset) {
        super(aPvrDataset, _TABLE, PvrMetadataEntity::new);
    }

    /**
     * Copies status, last functional dataset name and both snapshot keys from aSrc into the row
     * for aScope; the validation dataset reference is not among the written pairs. Null snapshot
     * keys are stored as null. aSrc.getStatus() must be non-null because getFlag is called on it.
     */
    void insertOrUpdate(PersistenceScope aScope, PvrMetadata aSrc, ProcedureContext aContext)
            throws ConstraintViolationException, OperationException {
        HomeKey lastValidationSnapshotKey = aSrc.getLastValidationSnapshot();
        String lastValidationSnapshot = lastValidationSnapshotKey == null ? null : lastValidationSnapshotKey.format();
        HomeKey prevValidationSnapshotKey = aSrc.getPrevValidationSnapshot();
        String prevValidationSnapshot = prevValidationSnapshotKey == null ? null : prevValidationSnapshotKey.format();
        // The key comes from aScope, not from aSrc, so metadata read for one scope can be written
        // under another scope's key.
        insertOrUpdate(aContext, pair(SCOPE, aScope.getPersistenceKey()),
                pair(VALIDATION_STATUS, aSrc.getStatus().getFlag()),
                pair(LAST_FUNCTIONAL_DATASET_NAME, aSrc.getLastFunctionalDatasetName()),
                pair(LAST_VALIDATION_SNAPSHOT, lastValidationSnapshot),
                pair(PREV_VALIDATION_SNAPSHOT, prevValidationSnapshot));
    }

    /**
     * Writes only three columns for the entity's scope: the scope key, the last functional dataset
     * name and the last snapshot key. Status and previous snapshot are not among the pairs passed.
     */
    public void insertOrUpdate(PvrMetadataEntity e, String lastFunctionalDatasetName, HomeKey lastValidationSnapshot, ProcedureContext aContext)
            throws ConstraintViolationException, OperationException {
        String lastSnapshotStr = lastValidationSnapshot == null ? null : lastValidationSnapshot.format();

        insertOrUpdate(aContext, pair(SCOPE, e.getScopeAsStr()),
                pair(LAST_FUNCTIONAL_DATASET_NAME, lastFunctionalDatasetName),
                pair(LAST_VALIDATION_SNAPSHOT, lastSnapshotStr));
    }
    
    PvrMetadataEntity lookup(PersistenceScope aScope) {
        // Primary-key lookup on the single SCOPE column, using the same persistence key that
        // insertOrUpdate writes.
        return lookupEntityByPK(pair(SCOPE, aScope.getPersistenceKey()));
    }

    @Override
    protected List<PvrSchema.PvrSchemaColumn> getDebugColumns() {
        // Debug output leaves out the validation dataset reference column.
        return Arrays.asList(SCOPE, VALIDATION_STATUS, LAST_FUNCTIONAL_DATASET_NAME, LAST_VALIDATION_SNAPSHOT, PREV_VALIDATION_SNAPSHOT);
    }

    /**
     * A null key means no filter at all, so every row of the table is returned.
     */
    final protected IteratorUtils.AutoIterator<PvrMetadataEntity> iteratorForScopeKey(String scopeKeyOrNull) {
        if (scopeKeyOrNull == null) {
            return iterateAll();
        }
        Query<Tuple> q = getScopeQuery();
        // Binds the scope key as parameter 0 of the SCOPE filter before iterating.
        q.setParameter(0, scopeKeyOrNull);
        return iterator(q, 0);
    }

    /**
     * Builds the filtered query on first use and stores it. Later calls return a CteQuery.copy of
     * the stored query, so a parameter bound on one call's query is bound on that copy.
     */
    private CteQuery<Tuple> getScopeQuery() {
        if (this.scopeQuery != null) {
            return CteQuery.copy(this.scopeQuery, false);
        }
        this.scopeQuery = createQueryWithFilter(SCOPE);
        return this.scopeQuery;
    }

    final protected IteratorUtils.AutoIterator<PvrMetadataEntity> iterator(PersistenceScope scope) {
        // A null scope maps to a null key, so iterator(null) walks all rows.
        String key = scope == null ? null : scope.getPersistenceKey();
        return iteratorForScopeKey(key);
    }
    
    public IteratorUtils.AutoIterator<PvrMetadataEntity> iterateAll() {
        // Delegates to the inherited, unfiltered iterator.
        return super.iterator();
    }

}
