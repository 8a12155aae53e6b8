package com.daldador.base.misc;

import com.valbenia.build.EBXInternalAPI;

/**
 * <br/>Exception thrown when a precondition fails.
 */
@EBXInternalAPI
public final class PreconditionFailure extends KernelException
{

  /**
   * Constructs a new precondition failure with the specified detail message containing full context.
   */
  public PreconditionFailure(String msg)
  {
    // Only the message is kept; no cause is attached.
    super(msg);
  }

}
