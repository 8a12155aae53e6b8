/*
 * Schema builder that also supplies a name for the schema location.
 */
package com.daldador.base.schema.definition;

public interface SchemaBuilderOnTransientSchema extends SchemaBuilder {
  String getNameForSchemaLocation();
}
