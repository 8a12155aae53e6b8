package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;

/**
 * Data context of a workflow, with write access to its variables.
 */
@EBXPublicAPI
public interface DataContext
  extends 
    DataContextReadOnly
{
  /**
   * Modifies the value of a workflow variable.
   * @param aVariablePath name of the variable.
   * @param aValue new string value of the variable.
   */
  void setVariableString(String aVariablePath, String aValue);
}
