/*
 * Checks that parsing the decimal 2.5 as the value of an int field throws LocalizedException
 * rather than giving back a number.
 */
package com.valbenia.rest.internal.serialization.utils;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.valbenia.rest.LocalizedException;

import java.math.BigDecimal;

import javax.json.Json;

import org.junit.jupiter.api.Test;

/**
 * Parsing of JSON values received by the REST data services for simple fields.
 */
class NodeTypeTest
{
  @Test
  void aFractionalNumberForAnIntFieldIsRefused()
  {
    assertThrows(LocalizedException.class, () -> NodeType.INT.parseSimpleObject(Json.createValue(new BigDecimal("2.5")), null));
  }
}
