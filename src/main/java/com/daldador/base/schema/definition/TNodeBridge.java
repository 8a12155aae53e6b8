/*
 * Static helpers that reach a node's association and run a depth-first search over a node tree,
 * stopping at the first non-null result.
 */
package com.daldador.base.schema.definition;

import com.valbenia.cce.association.SncCfAssociationFunction;

import java.util.function.Function;

public final class TNodeBridge
  {
  
  private TNodeBridge()
    {
    // Utility class
    }
  
  
  public static SncCfAssociationFunction getAssociation(TNode aNode)
    {
    if(aNode == null)
      {
      return null;
      }
    return aNode.getAssociation();
    }

  
  /**
   * The node itself is tested first, and null from the function means not found. The node must be
   * non-null, unlike in getAssociation.
   */
  public static <T> T searchInNodeAndDescendants(TNode aNode, Function<TNode, T> aSearchFunction)
    {
    T res = aSearchFunction.apply(aNode);
    if (res != null)
      {
      return res;
      }
    
    // A table node is searched only through its occurrence root, whose result is returned even
    // when null; its direct children are skipped.
    if (aNode.isTableNode())
      {
      return searchInNodeAndDescendants(aNode.getOccurrenceRootNode(), aSearchFunction);
      }    
    
    for (TNode child : aNode.getChildren())
      {
      res = searchInNodeAndDescendants(child, aSearchFunction);
      if (res != null)
        {
        return res;
        }
      }
    
    return null;
    }

  }
