package com.valbenia.ui.form;

import com.valbenia.build.EBXPublicAPI;

/**
 * A class representing a node in a form.
 *
 * 
 */
@EBXPublicAPI
public interface UIFormNode
{
  /**
   * The mode used to display a node.
   *
   */
  @EBXPublicAPI
  public enum DisplayMode
  {
    /**
     * Indicates node to be displayed in the form of tabs.
     */
    TAB,
    /**
     * Indicates a collapsed node, <i>i.e.</i> nested child nodes of the node are not visible.
     */
    COLLAPSED,
    /**
     * Indicates an expanded node, <i>i.e.</i> nested child nodes of the node are visible.
     */
    EXPANDED,
    /**
     * Indicates node to be displayed in the form of a hyperlink to the nested child node's content.
     */
    LINK,
    /**
     * Indicates node to display in a block between the content of its parent node.
     */
    INLINE,
    /**
     * Indicates that the node is not displayed.
     */
    NONE;

    /**
     * The argument must not be null. Since a group mode has only two instances, null is returned
     * only if neither matches.
     */
    public static DisplayMode parse(UIFormGroup.DisplayMode displayMode)
    {
      if (displayMode.equals(UIFormGroup.DisplayMode.COLLAPSED))
      {
        return COLLAPSED;
      }
      if (displayMode.equals(UIFormGroup.DisplayMode.EXPANDED))
      {
        return EXPANDED;
      }

      return null;
    }

  }

}
