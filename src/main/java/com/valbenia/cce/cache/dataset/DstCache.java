package com.valbenia.cce.cache.dataset;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfCache;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.valbenia.cce.cache.GlobalCache;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.schema.SchCache;
import com.valbenia.cce.cache.schema.SchPersistentLocation;
import com.valbenia.cce.cache.table.TblCache;
import com.valbenia.cce.cache.transactions.CacheAbstract;
import com.valbenia.cce.cache.transactions.TxChange;
import com.valbenia.cce.cache.transactions.TxTransactionContext;
import com.valbenia.cce.cache.trie.CompressedPositionTree;
import com.valbenia.cce.rdb.resource.NotPersistentHandler;
import com.valbenia.cce.rdb.resource.PersistenceHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Maintains datasets belonging to a dataspace including datasets shared with other dataspaces.
 */
public final class DstCache
        extends CacheAbstract
{
    /**
     * The low 15 bits of a cache id hold the local reference id. The dataspace id sits above them,
     * so one dataspace spans ids (dspId << 15) to (dspId << 15) | 0x7fff.
     */
    private static final long ALL_IN_HOME_MASK = 0x7fff;
    /**
     * Datasets indexed by the concatenation of the dataspace id (shifted by 15 bits) and the reference id.
     */
    private final CompressedPositionTree<DstDataset> datasets;

    /**
     * The cache id of a dataset reference in the given dataspace; a {@code null} reference maps to the local id 0.
     * 
     * @param aDsp the home dataspace.
     * @param aReference a reference to the dataset which id is expected.
     * 
     * @return the id of the reference in the home dataspace.
     */
    private static long id(
            DspDataspace aDsp,
            DstReference aReference)
    {
        long refId = null != aReference ? aReference.getId() : 0;
        return id(aDsp, refId);
    }

    /**
     * The id of a dataset found in the shared dataset cache.
     * 
     * @param aDsp the home dataspace.
     * @param aReferenceId the local reference id.
     * 
     * @return the id of the reference in the home dataspace.
     */
    private static long id(
            DspDataspace aDsp,
            long aReferenceId)
    {
        // With dataspace id 3 and reference id 5 this gives 98304 | 5 = 98309. The OR relies on
        // the reference id being smaller than 1 << 15, or it would mix into the dataspace bits.
        return (aDsp.getId() << 15) | aReferenceId;
    }

    /**
     * Main cache constructor.
     */
    public DstCache(CfCache aCache)
    {
        super(aCache);
        this.datasets = CompressedPositionTree.newCache();
        PersistenceHandler<AdaptationReference, DstReference> referenceHandler = getCache().getStorage().getPersistenceHandlerForDST();
        this.allReferences = new DstReferenceCache(referenceHandler);
        NotPersistentHandler<DstHeader, DstHeader> h = new NotPersistentHandler<>(DstHeader::getId);
        this.allHeaders = new GlobalCache<>(h, Comparator.comparingLong(DstHeader::getId), DstHeader.class, (l, dst) -> dst, true);
    }

    /**
     * Copy constructor.
     */
    public DstCache(DstCache aCachedatasets)
    {
        super(aCachedatasets);
        // The copy works on a snapshot of the dataset tree, but the reference and header caches
        // are the same objects as in aCachedatasets.
        this.datasets = aCachedatasets.datasets.snapshot();
        this.allReferences = aCachedatasets.allReferences;
        this.allHeaders = aCachedatasets.allHeaders;
    }

    /**
     * Returns a list of datasets matching the predicate, private to this dataspace.
     * 
     * @param aDsp the dataspace.
     * @param aPredicate the caller's predicate.
     */
    public List<DstDataset> getDatasets(
            DspDataspace aDsp,
            Predicate<DstDataset> aPredicate)
    {
        // Local id 0 is the start of the dataspace range, so this range holds all datasets of aDsp
        // and no dataset of another dataspace.
        long min = id(aDsp, null);
        return this.datasets.collectRange(min, min | ALL_IN_HOME_MASK, aPredicate);
    }

    /**
     * Visit all loaded datasets.
     */
    public void visitAllLoadedDatasets(Consumer<DstDataset> aVisitor)
    {
        // The whole key range, so this visits the datasets of every dataspace.
        this.datasets.visitRange(0, Long.MAX_VALUE, aVisitor);
    }

    /**
     * Collects the root node of each loaded dataset matching the predicate.
     * 
     * @param aCollector the collection receiving the root nodes.
     * @param aPredicate the caller's predicate.
     */
    public void collectRootNodes(
            Collection<TNodeRootForInstance> aCollector,
            Predicate<DstDataset> aPredicate)
    {
        this.datasets.collectRange(aCollector, 0, Long.MAX_VALUE, aPredicate, DstDataset::getRootNode);
    }

    /**
     * Returns the child datasets of the given dataset in its dataspace.
     * 
     * @param aDst the parent.
     */
    public List<DstDataset> getChildren(DstDataset aDst)
    {
        AdaptationReference parentName = aDst.getReference();
        long min = DstDataset.getCacheId(aDst.getDataspace());
        // The children are found by checking the parent reference of every dataset in the parent's
        // dataspace range.
        return this.datasets.collectRange(min, min | ALL_IN_HOME_MASK, i -> parentName.equals(i.getParentReference()));
    }

    public DstDataset lookupDataset(
            DspDataspace aDsp,
            AdaptationReference aName)
    {
        // An unknown name returns null without looking in the dataset tree.
        DstReference persistentOrNull = this.allReferences.getPersistentOrNull(aName);
        if (null == persistentOrNull)
        {
            return null;
        }
        return lookupDataset(aDsp, persistentOrNull);
    }

    private DstDataset lookupDataset(
            DspDataspace aDsp,
            DstReference persistentOrNull)
    {
        long id = id(aDsp, persistentOrNull);
        return this.datasets.get(id);
    }

    /**
     * Returns the dataset if registered or {@code null} otherwise.
     * 
     * @param aDsp the home dataspace.
     * @param aDatasetRef the dataset reference id.
     * 
     * @return the dataset or {@code null}.
     */
    public DstDataset lookupDataset(
            DspDataspace aDsp,
            long aDatasetRef)
    {
        long id = id(aDsp, aDatasetRef);
        return this.datasets.get(id);
    }

    /**
     * Finds a dataset of the given dataspace from its persistent name.
     * 
     * @param aName the persistent name of the dataset.
     * @param aHome the home dataspace.
     */
    public final DstDataset findDatasetFromStrName(
            String aName,
            DspDataspace aHome)
    {
        AdaptationReference instName = AdaptationReference.forPersistentName(aName);
        return lookupDataset(aHome, instName);
    }

    /**
     * Find the dataset belonging to a dataspace from its label in a given locale.
     * 
     * @param dsp the dataspace.
     * @param label the label name.
     * @param locale the locale.
     * 
     * @return {@code null} if the label is {@code null} or if a unique dataset cannot be found.
     */
    public DstDataset findAdaptationInstanceByLabel(
            DspDataspace dsp,
            String label,
            Locale locale)
    {
        if (null == label)
        {
            return null;
        }
        Predicate<DstDataset> predicate = x -> label.equals(x.getAdaptation().getLabelOrName(locale));
        List<DstDataset> matching = getDatasets(dsp, predicate);
        // No match and more than one match both return null.
        return 1 == matching.size() ? matching.get(0) : null;
    }

    /**
     * Removes a dataset in the transaction context. Tables are removed as well.
     * 
     * @param txContext the transaction context.
     * @param aDsp the home dataspace.
     * @param aReference the reference of the dataset to remove.
     * @param registerChange whether the dataset deletion is registered as a change.
     */
    public void removeDataSet(
            TxTransactionContext txContext,
            DspDataspace aDsp,
            AdaptationReference aReference,
            boolean registerChange)
    {
        long cacheId = id(aDsp, this.allReferences.getPersistentOrNull(aReference));
        // The dataset is read before its slot is cleared so that its tables can be removed and the
        // deletion registered with it.
        DstDataset dst = this.datasets.get(cacheId);
        this.datasets.put(cacheId, null);
        txContext.getTables().removeAllTables(dst);
        if (registerChange)
        {
            registerChange(DstChanges.DELETE, dst);
        }
    }

    public void removeAllDatasets(
            TxTransactionContext txContext,
            DspDataspace aDsp)
    {
        long min = DstDataset.getCacheId(aDsp);
        // The matching datasets are collected before the loop starts, and each removal is not
        // registered as a change.
        for (DstDataset dst : this.datasets.collectRange(min, min | ALL_IN_HOME_MASK, i -> true))
        {
            removeDataSet(txContext, aDsp, dst.getReference(), false);
        }

    }

    public void resetSevereErrors(DspDataspace home)
    {
        for (DstDataset root : getDatasets(home, DstDataset::isRoot))
        {
            root.resetSevereErrors();
        }
    }

    private void collectAllDescendants(
            DstDataset aSlot,
            List<DstDataset> accu,
            Predicate<DstDataset> aPredicate)
    {
        // The recursion goes as deep as the dataset hierarchy.
        for (DstDataset slot : getChildren(aSlot))
        {
            if (aPredicate.test(slot))
            {
                accu.add(slot);
            }
            collectAllDescendants(slot, accu, aPredicate);
        }
    }

    /**
     * Returns all descendants of the dataset matching the predicate.
     * 
     * @param instance the instance.
     */
    List<DstDataset> findAllDescendants(
            DstDataset instance,
            Predicate<DstDataset> aPredicate)
    {
        List<DstDataset> children = new ArrayList<>();
        collectAllDescendants(instance, children, aPredicate);
        return children;
    }

    public DstDataset createDataset(
            DspDataspace aDsp,
            AdaptationReference aName,
            AdaptationReference aParent,
            SchemaName aSchema)
    {
        return newDataset(aDsp, aName, aParent, aSchema, DstChanges.CREATE);
    }

    public DstDataset loadDataset(
            DspDataspace aDsp,
            AdaptationReference aName,
            AdaptationReference aParent,
            SchemaName aSchema)
    {
        return newDataset(aDsp, aName, aParent, aSchema, null);
    }

    private DstDataset newDataset(
            DspDataspace aDsp,
            AdaptationReference aName,
            AdaptationReference aParent,
            SchemaName aSchema,
            TxChange<DstDataset> aChange)
    {
        // The schema is registered before getOrCreateHeader resolves its persistent location.
        getCache().getRawCache().ensureSchemaRegistration(aSchema);
        DstHeader header = getOrCreateHeader(aName, aParent, aSchema);
        DstDataset dst = new DstDataset(aDsp, header);
        registerDataset(dst);
        // A null change means the dataset is loaded, not created, so no change is registered in
        // the transaction.
        if (null != aChange)
        {
            registerChange(aChange, dst);
        }
        return dst;
    }

    public void registerDataset(DstDataset dst)
    {
        // Replaces any dataset already stored under the same cache id.
        this.datasets.put(dst.getCacheId(), dst);
    }

    private DstHeader getOrCreateHeader(
            AdaptationReference aName,
            AdaptationReference aParent,
            SchemaName aSchema)
    {
        DstReference ref = this.allReferences.getPersistent(aName);
        // Reference ids are packed into the low bits of the cache key, so their growth is checked
        // here, before any header is created.
        if (ref.getId() > ALL_IN_HOME_MASK)
        {
            throw new IllegalStateException("too many dataset references");
        }
        DstReference parent = this.allReferences.getPersistent(aParent);
        SchCache schemaCache = getCache().getSchCache();
        SchPersistentLocation schema = schemaCache.getPersistentSchema(aSchema);
        DstHeader dstHeader = new DstHeader(schema, ref, parent);
        return this.allHeaders.getPersistent(dstHeader);
    }

    public void shareAllDatasets(
            DspDataspace aDsp,
            TblCache aTargetTablesCache)
    {
        // Datasets are shared from the parent dataspace; when that parent is a version, its own
        // parent is used instead.
        DspDataspace source = aDsp.getParent();
        if (source.isVersion())
        {
            source = source.getParent();
        }
        long min = id(source, null);
        // A bulk share registers no change for each dataset.
        Consumer<DstDataset> visitor = dst -> shareDataset(aDsp, dst, aTargetTablesCache, false);
        this.datasets.visitRange(min, min | ALL_IN_HOME_MASK, visitor);
    }

    public void shareDataset(
            DspDataspace aTrg,
            DstDataset aDst)
    {
        TblCache tblCache = getCache().getTblCache();
        shareDataset(aTrg, aDst, tblCache, true);
    }

    public void shareDataset(
            DspDataspace aTrg,
            DstDataset aDst,
            TblCache aTargetTablesCache,
            boolean aPersistChange)
    {
        DstHeader header = aDst.getHeader();
        // The shared dataset reuses the source header, so it keeps the same reference, parent and
        // schema and only its dataspace is different.
        DstDataset newDst = new DstDataset(aTrg, header);
        registerDataset(newDst);
        aTargetTablesCache.shareAllTables(aDst, newDst);
        if (!aPersistChange)
        {
            return;
        }
        DstChanges.DstShare chg = new DstChanges.DstShare(aDst, aTrg);
        registerChange(DstChanges.SHARE, chg);
    }

    public boolean isDeleted(DstDataset aDst)
    {
        if (aDst.getDataspace().isDeleted())
        {
            return true;
        }
        DstDataset dst = lookupDataset(aDst.getDataspace(), aDst.getHeader().getReference());
        if (null == dst)
        {
            return true;
        }
        // A registered DELETE counts only if the dataset was not also created by the local
        // transaction.
        return isChanged(DstChanges.DELETED, aDst) && !isCreatedByLocalTransaction(aDst);
    }

    public boolean isCreatedByLocalTransaction(DstDataset aDst)
    {
        return isChanged(DstChanges.CREATED, aDst);
    }

    private final DstReferenceCache allReferences;

    private final GlobalCache<DstHeader, DstHeader> allHeaders;

    /**
     * Returns the list of headers in this cache that have the given reference but which schema is not reserved.
     * 
     * @return the headers or an empty list if none.
     */
    public List<DstHeader> getHeadersWithSameReferenceAndNotReservedLocation(AdaptationReference aReference)
    {
        // Scans the headers of all dataspaces, not only one.
        Predicate<DstHeader> filter = dst -> dst.getReference().getAdaptationReference().equals(aReference)
                && !dst.getSchemaLocation().isReserved();
        return this.allHeaders.filter(filter);
    }
}
