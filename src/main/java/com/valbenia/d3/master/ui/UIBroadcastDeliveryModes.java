/*
 * Renders a field of delivery-mode keys. In table cells, each key is parsed into a delivery mode
 * and shown by its label in the response locale. The form views fall back to the platform's
 * best-matching display for the whole field.
 */
package com.valbenia.d3.master.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.d3.DeliveryMode;
import com.valbenia.d3.DeliveryModeImpl;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

import java.util.Iterator;
import java.util.List;

/**
 * Renders the list of delivery modes registered for a given {@link MdpBroadcastHistory broadcast}.
 * 
 */
@EBXReflection
public final class UIBroadcastDeliveryModes extends UIBeanEditor {
  
  @Override
  public void addForDisplay(UIResponseContext aResponse) {
    aResponse.addUIBestMatchingDisplay(Path.SELF, null);
  }
  
  @Override
  public void addForEdit(UIResponseContext aResponse) {
    addForDisplay(aResponse);
  }
  
  @Override
  public void addForDisplayInTable(UIResponseContext aResponse) {
    List<String> values = (List<String>) aResponse.getValue();
    // assert it is a List<String>
    
    Iterator<String> it = values.iterator();
    while (it.hasNext()) {
      String key = it.next();
      
      // Labels are separated by a <br/> only between entries. Keys a and b give
      // label(a)<br/>label(b) with no trailing break, and an empty list writes nothing.
      DeliveryMode dm = DeliveryModeImpl.parse(key);
      aResponse.add(dm.getLabel(aResponse.getLocale()));
      
      if (it.hasNext()) {
        aResponse.add("<br/>");
      }
    }
  }
}
