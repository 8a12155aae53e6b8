package com.daldador.adaptation.xpath.filters;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the simple terminal-value nodes below a node, skipping select and association subtrees.
 * Results accumulate across calls in the list that getSearchNodes returns.
 */
final class SearchFilterNodeVisitor
{
  protected SearchFilterNodeVisitor()
  {
  }

  protected void visitNode(TNode aNode)
  {
    if (aNode.isSelectNode())
      {
        // Search does not concern select nodes or their sub-nodes
        return;
      }
    if (aNode.isAssociationNode())
      {
        // Associations are not searched
        return;
      }
    // Below a terminal value the walk goes through visitValue, which applies no select or
    // association check to children.
    if (aNode.isTerminalValue() || aNode.isTerminalValueDescendant())
      visitValue(aNode);

    if (aNode.isComplex())
      visitComplexNode(aNode);
  }

  private void visitComplexNode(TNode aNode)
  {
    final TNode[] children = aNode.getChildren(true);
    for (int i = 0; i < children.length; i++)
      {
        TNode child = children[i];
        if (child != null)
          visitNode(child);
      }
  }

  private void visitValue(TNode aNode)
  {
    if (aNode.isComplex())
      visitValue_complex(aNode);
    else
      visitValue_simple(aNode);
  }

  private void visitValue_complex(TNode aNode)
  {
    final TNodeChild[] tchildren = aNode.getChildren(true);
    for (int i = 0; i < tchildren.length; i++)
      {
        final TNodeChild nodeChild = tchildren[i];
        visitValue(nodeChild);
      }
  }

  private void visitValue_simple(TNode aNode)
  {
    this.searchNodes.add(aNode);
  }

  /**
   * Returns the visitor's own list, which later visits keep extending.
   */
  protected final List<TNode> getSearchNodes()
  {
    return this.searchNodes;
  }

  private final List<TNode> searchNodes = new ArrayList<>();
}
