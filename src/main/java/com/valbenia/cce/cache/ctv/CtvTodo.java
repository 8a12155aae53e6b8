/*
 * Holds one empty static method; calling it has no effect.
 */
package com.valbenia.cce.cache.ctv;

public final class CtvTodo {
  public static void jfb() {

  }
}
