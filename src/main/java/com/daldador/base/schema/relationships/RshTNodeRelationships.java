package com.daldador.base.schema.relationships;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.relationships.ExplicitRelationship;
import com.valbenia.schema.relationships.ReverseRelationship;
import com.valbenia.schema.relationships.ReverseRelationshipInterDataset;
import com.valbenia.schema.relationships.ReverseRelationshipIntraDataset;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;
import com.valbenia.schema.relationships.SchemaNodeRelationships;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of {@link SchemaNodeRelationships}.
 */
public final class RshTNodeRelationships implements SchemaNodeRelationships {

	/**
	 * This references targeted node.
	 */
	private final TNode tnode;
	
	/**
	 * Reverse relationship objects.
	 * <p>
	 * Reverse relationships are only allowed on complex node.
	 */
	private final RshTNodeReverseRelationships reverseLinks;

	/**
	 * A list of explicit relationship objects associated with the node.
	 */
	private final List<RshExplicit> explicitLinks = new ArrayList<RshExplicit>(0);

	/**
	 * Builds a reference to an object that holds all relationship objects of a node.
	 * 
	 * @param aNode
	 * 		the targeted node. Cannot be <tt>null</tt>.
	 */
	public RshTNodeRelationships(TNode aNode) {

		this.tnode = aNode;
		this.reverseLinks = new RshTNodeReverseRelationships(aNode);
	}

	@Override
	public SchemaNode getNode() {
		
		return this.tnode;
	}

	@Override
	public Iterable<ExplicitRelationship> getExplicitRelationships() {
		
		return getExplicitRelationships(false);
	}

	/**
	 * The node's own explicit links take precedence. Only when it has none are the children's
	 * links collected, recursively. A new list is returned on each call.
	 */
	@Override
	public final Iterable<ExplicitRelationship> getExplicitRelationships(boolean includeMetadata) {

		final List<ExplicitRelationship> links = new ArrayList<ExplicitRelationship>();

		// When the node holds its own explicit links, only these are returned.
		// 
		synchronized  (this.explicitLinks) {
			if (!this.explicitLinks.isEmpty()) {

				links.addAll(this.explicitLinks);
				return links;
			}
		}

		// The list is empty. Then we have to collect the links of all children.
		
		final TNodeChild[] children = this.tnode.isTableNode() 
									  ? ((TNode)this.tnode.getTableOccurrenceRootNode()).getChildren(includeMetadata)
									  : this.tnode.getChildren();

		for (int i = 0; i < children.length; i++) {

			TNode child = children[i];
			Iterable<ExplicitRelationship> childLinks 
				= child.getRelationships().getExplicitRelationships(includeMetadata);

			// The cast relies on children's getExplicitRelationships returning a List, as this
			// method does.
			links.addAll((List<ExplicitRelationship>)childLinks);
		}
		
		return links;
	}

	/**
	 * Unlike the public variant, this collects both the node's own links and its children's. It
	 * keeps only links the session may view, each rewrapped with the session.
	 */
	private Iterable<ExplicitRelationship> getExplicitRelationships(Adaptation aDataset, Session aSession, boolean includeMetadata) {
		
		if (aDataset == null)
			throw new IllegalArgumentException("A dataset must be specified.");

		if (aSession == null)
			throw new IllegalArgumentException("A session must be specified.");

		final List<ExplicitRelationship> relationships = new ArrayList<ExplicitRelationship>();
		
		synchronized (this.explicitLinks) {

			for (RshExplicit link : this.explicitLinks) {

				if (!link.isRelationshipViewAllowed(aDataset, aSession))
					continue;

				final RshExplicit relationshipWithSession 
					= new RshExplicit(link.getSchemaNodeExplicitRelationship(), aSession);
				relationships.add(relationshipWithSession);
			}
		}

		final TNodeChild[] children = this.tnode.isTableNode() 
										  ? ((TNode)this.tnode.getTableOccurrenceRootNode()).getChildren(includeMetadata)
										  : this.tnode.getChildren();

		for (int i = 0; i < children.length; i++) {

			TNode child = children[i];
			// Children are queried in the same dataset and session so their links are filtered and
			// bound the same way.
			Iterable<ExplicitRelationship> childLinks = child.getRelationships(aDataset, aSession).getExplicitRelationships(includeMetadata);
			relationships.addAll((List<ExplicitRelationship>)childLinks);
		}

		return relationships;
	}

	@Override
	public Iterable<ReverseRelationship> getReverseRelationships() {

		// Reverse links exist only on complex nodes; fields throw.
		if (!this.tnode.isComplex())
			throw new IllegalStateException("This method cannot be called on a field.");

		Iterable links;

		// The lock covers only fetching the links; iterating the returned value happens outside
		// it.
		synchronized (this.reverseLinks) {
			links = this.reverseLinks.getLinks();
		}

		return links;
	}

	private Iterable<RshReverse<?>> getReverseLinks(Adaptation aDataset, Session aSession) {

		Iterable links;

		synchronized (this.reverseLinks) {
			links = this.reverseLinks.getLinks(aDataset, aSession);
		}

		return links;
	}


	/**
	 * Returns the shared object without locking, while the other accessors here synchronize on it.
	 */
	public final RshTNodeReverseRelationships getTNodeReverseLinks() {

		return this.reverseLinks;
	}
	
	@Override
	public Iterable<ReverseRelationshipIntraDataset> getIntraDatasetReverseRelationships() {
		
		if (!this.tnode.isComplex())
			throw new IllegalStateException("This method cannot be called on a field.");

		List intraDatasetReverseLinks;

		synchronized (this.reverseLinks) {
			intraDatasetReverseLinks = this.reverseLinks.getIntraDatasetReverseLinks();
		}

		return intraDatasetReverseLinks;
	}
	
	@Override
	public Iterable<ReverseRelationshipInterDataset> getInterDatasetReverseRelationships() {

		if (!this.tnode.isComplex())
			throw new IllegalStateException("This method cannot be called on a field.");

		List interDatasetReverseLinks;

		synchronized (this.reverseLinks) {
			interDatasetReverseLinks = this.reverseLinks.getInterDatasetReverseLinks();
		}

		return interDatasetReverseLinks;
	}

	/**
	 * Adds an explicit relationship object to this node instance.
	 * 
	 * @param aNodeLink
	 * 		A relationship object.
	 * @return an explicit relationship. Cannot be <tt>null</tt>.
	 */
	public final RshExplicit addExplicitLink(SchemaNodeExplicitRelationship aNodeLink) {
	
		if (aNodeLink == null)
			throw new IllegalArgumentException("A link must be defined.");

		RshExplicit explicitLink;
		
		synchronized  (this.explicitLinks) { 
			explicitLink = new RshExplicit(aNodeLink);
			this.explicitLinks.add(explicitLink);
		}

		return explicitLink;
	}
	
	/**
	 * Adds a reverse relationship object to this node instance.
	 * 
	 * @param aLink
	 * 		A reverse relationship object.
	 */
	public final void addReverseLink(RshReverse<?> aLink) {

		if (aLink == null)
			throw new IllegalArgumentException("A link must be defined.");

		this.reverseLinks.addReverseLink(aLink);
	}
	
	/**
	 * Removes the specified inter-dataset reverse relationship object from this node instance.
	 * 
	 * @param aLink
	 * 		The link to remove.
	 */
	protected final void removeInterInstanceLink(RshReverseInterDataset aLink) {
		
		synchronized (this.reverseLinks) {
			this.reverseLinks.removeInterInstanceLink(aLink);
		}
	}
	
	/**
	 * Creates a {@link RshTNodeRelationships} object in the specified session on the specified dataset.
	 * <p>
	 * Each relationship object contained by the returned {@link RshTNodeRelationships} will contains
	 * the session that own it.
	 * 
	 * @param aDataset
	 * 		The dataset to configure. Cannot be <tt>null</tt>.
	 * @param aSession
	 * 		The session to configure. Cannot be <tt>null</tt>.
	 * @param includeMetadata 
	 * 		Whether metadata children are included when collecting explicit relationships.
	 * @return a new instance of {@link RshTNodeRelationships} instance. Cannot be <tt>null</tt>.
	 */
	public final RshTNodeRelationships 
					  createForSession(Adaptation aDataset, Session aSession, boolean includeMetadata) {

		if (aDataset == null)
			throw new IllegalArgumentException("A dataset must be defined.");

		if (aSession == null)
			throw new IllegalArgumentException("A session must be defined.");
		
		// The new instance targets the same node but starts with empty lists that feedWith then
		// fills from this one.
		final RshTNodeRelationships links = new RshTNodeRelationships(this.tnode);
		links.feedWith(this, aDataset, aSession, includeMetadata);
		
		return links;
	}
	
	/**
	 * Called only on a freshly built instance not yet visible to others, so its own lists are
	 * filled without locking. The argument is the source being copied.
	 */
	private void feedWith(RshTNodeRelationships links, Adaptation aDataset, Session aSession, boolean includeMetadata) {
		
		// Feeds explicit relationships.
		//
		final Iterable<ExplicitRelationship> explicitLinksWithSession
			= links.getExplicitRelationships(aDataset, aSession, includeMetadata);
		
		for (ExplicitRelationship link : explicitLinksWithSession)
			this.explicitLinks.add((RshExplicit)link);
			
		// Feeds reverse relationships.
		//
		final Iterable<RshReverse<?>> reverseLinksWithSession 
			= links.getReverseLinks(aDataset, aSession);

		for (RshReverse<?> reverseLink : reverseLinksWithSession)
			this.reverseLinks.addReverseLink(reverseLink);
	}	
}
