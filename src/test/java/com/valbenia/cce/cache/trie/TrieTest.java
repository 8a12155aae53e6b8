/*
 * Puts two values whose keys differ only in their highest byte, the larger key first, and checks
 * that a range visit returns them in ascending key order.
 */
package com.valbenia.cce.cache.trie;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class TrieTest
{
  @Test
  void visitRangeOnIdsDifferingInTheTopByte()
  {
    final Trie<String> trie = new Trie<>();
    // Inserted before the smaller key, so the expected order can only come from the visit and not
    // from insertion order.
    trie.put((1L << 56) | 5L, "b");
    trie.put(5L, "a");
    final List<String> visited = new ArrayList<>();
    trie.visitRange(1L, Long.MAX_VALUE, visited::add);
    assertEquals(Arrays.asList("a", "b"), visited);
  }
}
