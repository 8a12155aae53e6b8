package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.validation.constraint.RtcFacetOnTableReferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * A <i>HrsDimensionLinkFactory </i> permits to build the links that can be used to link to parent
 * dimension tables. The factory consults the join table container built on the join tables declared
 * in the perspective. The factory can identify the enumeration simple or facet link (foreign
 * keys).
 * </p>
 *
 */
public final class HrsDimensionLinkFactory
{


  private final List<HrsDimensionLinkByForeignKey> foreignLinks = new ArrayList<>();
  private final List<HrsDimensionLinkByEnumeration> facetLinks = new ArrayList<>();
  private final List<HrsDimensionLinkByJoinTable> joinLinks;
  
  /**
   * Enumerable parent link nodes produce the by-value join variant. All other parent link nodes
   * produce a plain join link.
   */
  public static HrsDimensionLinkByJoinTable builJoinLink(TNode joinTableNode,TNode parentLinkNode,TNode targetLinkNode)
  {
    if (parentLinkNode.isHierarchyEnumerable())
    {
      return new HrsDimensionLinkByEnumerationByJoinTable(joinTableNode,parentLinkNode, targetLinkNode);
    }
    
    return new HrsDimensionLinkByJoinTable(joinTableNode, parentLinkNode, targetLinkNode);
  }
 
  /**
   * Join links come from the join table container for this table. Every other link node that is a
   * table reference becomes a foreign-key link, and all the rest are treated as value
   * enumerations.
   */
  HrsDimensionLinkFactory(TNode tableNode)
  {
    // Find join access
    joinLinks = tableNode.getTNodeRootForInstance().getHrsInstanceDataContainer().getHrsJoinTableContainer().getIntraSchemaLinks(tableNode);
    
    // search the possible declared hierarchies and associated links
    // foreign keys and facets

    List<TNode> linkNodes;
    linkNodes = HierarchyUtils.getLinkNodes(tableNode.getOccurrenceRootNode());

    for (TNode linkNode : linkNodes)
    {
  
        if (RtcFacetOnTableReferenceUtils.isTableRefNode(linkNode))
        {
          foreignLinks.add(new HrsDimensionLinkByForeignKey(linkNode));
        }
        else
        {
          facetLinks.add(new HrsDimensionLinkByEnumeration(linkNode));
        }
    }

  }



  /**
   * Returns a new list on each call, so changing it does not affect the factory. The order is
   * foreign keys, then value enumerations, then join links.
   */
  public List<HrsDimensionLink> getLinks()
  {
    List<HrsDimensionLink> links = new ArrayList<HrsDimensionLink>();
    links.addAll(foreignLinks);
    links.addAll(facetLinks);
    links.addAll(joinLinks);
    return links;
  }

}
