/*
 * Maps a form node display mode onto the two-state group display mode, falling back to a
 * caller-supplied default.
 */
package com.valbenia.ui.form;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class UIFormGroupBridge
{
  public static UIFormGroup.DisplayMode parseFormNodeDisplayMode(
    UIFormNode.DisplayMode displayMode,
    UIFormGroup.DisplayMode defaultMode)
  {
    UIFormGroup.DisplayMode result = null;

    switch (displayMode)
    {
      case EXPANDED :
        result = UIFormGroup.DisplayMode.EXPANDED;
        break;

      // A group has only expanded and collapsed states, so LINK is shown collapsed.
      case COLLAPSED :
      case LINK :
        result = UIFormGroup.DisplayMode.COLLAPSED;
        break;

      // For example, TAB with default EXPANDED yields EXPANDED.
      case INLINE :
      case TAB :
      case NONE :
      default :
        result = defaultMode;
        break;
    }

    return result;
  }

}
