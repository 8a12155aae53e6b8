/*
 * Checks that a slot-occurrence key with the void primary key survives a round trip through format
 * and parse.
 */
package com.daldador.adaptation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

/**
 * The string form of a record key, written by {@link CfKey#format()} and read back by
 * {@link CfKey#parse(String)}.
 */
class CfKeyTest
{
  @Test
  void technicalRootKeyIsReadBackAsTheRootKey()
  {
    // The key's dataset is D4200, its slot occurrence is 3, and its content type is VALUES.
    final CfKey root = CfKey.createForSlotOccurrence(AdaptationReference.forPersistentName("D4200"), 3, PrimaryKey.VOID_KEY, CfContentType.VALUES);

    final CfKey parsed = (CfKey) CfKey.parse(root.format());

    // assertSame requires parse to return the shared VOID_KEY instance itself, not just an equal
    // key.
    assertSame(PrimaryKey.VOID_KEY, parsed.getPrimaryKey());
    assertEquals(root, parsed);
  }
}
