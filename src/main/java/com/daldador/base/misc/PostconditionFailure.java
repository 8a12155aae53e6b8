package com.daldador.base.misc;

/**
 * <br/>Exception thrown when a postcondition fails.
 */
public final class PostconditionFailure extends KernelException
{

  /**
   * Constructs a new postcondition failure with the specified detail message containing full context.
   */
  public PostconditionFailure(String msg)
  {
    // Only the message is kept; no cause is attached.
    super(msg);
  }

}
