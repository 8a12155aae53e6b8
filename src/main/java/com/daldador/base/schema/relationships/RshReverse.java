package com.daldador.base.schema.relationships;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.relationships.ExplicitRelationship;
import com.valbenia.schema.relationships.ReverseRelationship;
import com.valbenia.service.Session;

/**
 * Represents a relationship a node has to another node.
 * <p>To determine what type of relationship it belongs to, use the methods {@link #isTableRef()}, {@link #isAssociation()},
 * and {@link #isSelection() }.
 */

public abstract class RshReverse<T extends RshReverse<T>> extends RshAbstract implements ReverseRelationship
{
    /** Represents the type and inter instance capabilities of the link */
    private final RshType relationshipType;
    /** Represents the source node for the link.*/
    private final TNode sourceNode;
    /** Represents the target node for the link.*/
    private final TNode targetNode;

    /**
     * An explicit relationship that was translated to produce the reverse.
     */
    private final RshExplicit explicitRelationship;

   
    /**
     * Constructor.
     * @param anExplicitRelationship the explicit relationship used to create the reverse
     * @param aSourceNode the owner node
     * @param aTargetNode the node which this belongs to
     * @param aLinkType the type of relationship
     */
    protected RshReverse( RshExplicit anExplicitRelationship, TNode aSourceNode, TNode aTargetNode, RshType aLinkType)
    {
        // Builds a reverse relationship with no session.
        this( anExplicitRelationship, aSourceNode, aTargetNode, aLinkType, null);
    }

   
    /**
     * Constructor.
     * @param anExplicitRelationship the explicit relationship used to create the reverse
     * @param aSourceNode the owner node
     * @param aTargetNode the node which this belongs to
     * @param aLinkType the type of relationship
     * @param aSessionOrNull a session or <code>null</code>.
     */
    protected RshReverse( RshExplicit anExplicitRelationship, TNode aSourceNode, TNode aTargetNode, RshType aLinkType, Session aSessionOrNull)
    {
        // Checks run in order: explicit relationship, source node, then target node. The first
        // failing check is the one reported, and a node from a history schema is rejected on
        // either side.
        super( aSessionOrNull);
        if (anExplicitRelationship == null)
            throw new IllegalArgumentException( "An explicit relationship must be defined.");
        if (aSourceNode == null)
            throw new IllegalArgumentException( "Source node must be defined");
        if (aSourceNode.getSchema().isHistorySchema())
            throw new IllegalArgumentException( "Source node belongs to history schema:" + aSourceNode.getSchema().toStringId());
        if (aTargetNode == null)
            throw new IllegalArgumentException( "Target node must be defined");
        if (aTargetNode.getSchema().isHistorySchema())
            throw new IllegalArgumentException( "Target node belongs to history schema:" + aTargetNode.getSchema().toStringId());
        this.explicitRelationship = anExplicitRelationship;
        // The link type is not checked for null; the type getters and isSameAs dereference it.
        this.relationshipType = aLinkType;
        this.sourceNode = aSourceNode;
        this.targetNode = aTargetNode;
    }
    
    /**
     * Return the type of the relationship.
     * @return a {@code RshType} representing the type of the relationship.
     */
    protected final RshType getLinkType()
    {
        return this.relationshipType;
    }
    
    public abstract boolean isInterInstance();

    /**
     * Returns {@code true} if this relationship is a Table Reference.
     */
    public final boolean isTableRef()
    {
        return this.relationshipType.isTableRefLink();
    }

    /**
     * Returns {@code true} if this relationship is an Association.
     */
    public final boolean isAssociation()
    {
        return this.relationshipType.isAssociationLink();
    }
    
    /**
     * Returns {@code true} if this relationship is a Selection.
     */
    public final boolean isSelection()
    {
        return this.relationshipType.isSelectionLink();
    }
    
    /**
     * Returns the {@link TNode} for the source of the relationship.
     */
    public final TNode getSourceTNode()
    {
        return this.sourceNode;
    }

    /**
     * Returns the {@code TNode} for the target of the relationship.
     */
    public final TNode getTargetNode()
    {
        return this.targetNode;
    }
    
    /**
     * Returns {@code true} if this {@code RshReverse} is identical to the {@code RshReverse}
     * received as parameter.
     * @param anotherLink the {@code RshReverse} received as parameter.
     */
    public boolean isSameAs( RshReverse<?> anotherLink)
    {
        // The target node is not compared; two links match on source node, link type and the
        // subclass check only.
        if (anotherLink == null)
        {
            return false;
        }
        if ( ! this.sourceNode.equals( anotherLink.getSourceTNode()))
        {
            return false;
        }
        // Reading the private field of another instance is allowed because both are RshReverse
        // objects.
        if ( ! this.relationshipType.equals( anotherLink.relationshipType))
        {
            return false;
        }
        // The subclass hook runs last, only after null, source and type have matched, as its
        // contract states.
        if ( ! isSameKindOfLink( anotherLink))
        {
            return false;
        }
        return true;

    }
    
    /**
     * Compares this to the {@code RshReverse} received as parameter.
     * <p>The objects received as parameter has already been tested for null and their
     * relationshipType and source nodes are already the same.</p>
     * <p>It's necessary to test for their inner classes, it might be necessary to use
     * an instanceof() to cast and then to compare attributes specific to the concrete classes.
     * @param anotherLink the other relationship
     * @return {@code true} if both relationships are of the same kind
     */
    protected abstract boolean isSameKindOfLink( RshReverse<?> anotherLink);

    /**
     * Get the explicit relationship used to construct this object
     */
    @Override
    public final ExplicitRelationship getExplicitRelationship()
    {
        return this.explicitRelationship;
    }
    
    /**
     * Get the explicit relationship used to construct this object
     */
    protected final RshExplicit getTNodeExplicitLink()
    {
        // Same object as getExplicitRelationship, typed as RshExplicit for use within the package.
        return this.explicitRelationship;
    }

    /**
     * Returns a copy of this but with a session context associated to this object. The object
     * may be sensitive to the context session of the user.
     * @param aLink the relationship to copy
     * @param aSession a session or <code>null</code>. 
     */
    protected abstract T copyWithSession(T aLink, Session aSession);
    
    /**
     * Return false
     */
    @Override
    public final boolean isExplicit()
    {
        return false;
    }

    /**
     * Return the table of the source node in SchemaNode format.
     * @see ReverseRelationship#getReferringTableNode()
     */
    @Override
    public final SchemaNode getReferringTableNode()
    {
        if (this.sourceNode == null)
        {
            return null;
        }
        // Returns the table of the source node, while getTableNode returns the target node.
        return this.sourceNode.getTableNode();
    }
    
    /**
     * Return the target node in SchemaNode format.
     */
    @Override
    public final SchemaNode getTableNode()
    {
        // The target TNode is returned as a SchemaNode.
        return this.targetNode;
    }

    /**
     * Verifies that the received parameter can be used to retrieve records using the relationship.
     * @param aReferencedRecordOrDataset the received parameter
     * @param isRecordExpected set this parameter to true if the parameter is expected to be a record
     */
    protected final void checkReferencedRecordOrDataset(Adaptation aReferencedRecordOrDataset, boolean isRecordExpected)
    {
        if (aReferencedRecordOrDataset == null)
        {
            throw new IllegalArgumentException("An Adaptation must be defined.");
        }
        
        SchemaNode referredNode = getTableNode();
        
        // For a record, it must be a table occurrence of the target table. A dataset passed with
        // isRecordExpected false skips these table checks, and only the data model check below
        // applies.
        if (isRecordExpected)
        {
            if (aReferencedRecordOrDataset.isTableOccurrence() == false)
            {
                throw new IllegalArgumentException("Specified Adaptation must be a record.");
            }
            
            AdaptationTable containerTable = aReferencedRecordOrDataset.getContainerTable();
            if (! referredNode.equals( containerTable.getTableNode()))
            {
                throw new IllegalArgumentException("Specified records must be a record of the table [" + referredNode + "].");
            }
        }
        
        // Records and datasets both resolve to the containing dataset, whose data model must match
        // the target node's.
        Adaptation containerDataset;
        if (aReferencedRecordOrDataset.isTableOccurrence())
        {
            containerDataset = aReferencedRecordOrDataset.getContainer();
        }
        else
        {
            containerDataset = aReferencedRecordOrDataset;
        }
        
        SchemaName datasetSchema = (SchemaName) containerDataset.getSchemaLocation();
        SchemaName currentSchema =  (SchemaName) referredNode.getSchemaLocation();
        // Data models are compared with isSameAs, not equals.
        if (! currentSchema.isSameAs( datasetSchema))
        {
            throw new IllegalArgumentException("Specified record must be in a dataset that is an instance of the data model [" + currentSchema + "]. The dataset is an instance of data model [" + datasetSchema + "]");
        }
    }
}
