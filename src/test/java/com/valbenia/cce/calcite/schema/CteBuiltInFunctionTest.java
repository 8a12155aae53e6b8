/*
 * Checks that both whole-word searches, case-sensitive and case-insensitive, treat characters such
 * as parentheses and dots in the searched word as plain characters.
 */
package com.valbenia.cce.calcite.schema;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Whole-word search takes the searched word literally.
 */
class CteBuiltInFunctionTest
{
  @Test
  void containsWholeWordTakesTheWordLiterally()
  {
    assertTrue(CteBuiltInFunction.containsWholeWord("size a(b here", "a(b"));
    // If the dot matched any character, "axb" would be found; the assertion requires that it is
    // not.
    assertFalse(CteBuiltInFunction.containsWholeWord("size axb here", "a.b"));
  }

  @Test
  void containsWholeWordCaseInsensitiveTakesTheWordLiterally()
  {
    assertTrue(CteBuiltInFunction.containsWholeWordCaseInsensitive("size A(B here", "a(b"));
    assertFalse(CteBuiltInFunction.containsWholeWordCaseInsensitive("size AXB here", "a.b"));
  }
}
