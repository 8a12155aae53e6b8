/*
 * Recognizes schemas made by this package: a location counts only if it is builder-based and its
 * builder is an MtvSchemaBuilder, and any other location, null included, gives false.
 */
package com.daldador.adaptation.perspective.mtv;

import com.daldador.base.schema.definition.SchemaOnBuilderName;
import com.valbenia.schema.SchemaLocation;

public final class Mtv_Bridge
{
  public static boolean isMTVSchema(SchemaLocation location)
  {
    if (!(location instanceof SchemaOnBuilderName)) {
      return false;
    }
    return ((SchemaOnBuilderName)location).getSchemaBuilder() instanceof MtvSchemaBuilder;
  }
}
