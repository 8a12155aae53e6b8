/*
 * Adapts a javax.json JsonArray to DrjJSONArray, reading size, indexed items and the full item
 * list from the value stored in the DrjElement_Javax parent. Each item is wrapped in a new plain
 * DrjElement_Javax, so callers use its type checks and getAs methods to go further.
 */
package com.valbenia.dataservices.rest.json;

import java.util.LinkedList;
import java.util.List;

import javax.json.JsonArray;
import javax.json.JsonValue;

final class DrjArray_Javax extends DrjElement_Javax implements DrjJSONArray
{
  protected DrjArray_Javax(final JsonArray aJsonArray)
  {
    super(aJsonArray);
  }

  public JsonArray getJsonArray()
  {
    return getJsonElement().asJsonArray();
  }

  @Override
  public List<DrjJSONElement> getAllElements()
  {
    // A new list is built on each call, so changes to it do not touch the wrapped array.
    final List<DrjJSONElement> elts = new LinkedList<>();
    for (final JsonValue aJsonArray : getJsonArray())
    {
      elts.add(new DrjElement_Javax(aJsonArray));
    }
    return elts;
  }

  @Override
  public DrjJSONElement get(final int i)
  {
    return new DrjElement_Javax(getJsonArray().get(i));
  }
  
  @Override
  public int getSize()
  {
    return getJsonArray().size();
  }

  @Override
  public boolean equals(final Object obj)
  {
    if (this == obj)
      return true;
    if (!(obj instanceof DrjArray_Javax))
    {
      return false;
    }
    return ((DrjArray_Javax) obj).getJsonArray().equals(getJsonArray());
  }

  @Override
  public int hashCode()
  {
    return getJsonArray().hashCode();
  }
}
