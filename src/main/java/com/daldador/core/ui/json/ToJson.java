package com.daldador.core.ui.json;

import com.valbenia.build.EBXInternalAPI;

import javax.json.JsonArrayBuilder;
import javax.json.JsonObjectBuilder;

/** Some utilities for converting object to json. */
@EBXInternalAPI
public final class ToJson {

	/**
	 * Set a key to a JSON Object.<br/>
	 * If value is null, then the {@code jsonObjectBuilder} is completed with a
	 * {@code null} instead of a JSON object value otherwise a {@code null}
	 * value leads to a {@link NullPointerException}.
	 * 
	 * @param jsonObjectBuilder
	 *            the {@link JsonObjectBuilder} to enrich
	 * @param key
	 *            the key
	 * @param value
	 *            the value to associate with the {@code key} value in the
	 *            {@code jsonBuilder} checking if a {@code null} could be done.
	 */
	public static void addOrNull(final JsonObjectBuilder jsonObjectBuilder, final String key, final String value) {
		// add(String, String) throws on a null value, so a null is written as an explicit JSON
		// null entry. The key is present either way.
		if (null == value) {
			jsonObjectBuilder.addNull(key);
		} else {
			jsonObjectBuilder.add(key, value);
		}
	}

	/**
	 * Add a set of JSON values to a JSON array.<br/>
	 * If values is null, then nothing is done otherwise a {@code null} value as
	 * parameter leads to a {@link NullPointerException}.
	 *
	 * @param toArray
	 *            the {@link JsonArrayBuilder} to enrich
	 * @param values
	 *            the values to add to the {@code toArray}
	 */
	public static void addAllOrNull(final JsonArrayBuilder toArray, final JsonArrayBuilder values) {
		// A null source leaves toArray unchanged rather than failing.
		if (null == values) {
			return;
		}

		toArray.addAll(values);
	}
}
