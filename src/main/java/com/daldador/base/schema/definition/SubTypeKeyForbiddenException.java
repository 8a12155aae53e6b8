package com.daldador.base.schema.definition;

import com.daldador.base.misc.InvalidModelException;

/**
 * Declare that the key of a sub type is forbidden.
 */
public final class SubTypeKeyForbiddenException extends InvalidModelException
  {

  /**
   * Signals a forbidden sub-type key; the message passes through unchanged.
   */
  public SubTypeKeyForbiddenException(String msg)
    {
    super(msg);
    }

  }
