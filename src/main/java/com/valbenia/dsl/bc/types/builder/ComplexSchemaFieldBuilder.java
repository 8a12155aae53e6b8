/*
 * Describes a POJO field that holds one complex, single-valued schema node and is read through a
 * getter. The constructor validates and normalizes the node, and build wraps it in an immutable
 * schema complex type with no setter.
 */
package com.valbenia.dsl.bc.types.builder;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.dsl.bc.builder.MethodDescriptor;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.FieldDescriptor;
import com.valbenia.dsl.bc.types.PojoFieldDescriptor;
import com.valbenia.dsl.bc.types.SchemaComplexDataType;
import com.valbenia.dsl.parser.ParserInternalException;

import java.lang.reflect.Method;
import java.util.Objects;

final class ComplexSchemaFieldBuilder implements FieldDescriptorBuilder {
    private final String name;
    private final TNode schemaNode;
    private final Method getter;

    public ComplexSchemaFieldBuilder(String name,
                                     TNode schemaNode,
                                     Method getter) {
        this.name = Objects.requireNonNull(name);
        this.getter = Objects.requireNonNull(getter);
        // Checks run in order: name and getter must be non-null, then the node must be complex,
        // then it must not be a list.
        if (!schemaNode.isComplex()) {
            throw new ParserInternalException("Schema node '" + schemaNode.getPathInSchema().format() + "' must be complex");
        }

        if (schemaNode.isList()) {
            throw new ParserInternalException("Schema node '" + schemaNode.getPathInSchema().format() + "' must not be multivalued");
        }

        // A root node that is not a table occurrence is replaced by its first child, so the
        // field's type describes the content under the root. A table occurrence node is kept as
        // given.
        if (!schemaNode.isTableOccurrenceNode() && schemaNode.isRoot()) {
            this.schemaNode = schemaNode.getChildren()[0];
        } else {
            this.schemaNode = schemaNode;
        }
    }

    @Override
    public FieldDescriptor build() {
        // Always created immutable, and the descriptor below has no setter, so the field can only
        // be read.
        DataType dataType = new SchemaComplexDataType(schemaNode, true);
        return new PojoFieldDescriptor(name, dataType, MethodDescriptor.create(getter), null);
    }
}
