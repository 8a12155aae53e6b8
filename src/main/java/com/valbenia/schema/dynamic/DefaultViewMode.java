package com.valbenia.schema.dynamic;

import com.daldador.base.schema.view.NodeDisplayMode;
import com.valbenia.build.EBXPublicAPI;

/**
 * Use to define how a widget shall be displayed by default in a form.
 *
 */
@EBXPublicAPI
public enum DefaultViewMode
{
  /**
   * No value selected
   */
  DEFAULT(NodeDisplayMode.DEFAULT_MODE),
  /**
   * Show the node in its own tab
   */
  TAB(NodeDisplayMode.TAB_MODE),
  /**
   * Collapse the node.
   */
  COLLAPSED(NodeDisplayMode.COLLAPSED_MODE),
  /**
   * Expand the node.
   */
  EXPANDED(NodeDisplayMode.EXPANDED_MODE),
  /**
   * Generate link button for the subtree.
   */
  LINK(NodeDisplayMode.LINK_MODE),
  /**
   * Set the subtree as inlined.
   */
  INLINE(NodeDisplayMode.INLINE_MODE);

  private final NodeDisplayMode aNodeDisplayMode;

  private DefaultViewMode(NodeDisplayMode aNodeDisplayMode)
  {
    this.aNodeDisplayMode = aNodeDisplayMode;
  }

  /**
   * Package-private on purpose. Code outside this package reads the flag only through
   * DefaultViewModeBridge, which also maps null to DEFAULT.
   */
  String getNodeDisplayNodeFlag()
  {
    return aNodeDisplayMode.getFlagString();
  }
}
