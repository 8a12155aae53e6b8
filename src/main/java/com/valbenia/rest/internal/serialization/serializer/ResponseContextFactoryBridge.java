package com.valbenia.rest.internal.serialization.serializer;

import com.valbenia.rest.internal.serialization.response.ResponseContextFactory;

/**
 * A simple bridge to expose a singleton of type {@link ResponseContextFactory}.
 */
public final class ResponseContextFactoryBridge {

	/**
	 * Constructor
	 */
	private ResponseContextFactoryBridge() {
		// static class
	}

	/**
	 * Singleton access to a {@link ResponseContextFactory} implementation.
	 *
	 * @return the {@link ResponseContextFactory} instance
	 */
	public static ResponseContextFactory getInstance() {
		// Every call returns the same INSTANCE, so all callers share one factory.
		return ResponseContextFactoryImpl.INSTANCE;
	}
}
