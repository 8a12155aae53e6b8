/*
 * Gives read access to an attribute name and its untyped value.
 */
package com.valbenia.schema.extensions;

public interface UDAAccessor
{

  String getAttributeName();
  
  Object getAttributeValue();
}
