/*
 * Static helpers that link functional schemas to dataset extension schemas. One builds a schema
 * name backed by a DexSchemaBuilder for a functional schema, dataset reference and extension key;
 * the other recognises such names.
 */
package com.valbenia.dataset.extensions;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaOnBuilderName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.schema.SchemaLocation;

@EBXInternalAPI
public final class DexBridge
{
  public static SchemaName createDatasetExtensionSchemaName(
      Schema aFunctionalSchema, AdaptationReference aFunctionDataset, DataModelExtensionKey anExtension)
  {
    ModuleName theModuleName = aFunctionalSchema.getModuleName();
    // The builder records the functional schema name, and the new name reuses that schema's
    // module.
    DexSchemaBuilder builder = new DexSchemaBuilder(aFunctionalSchema.getSchemaName(), aFunctionDataset, anExtension);
    return SchemaName.forJavaBuilder(builder, theModuleName);
  }
  
  public static boolean isDatasetExtensionSchema(SchemaLocation aSchemaLocation)
  {
    // Only builder-based locations can hold a DexSchemaBuilder; any other location, null included,
    // fails instanceof and yields false.
    if (!(aSchemaLocation instanceof SchemaOnBuilderName))
    {
      return false;
    }
    SchemaOnBuilderName sn = (SchemaOnBuilderName)aSchemaLocation;
    return sn.getSchemaBuilder() instanceof DexSchemaBuilder;
  }
}
