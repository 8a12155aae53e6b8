/*
 * Checks the resolution of ${...} references: a plain reference resolves, and a reference cycle
 * ends with an exception instead of recursing forever.
 */
package com.daldador.base.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * Resolves ${...} references against a set of properties.
 */
class PropertiesUtilsTest
{
  @Test
  void twoPropertiesReferencingEachOtherAreReportedInsteadOfLoopingForever()
  {
    final Properties properties = new Properties();
    // test.first and test.second refer to each other, making a cycle of two.
    properties.setProperty("test.first", "${test.second}");
    properties.setProperty("test.second", "${test.first}");
    properties.setProperty("test.value", "x");
    // The non-circular reference resolves first, so the properties themselves can be read.
    assertEquals("x", PropertiesUtils.resolveValue("${test.value}", properties));
    // The preemptive timeout aborts the run after 10 seconds if resolving the cycle never ends,
    // and the resolution must throw IllegalArgumentException.
    assertTimeoutPreemptively(Duration.ofSeconds(10),
      () -> assertThrows(IllegalArgumentException.class, () -> PropertiesUtils.resolveValue("${test.first}", properties)));
  }
}
