/*
 * Wraps a schema-node explicit relationship, optionally bound to a user session, as an explicit,
 * non-reverse relationship. The facet accessors return the wrapped object cast to the requested
 * type, or null when it does not implement that type. The permission check and result retrieval
 * both delegate to the wrapped relationship, passing the stored session.
 */
package com.daldador.base.schema.relationships;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.schema.info.SelectionLink;
import com.valbenia.schema.relationships.ExplicitRelationship;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;
import com.valbenia.service.Session;

/**
 * A explicit representation of this relationship.
 */
public final class RshExplicit extends RshAbstract implements ExplicitRelationship
{
    /**
     * The relationship
     */
    private final SchemaNodeExplicitRelationship relationship;


    /**
     * Construct a link without session.
     * @param aLink, le link
     */
    protected RshExplicit(SchemaNodeExplicitRelationship aLink)
    {
        // Without a session, getResult passes null as the session to the wrapped relationship.
        this (aLink, null);
    }
    
    /**
     * Construct a session sensitive link.
     * @param aRelationship, le link
     * @param aSessionOrNull a session or <code>null</code>.
     */
    protected RshExplicit( SchemaNodeExplicitRelationship aRelationship, Session aSessionOrNull)
    {
        super( aSessionOrNull);
        // This check guarantees the wrapped relationship is never null, so every delegating method
        // below calls it directly.
        if (aRelationship == null)
            throw new IllegalArgumentException("A relationship must be defined.");
        this.relationship = aRelationship;
    }
    
    @Override
    public boolean isExplicit()
    {
        return true;
    }

    public boolean isReverse()
    {
        return false;
    }

    @Override
    public SchemaNode getOwnerNode()
    {
        return this.relationship.getOwnerNode(); 
    }
    
    public SchemaFacetTableRef getTableRef()
    {
        // For a non-null object, isAssignableFrom on its runtime class behaves like instanceof. An
        // object implementing several of these facet types makes more than one accessor return
        // non-null.
        if (SchemaFacetTableRef.class.isAssignableFrom(this.relationship.getClass()))
            return (SchemaFacetTableRef) this.relationship;
        return null;
    }

    public AssociationLink getAssociationLink()
    {
        if (AssociationLink.class.isAssignableFrom(this.relationship.getClass()))
            return (AssociationLink) this.relationship;
        return null;
    }

    public SelectionLink getSelectionLink()
    {
         if (SelectionLink.class.isAssignableFrom(this.relationship.getClass()))
            return (SelectionLink) this.relationship;
        return null;
    }

    @Override
    public SchemaNodeExplicitRelationship getSchemaNodeExplicitRelationship()
    {
        return this.relationship;
    }

    @Override
    protected boolean isRelationshipViewAllowed_core(Adaptation aDataset, SessionImpl aSession)
    {
        // This is reached through isRelationshipViewAllowed in RshAbstract, which has already
        // rejected a null dataset or session and cast the session.
        return aSession.getPermissionsImpl().isLinkViewAllowed( this.relationship, aDataset);
    }

    @Override
    public final RequestResult getResult(Adaptation aSourceRecord)
    {
        // The session may be null when the object was built with the single-argument constructor.
        return this.relationship.getResult( aSourceRecord, getSessionOrNull());
    }
}
