/*
 * Declares what a tree helper supplies: the root node, a path for each selectable node, and
 * filters that decide which nodes, children and orphans are shown.
 */
package com.valbenia.dma.ui;

import com.daldador.core.ui.component.TreePathHelper;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.navigation.DntElement;
import com.valbenia.dma.navigation.DntNode;
import com.valbenia.schema.Path;

/**
 * This is an interface to display a complex and optimized tree.
 */
@EBXInternalAPI
public interface TreePathHelperOnDMANode
         extends TreePathHelper
{

  DntNode getRootNodeForTree();

  Path getNodePath(
    DntElement node);

  boolean displayNode(
    DntElement node);

  boolean displayNodeChildren(
    DntElement node);

  boolean displayOrphan(
    DntElement node);
}
