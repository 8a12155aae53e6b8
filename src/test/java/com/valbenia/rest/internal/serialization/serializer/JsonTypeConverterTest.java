/*
 * Checks that a JSON string holding a backslash, a newline, double quotes and a tab is read by the
 * default JsonTypeConverter as a string type and comes back exactly as the Java string it was
 * built from.
 */
package com.valbenia.rest.internal.serialization.serializer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daldador.base.schema.definition.TypeString;

import javax.json.Json;

import org.junit.jupiter.api.Test;

/**
 * Conversion of JSON values received by the REST data services to stored values.
 */
class JsonTypeConverterTest
{
  @Test
  void aStringWithEscapesIsReadAsSent()
  {
    final String sent = "C:\\data\n\"quoted\"\ttab";

    assertEquals(sent, JsonTypeConverter.DEFAULT.fromJson(Json.createValue(sent), TypeString.class));
  }
}
