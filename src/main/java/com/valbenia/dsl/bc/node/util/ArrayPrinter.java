/*
 * Wraps a JSON-P array builder so ObjectPrinter can append nested objects, strings and nulls with
 * chained calls, then take the builder back to attach it under a field name.
 */
package com.valbenia.dsl.bc.node.util;

import javax.json.JsonArrayBuilder;

final class ArrayPrinter {

    private final JsonArrayBuilder arrayBuilder;

    ArrayPrinter(JsonArrayBuilder arrayBuilder) {
        this.arrayBuilder = arrayBuilder;
    }

    public ArrayPrinter add(ObjectPrinter objectPrinter) {
        arrayBuilder.add(objectPrinter.getJsonObjectBuilder());
        return this;
    }

    public ArrayPrinter add(String value) {
        arrayBuilder.add(value);
        return this;
    }

    public ArrayPrinter addNull() {
        arrayBuilder.addNull();
        return this;
    }

    JsonArrayBuilder getJsonArrayBuilder() {
        return arrayBuilder;
    }
}
