package com.valbenia.dataservices.rest.json;

/**
 * JSONElement is enclosing type for JSON entities (object, array and primitive).
 * It's the responsability of the caller to use the right getter method.
 *
 */
public interface JSONElement
{   
	
	/**
	 * Get the element type.
	 *
	 * @return return true if the element type is JSONObject
	 */
	public boolean isJsonObject();
	
	/**
	 * Get the element type.
	 *
	 * @return return true if the element type is JSONArray
	 */
	public boolean isJsonArray();
	
	/**
	 * Get the element type.
	 *
	 * @return true, if is json primitive
	 */
	public boolean isJsonPrimitive();
	
	/**
	 * Get the element type.
	 *
	 * @return true if the element type is null
	 */
	public boolean isJsonNull();
	
	/**
	 * Get the element as a JSONObject. This method is only applicable if {@link #isJsonObject()} returns true
	 *
	 * @return JSONObject
	 */
	public JSONObject getAsJsonObject();
	
	/**
	 * Get the element as a JSONArray. This method is only applicable if {@link #isJsonArray()} returns true
	 *
	 * @return JSONArray
	 */
	public JSONArray getAsJsonArray();
	
	/**
	 * Get the element as a JSONPrimitive. This method is only applicable if {@link #isJsonPrimitive()} returns true
	 *
	 * @return JSONPrimitive
	 */
	public JSONPrimitive getAsJsonPrimitive();
	
	/**
	 * Returns a JSON string representation of this object.
	 *
	 * @return JSONString
	 */
	public String toJSONString();
	
}
