package com.daldador.com.google.protobuf;

/**
 * Marker values a record holds in place of a value. A field holding no value at all (null) is
 * absent from the serialized record.
 */
public enum ValueState
{
  /**
   * The field is defined and its value is null; it is serialized, unlike an absent field.
   */
  NULL
}
