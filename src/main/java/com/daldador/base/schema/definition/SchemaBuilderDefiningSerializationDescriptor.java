/*
 * SchemaBuilder that also returns the protobuf Descriptors.FieldDescriptor for a given schema
 * path.
 */
package com.daldador.base.schema.definition;

import com.daldador.com.google.protobuf.Descriptors;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

@EBXInternalAPI
public abstract interface SchemaBuilderDefiningSerializationDescriptor extends SchemaBuilder
{
    public abstract Descriptors.FieldDescriptor getSerializationDescriptor(Path aPath);
}
