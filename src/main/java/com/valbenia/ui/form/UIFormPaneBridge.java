package com.valbenia.ui.form;

import com.valbenia.build.EBXInternalAPI;

/**
 * 
 * Bridges utilities to call internal methods outside their current package.
 *
 */
@EBXInternalAPI
public final class UIFormPaneBridge
{
  /**
   * Exposes the protected root writer outside this package.
   */
  public static void writePaneRoot(UIFormPaneWriter aWriter, UIFormContext aContext, UIFormPaneWithTabs formPaneWithTabs)
  {
    formPaneWithTabs.writePaneRoot(aWriter, aContext);
  }

  public static void setIsSubRootTabbedPane(UIFormPaneWithTabs formPaneWithTabs)
  {
    // Only ever sets the flag to true; there is no bridge to clear it.
    formPaneWithTabs.setIsSubRootTabbedPane(true);
  }

}
