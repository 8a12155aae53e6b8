/*
 * Builds a Calcite catalog reader over the given schema. It sets case sensitivity through
 * connection properties and picks the default schema path from the sub-schemas.
 */
package com.valbenia.cce.calcite;

import com.daldador.org.apache.calcite.config.CalciteConnectionConfig;
import com.daldador.org.apache.calcite.config.CalciteConnectionConfigImpl;
import com.daldador.org.apache.calcite.jdbc.CalciteSchema;
import com.daldador.org.apache.calcite.prepare.CalciteCatalogReader;
import com.daldador.org.apache.calcite.prepare.Prepare;
import com.daldador.org.apache.calcite.schema.Schema;

import java.util.Collections;
import java.util.Properties;

final class CteCatalogReaderFactory {
  static Prepare.CatalogReader create(final Schema schema, final boolean caseSensitive) {
    final Properties connProps = new Properties();
    // CalciteConnectionConfigImpl reads case sensitivity from string properties, so the flag is
    // passed as text.
    connProps.setProperty("caseSensitive", caseSensitive ? "true" : "false");
    final CalciteConnectionConfig config = new CalciteConnectionConfigImpl(connProps);
    // The root schema is created without a metadata schema and without caching.
    final CalciteSchema calciteSchema =
        CalciteSchema.createRootSchema(false, false, "", schema);
    // A single sub-schema becomes the default schema
    String defaultSchemaName = "_public";
    // For example, sub-schemas {"a"} give the path ["a"], while {"a","b"} or no sub-schemas give
    // ["_public"].
    if (schema.getSubSchemaNames().size() == 1) {
      defaultSchemaName = schema.getSubSchemaNames().iterator().next();
    }
    return new CalciteCatalogReader(
        calciteSchema,
        Collections.singletonList(defaultSchemaName),
        CteTypeFactoryImpl.INSTANCE,
        config);
  }
}
