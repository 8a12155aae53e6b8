/*
 * Checked exception carrying the Java class that parseString(String, Class) has no map entry or
 * fallback for.
 */
package com.daldador.base.schema.definition;

public final class XsFormats_UnsupportedTypeException extends Exception
{
  private final Class<?> unsupportedClass;

  XsFormats_UnsupportedTypeException(final Class<?> aClass)
  {
    super("Type " + aClass.getName() + " is not supported.");
    this.unsupportedClass = aClass;
  }

  public final Class<?> getUnsupportedClass()
  {
    return this.unsupportedClass;
  }
}
