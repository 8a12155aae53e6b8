/*
 * Adapts a Gson JsonObject to DrjJSONObject. On first use it builds an unmodifiable map from each
 * key to a new DrjElement_GSON wrapping that key's value. get then looks keys up in that map and
 * returns null for absent keys, and equality and hashing follow the wrapped object's content.
 */
package com.valbenia.dataservices.rest.json;

import com.daldador.com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;

@Deprecated
final class DrjObject_GSON extends DrjElement_GSON implements DrjJSONObject
{
  /**
   * Lazily filled cache; once set it is a snapshot, so later changes to the underlying Gson object
   * are not seen.
   */
  private Map<String, DrjJSONElement> entries = null;

  DrjObject_GSON(final JsonObject aJsonObject)
  {
    super(aJsonObject);
  }

  private JsonObject getJsonObject()
  {
    return getJsonElement().getAsJsonObject();
  }

  @Override
  public Map<String, DrjJSONElement> getAllEntries()
  {
    if(this.entries != null)
      return this.entries;

    // Collectors.toMap builds a HashMap, so the cached map does not keep the JSON key order.
    return this.entries = getJsonObject().entrySet().stream()
            .collect(
                     Collectors.collectingAndThen(
                                                  Collectors.toMap(
                                                                   Map.Entry::getKey,
                                                                   entry -> new DrjElement_GSON(entry.getValue())),
                                                  Collections::unmodifiableMap));
  }

  @Override
  public DrjJSONElement get(final String aKey)
  {
    return getAllEntries().get(aKey);
  }

  @Override
  public boolean equals(final Object anObj)
  {
    if(this == anObj)
      return true;

    if(!(anObj instanceof DrjObject_GSON))
      return false;

    return ((DrjObject_GSON) anObj).getJsonObject().equals(getJsonObject());
  }

  @Override
  public int hashCode()
  {
    return getJsonObject().hashCode();
  }
}
