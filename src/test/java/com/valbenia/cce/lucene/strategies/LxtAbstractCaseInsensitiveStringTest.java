/*
 * Checks the query that the case-insensitive Levenshtein strategy builds for a whole-word search.
 */
package com.valbenia.cce.lucene.strategies;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valbenia.search.strategy.Operator;

import org.junit.jupiter.api.Test;

/**
 * Whole-word search of the case-insensitive strategies.
 */
class LxtAbstractCaseInsensitiveStringTest
{
  @Test
  void containsWholeWordKeepsTheDotOfAWordInThePhraseTerm()
  {
    Object query = new LxtLevenshtein.LxtLevenshteinSpec().compile(false)
        .createQuery(Operator.CONTAINS_WHOLE_WORD_CI, "f", "Foo.bar baz");
    // The text is lowercased and kept as one phrase. "foo.bar" stays a single term and is not
    // split at the dot.
    assertEquals("f:\"foo.bar baz\"~1", query.toString());
  }
}
