package com.daldador.base.misc;

import com.valbenia.build.EBXInternalAPI;

/**
 * The class of exception that is only raised within the EBX kernel configuration.
 */
@EBXInternalAPI
abstract class KernelException extends EbxRuntimeException
{

  /**
   * Package-private constructors on an abstract class, so only subclasses in this package can
   * create one.
   */
  KernelException(String msg)
  {
    super(msg);
  }

  KernelException(Throwable aThrowable)
  {
    super(aThrowable);
  }

  KernelException(String aMessage, Throwable aThrowable)
  {
    super(aMessage, aThrowable);
  }
}
