package com.daldador.core.ui.component;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 *
 * Specific "open tree" object may need some parametrization,
 * this implementation uses {@link TNode} to compute parameters.
 *
 */
@EBXInternalAPI
public interface TreePathHelperOnTNode extends TreePathHelper {

  /**
   *
   * @return TNode to use to filter the data model of the opened tree
   */
  TNode getStartTNodeForTree();

  /**
  *
  * @param node
  * @return path in the data model of the given TNode
  */
 Path getNodePath(TNode node);

 /**
  *
  * @param node
  * @return true if this node should be display in the tree, false else
  */
 boolean displayNode(TNode node);

 /**
  *
  * @param node
  * @return true if this node should be display in the tree if it is an orphan, false else
  */
 boolean displayOrphan(TNode node);


}
