/*
 * Creates object and array printers backed by one default JSON-P builder factory; each object
 * printer keeps this factory, so the nested printers it creates share it.
 */
package com.valbenia.dsl.bc.node.util;

import java.util.Collections;

import javax.json.Json;
import javax.json.JsonBuilderFactory;

public final class PrinterFactory {

    private final JsonBuilderFactory jsonFactory;

    public PrinterFactory() {
        super();
        jsonFactory = Json.createBuilderFactory(Collections.emptyMap());
    }

    public ObjectPrinter createObjectPrinter() {
        return new ObjectPrinter(this, jsonFactory.createObjectBuilder());
    }

    ArrayPrinter createArrayPrinter() {
        return new ArrayPrinter(jsonFactory.createArrayBuilder());
    }



}
