/*
 * Exposes a key's protected isSubPublication check as a public static call.
 */
package com.valbenia.workflow;

public final class PublishedProcessKeyBridge
{
  public static boolean isSubPublication( PublishedProcessKey key )
  {
    return key.isSubPublication();
  }
}
