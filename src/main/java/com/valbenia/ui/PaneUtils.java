/*
 * Adds the spacer markup for the workspace form bottom bar, skipping it when the builder is inside
 * an extension frame.
 */
package com.valbenia.ui;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;

/**
 * Utility methods for interacting with EBX® panes.
 * 
 *
 */
@EBXInternalAPI
public final class PaneUtils
{

  private static final String SPACER_HTML = "<div class='ebx_form_bottom_bar_spacer'>&nbsp;</div>";

  public static void addWorkspaceFormBottomBarSpacer(final UIBuilder aBuilder)
  {
    if (!UIExtensionWebComponent.isInExtensionFrame(aBuilder))
    {
      aBuilder.add(SPACER_HTML);
    }
  }

  /**
   * The writer variant always adds the spacer, with no extension-frame check.
   */
  public static void addWorkspaceFormBottomBarSpacer(final UIBodyWriter aWriter)
  {
    aWriter.add(SPACER_HTML);
  }
}
