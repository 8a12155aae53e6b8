/*
 * Wraps /root/DependencySnapshots, where each row links, within one persistence scope, a source
 * home key to a snapshot home key. Both keys are stored in HomeKey.format form, and (scope,
 * sourceKey) is the primary key. `lookup` reads a single mapping, and
 * `getSourceKeyToSnapshotMap_raw` loads all of a scope's rows keyed by their parsed source key.
 * `updateSourceKeyToSnapshotMapIntern` builds on that map to make a scope's rows match a given
 * map: it writes new or changed pairs and deletes rows whose source key is absent. Scope filtering
 * uses one filter query built lazily and copied on later calls.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.IteratorUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.calcite.CteQuery;
import com.valbenia.instance.HomeKey;
import com.valbenia.query.Query;
import com.valbenia.query.Tuple;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Maps the physical validation report snapshot of primary key <i>snapshotKey</i> to the 
 * primary key of an entity in a <b>functional</b> dataspace identified by <i>sourceKey</i>. 
 */
@EBXReflection
final public class PvrMetadataForSnapshots extends PvrData<PvrMetadataForSnapshots.PvrDependencySnapshot>{
    
    
    /**
     * Filter query on SCOPE, created by getScopeKeyQuery on first use.
     */
    private CteQuery<Tuple> scopeKeyQuery;

    public static final Path _DependencySnapshotsTablePath = Path.parse("/root/DependencySnapshots");

    
    static final PvrSchema.PvrSchemaTable _TABLE = new PvrSchema.PvrSchemaTable(_DependencySnapshotsTablePath);

    /** Persistence key of the scope */
    static final PvrSchema.PvrSchemaColumn SCOPE = new PvrSchema.PvrSchemaColumn(_TABLE, "scope");
    /** Source home key */
    static final PvrSchema.PvrSchemaColumn SOURCE_KEY = new PvrSchema.PvrSchemaColumn(_TABLE, "sourceKey");
    /** Snapshot home key */
    static public final PvrSchema.PvrSchemaColumn SNAPSHOT_KEY = new PvrSchema.PvrSchemaColumn(_TABLE, "snapshotKey");
    
    /**
     * Composite key: a source key maps to at most one snapshot per scope, while the same source
     * key may appear under several scopes.
     */
    static final PvrSchema.PvrSchemaColumn[] _PRIMARY_KEY = new PvrSchema.PvrSchemaColumn[] {SCOPE, SOURCE_KEY };
    
    
    static public final class PvrDependencySnapshot extends PvrEntity{

        public PvrDependencySnapshot(PvrEntity aTemplate) {
            super(aTemplate, _TABLE);
        }
                
    } // PvrDependencySnapshot
   
    /**
     * Creates a wrapper of the table /root/DependencySnapshots of aPvrDataset.
     * 
     * @param aPvrDataset - the pvr dataset holding the table
     */
    PvrMetadataForSnapshots(Adaptation aPvrDataset){
        super(aPvrDataset, _TABLE, PvrDependencySnapshot::new);
        
    }
    
    /**
     * Both keys must be non-null, since format is called on each before writing.
     */
    void insertOrUpdate(PersistenceScope aScope, HomeKey aSourceKey, HomeKey aSnapshotKey, ProcedureContext aContext)
            throws ConstraintViolationException, OperationException {
        insertOrUpdate(aContext,
                pair(SCOPE, aScope.getPersistenceKey()),
                pair(SOURCE_KEY, aSourceKey.format()),
                pair(SNAPSHOT_KEY, aSnapshotKey.format()));
    }

    /**
     * Returns null when the scope has no row for this source key; otherwise parses the stored
     * snapshot string.
     */
    HomeKey lookup(PersistenceScope aScope, HomeKey aSourceKey) {
        PvrEntity pvrSnapshot = lookupEntityByPK(pair(SCOPE, aScope.getPersistenceKey()), pair(SOURCE_KEY, aSourceKey.format()));
        if (pvrSnapshot != null) {
            return HomeKey.parse(pvrSnapshot.get(SNAPSHOT_KEY));
        }
        return null;
    }

    @Override
    protected List<PvrSchema.PvrSchemaColumn> getDebugColumns() {
        return Arrays.asList(SCOPE, SOURCE_KEY, SNAPSHOT_KEY);
    }

    
    /**
     * Unlike the scope table, there is no branch for a null key here; the given key is always
     * bound as the filter parameter.
     */
    public IteratorUtils.AutoIterator<PvrDependencySnapshot> iteratorForScopeKey(String scopeKey){
        Query<Tuple> q = getScopeKeyQuery();
        q.setParameter(0, scopeKey);
        return iterator(q, 0);
    }
    
    /**
     * Same caching scheme as the scope table: the first call stores the new query and returns it,
     * and later calls return copies.
     */
    private Query<Tuple> getScopeKeyQuery() {
        if (this.scopeKeyQuery!=null) {
            return CteQuery.copy(this.scopeKeyQuery, false);
        }
        this.scopeKeyQuery = createQueryWithFilter(SCOPE);
        return this.scopeKeyQuery;
    }

    /**
     * The try-with-resources block closes the iterator even if parsing a key throws. Because
     * (scope, sourceKey) is the primary key, each stored source string occurs once for the scope.
     */
    Map<HomeKey, PvrDependencySnapshot> getSourceKeyToSnapshotMap_raw(PersistenceScope aScope) {
        Map<HomeKey, PvrDependencySnapshot> result = new HashMap<>();
        try (IteratorUtils.AutoIterator<PvrDependencySnapshot> iterator = iteratorForScopeKey(aScope.getPersistenceKey())) {
            for (; iterator.hasNext();) {
                PvrDependencySnapshot snapshotEntry = iterator.next();
                String sourceStr = snapshotEntry.get(SOURCE_KEY);
                HomeKey sourceKey = HomeKey.parse(sourceStr);
                result.put(sourceKey, snapshotEntry);
            }
        }
        return result;
    }

    /**
     * Example: stored rows {A→S1, B→S2} and new map {A→S1, C→S3}. A is removed from old and is
     * unchanged, so it is not written. C has no old record, so its previous key is null, differs
     * from S3, and is inserted. B stays in old and is deleted, leaving A→S1 and C→S3.
     */
    void updateSourceKeyToSnapshotMapIntern(Map<HomeKey, HomeKey> aSourceKeyToSnapshotMap, PersistenceScope aScope, ProcedureContext aContext)
            throws ConstraintViolationException, OperationException {
        Map<HomeKey, PvrDependencySnapshot> old =  getSourceKeyToSnapshotMap_raw(aScope);
        for (Map.Entry<HomeKey, HomeKey> entry : aSourceKeyToSnapshotMap.entrySet()) {
            // Taking every key of the new map out of 'old', changed or not, keeps its row out of
            // the deletion pass below.
            PvrEntity record =old.remove(entry.getKey());
            // A null record gives a null previous key, so a source key new to this scope is
            // written whenever its snapshot key is non-null.
            HomeKey previousSnapshotKey = getSnapshotKey(record);
            HomeKey newSnapshotKey = entry.getValue();
            if (!Objects.equals(previousSnapshotKey, newSnapshotKey)) {
                insertOrUpdate(aScope, entry.getKey(), newSnapshotKey, aContext);
            }
        }
        // entries left in 'old' are no longer referenced and get deleted
        TblTableInTransaction ttt = AdaptationTableBridge.getTableImpl(getTable());
        for (Map.Entry<HomeKey, PvrDependencySnapshot> obsoleteSnapshotEntry : old.entrySet()) {
            deleteEntity(obsoleteSnapshotEntry.getValue(), aContext, ttt);
        }
    }

    /**
     * A null record yields null; otherwise the stored snapshot string is parsed into a key.
     */
    HomeKey getSnapshotKey(PvrEntity aSourceToSnapshotRecord) {
        if (aSourceToSnapshotRecord==null) {
            return null;
        }
        String snapshotStr = aSourceToSnapshotRecord.get(SNAPSHOT_KEY);
        return HomeKey.parse(snapshotStr);
    }
    
   


}
