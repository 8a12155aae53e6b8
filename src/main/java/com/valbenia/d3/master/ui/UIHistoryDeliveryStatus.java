/*
 * Renders delivery statuses and colors the table cell by their outcome. In the broadcast history
 * table the field is a list of status keys, each shown by its label on its own line; in other
 * tables the default display is used. It then collects the row's status keys from whichever of
 * three known tables it is in. The cell turns green when all keys are success statuses, red when
 * any is a failure or aborted status, and orange otherwise. Success and failure statuses are found
 * by asking the global and detailed status libraries about every enumerated delivery mode.
 */
package com.valbenia.d3.master.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.d3.DeliveryModeImpl;
import com.valbenia.d3.master.MasterPaths;
import com.valbenia.d3.master.status.DeliveryStatus;
import com.valbenia.d3.master.status.DeliveryStatusDetailedLibrary;
import com.valbenia.d3.master.status.DeliveryStatusGlobalLibrary;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@EBXReflection
public final class UIHistoryDeliveryStatus extends UIBeanEditor {
  
  /**
   * Cell backgrounds: green when every key is a success, red when a failure is found, orange when
   * neither check holds.
   */
  private static final String HTML_COLOR_GREEN = "#E0FFE0";
  private static final String HTML_COLOR_RED = "#F0D0D0";
  private static final String HTML_COLOR_ORANGE = "#FFE0A0";
  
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
    // Table paths are compared with ==, so this branch depends on getTablePath returning the same
    // Path instance as the schema constant.
    if (MasterPaths._BroadcastHistory.getPathInSchema() == this.getCurrentTablePath(aResponse)) {
      List<String> value = (List<String>) aResponse.getValue();
      Iterator<String> it = value.iterator();
      while (it.hasNext()) {
        String key = it.next();
        
        DeliveryStatus status = DeliveryStatus.parse(key);
        aResponse.add(status.getLabel(aResponse.getLocale()));
        if (it.hasNext()) {
          aResponse.add("<br/>");
        }
      }
    } else {
      // Outside the broadcast history table the default display is used, but the cell is still
      // colored below.
      addForDisplay(aResponse);
    }
    
    List<String> statusKeys = this.getStatusKeys(aResponse);
    if (statusKeys == null) {
      // Rows from tables with no known status field get no background color.
      return;
    }
    // Success is checked before failure, and an empty key list counts as success, so it is painted
    // green. A list holding both a success and a failure key fails isSuccess and is painted red.
    if (this.isSuccess(statusKeys)) {
      aResponse.getTableCellStyleHandler().setBackgroundColor(HTML_COLOR_GREEN);
    } else if (this.isFailure(statusKeys)) {
      aResponse.getTableCellStyleHandler().setBackgroundColor(HTML_COLOR_RED);
    } else {
      aResponse.getTableCellStyleHandler().setBackgroundColor(HTML_COLOR_ORANGE);
    }
  }
  
  private Path getCurrentTablePath(UIResponseContext aResponse) {
    return aResponse.getValueContext().getAdaptationTable().getTablePath();
  }
  
  private List<String> getStatusKeys(UIResponseContext aResponse) {
    Path currentTablePath = this.getCurrentTablePath(aResponse);
    if (MasterPaths._BroadcastHistory.getPathInSchema() == currentTablePath) {
      // Broadcast history rows store a list of keys. The other two tables store one key, which is
      // wrapped into a one-element list so both shapes go through the same checks.
      return (List<String>) aResponse.getValue(
          currentTablePath.add(MasterPaths._BroadcastHistory._Status));
    }
    
    List<String> statusKeys = new ArrayList<>();
    if (MasterPaths._SlaveRegistrationLog.getPathInSchema() == currentTablePath) {
      statusKeys.add(
          (String) aResponse.getValue(currentTablePath.add(MasterPaths._SlaveRegistrationLog._Status)));
    } else if (MasterPaths._History.getPathInSchema() == currentTablePath) {
      statusKeys.add(
          (String) aResponse.getValue(currentTablePath.add(MasterPaths._History._Status)));
    } else {
      return null;
    }
    return statusKeys;
  }
  
  private boolean isSuccess(List<String> aStatusKeysList) {
    for (String statusKey: aStatusKeysList) {
      DeliveryStatus status = DeliveryStatus.parse(statusKey);
      // One unparseable key makes the whole list not successful.
      if (status == null) {
        return false;
      }
      if (!this.isSuccessStatus(status)) {
        return false;
      }
    }
    
    return true;
  }
  
  private boolean isFailure(List<String> aStatusKeysList) {
    for (String statusKey: aStatusKeysList) {
      DeliveryStatus status = DeliveryStatus.parse(statusKey);
      if (status == null) {
        // Scanning stops at the first unparseable key and reports no failure. So [unknown,
        // failure] ends orange while [failure, unknown] ends red.
        return false;
      }
      if (this.isFailureStatus(status)) {
        return true;
      }
    }
    
    return false;
  }
  
  private boolean isSuccessStatus(DeliveryStatus aStatus) {
    // Success statuses are the union, over every enumerated mode, of the global success status and
    // the detailed success status for both true and false, compared by identity.
    for (String value : DeliveryModeImpl.getValuesForEnumeration()) {
      DeliveryModeImpl deliveryMode = DeliveryModeImpl.parse(value);
      if (aStatus == DeliveryStatusGlobalLibrary.getStatus(deliveryMode).getSuccessStatus()) {
        return true;
      }
      if (aStatus == DeliveryStatusDetailedLibrary.getStatus(deliveryMode).getSuccessStatus(true)) {
        return true;
      }
      if (aStatus == DeliveryStatusDetailedLibrary.getStatus(deliveryMode).getSuccessStatus(false)) {
        return true;
      }
    }
    
    return false;
  }
  
  private boolean isFailureStatus(DeliveryStatus aStatus) {
    // Failure also includes the detailed library's aborted status, so an aborted delivery paints
    // the cell red.
    for (String value : DeliveryModeImpl.getValuesForEnumeration()) {
      DeliveryModeImpl deliveryMode = DeliveryModeImpl.parse(value);
      if (aStatus == DeliveryStatusGlobalLibrary.getStatus(deliveryMode).getFailureStatus()) {
        return true;
      }
      if (aStatus == DeliveryStatusDetailedLibrary.getStatus(deliveryMode).getFailureStatus(true)) {
        return true;
      }
      if (aStatus == DeliveryStatusDetailedLibrary.getStatus(deliveryMode).getFailureStatus(false)) {
        return true;
      }
      if (aStatus == DeliveryStatusDetailedLibrary.getStatus(deliveryMode).getAbortedStatus()) {
        return true;
      }
    }
    
    return false;
  }
}
