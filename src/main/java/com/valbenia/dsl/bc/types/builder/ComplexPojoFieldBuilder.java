/*
 * Describes a POJO field whose value is itself a POJO. It owns a nested PojoDataTypeBuilder for
 * the field's class, which the caller fills through getBuilder. build then turns that nested
 * builder into a data type and wraps it with the getter and an optional setter.
 */
package com.valbenia.dsl.bc.types.builder;

import com.valbenia.dsl.bc.builder.MethodDescriptor;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.FieldDescriptor;
import com.valbenia.dsl.bc.types.PojoFieldDescriptor;

import java.lang.reflect.Method;
import java.util.Objects;

final class ComplexPojoFieldBuilder<T> implements FieldDescriptorBuilder {
    private final String name;
    private final Method getter;
    private final Method setter;
    private final PojoDataTypeBuilder<T> builder;

    public ComplexPojoFieldBuilder(String name,
                                   Class<? extends T> javaClass,
                                   Method getter,
                                   Method setter) {
        this.name = Objects.requireNonNull(name);
        this.getter = Objects.requireNonNull(getter);
        // May be null, which produces a read-only descriptor.
        this.setter = setter;
        this.builder = new PojoDataTypeBuilder<>(javaClass);
    }

    public PojoDataTypeBuilder<T> getBuilder() {
        return builder;
    }

    @Override
    public FieldDescriptor build() {
        // The nested type is built only now, so fields added to the nested builder at any point
        // before the parent's build are included.
        DataType dataType = builder.build();
        return new PojoFieldDescriptor(name, dataType, MethodDescriptor.create(getter), setter == null ? null : MethodDescriptor.create(setter));
    }
}
