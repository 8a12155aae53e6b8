package com.valbenia.service;

import com.valbenia.build.EBXInternalAPI;

/**
 * A built-in procedure defined by EBX5
 * 
 */

@EBXInternalAPI
public interface Procedure_BuiltIn extends Procedure
{
  /**
   * @return the name of the action type that this procedure is meant to execute
   */
  ActionType getBuiltInActionName();
}
