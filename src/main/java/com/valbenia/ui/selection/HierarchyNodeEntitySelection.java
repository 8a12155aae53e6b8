package com.valbenia.ui.selection;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.hierarchy.HierarchyNode;

/**
 * Navigation state corresponding to a hierarchy managed in a multi-root pane.
 * <p>
 * With this interface, all selected hierarchy nodes (records) are never available. Use {@link HierarchyEntitySelection} if you want to
 * access these hierarchy nodes.
 *
 * @see EntitySelection
 * @see HierarchyEntitySelection
 *
 */
@EBXPublicAPI
public interface HierarchyNodeEntitySelection extends TableEntitySelection
{
  /**
   * Returns the active hierarchy node displayed when opening the service.
   * <p>
   * It is the main hierarchy node that is displayed on the left in the multi-root pane. It is never null, and you can be sure it is a valid
   * hierarchy and returns
   * 
   * <pre>
   * hierarchyNode.getDescription(ctx.getSession()).
   * </pre>
   *
   * @return the active hierarchy node.
   */
  public HierarchyNode getHierarchyNode();

}
