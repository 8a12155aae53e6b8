package com.valbenia.dataservices.rest.json;

import java.util.List;

/**
 * The Interface JSONArray.
 */
public interface JSONArray
{

	/**
	 * Gets the all elements.
	 *
	 * @return the list of JSON elements
	 */
	public List<JSONElement> getAllElements();

	/**
	 * Gets the JSON element at specified index.
	 *
	 * @param index
	 *            of the JSON element.
	 * @return The JSON element at specified index.
	 * @exception IndexOutOfBoundsException
	 *                if index >= getSize() or if index < 0.
	 */
	public JSONElement get(int index);

	/**
	 * Gets the size of the array.
	 *
	 * @return The size of the array.
	 */
	public int getSize();

}
