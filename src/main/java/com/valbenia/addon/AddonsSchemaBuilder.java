package com.valbenia.addon;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilder;
import com.daldador.base.schema.definition.SchemaBuilderAdvancedFeaturesContext;
import com.daldador.base.schema.definition.SchemaBuilderDefiningAdvancedFeatures;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.lucene.strategies.LxtCoreStrategySpec;
import com.valbenia.schema.Path;

/**
 * A class to build the schema of the <i>Add-on activation dataset</i>.
 * This class implements the interface {@link SchemaBuilder}.
 * 
 * <p>
 * This class relies on {@link AddonsSchemaDefinition} to build the schema.
 * 
 *
 */
@EBXAddonAPI
public final class AddonsSchemaBuilder implements SchemaBuilder,SchemaBuilderDefiningAdvancedFeatures
{
  /**
   * The schema builder to set the table schema of the dataset.
   * @param aSchema  Parameter set by the EBX platform. This object <strong>MUST NOT</strong> be cached and used outside the {@link AddonsSchemaBuilder}
   */
  @Override
  public void buildSchema(final Schema aSchema, final SchemaCompiler aCompiler)
  {
    // The table structure is defined entirely by AddonsSchemaDefinition.
    AddonsSchemaDefinition.osdDefineType(aSchema);
  }
  
  /**
   * Sets the default search strategy of the license key field.
   * @param aContext The object {@link SchemaBuilderAdvancedFeaturesContext} set by the EBX platform. This object <strong>MUST NOT</strong> be cached and used outside the {@link AddonsSchemaBuilder#defineAdvancedFeatures(SchemaBuilderAdvancedFeaturesContext)}
   */
  @Override
  public void defineAdvancedFeatures(SchemaBuilderAdvancedFeaturesContext aContext)
  {
    final Path addonCatalogPath = AddonsAdaptationPaths._addonCatalogPath;
    // The license key path is relative to a catalog record, so it is prefixed with the catalog
    // table path.
    final Path licenseKeyPath=addonCatalogPath.add(AddonsAdaptationPaths._addonCatalog_licenseKeyPath);
    // Searches on the license key default to the CODE strategy.
    aContext.setDefaultStrategy(licenseKeyPath,LxtCoreStrategySpec.CODE);
  }
}
