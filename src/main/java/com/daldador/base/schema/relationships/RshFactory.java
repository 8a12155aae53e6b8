package com.daldador.base.schema.relationships;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.relationships.ExplicitRelationship;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;
import com.valbenia.service.Session;

public final class RshFactory
{
    /**
     * Session-less variant: no dataset, data model or permission checks are made.
     */
    public static ExplicitRelationship createExplicitRelationship( SchemaNodeExplicitRelationship aLink)
    {
        return new RshExplicit( aLink);
    }
 
    /**
     *  Creates an explicit adaptation relationship, that is sensitive to a session.
     *  @throws IllegalArgumentException if a parameter is null, or if parameter aDataset is not a dataset.
     *  @throws IllegalStateException if the specified dataset has severe error.
     *  @param aLink, the link for which a relationship is to be created
     *  @param aDataset A target dataset
     *  @param aSession A session linked to a user of the dataset
     *  @return an ExplicitRelationship instance adapted to the session.
     */
    public static ExplicitRelationship createExplicitRelationship( SchemaNodeExplicitRelationship aLink, Adaptation aDataset, Session aSession)
    {
        if (aDataset == null || aSession == null)
            throw new IllegalArgumentException("A dataset and a session must be defined.");
        // A record is rejected; only a dataset is accepted.
        if (aDataset.isTableOccurrence())
            throw new IllegalArgumentException("Specified Adaptation must be a dataset.");
        if (aDataset.hasSevereError())
            throw new IllegalStateException("Specified dataset has severe errors.");
            
        // Contexte check 
        SchemaName datasetSchema = (SchemaName) aDataset.getSchemaLocation();
        SchemaNode ownerNode = aLink.getOwnerNode(); 
        SchemaName currentSchema =  (SchemaName) ownerNode.getSchemaLocation();
        // The dataset must be an instance of the same data model as the owner node of the link,
        // compared with isSameAs.
        if (! currentSchema.isSameAs( datasetSchema))
        {
            throw new IllegalArgumentException("Specified dataset must be an instance of the data model [" + currentSchema + "]. The dataset is an instance of data model [" + datasetSchema + "]");
        }
       
        // This cast throws ClassCastException for a Session that is not a SessionImpl.
        SessionImpl sessionImpl = (SessionImpl) aSession;
        // Returns null instead of throwing when the user may not view the link, so callers must
        // handle null.
        if (! sessionImpl.getPermissionsImpl().isLinkViewAllowed( aLink, aDataset))
            return null;
        
        return new RshExplicit( aLink, aSession);
    }

}
