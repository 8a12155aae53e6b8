/*
 * Builds the search extension's schema and declares default search strategies for its fields.
 * buildSchema keeps the schema it receives and hands type definition to a new
 * DmeSearchSchemaDefinition. defineAdvancedFeatures then attaches CODE, NAME or TEXT strategies to
 * paths under the strategy table and the association table. One lazily created static instance is
 * shared through getSingleton, and resetInstanceForTests clears it only when no target repository
 * is known or it matches the given one.
 */
package com.daldador.base.schema.search.extension;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilder;
import com.daldador.base.schema.definition.SchemaBuilderAdvancedFeaturesContext;
import com.daldador.base.schema.definition.SchemaBuilderDefiningAdvancedFeatures;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.lucene.strategies.LxtCoreStrategySpec;
import com.valbenia.schema.Path;

import java.util.Objects;

/**
 * The schema builder for the search.
 */
@EBXReflection
public final class DmeSearchSchemaBuilder
    implements SchemaBuilder, SchemaBuilderDefiningAdvancedFeatures {

  /**
   * Created on the first getSingleton call and set back to null by resetInstanceForTests.
   */
  private static DmeSearchSchemaBuilder SINGLETON;

  /**
   * Set by buildSchema; while it is null, resetInstanceForTests finds no target repository and
   * always clears the singleton.
   */
  private Schema schema;

  @Override
  public void buildSchema(Schema aSchema, SchemaCompiler aCompiler) {
    schema = aSchema;
    DmeSearchSchemaDefinition def = new DmeSearchSchemaDefinition();

    // definition is done with osdDefineType.
    def.osdDefineType(aSchema);
  }

  @Override
  public void defineAdvancedFeatures(SchemaBuilderAdvancedFeaturesContext aContext) {
    // Each path is the table path plus field keys: the key gets CODE, parameter names and values
    // and localized labels get NAME, and localized descriptions get TEXT.
    Path searchStrategyTable = DmeSearchSchemaDefinition._searchStrategyTablePath;
    aContext.setDefaultStrategy(
        searchStrategyTable.add(DmeSearchSchemaDefinition._keyKey), LxtCoreStrategySpec.CODE);
    aContext.setDefaultStrategy(
        searchStrategyTable.add(DmeSearchSchemaDefinition._parametersKey).add(
            DmeSearchSchemaDefinition._parameters_nameKey),
        LxtCoreStrategySpec.NAME);
    aContext.setDefaultStrategy(
        searchStrategyTable.add(DmeSearchSchemaDefinition._parametersKey).add(
            DmeSearchSchemaDefinition._parameters_valueKey),
        LxtCoreStrategySpec.NAME);
    aContext.setDefaultStrategy(
        searchStrategyTable
            .add(DmeSearchSchemaDefinition._documentationKey)
            .add(DmeSearchSchemaDefinition._documentation_localizedDocumentationsKey)
            .add(DmeSearchSchemaDefinition._documentation_localizedDocumentations_labelKey),
        LxtCoreStrategySpec.NAME);
    aContext.setDefaultStrategy(
        searchStrategyTable
            .add(DmeSearchSchemaDefinition._documentationKey)
            .add(DmeSearchSchemaDefinition._documentation_localizedDocumentationsKey)
            .add(DmeSearchSchemaDefinition._documentation_localizedDocumentations_descriptionKey),
        LxtCoreStrategySpec.TEXT);

    // The association's search strategy reference is matched like a code, the same way as the
    // strategy table's key.
    Path associationTable = DmeSearchSchemaDefinition._associationPath;
    aContext.setDefaultStrategy(
        associationTable.add(DmeSearchSchemaDefinition._searchStrategyKey), LxtCoreStrategySpec.CODE);
  }

  static DmeSearchSchemaBuilder getSingleton() {
    if (SINGLETON == null) {
      SINGLETON = new DmeSearchSchemaBuilder();
    }
    return SINGLETON;
  }

  /**
   * Logs a warning and keeps the singleton when its schema was compiled for another repository; a
   * null expected repository also keeps it whenever a target repository exists, since
   * Objects.equals then returns false.
   */
  public static void resetInstanceForTests(CfRepository expectedRepository) {
    Schema schema = SINGLETON == null ? null : SINGLETON.schema;
    CfRepository targetRepository = schema == null ? null : schema.getSchemaCompiler().getTargetRepository();
    if (targetRepository != null && !Objects.equals(targetRepository, expectedRepository)) {
      VM.log.kernelWarn(
          "DmeSearchSchemaBuilder cannot shutdown repository, as it has not been created with it.");
      return;
    }
    SINGLETON = null;
  }

  protected Schema getSchema() {
    return schema;
  }
}
