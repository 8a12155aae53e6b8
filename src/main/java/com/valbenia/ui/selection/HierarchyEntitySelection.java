package com.valbenia.ui.selection;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.hierarchy.HierarchyNode;

import java.util.Iterator;

/**
 * Navigation state corresponding to a hierarchy managed in a multi-root pane.
 * <p>
 * With this interface, the active hierarchy node that is displayed (on the left in the multi-root pane) is never available.<br>
 * Use {@link HierarchyNodeEntitySelection} if you want to access this hierarchy node.
 *
 * @see EntitySelection
 * @see HierarchyNodeEntitySelection
 *
 */
@EBXPublicAPI
public interface HierarchyEntitySelection extends TableEntitySelection
{
  /**
   * Returns an iterator on nodes selected.
   *
   * @return an iterator
   */
  public Iterator<HierarchyNode> getSelectedHierarchyNodes();
}
