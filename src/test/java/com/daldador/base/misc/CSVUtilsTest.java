/*
 * Checks how a value holding the text delimiter is formatted as a CSV field.
 */
package com.daldador.base.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Formatting a value as a CSV field.
 */
class CSVUtilsTest
{
  @Test
  void aPipeTextDelimiterInAValueIsDoubledAndTheValueEnclosed()
  {
    // With ',' as separator and '|' as delimiter, the pipe in "a|b" is doubled to "a||b" and the
    // result is enclosed in pipes.
    assertEquals("|a||b|", CSVUtils.formatToValidCSVField("a|b", ',', '|', CSVUtils.DEFAULT_LINE_SEPARATOR, false));
  }
}
