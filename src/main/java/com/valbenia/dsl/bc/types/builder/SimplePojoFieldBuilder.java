/*
 * Describes a POJO field of a simple type, either single or multivalued. For both multivalued
 * kinds, build wraps the component type in a ListDataType that records whether the list is
 * unmodifiable. For SINGLE, build keeps the simple type as given.
 */
package com.valbenia.dsl.bc.types.builder;

import com.valbenia.dsl.bc.builder.MethodDescriptor;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.FieldDescriptor;
import com.valbenia.dsl.bc.types.ListDataType;
import com.valbenia.dsl.bc.types.PojoFieldDescriptor;
import com.valbenia.dsl.parser.ParserInternalException;

import java.lang.reflect.Method;
import java.util.Objects;

final class SimplePojoFieldBuilder implements FieldDescriptorBuilder {
    private final String name;
    private final DataType dataType;
    private final OccurrenceType occurrenceType;
    private final Method getter;
    private final Method setter;

    public SimplePojoFieldBuilder(String name,
                                  DataType dataType,
                                  OccurrenceType occurrenceType,
                                  Method getter,
                                  Method setter) {
        this.name = Objects.requireNonNull(name);
        this.dataType = Objects.requireNonNull(dataType);
        this.occurrenceType = Objects.requireNonNull(occurrenceType);
        this.getter = Objects.requireNonNull(getter);
        // Optional; null yields a read-only descriptor.
        this.setter = setter;
    }

    @Override
    public FieldDescriptor build() {
        if (occurrenceType != OccurrenceType.SINGLE) {
            // For example, MULTIPLE_UNMODIFIABLE with STRING gives a ListDataType(true, STRING),
            // while MULTIPLE gives (false, STRING).
            DataType dataType = new ListDataType(occurrenceType == OccurrenceType.MULTIPLE_UNMODIFIABLE, this.dataType);
            // This rejection happens at build time, not when the field is added.
            // addSimpleMultivaluedField always passes a null setter.
            if (setter != null) {
                throw new ParserInternalException("Setters for multivalued fields is not yet supported");
            }

            return new PojoFieldDescriptor(name, dataType, MethodDescriptor.create(getter), null);
        } else {
            // A single-valued field gets a setter descriptor only when a setter was supplied.
            return new PojoFieldDescriptor(name, dataType, MethodDescriptor.create(getter), setter == null ? null : MethodDescriptor.create(setter));
        }
    }
}
