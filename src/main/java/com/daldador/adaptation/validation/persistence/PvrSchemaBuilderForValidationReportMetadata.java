/*
 * Builds the data model for validation-report metadata. It has a root element with an optional
 * integer version field, a table keyed by scope recording validation status and snapshot names,
 * and a table of snapshots per scope and source. Unlike the report builder, schema extensions are
 * named on the root facade by class name. Search strategies are set explicitly in
 * defineAdvancedFeatures rather than collected during column creation.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilderAdvancedFeaturesContext;
import com.daldador.base.schema.definition.SchemaBuilderDefiningAdvancedFeatures;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.path.AspectKey;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.lucene.strategies.LxtCoreStrategySpec;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.ui.dynamictyping.DataModelBuilder;

@EBXInternalAPI
public final class PvrSchemaBuilderForValidationReportMetadata extends PvrSchemaBuilder
  implements SchemaBuilderDefiningAdvancedFeatures
{
  private static final Path ROOT_PATH = Path.parse("root");

  /**
   * Dataset reference looked up by its persistent name.
   */
  public static final AdaptationReference METADATA_DATASET = AdaptationReference.forPersistentName("PVR_METADATA");
  /**
   * Path of the version field: the root path extended by an aspect key named "version"; its last
   * step becomes the column name in buildSchema.
   */
  protected static final Path SCHEMA_VERSION = ROOT_PATH.add(AspectKey.forName("version"));

  /**
   * Static fields initialize in text order, so SINGLETON must stay above SCHEMA_NAME, which reads
   * its inherited schemaName field.
   */
  private static final PvrSchemaBuilderForValidationReportMetadata SINGLETON = new PvrSchemaBuilderForValidationReportMetadata();
  public static final SchemaName SCHEMA_NAME = SINGLETON.schemaName;

  public void buildSchema(Schema aSchema, SchemaCompiler aCompiler)
  {
    // The global element takes its name from the last step of ROOT_PATH, so it is "root".
    TypeFacade rootFacade = aSchema.createTypeFacadeOnGlobalElementDeclaration(ROOT_PATH.getLastStep());
    rootFacade.setSchemaExtensionsClassName(PvrSchemaExtensionForValidationReport.class.getName());
    rootFacade.setValueAccessSpecString("--:CC:--");
    DataModelBuilder builder = new DataModelBuilder(rootFacade, aCompiler);
    addBasicColumn(builder, SCHEMA_VERSION.getLastStep(), SchemaTypeName.XS_INTEGER, false);
    buildMetadataTable(builder);
    buildSnapshotsTable(builder);
  }

  private void buildMetadataTable(DataModelBuilder aRootFacade)
  {
    DataModelBuilder metadataTable = buildTable(aRootFacade, PvrMetadataForScope._TABLE, 
      CoreSchemasMessages.get_Pvr_Table_Metadata_Label(), 
      CoreSchemasMessages.get_Pvr_Table_Metadata_Description(), 
      PvrMetadataForScope._PRIMARY_KEY);
    // Scope, validation status and last functional dataset name are mandatory; the last and
    // previous snapshot names may be empty.
    addBasicColumn(metadataTable, PvrMetadataForScope.SCOPE, SchemaTypeName.XS_STRING, true);
    addBasicColumn(metadataTable, PvrMetadataForScope.VALIDATION_STATUS, SchemaTypeName.XS_STRING, true);
    addBasicColumn(metadataTable, PvrMetadataForScope.LAST_FUNCTIONAL_DATASET_NAME, SchemaTypeName.XS_STRING, true);
    addBasicColumn(metadataTable, PvrMetadataForScope.LAST_VALIDATION_SNAPSHOT, SchemaTypeName.XS_STRING, false);
    addBasicColumn(metadataTable, PvrMetadataForScope.PREV_VALIDATION_SNAPSHOT, SchemaTypeName.XS_STRING, false);
  }

  private void buildSnapshotsTable(DataModelBuilder aRootFacade)
  {
    DataModelBuilder snapshotsTable = buildTable(aRootFacade, PvrMetadataForSnapshots._TABLE, 
      CoreSchemasMessages.get_Pvr_Table_Snapshots_Label(), 
      CoreSchemasMessages.get_Pvr_Table_Snapshots_Description(), 
      PvrMetadataForSnapshots._PRIMARY_KEY);
    // Every column of the snapshots table is mandatory.
    addBasicColumn(snapshotsTable, PvrMetadataForSnapshots.SCOPE, SchemaTypeName.XS_STRING, true);
    addBasicColumn(snapshotsTable, PvrMetadataForSnapshots.SOURCE_KEY, SchemaTypeName.XS_STRING, true);
    addBasicColumn(snapshotsTable, PvrMetadataForSnapshots.SNAPSHOT_KEY, SchemaTypeName.XS_STRING, true);
  }

  public void defineAdvancedFeatures(SchemaBuilderAdvancedFeaturesContext aContext)
  {
    // Superclass features are applied first. The code strategy is then set on the snapshot key and
    // four string columns of the scope table; the scope columns and the source key get no default
    // strategy here.
    super.defineAdvancedFeatures(aContext);
    aContext.setDefaultStrategy(PvrMetadataForSnapshots.SNAPSHOT_KEY.getPathInSchema(), LxtCoreStrategySpec.CODE);
    aContext.setDefaultStrategy(PvrMetadataForScope.LAST_FUNCTIONAL_DATASET_NAME.getPathInSchema(), LxtCoreStrategySpec.CODE);
    aContext.setDefaultStrategy(PvrMetadataForScope.LAST_VALIDATION_SNAPSHOT.getPathInSchema(), LxtCoreStrategySpec.CODE);
    aContext.setDefaultStrategy(PvrMetadataForScope.PREV_VALIDATION_SNAPSHOT.getPathInSchema(), LxtCoreStrategySpec.CODE);
    aContext.setDefaultStrategy(PvrMetadataForScope.VALIDATION_STATUS.getPathInSchema(), LxtCoreStrategySpec.CODE);
  }

  public static final class PvrDspDescriptionData
  {
    public String homeType;
  }
}
