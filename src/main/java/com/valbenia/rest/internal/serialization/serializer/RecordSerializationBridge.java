package com.valbenia.rest.internal.serialization.serializer;

import com.valbenia.rest.internal.serialization.response.ResponseContext;

import javax.json.stream.JsonGenerator;

/**
 * Utility class to facilitate the serialization of any {@link ResponseContext} to a
 * {@link JsonGenerator} instance.
 *
 */
public final class RecordSerializationBridge {

	/**
	 * Constructor.
	 */
	private RecordSerializationBridge() {
		// static class
	}

	/**
	 * Serializes a {@link ResponseContext} into a {@link JsonGenerator} instance.
	 *
	 * @param aJsonGenerator    the {@link JsonGenerator}
	 * @param aResponseContext  the {@link ResponseContext}
	 *
	 * @throws IllegalArgumentException if the concrete type of {@link ResponseContext} is not a
	 *                                  supported one.
	 */
	public static void serialize(final JsonGenerator aJsonGenerator,
	        final ResponseContext aResponseContext) {
		// Compact is tested first, so it gets the compact serializer even when it also matches
		// ContextForRecord.
		if (aResponseContext instanceof ContextForRecord.Compact) {
			CompactRecord.SINGLETON.serialize(
			        (ContextForRecord.Compact) aResponseContext, aJsonGenerator, null);
		} else if (aResponseContext instanceof ContextForRecord) {
			ExtendedRecord.SINGLETON.serialize(
			        (ContextForRecord) aResponseContext, aJsonGenerator, null);
		} else {
			// A null context passes neither test and fails here with NullPointerException, not
			// IllegalArgumentException.
			throw new IllegalArgumentException("Unsupported response context ["
			        + aResponseContext.getClass().getCanonicalName()
			        + "]");
		}
	}
}
