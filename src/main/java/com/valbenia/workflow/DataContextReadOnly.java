package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;

import java.util.Iterator;

/**
 * Read-only data context of a workflow.
 */
@EBXPublicAPI
public interface DataContextReadOnly
{
  /**
   * Iterates over the variable names of the workflow.
   *
   * @return An iterator on the names of the variables of the workflow.
   */
  Iterator<String> getVariableNames();
  
  /**
   * Tests if a workflow variable has been defined.
   * @param aVariablePath name of the variable.
   * @return <code>true</code> if the variable is defined; <code>false</code> otherwise.
   */
  boolean isVariableDefined(String aVariablePath);
  
  /**
   * Returns the value of a workflow variable of type <code>String</code>.
   * @param aVariablePath the name of the variable.
   * @return the value of the variable.
   */
  String getVariableString(String aVariablePath);
}
