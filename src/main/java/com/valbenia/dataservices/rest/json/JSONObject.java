package com.valbenia.dataservices.rest.json;

import java.util.Map;

/**
 * The class JSONObject.
 * 
 */
public interface JSONObject
{ 
	
	/**
	 * Gets the all entries.
	 *
	 * @return Map of all the key/value pairs that are within this JsonObject.
	 */
	public Map<String, JSONElement> getAllEntries();
	
	/**
	 * Gets the specified key value. null is returned if the key does not exist within this JSONObject.
	 *
	 * @param key
	 * 			the key.
	 * @return The JsonElement for the specified key or null if the key does not exist within this JSONObject.
	 */
	public JSONElement get(String key);
	
}
