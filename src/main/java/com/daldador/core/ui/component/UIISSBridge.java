package com.daldador.core.ui.component;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class UIISSBridge  {

  /**
   * If true this ISS will only be used by Javascript to select a term, a reference or a value.<br>
   * It indicates the following facts :
   * <li>This component has no visible HTML representation.</li>
   * <li>To work the Javascript must create and register a free component.</li>
   * <li>When the component has just set the new value, an event "ChangeValue" is launched upon 
   * the node with value is changed. (by default the event is launched upon the node which contains 
   * the reference).</li>
   * 
   */
  public static boolean isUsedForJavaScriptSelectionOnly(UIIncrementalSearchSelector anISS) {
    // This is a static pass-through to the selector; a null argument throws a
    // NullPointerException.
    return anISS.isUsedForJavaScriptSelectionOnly();
  }
}
