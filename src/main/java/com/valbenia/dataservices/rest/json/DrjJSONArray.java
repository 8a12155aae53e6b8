package com.valbenia.dataservices.rest.json;

import java.util.List;

/**
 * A JSON array.
 */
public interface DrjJSONArray extends DrjJSONElement
{
  /**
   * Get all JSON elements of the array.
   * 
   * @return The result.
   */
  List<DrjJSONElement> getAllElements();
  
  /**
   * Get a JSON elements of the array.
   * <p/>
   * if index is out of bounds, throw IndexOutOfBoundsException
   * 
   * @param anIndex
   *          index.
   * @return The result.
   */
  DrjJSONElement get(int anIndex);
  
  /**
   * Get size of array.
   * 
   * @return The result.
   */
  int getSize();
}
