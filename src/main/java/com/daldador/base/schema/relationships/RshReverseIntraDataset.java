/*
 * Models a reverse relationship whose referring and referenced records share one dataset. Links
 * built by the protected constructor carry no session; copyWithSession wraps the same schema
 * relationship in a session-bound explicit link. Visibility is judged on the forward explicit
 * link, and referring records are delegated to the schema-level relationship together with the
 * session or null.
 */
package com.daldador.base.schema.relationships;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.relationships.ReverseRelationshipIntraDataset;
import com.valbenia.schema.relationships.ReverseRelationshipResult;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationshipInternal;
import com.valbenia.service.Session;

/**
 * This class represents intra-dataset relationships.
 * <p>
 * The term "reverse" comes from the fact that a relationship object is associated to its targeted node.
 */
final class RshReverseIntraDataset extends RshReverse<RshReverseIntraDataset> 
							 	   implements ReverseRelationshipIntraDataset {

    /**
     * Builds a session-less link; permission-aware copies come from copyWithSession.
     */
    protected RshReverseIntraDataset(
						   RshExplicit anExplicitLink, TNode aSourceNode, TNode aTargetNode, RshType aLinkType) {

    	this(anExplicitLink, aSourceNode, aTargetNode, aLinkType, null);
    }

    private RshReverseIntraDataset(
    						RshExplicit anExplicitLink, TNode aSourceNode, TNode aTargetNode, RshType aLinkType,
    						Session aSessionOrNull) {

    	super(anExplicitLink, aSourceNode, aTargetNode, aLinkType, aSessionOrNull);
    }

    @Override
    public boolean isInterInstance() {
       return false;
    }
    
    @Override
    protected boolean isSameKindOfLink(RshReverse<?> otherLink) {

    	// Treats any link that is not inter-instance as the same kind.
    	return !otherLink.isInterInstance();
    }

    @Override
    public boolean isIntraDataset() {
    	
    	return true;
    }

	@Override
	protected RshReverseIntraDataset copyWithSession(RshReverseIntraDataset aLink, Session aSession) {

		if (aLink == null)
			throw new IllegalArgumentException("A link to copy must be defined.");
		
		if (aSession == null)
			throw new IllegalArgumentException("A session must be defined.");

		final SchemaNodeExplicitRelationship schemaNodeLink = aLink.getTNodeExplicitLink().getSchemaNodeExplicitRelationship();
		// A new explicit link bound to the session, so the copy does not share the session-less
		// one.
		final RshExplicit explicitLinkCopy = new RshExplicit(schemaNodeLink, aSession);
		return new RshReverseIntraDataset(explicitLinkCopy, aLink.getSourceTNode(), aLink.getTargetNode(), aLink.getLinkType(), aSession);
	}

	@Override
	protected boolean isRelationshipViewAllowed_core(Adaptation aDataset, SessionImpl aSession) {

		final RshExplicit explicitLink = getTNodeExplicitLink();

		// The reverse link is visible exactly when its forward explicit relationship may be viewed
		// on the dataset.
		return aSession.getPermissionsImpl()
					   .isLinkViewAllowed(explicitLink.getSchemaNodeExplicitRelationship(), aDataset);
	}

	@Override
	public final ReverseRelationshipResult getReferringRecords(Adaptation aReferencedRecord) {
		
		checkReferencedRecordOrDataset(aReferencedRecord, true);    	
		
		final SchemaNodeExplicitRelationshipInternal schemaNodeLink 
							= (SchemaNodeExplicitRelationshipInternal)getTNodeExplicitLink().getSchemaNodeExplicitRelationship();

		// For a link not copied with a session, null is passed, so results are not restricted by
		// session permissions.
		return schemaNodeLink.getReverseRelationshipResultIntraDataset(aReferencedRecord, getSessionOrNull());
	}
}
