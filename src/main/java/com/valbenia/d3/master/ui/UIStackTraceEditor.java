/*
 * Shows a stored stack trace inside a <pre> block, so its line breaks and indentation are kept.
 * The edit view renders the same read-only output.
 */
package com.valbenia.d3.master.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

/**
 * Renders a stack trace.
 * 
 */
@EBXReflection
public final class UIStackTraceEditor extends UIBeanEditor {
  
  @Override
  public void addForDisplay(UIResponseContext aResponse) {
    String stackTrace = (String) aResponse.getValue();
    if (stackTrace == null) {
      // A missing trace is shown as n/a instead of an empty block.
      aResponse.add("n/a");
      return;
    }
    
    aResponse.add("<pre>");
    aResponse.addSafeInnerHTML(stackTrace);
    aResponse.add("</pre>");
  }
  
  @Override
  public void addForEdit(UIResponseContext aResponse) {
    addForDisplay(aResponse);
  }
}
