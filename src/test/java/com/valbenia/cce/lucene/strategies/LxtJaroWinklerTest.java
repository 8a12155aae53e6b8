/*
 * Checks that the Jaro-Winkler strategy sorts a field as a plain string sort on its stored value.
 */
package com.valbenia.cce.lucene.strategies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.daldador.org.apache.lucene.search.SortField;

import org.junit.jupiter.api.Test;

/**
 * Sorting on a field with the Jaro-Winkler strategy.
 */
class LxtJaroWinklerTest
{
  @Test
  void ascendingSortIsOnTheStoredValue()
  {
    SortField sortField = new LxtJaroWinkler.LxtJaroWinklerSpec().compile(false).newSortField("f", true, true);
    assertEquals(SortField.Type.STRING, sortField.getType());
    // Ascending order means the sort field is not reversed.
    assertFalse(sortField.getReverse());
  }
}
