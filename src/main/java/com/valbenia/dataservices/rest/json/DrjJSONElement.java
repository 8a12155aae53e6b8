package com.valbenia.dataservices.rest.json;

import com.valbenia.build.EBXInternalAPI;

/**
 * Represents a JSON value.
 */
@EBXInternalAPI
public interface DrjJSONElement
{
  /**
   * Return true if JSON value is Object.
   * 
   * @return true if JSON value is Object.
   */
  boolean isJsonObject();
  
  /**
   * Return true if JSON value is Array.
   * 
   * @return true if JSON value is Array.
   */
  boolean isJsonArray();
  
  /**
   * Return true if JSON value is Primitive.
   * 
   * @return true if JSON value is Primitive.
   */
  boolean isJsonPrimitive();
  
  /**
   * Return true if JSON value is Null.
   * 
   * @return true if JSON value is Null.
   */
  boolean isJsonNull();
  
  /**
   * Return the current value as a JSON Object.
   * 
   * @return the current value.
   */
  DrjJSONObject getAsJsonObject();
  
  /**
   * Return the current value as a JSON Array.
   * 
   * @return the current value.
   */
  DrjJSONArray getAsJsonArray();
  
  /**
   * Return the current value as a JSON Primitive.
   * 
   * @return the current value.
   */
  DrjJSONPrimitive getAsJsonPrimitive();
  
  /**
   * Return the JSON value as JSON string.
   * 
   * @return the JSON value as JSON string.
   */
  String toJSONString();  
}
