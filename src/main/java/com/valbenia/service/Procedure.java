package com.valbenia.service;

import com.valbenia.build.EBXPublicAPI;

/**
 * Interface representing the executed code of a program.
 * <p>
 * The procedure is assisted by the {@link ProcedureContext} for the execution of the steps
 * composing the operation.
 *
 * @see ProcedureContext
 */
@EBXPublicAPI
public interface Procedure
{

  /**
   * Defines the operation to perform.
   *
   * @param aContext The context allowing to read and update data
   *
   * @exception Exception Indicates any error occurring during the operation
   */
  void execute(ProcedureContext aContext) throws Exception;
}
