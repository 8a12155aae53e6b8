package com.valbenia.dataservices.rest.json;

import java.util.Map;

/**
 * A JSON object property.
 */
public interface DrjJSONObject extends DrjJSONElement
{
  /**
   * Get all JSON elements of the object.
   * 
   * @return The result.
   */
  Map<String, DrjJSONElement> getAllEntries();
  
  /**
   * Get a JSON elements of the object.
   * 
   * @param aKey key.
   * @return The result.
   */
  DrjJSONElement get(final String aKey);
}
