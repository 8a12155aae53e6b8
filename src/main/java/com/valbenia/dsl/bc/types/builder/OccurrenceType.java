/*
 * Whether a simple POJO field holds one value or a list, and whether that list is unmodifiable.
 */
package com.valbenia.dsl.bc.types.builder;

public enum OccurrenceType {
    SINGLE,
    MULTIPLE,
    MULTIPLE_UNMODIFIABLE
}
