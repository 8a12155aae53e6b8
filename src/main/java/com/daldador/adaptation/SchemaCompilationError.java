/*
 * Unchecked exception extending EbxRuntimeException, whose constructors pass a message, a cause or
 * both unchanged to the matching superclass constructor.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.EbxRuntimeException;

public final class SchemaCompilationError extends EbxRuntimeException {

  public SchemaCompilationError(String aMessage, Throwable aThrowable) {
    super(aMessage, aThrowable);
  }

  public SchemaCompilationError(Throwable aThrowable) {
    super(aThrowable);
  }

  public SchemaCompilationError(String aMessage) {
    super(aMessage);
  }
}
