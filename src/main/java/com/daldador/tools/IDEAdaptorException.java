/*
 * Checked exception that carries only a message string.
 */
package com.daldador.tools;

public final class IDEAdaptorException extends Exception
{

  public IDEAdaptorException(String s)
  {
    super(s);
  }

}
