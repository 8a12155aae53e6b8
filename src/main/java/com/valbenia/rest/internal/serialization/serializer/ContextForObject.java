/*
 * Wraps any object, stored as given, as a ResponseContext for serializers that take one.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.valbenia.rest.internal.serialization.response.ResponseContext;

final class ContextForObject implements ResponseContext {
	private final Object object;

	Object getObject() {
		return this.object;
	}

	ContextForObject(Object anObject) {
		super();
		this.object = anObject;
	}
}
