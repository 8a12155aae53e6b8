package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.info.SchemaFacetTableRef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One node in dimension tree structure. 
 * 
 */
public final class HrsDimensionNode
{
	// If true, there is no list in a nested dependency.
		private static final boolean NO_LIST_IN_NESTED_DEPENDENCY = true;
		// If the dimension is valid for the node
	private final Map<String, Boolean> validDimensions = new HashMap<>();
	private final TNode tableNode;

	// Cache of level builders per dataset table
	private final Map<AdaptationTable,List<HrsDimensionLevelBuilder>> levelBuildersCacheForInstance = new HashMap<>();
	 
	public HrsDimensionNode(TNode tableNode)
	{
		this.tableNode = tableNode;
	}

	/**
	 * Returns true when at least one link exists. Without an instance only the factory's schema
	 * links count; with one, the instance join and select links are counted too.
	 */
	boolean isHierarchisable( DstDatasetWithContentType instance )
	{
		if(instance == null)
		{
			return new HrsDimensionLinkFactory(this.tableNode).getLinks().size() != 0;
		}
		
		return getLinks( instance ).size() != 0;
			
	}
	
	/*
	 * Table that contains the dimension is the augural table for building levels.
	 */
	HrsDimensionLevel buildDimensionTreeRootAndFirstLevel(DstDatasetWithContentType instance ) throws HierarchyException
	{
		// For the first construction, a dimension level target is instanciated
		final HrsDimensionLevel targetLevel = new HrsDimensionLevelTarget(this.tableNode,this);
		// Build the first level
		this.expand(targetLevel,instance);
		
		return targetLevel;
	}

	/*
	 * This is the core build algorithm.
	 */
	public void expand(HrsDimensionLevel parent,DstDatasetWithContentType instance) throws HierarchyException
	{
		// Reset the children of the parent level
		parent.getChildren().clear();

		// Get links if necessary and also cache valid levels
		this.linkIfNeeded(instance);
		
		// Read after linkIfNeeded, so the cache already holds the builders for this instance's
		// root table.
		final List<HrsDimensionLevelBuilder> levelBuilders = getLevelBuildersForInstance(instance);

		// Each builder can add up to two children to parent: one level on the referenced table's
		// dimension node and one on this node.
		for( HrsDimensionLevelBuilder builder : levelBuilders )
		{
			// prevent from cycles
			if( cycle(parent,builder.link.linkNode) )
			{
				// A link node already used by an ancestor level would make the tree expand again
				// below itself without end.
				continue;
			}


			// Get the dimension node of the child table.
			final HrsDimensionNode childDimensionNode = builder.getReferencedTableNode() == null ? null
					: builder.getReferencedTableNode().getOccurrenceRootNode().getDimensionNode();


			// it is possible to use the target of link to create the level
			if(childDimensionNode != null && !isLinkDirectList(parent.link) && !parent.isGroupBy())
			{
				// The child level moves to the referenced table's dimension node. This is skipped
				// under a direct list link or a group-by level.
				builder.build(parent,childDimensionNode , false);
			}


			// Build typical levels for leaf and static list
			if(parent.isDimensionRoot() || parent.isGroupBy() )
			{
				// If link is direct, build a group by level
				if( isDirectLink( builder.link,parent.link ) )
				{
					// We use a groupe by level(copy of the current available value of the repeat level or optional level
					// directly above).
					builder.build(parent,this,true);
				}
			}
			else
			{
				// Under an ordinary level, a direct link builds a level on this node that is not
				// group-by. Enumeration table-ref links are left out here.
				if( isDirectLink( builder.link,parent.link ) )
				{
					if( !builder.link.isEnumerationTableRefLink() )
					{
						builder.build( parent,this,false );
					}
				}
			}

		}

	}

	/**
	 * @param link
	 * @return true if the link is direct and its node is a list
	 */
	private boolean isLinkDirectList(HrsDimensionLink link)
	{
		// If link isDirect and is nested below a list node 
		return link != null && link.isDirect() && link.linkNode.isList();
	}



	/**
	 * @param link with scalar value or a groupby table ref
	 * @param parentlink
	 * @return true if a direct level can be built from the link
	 */
	private boolean isDirectLink(HrsDimensionLink link, HrsDimensionLink parentlink)
	{

		// Only enumeration links, by value or by table ref, can be direct. Every other link type
		// gives false.
		if( link.isEnumerationByValueLink()
			|| link.isEnumerationTableRefLink() 
			)
		{
			// For scalar
			// If it is directly nested from root
			if( parentlink == null )
			{
				return true;	
			}
	
			final TNode parentLinkTarget = parentlink.linkNode;
			// A list parent cannot hold a direct level.
			if( parentLinkTarget.isList() )
			{
				return false;
			}
			if(link.isEnumerationByValueLink())
			{
				// Here we target value
				return true;
			}
			else
			{
				// We do nort allow a modifier relationship to target another table (switch context)
				return link.linkNode.getTableNode() == parentLinkTarget.getTableNode();
			}
		}
		return false;
	}

	/**
	 * Walks up the parent chain, comparing link nodes by identity, and stops at the first level
	 * with no link, such as the dimension root.
	 */
	private boolean cycle( HrsDimensionLevel parent,TNode linkNode)
	{
		HrsDimensionLevel p = parent;

		while(p != null  && p.link != null)
		{
			if(linkNode == p.link.linkNode)
			{
				return true;
			}
			p = p.parent;
		}

		return false;
	}

	/*
	 * Get and cache links.
	 */
	private synchronized void linkIfNeeded(DstDatasetWithContentType instance)
	{
		// Links and builders are recomputed on every call, and the result replaces any cached list
		// for the same root table.
		final List<HrsDimensionLink> links = getLinks(instance);

		// For each link we make a builder that will be able to build a dimension level
		// that broader versus link.
		final List<HrsDimensionLevelBuilder> levelBuilders = new ArrayList<>();

		for(HrsDimensionLink link : links)
		{
			// Skip link nodes that are always hidden in views
			final TNode linkNode = link.getLinkNode();
			if(linkNode != null
					&& linkNode.getDefaultViewProperties().getHiddenInViewsPolicy().isAlwaysHiddenInViews() )
			{
				continue;
			}

			TNode referencedTableNode=null;
			// Value enumeration links have no referenced table. Their builder gets null, so expand
			// never moves to another dimension node for them.
			if(!link.isEnumerationByValueLink())
			{
				SchemaFacetTableRef facetOnTableReference = link.getFacetOnTableReference();
				referencedTableNode = (TNode) facetOnTableReference.getTableNode();
			}
			// Build a level builder
			HrsDimensionLevelBuilder levelBuilder = new HrsDimensionLevelBuilder(link,referencedTableNode);
			levelBuilders.add(levelBuilder);
		}

		// Without an instance the builders are built and then dropped, because the cache is keyed
		// by a dataset table.
		if( instance == null )
		{
			return;
		}
		// Save the map for instance only
		putLevelBuildersForInstance( instance,levelBuilders );

	}

	/**
	 * Starts from the factory's schema links. With an instance, join links are stamped with its
	 * dataset and dataspace, then extra join and select links are appended.
	 */
	private synchronized List<HrsDimensionLink> getLinks( DstDatasetWithContentType instance )
	{
		// Get schema links at first
		final List<HrsDimensionLink> links = new HrsDimensionLinkFactory(this.tableNode).getLinks();

		if( instance == null )
		{
			return links;
		}

		// Add a reference of the instance to every join related links needed to allow 
		// the construction of the instance dependant sql join query at retrieve data step.
		for( HrsDimensionLink link : links )
		{
			if( link.isJoinTableLink() )
			{
				// The cast relies on isJoinTableLink holding only for HrsDimensionLinkByJoinTable.
				final HrsDimensionLinkByJoinTable jlink = (HrsDimensionLinkByJoinTable) link;
				AdaptationReference instanceReference = instance.getDatasetReference();
				HomeKey homeReference = instance.getDataspace().getKey();
				jlink.setJoinInstanceReference( instanceReference );
				jlink.setJoinHomeReference( homeReference );
			}
		}

		// Here get possible instance links.
		// Joined links
		final List<HrsDimensionLinkByJoinTable> extraLinks = getExtraInstanceLinks( this.tableNode, instance );
		if( extraLinks != null && extraLinks.size() != 0)
		{
			links.addAll( extraLinks );
		}

		final List<HrsDimensionLinkBySelectFunction> extraSelectLinks = getExtraInstanceSelectLinks( this.tableNode, instance );
		if( extraSelectLinks != null && extraSelectLinks.size() != 0 )
		{
			links.addAll( extraSelectLinks );
		}
		return links;
	}

	/**
	 * The key is the dataset's root table, so instances sharing that table share one builder list.
	 */
	private void putLevelBuildersForInstance( DstDatasetWithContentType instance, List<HrsDimensionLevelBuilder> levelBuilders )
	{
		// Each instance will have its own level builders that is not shared
		// cache tableInDataSets are the same
		// FIXME also take in account the current content type in the hashtable.
		this.levelBuildersCacheForInstance.put( instance.getTableInDataset( Path.ROOT ),levelBuilders);
	}

	/**
	 * Returns null when there is no instance.
	 */
	private List<HrsDimensionLevelBuilder> getLevelBuildersForInstance( DstDatasetWithContentType instance )
	{
		if(instance == null)
		{
			return null;
		}
		return this.levelBuildersCacheForInstance.get( instance.getTableInDataset( Path.ROOT ));
	}

	private List<HrsDimensionLinkByJoinTable> getExtraInstanceLinks( TNode tableNode, DstDatasetWithContentType instance )
	{
		return tableNode
				.getTNodeRootForInstance()
				.getHrsInstanceDataContainer()
				.getHrsJoinTableContainer()
				.getExtraSchemaLinks( tableNode, instance );
	}

	private List<HrsDimensionLinkBySelectFunction> getExtraInstanceSelectLinks( TNode tableNode, DstDatasetWithContentType instance )
	{
		return tableNode
				.getTNodeRootForInstance()
				.getHrsInstanceDataContainer()
				.getHrsSelectNodeContainer()
				.getExtraSchemaLinks(tableNode,instance);
	}

	public void validate( String dimension, boolean valid )
	{
		this.validDimensions.put( dimension,valid );
	}

	/**
	 * Returns null for a dimension never passed to validate, which is distinct from false.
	 */
	public Boolean hasBeenValidated( String dimension )
	{
		return this.validDimensions.get( dimension );
	}
	

	@Override
	public String toString()
	{
		return "dimensionNode for "+this.tableNode.getPathInSchema()
				.format();
	}


}
