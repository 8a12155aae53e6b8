package com.valbenia.rest.internal.serialization.response;

/**
 * Marker type. Sub-interfaces such as ResponseCategoryContext add the accessors.
 */
public interface ResponseContext {
  // No methods, this interface is only used to type all the "context" classes
  // that are used to serialize objects to JSON.
}
