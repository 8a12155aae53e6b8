/*
 * Defines the context handed to update column writers, plus a shared empty instance.
 */
package com.valbenia.cce.rdb.xsmapping;

public interface SqmUpdateContext
{
  public static final SqmUpdateContext EMPTY = new SqmUpdateContext()
  {
    // NOP
  };
}
