/*
 * Keeps a static, process-wide test count that starts at zero and rises by one on each increment
 * call.
 */
package com.daldador.test;

final class TestCounter
{
  protected static int TESTS_COUNT = 0;

  protected static void incrementTestCount()
  {
    TESTS_COUNT++;
  }

  /**
   * Initially zero.
   */
  public static int getTestsCount()
  {
    return TESTS_COUNT;
  }
}
