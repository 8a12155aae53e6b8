/*
 * Adapts a javax.json JsonObject to DrjJSONObject. On first use it builds an unmodifiable map from
 * each key to a new DrjElement_Javax wrapping that key's value, and caches it for later calls. get
 * looks keys up in that map and returns null for absent keys, and equality and hashing follow the
 * wrapped object.
 */
package com.valbenia.dataservices.rest.json;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.json.JsonObject;
import javax.json.JsonValue;

final class DrjObject_Javax extends DrjElement_Javax implements DrjJSONObject
{
  private Map<String, DrjJSONElement> entries = null;

  DrjObject_Javax(final JsonObject aJsonObject)
  {
    super(aJsonObject);
  }

  private JsonObject getJsonObject()
  {
    return getJsonElement().asJsonObject();
  }

  @Override
  public Map<String, DrjJSONElement> getAllEntries()
  {
    if(this.entries != null)
    {
      return this.entries;
    }

    final Set<Map.Entry<String, JsonValue>> entrySet = getJsonObject().entrySet();
    // A LinkedHashMap keeps keys in the order the JsonObject iterates them, and is sized from the
    // entry count up front.
    final Map<String, DrjJSONElement> map = new LinkedHashMap<String, DrjJSONElement>(entrySet.size());

    for(final Map.Entry<String, JsonValue> entry : entrySet)
    {
      final String key = entry.getKey();
      map.put(key, new DrjElement_Javax(entry.getValue()));
    }

    this.entries = Collections.unmodifiableMap(map);

    return this.entries;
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
    if(!(anObj instanceof DrjObject_Javax))
    {
      return false;
    }

    return ((DrjObject_Javax) anObj).getJsonObject().equals(getJsonObject());
  }

  @Override
  public int hashCode()
  {
    return getJsonObject().hashCode();
  }
}
