/*
 * Models a reverse relationship whose referring records sit in a dataset other than the referenced
 * one, possibly in another dataspace, keyed on the schema name of the source node. Owner datasets
 * come from the repository's dependency registry, which lists the datasets built on that schema.
 * The list is then filtered by dataspace, by dataset state and, when a session is bound, by
 * session permissions. Referring records are computed by the schema-level relationship, which
 * receives this link. Links built by the protected constructor carry no session; session-bound
 * copies come from copyWithSession.
 */
package com.daldador.base.schema.relationships;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfCacheDependenciesRegistry;
import com.daldador.adaptation.CfDatasetKey;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.schema.relationships.ReverseRelationshipInterDataset;
import com.valbenia.schema.relationships.ReverseRelationshipResult;
import com.valbenia.schema.relationships.ReverseRelationshipResultsInterDataset;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationshipInternal;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents inter-dataset and inter-dataspace relationships.
 * <p>
 * The term "reverse" comes from the fact that a relationship object is associated to its targeted node.
 */
public final class RshReverseInterDataset extends RshReverse<RshReverseInterDataset> 
                                          implements ReverseRelationshipInterDataset {

    /**
     * Taken from the source node's schema at construction; it is the key for every registry lookup
     * and is compared in isSameAs.
     */
    private final SchemaName sourceSchema;
    /**
     * Read once from the schema relationship; in getOwnerDatasets it decides whether candidates
     * may come from any dataspace or only from the referenced record's dataspace.
     */
    private final boolean isInterDataspaceLink;

    /**
     * Leaves the session null, so datasets and records are not filtered by permissions until the
     * link is copied with copyWithSession.
     */
    protected RshReverseInterDataset(
			   	RshExplicit anExplicitLink, TNode aSourceNode, TNode aTargetNode, RshType aLinkType) {
    	
        this(anExplicitLink, aSourceNode, aTargetNode, aLinkType, null);
    }

    private RshReverseInterDataset(RshExplicit anExplicitLink, 
			 				       TNode aSourceNode, TNode aTargetNode, RshType aLinkType,
			      				   Session aSessionOrNull) {
    	
    	super(anExplicitLink, aSourceNode, aTargetNode, aLinkType, aSessionOrNull);
    	
        sourceSchema = aSourceNode.getSchema().getSchemaName();
        
        // Determines if the relationship is an inter-dataspace relationship.
        isInterDataspaceLink = ((SchemaNodeExplicitRelationshipInternal) anExplicitLink.getSchemaNodeExplicitRelationship())
        					  .isInterDataspaceRelationship();
    }

    @Override
    public final boolean isInterInstance() {
       return true;
    }
    
    @Override
    public final boolean isSameAs(RshReverse<?> otherLink) {
    
    	if (!super.isSameAs(otherLink))
    		return false;

    	RshReverseInterDataset otherInterInstanceLink = (RshReverseInterDataset)otherLink;

    	// Past the base-class checks, two inter-dataset links with different source schemas are
    	// distinct.
    	if (!this.sourceSchema.equals(otherInterInstanceLink.sourceSchema))
    		return false;
    	
    	return true;
    }

    @Override
    protected boolean isSameKindOfLink(RshReverse<?> otherLink) {
    	
    	// Of the two link kinds here, only inter-dataset links report isInterInstance as true.
    	return otherLink.isInterInstance();
    }

    /**
     * Returns the source dataset's schema name.
     * 
     * @return the source dataset's schema. Cannot be <tt>null</tt>.
     */
    public SchemaName getSourceSchema() {
    	
    	return this.sourceSchema;
    }

	/**
	 * Returns the iterator of dataset keys that references the source schema.
	 * @param aRegistry
	 * 		 Dataset's cache registry.
	 * @return the dataset keys that references the source schema. Cannot be <tt>null</tt>.
	 */
	public Iterable<CfDatasetKey> getSourceDatasets(CfCacheDependenciesRegistry aRegistry) {
		
		return aRegistry.getDatasetsUsingSchema(this.sourceSchema);
	}

	/**
	 * Returns the next dataset key that references the source schema,
	 * discarding all dataset keys which can not be mapped to the current home.
	 * 	
	 * @param aRegistry
	 * 		Dataset's cache registry.
	 * @param aCurrentHome
	 * 		The current home.
	 * @return The dataset key fulfilling the conditions, or <tt>null</tt>.
	 */
	public CfDatasetKey getNextValidDatasetForHome(CfCacheDependenciesRegistry aRegistry, 
			 											 AdaptationHome aCurrentHome) {
		
		return aRegistry.getNextValidDatasetForHomeUsingSchema(this.sourceSchema, aCurrentHome);
	}

    /**
     * Detaches this link from its target node's inter-instance list, so the node stops reporting
     * it.
     */
    protected void unregisterFromReverseRelationships() {

        TNode targetNode = getTargetNode();
        targetNode.getRelationships().removeInterInstanceLink(this);
    }

	@Override
	public Iterable<Adaptation> getOwnerDatasets(Adaptation aReferencedAdaptation) {
		
		checkReferencedRecordOrDataset(aReferencedAdaptation, false);    	
		
		Session session = getSessionOrNull();
		
		Repository repository = aReferencedAdaptation.getHome().getRepository();

		// Assumes the referenced record's repository is a CfRepository, which owns the dependency
		// registry.
		Iterable<CfDatasetKey> datasetsUsingSchema 
			= ((CfRepository)repository).getDependenciesRegistry().getDatasetsUsingSchema(this.sourceSchema);
		
		HomeKey targetHomeKey = aReferencedAdaptation.getHome().getKey();

		
		List<Adaptation> allowedDatasets = new ArrayList<Adaptation>();
		
		for (CfDatasetKey key : datasetsUsingSchema) {
			
			HomeKey dataspaceKey = key.getDataspaceKey();
			
			AdaptationHome sourceHome;
			
			// Example: the referenced record is in dataspace A and a key names dataspace B. An
			// inter-dataspace link uses B only if it exists, is open and is not used by
			// validation. Otherwise the key is kept only when B equals A.
			if (this.isInterDataspaceLink) {
				
				sourceHome = repository.lookupHome(dataspaceKey);
				
				if (sourceHome == null
						|| !sourceHome.isOpen()
						|| sourceHome.isUsedByValidation())
					continue;
				
			} else {
				
				if (!targetHomeKey.equals(dataspaceKey))
					continue;
				
				sourceHome = aReferencedAdaptation.getHome();
			}
			
			
			if (sourceHome == null)
				continue;
			
			Adaptation sourceDataset = sourceHome.findAdaptationOrNull(key.getDatasetName());
			
			if (sourceDataset == null
					|| sourceDataset.hasSevereError())
				continue;
				
			// Filtering session permission.
			
			if (session != null) {
				
				// With no session, every dataset found so far is kept; with one, datasets hidden
				// from the session are dropped.
				final AccessPermission perm = session.getPermissions().getAdaptationAccessPermission(sourceDataset);

				if (perm.isHidden())
					continue;
			}


			allowedDatasets.add(sourceDataset);
		}
		
		// A new list, empty rather than null when no dataset qualifies.
		return allowedDatasets;
	}
	
	@Override
	public boolean isIntraDataset() {
		
		return false;
	}

	@Override
	protected RshReverseInterDataset copyWithSession(RshReverseInterDataset aLink, Session aSession) {
		
		if (aLink == null)
			throw new IllegalArgumentException("A link to copy must be defined.");
		
		if (aSession == null)
			throw new IllegalArgumentException("A session must be defined.");
		
		final SchemaNodeExplicitRelationship schemaNodeLink = aLink.getTNodeExplicitLink().getSchemaNodeExplicitRelationship();
		// Wraps the same schema relationship in a new explicit link bound to the session, so the
		// copy does not share the session-less explicit link.
		final RshExplicit explicitLinkCopy = new RshExplicit(schemaNodeLink, aSession);
		return new RshReverseInterDataset(explicitLinkCopy, aLink.getSourceTNode(), aLink.getTargetNode(), aLink.getLinkType(), aSession);
	}

	@Override
	protected boolean isRelationshipViewAllowed_core(Adaptation aDataset, SessionImpl aSession) {
	
		// Visibility is decided by the session's inter-dataset reverse-link permission, not by the
		// forward link as in the intra-dataset case.
		return aSession.getPermissionsImpl().isReverseLinkInterDatasetViewAllowed(this, aDataset);
	}

	@Override
	public final ReverseRelationshipResultsInterDataset getReferringRecords(Adaptation aReferencedRecord) {
		
		checkReferencedRecordOrDataset(aReferencedRecord, true);    	
		
		final SchemaNodeExplicitRelationshipInternal schemaNodeLink 
							= (SchemaNodeExplicitRelationshipInternal)getTNodeExplicitLink().getSchemaNodeExplicitRelationship();

		// Passes this link so the schema-level relationship can call back into it to gather
		// results across datasets and dataspaces.
		return schemaNodeLink.getReverseRelationshipResultsInterDataset(aReferencedRecord, this);
	}
	
	public final ReverseRelationshipResult getReferringRecordsInDataset(Adaptation aReferencedRecord, Adaptation aReferringDataset) {
		
		checkReferencedRecordOrDataset(aReferencedRecord, true);    	
		

		// Controls the specified dataset. 
		//
		if (aReferringDataset == null)
			throw new IllegalArgumentException("A referring dataset must be specified.");

		// Assumes the dataset's schema location is a SchemaName.
		final SchemaName datasetSchema = (SchemaName)aReferringDataset.getSchemaLocation();
		final SchemaName referringSchema = getSourceTNode().getSchemaLocation();

		// Example: a dataset of model X given for a source node of model Y throws, naming both
		// models.
		if (!datasetSchema.isSameAs(referringSchema))
			throw new IllegalArgumentException("Specified referring dataset must be an instance of the data model ["
																  + referringSchema + "]. "
																  + "The dataset is an instance of data model [" + datasetSchema + "]");
	

		// Checks the access at the dataset level.
		//
		final Session session = getSessionOrNull();

		if (session != null) {

			final AccessPermission perm = session.getPermissions().getAdaptationAccessPermission(aReferringDataset);

			// A hidden dataset yields null rather than an empty result, so callers must expect
			// null.
			if (perm.isHidden())
				return null;
		}

		final SchemaNodeExplicitRelationshipInternal schemaNodeLink 
			= (SchemaNodeExplicitRelationshipInternal)getTNodeExplicitLink().getSchemaNodeExplicitRelationship();

		return schemaNodeLink.getReverseRelationshipResultInDataset(aReferencedRecord, aReferringDataset, this);
	}
}
