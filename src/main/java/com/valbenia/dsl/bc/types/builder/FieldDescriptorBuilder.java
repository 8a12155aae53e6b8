/*
 * Defers creating one FieldDescriptor until the owning PojoDataTypeBuilder is built.
 */
package com.valbenia.dsl.bc.types.builder;

import com.valbenia.dsl.bc.types.FieldDescriptor;

interface FieldDescriptorBuilder {
    FieldDescriptor build();
}
