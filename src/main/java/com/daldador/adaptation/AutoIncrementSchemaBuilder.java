/*
 * Supplies the schema for stored auto-increment sequences. The type itself comes from
 * AutoIncrementSchemaDefinition. The advanced-features step then sets the CODE search strategy as
 * the default on the schema key and path key fields of the sequences table.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilder;
import com.daldador.base.schema.definition.SchemaBuilderAdvancedFeaturesContext;
import com.daldador.base.schema.definition.SchemaBuilderDefiningAdvancedFeatures;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.AutoIncrementSchemaDefinition;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;
import com.valbenia.cce.lucene.strategies.LxtCoreStrategySpec;
import com.valbenia.schema.Path;

@EBXInternalAPI
public final class AutoIncrementSchemaBuilder implements SchemaBuilder, SchemaBuilderDefiningAdvancedFeatures
{

    @Override
    public void buildSchema(Schema aSchema, SchemaCompiler aCompiler)
    {
        AutoIncrementSchemaDefinition.osdDefineType(aSchema);
    }

    @Override
    public void defineAdvancedFeatures(SchemaBuilderAdvancedFeaturesContext aContext)
    {
        // Both fields are addressed relative to the sequences path, so the default strategy is set
        // on those two fields only and not on the rest of each sequence record.
        Path _sequencesPath = RtaRepositoryAdaptationPaths._sequencesPath;
        aContext.setDefaultStrategy( _sequencesPath.add( RtaRepositoryAdaptationPaths._sequences_schemaKey ), LxtCoreStrategySpec.CODE );
        aContext.setDefaultStrategy( _sequencesPath.add( RtaRepositoryAdaptationPaths._sequences_pathKey ), LxtCoreStrategySpec.CODE );
    }

}
