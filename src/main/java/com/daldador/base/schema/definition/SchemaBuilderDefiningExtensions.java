/*
 * Schema builder that can also define extensions into a given holder.
 */
package com.daldador.base.schema.definition;

public interface SchemaBuilderDefiningExtensions extends SchemaBuilder {

  void defineExtensions(SchemaExtensionsHolder schemaExtensionsHolder);

}
