/*
 * Converts two other display-mode representations into UIFormNode.DisplayMode, testing candidates
 * in a fixed order and returning a fallback when none matches.
 */
package com.valbenia.ui.form;

import com.daldador.base.schema.view.NodeDisplayMode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.RecordFormNodesDisplayMode;

/**
 * Factories.
 *
 * 
 */
@EBXInternalAPI
public final class UIFormNodeBridge
{
  /**
   * Only link, collapsed and expanded are recognized; any other record mode becomes INLINE.
   */
  public static UIFormNode.DisplayMode parse(RecordFormNodesDisplayMode displayMode)
  {
    if (displayMode.equals(RecordFormNodesDisplayMode.NODE_DISPLAY_MODE_LINK))
    {
      return UIFormNode.DisplayMode.LINK;
    }
    else if (displayMode.equals(RecordFormNodesDisplayMode.NODE_DISPLAY_MODE_COLLAPSED))
    {
      return UIFormNode.DisplayMode.COLLAPSED;
    }
    else if (displayMode.equals(RecordFormNodesDisplayMode.NODE_DISPLAY_MODE_EXPANDED))
    {
      return UIFormNode.DisplayMode.EXPANDED;
    }

    return UIFormNode.DisplayMode.INLINE;
  }

  /**
   * Tests run in order, so a mode reporting several flags takes the first match; inline and
   * default both give INLINE, and no flag gives NONE.
   */
  public static UIFormNode.DisplayMode parse(NodeDisplayMode displayMode)
  {
    if (displayMode.isCollapsedMode())
    {
      return UIFormNode.DisplayMode.COLLAPSED;
    }

    if (displayMode.isExpandedMode())
    {
      return UIFormNode.DisplayMode.EXPANDED;
    }

    if (displayMode.isInlineMode() || displayMode.isDefaultMode())
    {
      return UIFormNode.DisplayMode.INLINE;
    }

    if (displayMode.isLinkMode())
    {
      return UIFormNode.DisplayMode.LINK;
    }

    if (displayMode.isTabMode())
    {
      return UIFormNode.DisplayMode.TAB;
    }

    return UIFormNode.DisplayMode.NONE;
  }

}
