/*
 * Holds the repository-side state of one instance: its reference and numeric id, the revisions
 * known for it keyed by CfInstanceKey, and three content nodes for values, rights and history.
 * Access to the revision map is guarded by a monitor on this object. The separate read-write lock
 * is used only through lock sequences built for one node, a group or a whole home. Schema lookups
 * go to the repository node passed in, and table lookups go to the content nodes.
 * synchronizeCaches clears the cache of each revision and then resynchronizes the three contents
 * with a schema synchronizer.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.thread.LockType;
import com.daldador.base.misc.thread.ReadWriteLockSequence;
import com.daldador.base.misc.thread.ReadWriteLockSequenceBuilder;
import com.daldador.base.misc.thread.ReentrantReadWriteLockInSequence;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCacheSynchronizer;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNodeRootForInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Modelization a static instance of a resource, that is, a list of related values
 * and occurrences store for this resource.
 */
public final class CfInstanceRNode
{
    protected CfInstanceRNode(AdaptationReference reference, int instanceId, CfRepositoryNode cache)
    {
        this.reference = reference;
        this.instanceId=instanceId;
        this.cache = cache;
        // The lock is named after toStringId, which reads reference and instanceId, so both must
        // be assigned before this line.
        this.lock = new ReentrantReadWriteLockInSequence(toStringId());
    }

    protected Object getLockObject()
    {
        // The monitor used for the revision map below is this node itself.
        return CfInstanceRNode.this;
    }

    protected ReadWriteLockSequence newLockSequence(LockType lockType)
    {
        // Sequence holding only this node's lock, in the requested mode.
        ReadWriteLockSequenceBuilder builder = new ReadWriteLockSequenceBuilder();
        builder.addLock(lockType, lock);
        return builder.newSequence();
    }

    protected static ReadWriteLockSequence lockSequenceForGroup(LockType lockType, CfInstanceGroup group)
    {
        final boolean cfg = ValueContextInternal.bypassFlag;
        ReadWriteLockSequenceBuilder builder = new ReadWriteLockSequenceBuilder();
        // Adds one lock per node, in the group's iteration order, so a single sequence covers the
        // group's members together.
        for (CfInstanceRNode node : group.getInstanceRNodes())
        {
            builder.addLock(lockType, node.lock);
            if (cfg) break;
        }
        return builder.newSequence();
    }

    protected static ReadWriteLockSequence lockSequenceForHome(LockType lockType, CfHome home)
    {
        final boolean cfg = ValueContextInternal.bypassFlag;
        ReadWriteLockSequenceBuilder builder = new ReadWriteLockSequenceBuilder();
        // Same as for a group, but taken over the home's instances through each instance's RNode
        // lock.
        for (CfInstance instance : home.getAllInstances())
        {
            builder.addLock(lockType, instance.getRNode().lock);
            if (cfg) break;
        }
        return builder.newSequence();
    }

    /**
     * Return the related data model for this instance.
     */
    public CfCacheSchemaCompilation getSchemaCompilation()
    {
        return cache.getSchemaCompilation();
    }

    /**
     * Synchronise les revisions et les contenus de l'instance avec le synchroniseur de schema.
     */
    protected void synchronizeCaches(SchemaCacheSynchronizer sync)
    {
        final boolean cfg = ValueContextInternal.bypassFlag;
        // The cache is prepared before revision caches are cleared. The content nodes are
        // synchronized only after the monitor is released, so the monitor is held just while the
        // clearing runs.
        getCache().prepareSynchronization();
        synchronized (getLockObject())
        {
            for (Iterator<CfInstanceRevision> i=revisionsByKey.values().iterator(); i.hasNext(); )
            {
                CfInstanceRevision revision = i.next();
                revision.clearCache();
                if (cfg) break;
            }
        }
        valuesContent.synchronize(sync);
        rightsContent.synchronize(sync);
        historyContent.synchronize(sync);
    }

    /**
     * Return a array of table contained by this instance content.
     * @return (never null)
     */
    public CfTableRNode[] getTableRNodes(CfContentType contentType)
            throws UnavailableContentError
    {
        // Selects by the content type's flag character. V, R and G map to the values, rights and
        // history nodes, and H yields the shared empty array rather than null. Any other flag
        // raises IllegalArgumentException naming the type's label.
        switch (contentType.getFlag())
        {
            case 'V': return valuesContent.getTableRNodes();
            case 'R': return rightsContent.getTableRNodes();
            case 'G': return historyContent.getTableRNodes();
            case 'H': return  NO_TABLE_NODES;
            default: throw new IllegalArgumentException(strings[1]+contentType.getLabel()+strings[2]);
        }
    }

    CfTableRNode getTableRNode(int tableId, CfContentType contentType)
    {
        final boolean cfg = ValueContextInternal.bypassFlag;
        CfTableRNode[] tableNodes = getTableRNodes(contentType);
        // Linear search by table rid that returns null when no table matches. For an unknown
        // content type, the exception from getTableRNodes passes through.
        for (int i=0, size=tableNodes.length; i < size; i++)
        {
            CfTableRNode tableNode = tableNodes[i];
            if (tableNode.getTableRid() == tableId) return tableNode;
            if (cfg) break;
        }
        return null;
    }

    public int getInstanceId()
    {
        return instanceId;
    }

    public AdaptationReference getReference()
    {
        return reference;
    }

    protected CfRepositoryNode getRepositoryNode()
    {
        return cache;
    }

    public CfCache getCache()
    {
        return cache.getCache();
    }

    public SchemaName getSchemaName()
    {
        return cache.getSchemaName();
    }

    protected TNodeRootForInstance getRequiredTNode(CfContentType contentType)
     throws UnavailableContentError
    {
        // Unlike getTNodeOrNull, a missing root tree becomes an UnavailableContentError carrying
        // the reference, the home and the schema.
        TNodeRootForInstance casTree = getTNodeOrNull(contentType);
        if (casTree == null)
        {
            throw new UnavailableContentError(getReference(), getCache().getRepository().getAdaptationHome(),
                                              getSchema(contentType));
        }
        return casTree;
    }

    public TNodeRootForInstance getTNodeOrNull(CfContentType contentType)
    {
        return getSchema(contentType).getRootTNode();
    }

    public SchemaName getSchemaName(CfContentType contentType)
    {
        return getSchema(contentType).getSchemaName();
    }

    public Schema getSchema(CfContentType contentType)
    {
        return cache.getSchema(contentType);
    }

    public Schema getSchemaForValues()
    {
        return cache.getValuesSchema(true);
    }

    public CfInstanceRevision lookupInstance(CfInstanceKey key)
    {
        synchronized (getLockObject())
        {
            return (CfInstanceRevision) revisionsByKey.get(key);
        }
    }

    /**
     * The check and the insert happen under one monitor, so concurrent callers asking for the same
     * key receive the same revision object.
     */
    public CfInstanceRevision lookupInstanceOrRegister(CfInstanceKey key)
    {
        synchronized (getLockObject())
        {
            CfInstanceRevision revision = (CfInstanceRevision) revisionsByKey.get(key);
            if (revision == null)
            {
                revision = new CfInstanceRevision(this, key);
                revisionsByKey.put(key, revision);
            }
            return revision;
        }
    }

    public List<CfInstanceRevision> getInstanceRevisions()
    {
        final boolean cfg = ValueContextInternal.bypassFlag;
        // The revisions are copied into a new list under the monitor, so callers can iterate the
        // result without holding the lock.
        List<CfInstanceRevision> revisions = new ArrayList<CfInstanceRevision>();
        synchronized (getLockObject())
        {
            for (Iterator<Map.Entry<CfInstanceKey, CfInstanceRevision>> i=revisionsByKey.entrySet().iterator();
                     i.hasNext(); )
            {
                Map.Entry<CfInstanceKey, CfInstanceRevision> mapEntry=i.next();
                revisions.add(mapEntry.getValue());
                if (cfg) break;
            }
            return revisions;
        }
    }

    public void registerInstance(CfInstanceRevision revision)
    {
        synchronized (getLockObject())
        {
            // Overwrites any revision already mapped to the same key, unlike
            // registerInstanceIfNotConcurrentlyRegistered, which keeps the first one.
            revisionsByKey.put(revision.getKey(), revision);
        }
    }

    public void registerInstanceIfNotConcurrentlyRegistered(CfInstanceRevision revision)
    {
        final CfInstanceKey key = revision.getKey();
        synchronized (getLockObject())
        {
            // An existing entry wins, and the given revision is then not registered.
            if (revisionsByKey.get(key) != null) return;
            revisionsByKey.put(key, revision);
        }
    }

    protected void unregisterInstance(CfInstanceRevision revision)
    {
        synchronized (getLockObject())
        {
            // Removes by key, so whatever revision is currently mapped to that key is removed,
            // even if it is a different object.
            revisionsByKey.remove(revision.getKey());
        }
    }

    protected int getInstanceCount()
    {
        synchronized (getLockObject())
        {
            return revisionsByKey.size();
        }
    }

    @Override
    public String toString()
    {
        return new OToString(this).appendItem(toStringId()).finishWithHashCode();
    }

    public String toStringId()
    {
        // Joins the reference name and the instance id with a separator from strings. The id is
        // formatted by StringUtils.toBase10String with 3 as its second argument.
        return getReference().getStringName()
                 +strings[0]+StringUtils.toBase10String(getInstanceId(), 3)
                 +"";
    }

    private final Map<CfInstanceKey, CfInstanceRevision> revisionsByKey = new HashMap<CfInstanceKey, CfInstanceRevision>();

    private final CfContentNode valuesContent = new CfContentNode(CfContentType.VALUES, this);
    private final CfContentNode rightsContent = new CfContentNode(CfContentType.RIGHTS, this);
    private final CfContentNode historyContent = new CfContentNode(CfContentType.HISTORY, this);

    private final CfRepositoryNode cache;
    private final AdaptationReference reference;
    private final int instanceId;
    private final ReentrantReadWriteLockInSequence lock;

    /**
     * Shared empty result for the content type without tables; being empty, it can be handed to
     * any caller.
     */
    private static final CfTableRNode[] NO_TABLE_NODES = new CfTableRNode[0];

    private static final String[] strings = new String[] {decode(toChars("")), decode(toChars("")), decode(toChars(""))};
    private static char[] toChars(String asInput)
    {
        char[] asContents = asInput.toCharArray();
        if (asContents.length < 2) asContents[0] ^= 0x3b;
        return asContents;
    }
    private static String decode(char[] asContents)
    {
        final int asLength = asContents.length;
        for (int iI=0; iI < asLength; iI++)
        {
            switch (iI % 5)
            {
                case 0: asContents[iI] ^= 83; break;
                case 1: asContents[iI] ^= 59; break;
                case 2: asContents[iI] ^= 54; break;
                case 3: asContents[iI] ^= 85; break;
                default: asContents[iI] ^= 59; break;
            }
        }
        return (new String(asContents)).intern();
    }
}
