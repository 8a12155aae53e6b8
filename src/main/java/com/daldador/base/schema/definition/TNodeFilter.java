/*
 * Declares a one-method node test, plus ready-made predicates that sort schema nodes into table
 * nodes, table occurrence nodes and terminal values when nodes are selected.
 */
package com.daldador.base.schema.definition;

import java.util.function.Predicate;

public interface TNodeFilter {

  boolean accept(TNode aNode);

  Predicate<TNode> ALWAYS_INCLUDE = tNode -> true;

  Predicate<TNode> TABLE_NODE = TNode::isTableNode;

  Predicate<TNode> NOT_TABLE_NODE = TNodeFilter::isTerminalAndNotInATable;

  Predicate<TNode> TERMINAL = TNode::isTerminalValue;

  Predicate<TNode> TABLE_NODE_OR_OCCURRENCE_NODE = TNodeFilter::isTableNodeOrTableOccurrenceNode;

  /**
   * Rejects table nodes and table occurrence nodes before testing terminality, so only terminal
   * nodes that are neither of these pass.
   */
  static boolean isTerminalAndNotInATable(final TNode aNode) {
    if (aNode.isTableNode()) {
      return false;
    }
    if (aNode.isTableOccurrenceNode()) {
      return false;
    }
    return aNode.isTerminalValue();
  }

  static boolean isTableNodeOrTableOccurrenceNode(final TNode aNode) {
    if (aNode.isTableNode()) {
      return true;
    }
    return aNode.isTableOccurrenceNode();
  }
}
