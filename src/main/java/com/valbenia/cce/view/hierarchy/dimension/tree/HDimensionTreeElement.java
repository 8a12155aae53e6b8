/*
 * Wraps one HriDimensionLevel as a DimensionTreeElement and answers the tree's questions mostly by
 * delegating to that level. The level's link is read once at construction and kept. Answers that
 * depend on the link (metadata, join table, link name) give false or null when there is no link or
 * no link node. The stored parent lets callers walk back up to the root, whose parent is null.
 */
package com.valbenia.cce.view.hierarchy.dimension.tree;

import com.daldador.adaptation.perspective.hierarchy.HriDimensionLevel;
import com.daldador.adaptation.perspective.hierarchy.HrsDimensionLink;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.valbenia.hierarchy.DimensionTreeElement;

public final class HDimensionTreeElement implements DimensionTreeElement
{
  /**
   * Package-private so HDimensionTree can reach the wrapped level after casting elements passed
   * back to it.
   */
  final HriDimensionLevel level;
  
  final HrsDimensionLink link;
  
  private final DimensionTreeElement parent;

  public HDimensionTreeElement(HriDimensionLevel level, DimensionTreeElement parent)
  {
    this.level = level;
    // May be null; every method that uses it checks for null first.
    this.link = this.level.getLink();
    this.parent = parent;
  }
  
  @Override
  public boolean isMetadata() 
  {
    // False when there is no link or the link has no schema node.
    return link != null && link.getLinkNode() != null && link.getLinkNode().isMetadata();
  }

  @Override
  public boolean isTarget() 
  {
    return level.isTarget();
  }

  @Override
  public boolean isRoot() 
  {
    return level.isRoot();
  }

  @Override
  public boolean isSelectable() 
  {
    return level.isCandidateToBeADimensionRoot();
  }

  @Override
  public boolean isLeaf() 
  {
    return level.isLeaf();
  }

  @Override
  public boolean isExpanded() 
  {
    return level.isExpanded();
  }

  @Override
  public boolean isForeignKeyLink()
  {
    // An enumeration-table reference counts as a foreign-key link only below the root; the root is
    // never reported as one.
    return level.isEnumerationTableRef() && !level.isRoot();
  }

  @Override
  public boolean isJoinTableLink() 
  {
    return link != null && link.isJoinTableLink();
  }

  @Override
  public boolean isGroupByLink() 
  {
    return level.getSchemaLevel().isGroupBy();
  }

  @Override
  public boolean isRecursive() 
  {
    return level.isRecursive();
  }

  @Override
  public String getTableName(DisplayPolicy displayPolicy) 
  {
    return displayPolicy.getSchemaNodeLabelOrName(level.getTableSchemaNode());
  }

  @Override
  public String getLinkName(DisplayPolicy displayPolicy) 
  {
    // A missing link and a link with no schema node both yield null rather than a name.
    if (link == null)
    {
      return null;
    }
    TNode linkNode = link.getLinkNode();
    if (linkNode == null)
    {
      return null;
    }
    
    return displayPolicy.getSchemaNodeLabelOrName(linkNode);
  }

  @Override
  public String getLabel(DisplayPolicy displayPolicy) 
  {
    return level.getLabel(displayPolicy);
  }

  @Override
  public String getReference() 
  {
    return level.getReference();
  }

  @Override
  public boolean isLevelInDimension(String dimensionReference)
  {
    // Substring test: true when this level's reference occurs anywhere in the dimension reference,
    // so reference "L1" matches "L1/L2" and also "L10". A null dimension reference yields false.
    return dimensionReference != null && dimensionReference.indexOf(getReference()) != -1;
  }

  @Override
  public DimensionTreeElement getParent()
  {
    return parent;
  }
}
