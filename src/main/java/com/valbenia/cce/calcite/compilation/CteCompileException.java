/*
 * Unchecked exception for a failed bindable build, carrying a message and its cause.
 */
package com.valbenia.cce.calcite.compilation;

import com.daldador.base.misc.EbxRuntimeException;

final class CteCompileException extends EbxRuntimeException
{
  CteCompileException(String aMessage, Throwable aCause)
  {
    super(aMessage, aCause);
  }
}
