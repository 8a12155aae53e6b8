/*
 * Identifies a table by its compiled schema root node. The constructor builds the primary key
 * comparator once and sets up a record factory. The factory checks on each call that the node's
 * serialization descriptor exists, so a header may be created before the schema is fully compiled
 * and fail only when records are made. withId rebuilds through the private copy constructor, which
 * recomputes both from the same node.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.RCpNode;
import com.daldador.adaptation.RCpNodeFactory;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.com.google.protobuf.Descriptors;
import com.valbenia.cce.cache.blocs.RecordFactory;
import com.valbenia.cce.cache.records.RecordTmp;
import com.valbenia.cce.cache.schema.SchPersistentLocation;
import com.valbenia.schema.Path;

public final class TblHeaderOnRootNode extends TblHeader
{

    private final TNodeRoot rootNode;
    private final RCpNode comparatorForPrimaryKey;
    private final RecordFactory<RecordTmp> recordFactory;

    public TblHeaderOnRootNode(SchPersistentLocation aSchema, TNodeRoot aNode, CfContentType aContent)
    {
        this(-1, aSchema, aNode, aContent);
    }

    /**
     * Copies schema location, node and content type from the source, so only the id differs.
     */
    private TblHeaderOnRootNode(long aId, TblHeaderOnRootNode aNotPersistent)
    {
        this(aId, aNotPersistent.getSchemaLocation(), aNotPersistent.getRootOrNullNode(), aNotPersistent.getContentType());
    }

    TblHeaderOnRootNode(long aId, SchPersistentLocation aSchema, TNodeRoot aNode, CfContentType aContent)
    {
        super(aId, aContent, aSchema);
        this.rootNode = aNode;
        // The descriptor is read on each call, not captured here, so a later compile of the schema
        // makes the factory usable.
        this.recordFactory = () -> {
            Descriptors.FieldDescriptor descriptor = aNode.getSerializationDescriptor();
            if (descriptor == null)
            {
                throw new IllegalStateException(
                        "Cannot access dataset content. Schema is not fully compiled: "
                                + aNode.getSchema().toStringForLog());
            }
            return new RecordTmp(descriptor);
        };
        // Identity comparison with Path.ROOT: a node at the schema root has no table primary key,
        // so it gets no comparator.
        if (Path.ROOT == aNode.getPathInSchema())
        {
            comparatorForPrimaryKey = null;
        }
        else
        {
            // Builds the comparator from the primary key's node list in its declared order.
            TNode[] nodes = aNode.getTableFunction().getPrimaryKeySpec().getTNodes();
            comparatorForPrimaryKey = RCpNodeFactory.SINGLETON.buildFromTNodes(nodes);
        }
    }

    @Override
    public TNodeRoot getRootOrNullNode()
    {
        return rootNode;
    }

    @Override
    RCpNode getComparatorForPrimaryKey()
    {
        return comparatorForPrimaryKey;
    }

    @Override
    public int getPkVersion()
    {
        return rootNode.getPkVersionNumber();
    }

    @Override
    public RecordFactory<RecordTmp> getRecordFactory()
    {
        return recordFactory;
    }

    @Override
    public Path getPathInSchema()
    {
        // Falls back to the root path when no node was given.
        if (null == rootNode)
        {
            return Path.ROOT;
        }
        return rootNode.getPathInSchema();
    }

    @Override
    public TblHeader withId(long aId)
    {
        return new TblHeaderOnRootNode(aId, this);
    }

}
