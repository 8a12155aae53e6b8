/*
 * Same-package bridge that exposes ProcessInstanceKey's protected factory and definition key. It
 * converts keys to and from the pipe-joined reference strings of the process and token tables,
 * where the numeric id comes last rather than first as in ProcessInstanceKey.format.
 */
package com.valbenia.workflow;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.PrimaryKeyUtils;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class ProcessInstanceKeyUtils {
  public static String getProcessInstanceProcessDefinitionPublishedPrimaryKey(ProcessInstanceKey aKey) {
    return aKey.getProcessDefinitionPublishedPrimaryKey();
  }
  
  public static ProcessInstanceKey forIdAndProcessDefinitionPublishedPrimaryKey(int anId, String aProcessDefinitionPublished) {
    return ProcessInstanceKey.forIdAndProcessDefinitionPublishedPrimaryKey(anId, aProcessDefinitionPublished);
  }
  
  public static String getWorkflowTablePrimaryKey(ProcessInstanceKey aKey) {
    return aKey.getProcessDefinitionPublishedPrimaryKey() + "|" + aKey.getId();
  }
  
  public static ProcessInstanceKey getFromProcessPrimayKey(PrimaryKey aProcessPrimaryKey) {
    return getFromProcessTableRefValue(aProcessPrimaryKey.format());
  }
  
  public static ProcessInstanceKey getFromProcessTableRefValue(String aProcessTableRefValue) {
    // Splitting at the last pipe allows pipes inside the definition key: "a|b|7" yields id 7 and
    // definition key "a|b".
    int pos = aProcessTableRefValue.lastIndexOf('|');
    if (pos < 0)
      throw new IllegalArgumentException("Process table reference is not valid"); 
    return 
      ProcessInstanceKey.forIdAndProcessDefinitionPublishedPrimaryKey(
        Integer.parseInt(aProcessTableRefValue.substring(pos + 1)), aProcessTableRefValue.substring(0, pos));
  }
  
  public static ProcessInstanceKey getFromTokenTableRefValue(String aTokenTableRefValue) {
    // A token reference is a process reference plus one trailing segment, and dropping that
    // segment leaves the process reference: "a|b|7|3" resolves to id 7.
    int pos = aTokenTableRefValue.lastIndexOf('|');
    if (pos < 0)
      throw new IllegalArgumentException("Process token reference is not valid"); 
    return getFromProcessTableRefValue(aTokenTableRefValue.substring(0, pos));
  }
  
  public static ProcessInstanceKey getFromDetails(String aHomeName, String aAdaptationName, int aProcessId) {
    StringBuilder sb = new StringBuilder();
    // The home name and the adaptation name each go through the primary-key representation helper
    // and are joined by a pipe to form the definition key.
    PrimaryKeyUtils.appendStringToInternalPrimaryKeyRepresentation(aHomeName, sb);
    sb.append('|');
    PrimaryKeyUtils.appendStringToInternalPrimaryKeyRepresentation(aAdaptationName, sb);
    return ProcessInstanceKey.forIdAndProcessDefinitionPublishedPrimaryKey(aProcessId, sb.toString());
  }
}
