/*
 * Renders a tree of bytecode nodes and type descriptors as pretty-printed JSON. Each add method
 * writes one named field into the object builder and returns this so calls chain, and a null
 * argument usually becomes an explicit JSON null. Nodes print themselves through printNode with
 * the same PrinterFactory, and the child printer's builder is nested under the given name.
 * Collections become ArrayPrinter arrays, and data types and method descriptors are expanded by
 * the private createObjectPrinter helpers. toString builds the accumulated object and serializes
 * it.
 */
package com.valbenia.dsl.bc.node.util;

import com.daldador.base.misc.BooleanUtils;
import com.valbenia.dsl.bc.builder.MethodDescriptor;
import com.valbenia.dsl.bc.node.BNode;
import com.valbenia.dsl.bc.types.CollectionDataType;
import com.valbenia.dsl.bc.types.ComplexDataType;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.FieldDescriptor;
import com.valbenia.dsl.bc.types.PojoFieldDescriptor;
import com.valbenia.dsl.bc.types.SchemaFieldDescriptor;
import com.valbenia.dsl.bc.types.SimpleDataType;
import com.valbenia.schema.SchemaNode;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.json.JsonWriter;
import javax.json.stream.JsonGenerator;

public final class ObjectPrinter {

    /**
     * Passed to nested nodes and helpers so every child printer comes from the same builder
     * factory.
     */
    private final PrinterFactory printerFactory;
    private final JsonObjectBuilder jsonObjectBuilder;

    private static final boolean isDetailedDataTypes = false;

    ObjectPrinter(PrinterFactory printerFactory, JsonObjectBuilder jsonObjectBuilder) {
        this.printerFactory = printerFactory;
        this.jsonObjectBuilder = jsonObjectBuilder;
    }


    JsonObjectBuilder getJsonObjectBuilder() {
        return jsonObjectBuilder;
    }


    @Override
    public String toString() {
        // Fields added after this call do not appear in the returned string.
        JsonObject jsonObject = jsonObjectBuilder.build();

        Map<String, Object> config = new HashMap<>();
        config.put(JsonGenerator.PRETTY_PRINTING, Boolean.TRUE);
        StringWriter writer = new StringWriter();
        JsonWriter jsonWriter = Json.createWriterFactory(config).createWriter(writer);
        jsonWriter.writeObject(jsonObject);
        return writer.toString();
    }


    // add
    // =========

    public ObjectPrinter add(String name, BNode node) {
        // A null node is written as an explicit JSON null, so the key stays visible in the output.
        if (node == null) {
            jsonObjectBuilder.addNull(name);
        } else {
            // The node fills a fresh child printer from the shared factory, and only that
            // printer's builder is nested under name.
            jsonObjectBuilder.add(name, node.printNode(printerFactory).jsonObjectBuilder);
        }
        return this;
    }


    public ObjectPrinter addNodes(String name, Collection<? extends BNode> nodes) {
        // A null collection gives a null field and an empty one gives []; null elements keep their
        // position as null entries, so array indexes match the source collection.
        if (nodes == null) {
            jsonObjectBuilder.addNull(name);
        } else {
            ArrayPrinter arrayPrinter = printerFactory.createArrayPrinter();
            for (BNode node : nodes) {
                if (node != null) {
                    arrayPrinter.add(node.printNode(printerFactory));
                } else {
                    arrayPrinter.addNull();
                }
            }
            add(name, arrayPrinter);
        }
        return this;
    }


    public ObjectPrinter add(String name, ObjectPrinter objectPrinter) {
        jsonObjectBuilder.add(name, objectPrinter.getJsonObjectBuilder());
        return this;
    }

    public ObjectPrinter add(String name, String value) {
        if (value == null) {
            jsonObjectBuilder.addNull(name);
        } else {
            jsonObjectBuilder.add(name, value);
        }
        return this;
    }

    public ObjectPrinter add(String name, boolean value) {
        jsonObjectBuilder.add(name, value);
        return this;
    }

    public ObjectPrinter add(String name, Boolean value) {
        // There is no null branch here: converting a null Boolean is left to
        // BooleanUtils.toPrimitive, and the field holds a JSON boolean rather than null.
        jsonObjectBuilder.add(name, BooleanUtils.toPrimitive(value));
        return this;
    }

    public ObjectPrinter add(String name, int value) {
        jsonObjectBuilder.add(name, value);
        return this;
    }

    public ObjectPrinter add(String name, BigDecimal value) {
        if (value == null) {
            jsonObjectBuilder.addNull(name);
        } else {
            // Written as the decimal's string, e.g. 1.50 gives "1.50", which keeps the scale
            // instead of going through JSON number handling.
            jsonObjectBuilder.add(name, value.toString());
        }
        return this;
    }

    public ObjectPrinter add(String name, MethodDescriptor methodDescriptor) {
        if (methodDescriptor == null) {
            jsonObjectBuilder.addNull(name);
        } else {
            // Expanded into a nested object with invocation type, name, owner class internal name
            // and signature.
            add(name, createObjectPrinter(methodDescriptor));
        }
        return this;
    }


    public ObjectPrinter addMethodDescriptors(String name, Collection<MethodDescriptor> methodDescriptors) {
        if (methodDescriptors == null) {
            jsonObjectBuilder.addNull(name);
        } else {
            // Same array rules as addNodes: a null collection gives null, and null elements become
            // null entries.
            ArrayPrinter arrayPrinter = printerFactory.createArrayPrinter();
            for (MethodDescriptor methodDescriptor : methodDescriptors) {
                if (methodDescriptor == null) {
                    arrayPrinter.addNull();
                } else {
                    arrayPrinter.add(createObjectPrinter(methodDescriptor));
                }
            }
            add(name, arrayPrinter);
        }
        return this;
    }


    /**
     * Checks the type's predicates in order (simple, then multivalued, then complex), so the first
     * match wins; a type that answers false to all three prints as an object holding its class
     * name and an ERROR marker.
     */
    public ObjectPrinter add(String name, DataType dataType) {
        if (dataType == null) {
            jsonObjectBuilder.addNull(name);
        } else if (dataType.isSimpleType()) {
            SimpleDataType simpleDataType = (SimpleDataType) dataType;
            add(name, createObjectPrinter(simpleDataType));
        } else if (dataType.isMultivaluedType()) {
            CollectionDataType collectionDataType = (CollectionDataType) dataType;
            add(name, createObjectPrinter(collectionDataType));
        } else if (dataType.isComplexType()) {
            // Complex types are reduced to a fixed placeholder string rather than expanded into
            // their fields.
            add(name, "complex type");
        } else {
            add(name, printerFactory
                    .createObjectPrinter()
                    .add("dataType", dataType.getClass().getName())
                    .add("ERROR", "ERROR"));
        }
        return this;
    }


    public ObjectPrinter add(String name, SchemaNode schemaNode) {
        if (schemaNode == null) {
            jsonObjectBuilder.addNull(name);
        } else {
            // Only the schema node's formatted path is written, as a plain string.
            jsonObjectBuilder.add(name, schemaNode.getPathInSchema().format());
        }
        return this;
    }

    private ObjectPrinter add(String name, ArrayPrinter arrayPrinter) {
        jsonObjectBuilder.add(name, arrayPrinter.getJsonArrayBuilder());
        return this;
    }


    // Creator
    // ==========

    private ObjectPrinter createObjectPrinter(SimpleDataType dataType) {
        // Example: a constant named X yields an object whose name is "SimpleDataType.X".
        return printerFactory
                .createObjectPrinter()
                .add("name", "SimpleDataType." + dataType.name());
    }


    private ObjectPrinter createObjectPrinter(CollectionDataType dataType) {
        // The component type goes back through add(String, DataType), so collections of
        // collections print recursively until a simple or complex component ends the descent.
        return printerFactory
                .createObjectPrinter()
                .add("name", dataType.getClass().getSimpleName())
                .add("isUnmodifiable", dataType.isUnmodifiable())
                .add("componentDataType", dataType.getComponentDataType());
    }


    private ObjectPrinter createObjectPrinter(ComplexDataType dataType) {
        // Each field name is resolved with getFieldOrNull and printed through the field helper, in
        // the order getFieldNames returns them.
        ArrayPrinter fields = printerFactory.createArrayPrinter();
        for (String name : dataType.getFieldNames()) {
            fields.add(createObjectPrinter(dataType.getFieldOrNull(name)));
        }
        return printerFactory
                .createObjectPrinter()
                .add("name", dataType.getClass().getSimpleName())
                .add("fields", fields);
    }


    private ObjectPrinter createObjectPrinter(FieldDescriptor field) {
        // The common entries come first, and dataType reuses add(String, DataType), so a field's
        // type is printed by the same dispatch.
        ObjectPrinter objectPrinter = printerFactory
                .createObjectPrinter()
                .add("name", field.getName())
                .add("isReadOnly", field.isReadOnly())
                .add("fieldType", field.getClass().getSimpleName())
                .add("dataType", field.getDataType());
        // Schema-backed fields add their schema path and POJO fields add accessor entries; other
        // field kinds get only the common entries.
        if (field instanceof SchemaFieldDescriptor) {
            objectPrinter.add("schemaNode", ((SchemaFieldDescriptor) field).getSchemaNode().getPathInSchema().format());
        } else if (field instanceof PojoFieldDescriptor) {
            PojoFieldDescriptor javaField = (PojoFieldDescriptor) field;
            objectPrinter
                    .add("getter", javaField.getGetter())
                    .add("setter", javaField.getGetter());

        }
        return objectPrinter;
    }


    private ObjectPrinter createObjectPrinter(MethodDescriptor methodDescriptor) {
        // getInvocationType() is dereferenced here, so it must not return null.
        return printerFactory.createObjectPrinter()
                .add("invocationType", methodDescriptor.getInvocationType().name())
                .add("name", methodDescriptor.getName())
                .add("ownerClassInternalName", methodDescriptor.getOwnerClassInternalName())
                .add("signature", methodDescriptor.getSignature());
    }


}
