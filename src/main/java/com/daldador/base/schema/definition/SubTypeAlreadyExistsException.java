package com.daldador.base.schema.definition;

import com.daldador.base.misc.InvalidModelException;

/**
 * Declare that a type has already been declared in the same complexType.
 */
public final class SubTypeAlreadyExistsException extends InvalidModelException
  {

  /**
   * Signals a duplicate sub-type key; the message passes through unchanged.
   */
  public SubTypeAlreadyExistsException(String msg)
    {
    super(msg);
    }

  }
