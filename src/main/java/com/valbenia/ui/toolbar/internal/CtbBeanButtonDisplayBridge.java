/*
 * Static pass-through that gives code outside this package the package-private CSS class accessors
 * of CtbBeanButtonDisplay.
 */
package com.valbenia.ui.toolbar.internal;

import com.valbenia.build.EBXInternalAPI;

/**
 * Internal API.
 */
@EBXInternalAPI
public final class CtbBeanButtonDisplayBridge {

  private CtbBeanButtonDisplayBridge() {
    // Not instantiable
  }

  public static void setCssClass(String aCssClass, CtbBeanButtonDisplay aDisplay) {
    // aDisplay must not be null.
    aDisplay.setCssClass(aCssClass);
  }

  public static String getCssClass(CtbBeanButtonDisplay aDisplay) {
    return aDisplay.getCssClass();
  }

}
