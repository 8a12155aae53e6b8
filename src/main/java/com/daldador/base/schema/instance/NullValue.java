/*
 * Singleton holds a shared instance, created once at class initialization.
 */
package com.daldador.base.schema.instance;

public class NullValue
{
  public static final NullValue Singleton = new NullValue();
}
