package com.daldador.base.text;

import com.daldador.base.misc.EbxRuntimeException;

/**
 * This exception is thrown when a label layout is not supported.
 * 
 *
 */
public final class LabelLayoutNotSupportedException extends EbxRuntimeException
{

  /**
   * Takes only a message, so no underlying cause can be attached.
   */
  public LabelLayoutNotSupportedException(final String msg)
  {
    super(msg);
  }
}
