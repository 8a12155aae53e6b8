/*
 * Checks that parsing a fix version string gives the expected minor increment, service pack and
 * release state.
 */
package com.daldador.boot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class _ProductVersionTest
{
  @Test
  void parseOfAFixVersionKeepsTheFixLetterAndTheReleaseStateThatFollow()
  {
    // "5.6.3-fixB dev 246" gives minor increment 3, service pack 2 from the fix letter B, and the
    // development state with number 246.
    final _ProductVersion version = _ProductVersion.parse("5.6.3-fixB dev 246");
    assertEquals(3, version.getMinorIncrement());
    assertEquals(2, version.getServicePack());
    assertEquals(ReleaseState.DEV(246), version.getReleaseState());
  }
}
