/*
 * Offers 20,000 random two-long keys to a cuckoo filter sized for 10,000, so later inserts can
 * move fingerprints or be refused. Every key the filter reported present after insertion must
 * still be found at the end: no false negatives.
 */
package com.valbenia.probabilistic_filters;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

/**
 * A cuckoo filter that swaps fingerprints between buckets to take new keys.
 */
class CuckooFilterTest
{
  @Test
  void everyAcceptedKeyIsStillFoundWhenTheFilterFillsUp()
  {
    final DecorableFilter filter = CuckooFilter.factory(0.01, 4).newFilter(10000);
    // A fixed seed keeps the key sequence, and so any failure, reproducible.
    final Random random = new Random(42);
    final List<long[]> accepted = new ArrayList<>();
    for (int i = 0; i < 20000; i++)
    {
      final long[] key = { random.nextLong(), random.nextLong() };
      // Only keys that the filter reports present after the insert are kept; refused keys are not
      // checked.
      if (filter.tryInsert(key[0], key[1]).presentAfter())
      {
        accepted.add(key);
      }
    }

    assertEquals(0, accepted.stream().filter(key -> !filter.mayContain(key[0], key[1])).count());
  }
}
