/*
 * Declares a facet whose value is read through a path relative to the current node. Its helper
 * decides whether a referred node lies in the source node's own list occurrence or in one that
 * encloses it. It does so by comparing the two nodes' list ancestors one nesting level at a time.
 */
package com.valbenia.schema.info;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;

@EBXReflection
public abstract interface SchemaFacetDynamic
{
  public abstract Path getRelativePathToValue();
  
  public static final class SchemaFacetDynamicCompilationHelper
  {
    /**
     * Passes when the referred node has no terminal value node. Fails when the two nodes have
     * different terminal value nodes. Otherwise it descends through the nested lists below that
     * shared node.
     */
    public static boolean isTargetNodeInSameOrParentOccurrence(TNode sourceNode, TNode referredNode)
    {
      TNode terminalValueNode = referredNode.getTerminalValueNode();
      if (null == terminalValueNode) {
        return true;
      }
      if (!terminalValueNode.equals(sourceNode.getTerminalValueNode())) {
        return false;
      }
      return isTargetNodeInSameOrParentOccurrence(sourceNode, referredNode, terminalValueNode);
    }
    
    /**
     * Each round compares, for both nodes, the outermost list ancestor below upperLimit, then uses
     * it as the next limit, so the limit moves one list level closer to referredNode until none is
     * left. Example: referred sits in list L2 inside L1, and the source is also inside L2. The
     * rounds see L1 and L1, then L2 and L2, then null, giving true. If the source sits in L1 but
     * not in L2, the second round sees L2 against null and gives false.
     */
    private static boolean isTargetNodeInSameOrParentOccurrence(TNode sourceNode, TNode referredNode, TNode upperLimit)
    {
      TNode listAncestor = getLastListAncestorInAdaptationAndUnderNode(referredNode, upperLimit);
      if (null == listAncestor) {
        return true;
      }
      if (!listAncestor.equals(getLastListAncestorInAdaptationAndUnderNode(sourceNode, upperLimit))) {
        return false;
      }
      return isTargetNodeInSameOrParentOccurrence(sourceNode, referredNode, listAncestor);
    }
    
    /**
     * Walks up the list ancestors of sourceNode and returns the last one reached before upperLimit
     * or the top. Returns null when there is no list ancestor, or when the first one is upperLimit
     * itself. upperLimit is matched by identity, not equals.
     */
    private static TNode getLastListAncestorInAdaptationAndUnderNode(TNode sourceNode, TNode upperLimit)
    {
      if (null == sourceNode) {
        return null;
      }
      // Without a limit, the terminal value node is returned instead.
      if (null == upperLimit) {
        return sourceNode.getTerminalValueNode();
      }
      TNode aListAncestor = sourceNode.getFirstListAncestorInAdaptation();
      if (null == aListAncestor) {
        return null;
      }
      if (upperLimit == aListAncestor) {
        return null;
      }
      for (;;)
      {
        TNode nextListAncestor = aListAncestor.getFirstListAncestorInAdaptation();
        if (null == nextListAncestor) {
          return aListAncestor;
        }
        if (upperLimit == nextListAncestor) {
          return aListAncestor;
        }
        aListAncestor = nextListAncestor;
      }
    }
  }
}
