/*
 * Adapts a Gson JsonArray to the DrjJSONArray interface. Size, indexed items and the full item
 * list are all read from the array stored in the DrjElement_GSON parent. Items come back as new
 * plain DrjElement_GSON wrappers, and equality and hashing follow the wrapped array's content.
 */
package com.valbenia.dataservices.rest.json;

import com.daldador.com.google.gson.JsonArray;
import com.daldador.com.google.gson.JsonElement;

import java.util.LinkedList;
import java.util.List;

@Deprecated
final class DrjArray_GSON extends DrjElement_GSON implements DrjJSONArray
{
  protected DrjArray_GSON(final JsonArray aJsonArray)
  {
    super(aJsonArray);
  }

  private JsonArray getJsonArray()
  {
    // The constructor only accepts a JsonArray, so this cast back from the stored element cannot
    // fail.
    return getJsonElement().getAsJsonArray();
  }
  
  @Override
  public List<DrjJSONElement> getAllElements()
  {
    final List<DrjJSONElement> elts = new LinkedList<>();
    for(final JsonElement aJsonArray : getJsonArray())
      elts.add(new DrjElement_GSON(aJsonArray));
    return elts;
  }

  @Override
  public DrjJSONElement get(final int i)
  {
    return new DrjElement_GSON(getJsonArray().get(i));
  }

  @Override
  public int getSize()
  {
    return getJsonArray().size();
  }
  
  @Override
  public boolean equals(final Object obj)
  {
    if(this == obj)
      return true;

    if(!(obj instanceof DrjArray_GSON))
      return false;

    return ((DrjArray_GSON) obj).getJsonArray().equals(getJsonArray());
  }

  @Override
  public int hashCode()
  {
    return getJsonArray().hashCode();
  }

}
