/*
 * Wraps a fixed map of sub-schemas so that it can serve as a comparable key: its equality and hash
 * code are those of the map.
 */
package com.valbenia.cce.calcite;

import com.daldador.com.google.common.collect.ImmutableMap;
import com.daldador.org.apache.calcite.schema.Schema;
import com.daldador.org.apache.calcite.schema.impl.AbstractSchema;

import java.util.Map;

/**
 * Calcite schema made of the data models of the datasets of a {@link CteDatasetSchema}: each
 * sub-schema is the {@link CteRootSchema} of a dataset, under the name of that dataset. It holds no
 * dataset, so two dataset schemas whose datasets share their data models under the same names give
 * equal data model schemas, and the plans parsed for one serve the other.
 */
final class CteDatamodelSchema
extends AbstractSchema
{
  private final ImmutableMap<String, Schema> subSchemas;

  CteDatamodelSchema(final Map<String, ? extends Schema> aSubSchemas)
  {
    // Copied into an immutable map that keeps the iteration order and rejects null names or
    // schemas.
    subSchemas = ImmutableMap.copyOf(aSubSchemas);
  }

  @Override
  protected Map<String, Schema> getSubSchemaMap()
  {
    return subSchemas;
  }

  @Override
  public boolean isMutable()
  {
    // a snapshot: the sub-schemas never change
    return false;
  }

  /**
   * The data models are compared by identity: a recompiled data model has a new root schema.
   */
  @Override
  public boolean equals(final Object obj)
  {
    if (obj == this)
    {
      return true;
    }
    if (!(obj instanceof CteDatamodelSchema))
    {
      return false;
    }
    // Map equality compares names and the sub-schemas through their own equals, and ignores order.
    return subSchemas.equals(((CteDatamodelSchema) obj).subSchemas);
  }

  @Override
  public int hashCode()
  {
    return subSchemas.hashCode();
  }

  @Override
  public String toString()
  {
    return "CteDatamodelSchema" + subSchemas.keySet();
  }
}
