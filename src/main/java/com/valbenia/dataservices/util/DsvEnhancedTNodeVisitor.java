package com.valbenia.dataservices.util;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.extensions.UDAAttribute;
import com.valbenia.service.OperationException;

/**
 * This helper permits to visit a TNode in a specific navigation order.
 *
 * <br><br>
 *
 * For each TNode visited, {@link #visitTNode(TNode, Adaptation)} tests if the TNode can be visited
 * and then iterates on its children.
 *
 * <br><br>
 *
 * When the TNode can be visited, the helper calls in this following order the method {@link #visitComplexNode(TNode, Adaptation)},
 * then {@link #visitComplexNode_before(TNode)}, and then iterates on children with {@link #visitTNode(TNode, Adaptation)}.<br>
 * Finally, only when all the children have been visited, the {@link #visitComplexNode_after(TNode)} method is called.
 *
 * <br><br>
 *
 * A numeric counter tracks the depth of association navigation (methods {@link #associationIncRef()},
 * {@link #associationDecRef()}, {@link #associationRef()}).
 * An association is only navigated while this counter is lower than 1.
 */
public interface DsvEnhancedTNodeVisitor
{
  /**
   * Decrement the counter depth navigation of the current TNode.
   */
  void associationDecRef();

  /**
   * Increment the counter depth navigation of the current TNode.
   */
  void associationIncRef();

  /**
   * Get the current counter depth navigation of the current TNode.
   *
   * @return the current depth counter
   */
  int associationRef();

  /**
   * Defines if the visitor is type reference or standard type.
   * The reference type only visits the current TNode and excludes all children.
   *
   * @return true if the visitor is of reference type
   */
  boolean isByReferenceType();

  /**
   * Defines whether the visitor visits the meta data.
   */
  boolean isVisitMetadata();

  /**
   * Defines whether the visitor visits the associated TNode.
   */
  boolean isVisitAssociation();

  /**
   * Defines whether the visitor visits the table (child node of a table).
   */
  boolean isVisitTable();

  /**
   * Returns the adaptation which should be used to visit this visitor.
   *
   * @return an adaptation
   */
  Adaptation getDataset();

  /**
   * Call before to visit a complex TNode. It is called before all other TNode children are visited.
   *
   * @param aTNode
   */
  void visitComplexNode_before(TNode aTNode) throws OperationException;

  /**
   * Perform any action and must return true to allow to visit child nodes.
   *
   * @param aTNode
   * @return true to visit the child nodes
   */
  boolean visitComplexNode(TNode aTNode, Adaptation aDataset) throws OperationException;

  /**
   * Call after to visit a complex TNode.<br>
   * It is called after all other TNode children are visited.
   *
   * @param aTNode
   */
  void visitComplexNode_after(TNode aTNode) throws OperationException;

  /**
   * Called when visiting a UDA TNode; its children are never visited.
   *
   * @param aTNode
   * @return a visitor-specific result
   */
  boolean visitUDA(TNode aTNode) throws OperationException;

  /**
   * Call before to visit a simple TNode.<br>
   * It is called before all other TNode children are visited.
   *
   * @param aTNode
   */
  void visitSimpleNode_before(TNode aTNode) throws OperationException;

  /**
   * Perform any action and must return true to allow to visit child nodes.
   *
   * @param aTNode
   * @return true to visit the child nodes
   */
  boolean visitSimpleNode(TNode aTNode, Adaptation aDataset) throws OperationException;

  /**
   * Call after to visit a simple TNode.<br>
   * It is called after all other TNode children are visited.<br>
   *
   * @param aTNode
   */
  void visitSimpleNode_after(TNode aTNode) throws OperationException;

  /**
   * Visits the current TNode.
   * First, the current TNode is tested for its visitable capabilities and its type (complex or simple...).
   * If the TNode can not be visited, the method returns.
   *
   * <br>
   * The behavior of this method is:
   * <ul>
   * <li>If the TNode is a UDA, call {@link #visitUDA(TNode)} and return.
   * </li>
   * <li>Test the TNode (table, complex, association or simple) by calling {@link #isVisitTable()},
   * {@link #visitComplexNode(TNode, Adaptation)} or {@link #visitSimpleNode(TNode, Adaptation)}.
   * If the node is not visitable, the method returns.
   * </li>
   * <li>Call {@link #visitSimpleNode_before(TNode)} or {@link #visitComplexNode_before(TNode)}
   * </li>
   * <li>If the visitor is not of reference type, call {@link #visitTNode} on each child.
   * </li>
   * <li>Call {@link #visitSimpleNode_after(TNode)} or {@link #visitComplexNode_after(TNode)}
   * </li>
   * </ul>
   * <br>
   *
   * @param aTNode The TNode to navigate
   * @param aDataset The associated adaptation to this TNode
   * @throws OperationException
   */
  default void visitTNode(TNode aTNode, Adaptation aDataset) throws OperationException
  {
    // UDA nodes are visited without their children
    if (UDAAttribute.class.getName().equals(aTNode.getClassToInstantiateName()))
    {
      // Tested before every other kind, so a UDA node gets no before/after calls and its children
      // are never visited.
      visitUDA(aTNode); // Event called without children
      return;
    }

    // Discriminate the type of the TNode to perform the good visiting method and check its condition
    boolean continueVisiting;
    // For a table node only isVisitTable decides; visitComplexNode is not consulted.
    if (aTNode.isTableNode())
    {
      continueVisiting = isVisitTable();
    }
    else if (aTNode.isComplex())
    {
      // A complex node's children are visited only when visitComplexNode returns true.
      continueVisiting = visitComplexNode(aTNode, aDataset);
    }
    else if (aTNode.isAssociationNode())
    {
      // Check depth to retrieve association or not
      continueVisiting = isVisitAssociation() && associationRef() < 1
          && visitComplexNode(aTNode, aDataset);
    }
    else if (aTNode.getType().isSimpleType())
    {
      continueVisiting = visitSimpleNode(aTNode, aDataset);
    }
    else
    {
      // Nodes of no known kind are skipped along with their subtree.
      continueVisiting = false;
    }

    // Do not go deep if this is not allowed
    if (!continueVisiting)
    {
      // A rejected node gets no before/after calls and none of its children are visited.
      return;
    }

    // Now visit him, even children
    if (aTNode.isComplex())
    {
      // The hooks are chosen separately from the test above. A table node gets them only if it
      // also reports isComplex or a simple type.
      visitComplexNode_before(aTNode);
    }
    else if (aTNode.isAssociationNode())
    {
      // Raised before the subtree, so a nested association sees associationRef() at 1 and is
      // skipped. Associations are therefore followed only one level deep.
      associationIncRef();
      visitComplexNode_before(aTNode);
    }
    else if (aTNode.getType().isSimpleType())
    {
      visitSimpleNode_before(aTNode);
    }

    // A reference-type visitor still gets the before/after calls for this node but visits no
    // children.
    if (!isByReferenceType())
    {
      // Prepare to visit children, with the dataset they belong to
      SchemaNode[] nodeChildren;
      Adaptation dataset;
      if (aTNode.isTableNode())
      {
        // Table children come from the occurrence root node, in the same dataset.
        nodeChildren = aTNode.getTableOccurrenceRootNode().getNodeChildren(isVisitMetadata());
        dataset = aDataset;
      }
      else if (aTNode.isAssociationNode())
      {
        nodeChildren = DsvTableHelper.getAssociationTargetNode(aTNode, getDataset()).getNodeChildren(
            isVisitMetadata());
        // Association children are visited in the dataset holding the target table, not the
        // current one.
        dataset = aTNode.getAssociationLink().getTargetTable(aDataset).getContainerAdaptation();
      }
      else
      {
        nodeChildren = aTNode.getNodeChildren(isVisitMetadata());
        dataset = aDataset;
      }

      // Visit children one by one
      for (SchemaNode sn : nodeChildren)
      {
        // Recursion depth follows the schema depth.
        visitTNode((TNode) sn, dataset);
      }
    }

    // Overridable behavior to do extraprocessing at the end of the visit
    if (aTNode.isComplex())
    {
      visitComplexNode_after(aTNode);
    }
    else if (aTNode.isAssociationNode())
    {
      // The counter is lowered after the after-hook so that hook still sees the raised value.
      // IncRef and DecRef must stay paired so the counter returns to its previous level.
      visitComplexNode_after(aTNode);
      associationDecRef();
    }
    else if (aTNode.getType().isSimpleType())
    {
      visitSimpleNode_after(aTNode);
    }
  }
}
