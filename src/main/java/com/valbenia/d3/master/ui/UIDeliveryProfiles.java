/*
 * Renders a list of strings as a compact HTML bullet list in table cells, and through the
 * platform's best-matching display or editor for the whole field in forms.
 */
package com.valbenia.d3.master.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

import java.util.List;

/**
 * Renders the list of delivery profiles currently authorized to deliver a given {@link MdpBroadcastHistory broadcast}.
 * 
 */
@EBXReflection
public final class UIDeliveryProfiles extends UIBeanEditor {
  
  @Override
  public void addForDisplay(UIResponseContext aResponse) {
    aResponse.addUIBestMatchingDisplay(Path.SELF, "");
    // List<String>
  }
  
  @Override
  public void addForEdit(UIResponseContext aResponse) {
    aResponse.addUIBestMatchingEditor(Path.SELF, "");
    // List<String>
  }
  
  @Override
  public void addForDisplayInTable(UIResponseContext aResponse) {
    List<String> values = (List<String>) aResponse.getValue();
    // assert it is a List<String>
    
    if (values == null || values.size() == 0) {
      // A null or empty list leaves the table cell empty instead of writing an empty <ul>.
      return;
    }
    
    aResponse.add("<ul style=\"margin:0; padding: 0 0 0 10px;\">");
    for (String value: values) {
      aResponse.add("<li style=\"margin:0px 0;\">");
      // Each value goes through addSafeInnerHTML, while the fixed tags around it are written with
      // plain add.
      aResponse.addSafeInnerHTML(value);
      aResponse.add("</li>");
    }
    aResponse.add("</ul>");
  }
}
