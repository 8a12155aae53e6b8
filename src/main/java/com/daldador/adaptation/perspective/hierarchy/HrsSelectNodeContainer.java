/*
 * Finds nodes whose selection function targets a given table and turns each one into a
 * select-function dimension link. Two collectors share the same table root list. The intra
 * collector reads each root table's intra-schema reverse relationships. The extra collector asks
 * the repository's dependency registry for the instance's inter-dataset reverse links. Each
 * collector gathers candidates over all roots, keeps those whose selector resolves to the target
 * table, caches that filtered list per target node, and builds fresh links from it on every call.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfCacheDependenciesRegistry;
import com.daldador.adaptation.CfDatasetKey;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.base.schema.relationships.RshReverse;
import com.daldador.base.schema.relationships.RshReverseInterDataset;
import com.valbenia.cce.association.SncCfSelectFunction;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class HrsSelectNodeContainer 
{
	
	/**
	 * Filled from intra-schema reverse links and always called without an instance.
	 */
	private final SelectNodeCollector selectNodeIntraCollector; 
	/**
	 * Filled from the dependency registry of the given instance, so that instance must be
	 * non-null.
	 */
	private final SelectNodeCollector selectNodeExtraCollector; 
	
	public List<HrsDimensionLinkBySelectFunction> getIntraSchemaLinks(TNode targetTableNode) 
	{
		return this.selectNodeIntraCollector.collect(targetTableNode);
	}
	
	public List<HrsDimensionLinkBySelectFunction> getExtraSchemaLinks(TNode targetTableNode,
			DstDatasetWithContentType instance)
	{
		return this.selectNodeExtraCollector.collect(targetTableNode, instance);
	}
	
	public HrsSelectNodeContainer(List<TNodeRootForOccurrence> tableRoots) 
	{
		this.selectNodeIntraCollector = new SelectNodeCollectorIntra(tableRoots); 
	    this.selectNodeExtraCollector = new SelectNodeCollectorExtra(tableRoots); 
	}
	
	/**
	 * The subclass supplies the candidate select nodes for each table. This base class
	 * concatenates, filters and caches them.
	 */
	private static abstract class SelectNodeCollector
	{
		private final List<TNodeRootForOccurrence> tableRoots;
		
		/**
		 * Keyed only by target table node. The first filtered list for a key is reused on later
		 * calls whatever instance is passed.
		 */
		protected final Map<TNode,List<SelectNodePointer>> targetSelectNodesMap = new ConcurrentHashMap<>();
		
		public SelectNodeCollector(List<TNodeRootForOccurrence> tableRoots)
		{
			this.tableRoots = tableRoots;
		}

		
		/**
		 * Concatenates the candidates of every root table in list order. For example, roots giving
		 * 1 and 2 candidates pass 3 pointers on to getLinks.
		 */
		protected final List<HrsDimensionLinkBySelectFunction> collect(TNode targetTableNode
				, DstDatasetWithContentType instance) 
		{
			final List<SelectNodePointer> selectNodes = new ArrayList<>();
			// FIXME We have to check for all potential other foreign tables of instance, 
			// not those in intra schema
			final Iterator<TNodeRootForOccurrence> iter = this.tableRoots.iterator();
			while (iter.hasNext()) 
			{
				final TNodeRootForOccurrence occurence = iter.next();
				final TNode tableNode = occurence.getTableTNode();
				final List<SelectNodePointer> tableSelectNodes = getSelectNodes(tableNode,instance);
				selectNodes.addAll(tableSelectNodes);
			}
			return getLinks(targetTableNode, selectNodes,instance);
		}

		
		/**
		 * Passes a null instance, which is acceptable only while no selector has a container
		 * reference.
		 */
		protected final List<HrsDimensionLinkBySelectFunction> collect(TNode targetTableNode) 
		{
			return collect(targetTableNode,null);
		}
		
		protected abstract List<SelectNodePointer> getSelectNodes(TNode tableNode,DstDatasetWithContentType instance);
		
		protected final List<HrsDimensionLinkBySelectFunction> getLinks(TNode targetTableNode,
				List<SelectNodePointer> selectNodes,
				DstDatasetWithContentType instance) 
		{
			// computeIfAbsent runs the filter only when the key is missing. On a hit, the freshly
			// gathered selectNodes and the instance are ignored.
			final List<SelectNodePointer> targetSelectNodes = this.targetSelectNodesMap.computeIfAbsent(
					targetTableNode, 
					n -> getSelectNodePointingToTable(n, selectNodes,instance));
			final List<HrsDimensionLinkBySelectFunction> links = new ArrayList<>();
			final Iterator<SelectNodePointer> it = targetSelectNodes.iterator();
			while (it.hasNext()) 
			{
				final SelectNodePointer selectNodePointer = it.next(); 
				// A new link object is made per pointer on each call, so callers never share link
				// instances, though they do share the cached pointers.
				final HrsDimensionLinkBySelectFunction link = new HrsDimensionLinkBySelectFunction(selectNodePointer);
				links.add(link);
			}
			return links;
		}

		private List<SelectNodePointer> getSelectNodePointingToTable(TNode tableNode,
				List<SelectNodePointer> selectNodes,
				DstDatasetWithContentType targetInstance) 
		{
			final List<SelectNodePointer> targetSelectNodes = new ArrayList<>();
			final Iterator<SelectNodePointer> it = selectNodes.iterator();
			while (it.hasNext()) 
			{
				final SelectNodePointer selectNodePointer = it.next();
				final TNode selectNode = selectNodePointer.getSelectNode();
				final SncCfSelectFunction selector = selectNode.getSelector();
				// Selectors that are absent or have compilation errors cannot name a container, so
				// the node is dropped.
				if (selector == null || selector.hasCompilationErrors()) 
				{
					continue;
				}
				final Path referencedTablePath = selector.getContainerPath();
				final TNode referencedTableNode;
				final AdaptationReference containerReference = selector.getContainerReference();
			
				// A container reference means the selector reads a table in another dataset. That
				// dataset is looked up in the target instance's dataspace and the table is
				// resolved with the same content type. Without a reference, the path is resolved
				// in the select node's own instance root.
				if(containerReference != null)
				{
					final DstDataset sourceInstance = targetInstance.getDataspace().lookupDataset(containerReference);
					final AdaptationTable referencedTable = sourceInstance
							.getTable(referencedTablePath, targetInstance.getContentType() )
							.getAdaptationTable();
					referencedTableNode =(TNode) referencedTable.getTableNode();
				}
				else
				{
					referencedTableNode = selectNode.getTNodeRootForInstance().getTNode(referencedTablePath);
				}

				// Uses equals, so a pointer is kept only when its resolved table is the requested
				// one.
				if (referencedTableNode.equals(tableNode)) 
				{
					targetSelectNodes.add(selectNodePointer);
				}			
			}
			return targetSelectNodes;
		}
	}
	

	private static final class SelectNodeCollectorIntra extends SelectNodeCollector 
	{

		public SelectNodeCollectorIntra(List<TNodeRootForOccurrence> tableRoots) 
		{
			super(tableRoots);
		}

		@Override
		public List<SelectNodePointer> getSelectNodes(TNode tableNode,
				DstDatasetWithContentType instance) 
		{
			// FIXME we are not able to see through the HOME
			final List<? extends RshReverse<?>>  links = tableNode
					.getRelationships()
					.getTNodeReverseLinks()
					.getIntraLinks();
			// A null list means no node links to the table. A new empty list keeps addAll in
			// collect working.
			if(links == null)
			{
				// This can happen when no nodes are linked to the table
				return new ArrayList<>();
			}
			
			final List<SelectNodePointer> accu = new ArrayList<>();
			Iterator<? extends RshReverse<?>> it =links.iterator();
			while(it.hasNext())
			{
				final RshReverse<?> link = it.next();
				// Only selection relationships can produce select-function links. Other reverse
				// links are skipped.
				if (!link.isSelection())
				{
					continue;
				}
				final RshReverse<?> selectionLink = link;
				final TNode dependentNode = selectionLink.getSourceTNode();
				
				// The pointer carries a null dataset reference, which marks a select node in the
				// same instance.
				if(dependentNode.getSelectionLink() != null )
				{
					// We do not differentiate recursion level for this case.
					accu.add(new SelectNodePointer( dependentNode,null));	
				}
			}
			return accu;
		}
		

	}

	
	private static final class SelectNodeCollectorExtra extends SelectNodeCollector
	{
		
		public SelectNodeCollectorExtra(List<TNodeRootForOccurrence> tableRoots) 
		{
			super(tableRoots);
		}

		@Override
		public List<SelectNodePointer> getSelectNodes(TNode tableNode,
				DstDatasetWithContentType adaptation) 
		{
			final DstDataset instance= adaptation.getDataset();
			final CfRepository repository = instance.getCache().getRepository();
			final CfCacheDependenciesRegistry dregistry=repository.getDependenciesRegistry();
			// Links come from the registry's inter-instance entry for this dataset key, restricted
			// to the given table node.
			final List<RshReverseInterDataset>  links = dregistry
					.getInterInstanceLinks(CfDatasetKey.forDataset(instance))
					.getLinksOnNode(tableNode);
			if(links == null || links.isEmpty())
			{
				// Returns a shared immutable empty list, which collect only reads through addAll.
				return Collections.emptyList();
			}
			final List<SelectNodePointer> accu = new ArrayList<>(links.size());
			final Iterator<RshReverseInterDataset> it =links.iterator();
			while(it.hasNext())
			{
				final RshReverseInterDataset link = it.next();
				if (!link.isSelection())
				{
					continue;
				}
				final TNode dependentNode = link.getSourceTNode();
				if(dependentNode.getSelectionLink() != null )
				{
					final AdaptationHome currentHome = instance.getDataspace();
					// Resolves which dataset holds the dependent node for the current dataspace.
					// When none is found, the link is skipped.
					final CfDatasetKey dataset = link.getNextValidDatasetForHome(dregistry,currentHome);
					if(dataset != null)
					{
						accu.add(new SelectNodePointer( dependentNode,dataset.getDatasetName()));
					}
				}
			}
			return accu;
		}
	}
	
	/**
	 * Pairs a select node with the dataset that holds it. The reference is null for intra-schema
	 * nodes.
	 */
	protected static final class SelectNodePointer
	{
		final TNode selectNode;
		final AdaptationReference selectInstanceReference;
		
		public SelectNodePointer(TNode selectNode, AdaptationReference selectInstanceReference)
		{
			super();
			this.selectNode = selectNode;
			this.selectInstanceReference = selectInstanceReference;
		}

		public TNode getSelectNode()
		{
			return selectNode;
		}

		public AdaptationReference getSelectInstanceReference()
		{
			return selectInstanceReference;
		}
	}
}
