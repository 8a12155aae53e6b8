/*
 * Checks the proper-case conversion with no converter after it in the chain: a hyphenated word
 * gets a capital after the hyphen too, and empty text stays empty.
 */
package com.daldador.base.text;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The proper-case converter alone, at the end of its chain, so it returns its own result.
 */
class OutputStringConverterProperCaseTest
{
  @Test
  void convertRaisesTheFirstLetterOfEachPartOfAHyphenatedLastWord()
  {
    // The first argument is null, and both parts of "marie-claire" get a capital letter.
    assertEquals("Marie-Claire", new OutputStringConverterProperCase().convert(null, "marie-claire"));
  }

  @Test
  void convertKeepsEmptyTextEmpty()
  {
    // Empty text gives empty text back, not null.
    assertEquals("", new OutputStringConverterProperCase().convert(null, ""));
  }
}
