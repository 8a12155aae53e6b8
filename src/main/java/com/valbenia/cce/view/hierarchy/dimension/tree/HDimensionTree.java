/*
 * Wraps the hierarchy library's dimension levels for one target table as a DimensionTree for the
 * view. buildRoot gets the root level from the helper, applies the incomplete-ternary setting and
 * expands the level through the factory when needed. Callers then pass the returned elements back
 * to expand and getChildren, which cast them to HDimensionTreeElement to reach the wrapped level.
 * Children are limited to what the session may see, ordered by the display policy, and any level
 * whose link node is in the "Hidden" category is dropped.
 */
package com.valbenia.cce.view.hierarchy.dimension.tree;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.perspective.hierarchy.HriDimensionFactory;
import com.daldador.adaptation.perspective.hierarchy.HriDimensionHelper;
import com.daldador.adaptation.perspective.hierarchy.HriDimensionLevel;
import com.daldador.adaptation.perspective.hierarchy.HrsDimensionLink;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.valbenia.hierarchy.DimensionTree;
import com.valbenia.hierarchy.DimensionTreeElement;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.List;

public final class HDimensionTree implements DimensionTree
{
  private final HriDimensionFactory factory;

  private final Session session;
  
  private final DisplayPolicy displayPolicy;

  private final AdaptationTable targetTable;
  
  private final boolean incompleteTernaryAllowed;
  
  public HDimensionTree(AdaptationTable targetTable, boolean incompleteTernaryAllowed, Session session, DisplayPolicy displayPolicy)
  {
    this.targetTable = targetTable;
    
    // Built once from the target table and shared by buildRoot and expand.
    this.factory = new HriDimensionFactory(targetTable);
    this.incompleteTernaryAllowed = incompleteTernaryAllowed;
    this.session = session;
    this.displayPolicy = displayPolicy;
  }

  @Override
  public DimensionTreeElement buildRoot() 
  {
    final HriDimensionLevel root = HriDimensionHelper.getDimensionTreeRoot(targetTable);
    
    // Applied before the root is expanded below, so the setting is in place when the factory
    // expands it.
    root.setAllowIncompleteTernaryJointLink(incompleteTernaryAllowed);
    
    // Skipped when the root already reports itself expanded, so the same level is not expanded
    // twice.
    if (!root.isExpanded())
    {
      factory.expandLevel(root);
    }
    
    // A null parent marks this element as the top of the tree; getParent returns it.
    return new HDimensionTreeElement(root, null);
  }
  
  @Override
  public void expand(DimensionTreeElement parent)
  {
    // The cast needs an element made by this tree through buildRoot or getChildren; any other
    // DimensionTreeElement implementation throws ClassCastException.
    factory.expandLevel(((HDimensionTreeElement)parent).level);
  }

  @Override
  public List<DimensionTreeElement> getChildren(DimensionTreeElement parent)
  {
    // The returned list keeps the authorized, sorted order given by the level.
    final List<HriDimensionLevel> children = ((HDimensionTreeElement)parent).level.getAuthorizedSortedChildren(session, displayPolicy);
    final List<DimensionTreeElement> elements = new ArrayList<>();

    for(HriDimensionLevel level : children)
    {
      HrsDimensionLink aLink = level.getLink();
      if(aLink != null)
      {
        TNode aLinkNode = aLink.getLinkNode();
        // Only levels whose link node is in the "Hidden" category are skipped; levels with no link
        // or no link node are kept.
        if(aLinkNode != null && aLinkNode.isOfCategory("Hidden")){
          continue;
        }
      }
      elements.add(new HDimensionTreeElement(level, parent));
    }
    
    return elements;
  }
}
