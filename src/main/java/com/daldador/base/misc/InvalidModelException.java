package com.daldador.base.misc;

import com.valbenia.build.EBXInternalAPI;

/**
 * This exception is for user or developer errors in the configuration model of EBX.
 */
@EBXInternalAPI
public class InvalidModelException extends EbxRuntimeException
{

  /**
   * Instanciates with an error message.
   * 
   * @param msg
   *          The error message.
   */
  public InvalidModelException(String msg)
  {
    super(msg);
  }
  
  /**
   * Instanciates with an error message and a {@link Throwable}.
   *
   * @param msg
   *          The error message.
   * @param aThrowable
   *          The cause.   
   */
  public InvalidModelException(String msg, Throwable aThrowable)
  {
    // The cause is passed along so the underlying failure stays attached to the model error.
    super(msg, aThrowable);
  }
}
