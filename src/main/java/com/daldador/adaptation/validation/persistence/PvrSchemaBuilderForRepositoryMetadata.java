/*
 * Builds the repository metadata schema, which holds one table linking a functional dataspace,
 * dataset and table to a validation dataspace. buildSchema sets up the global "root" element
 * facade with its extension class and value access spec, wraps it in a DataModelBuilder and hands
 * that to the method that declares the links table and its columns. In the internal development
 * environment it also registers a binding that writes a Java path constants class,
 * PvrSchemaBuilderForRepositoryMetadata_Paths; defineAdvancedFeatures reads that class to locate
 * the validation dataspace column and give it a default strategy.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.base.schema.binding.XmlJavaBinding;
import com.daldador.base.schema.binding.XsbJavaPathConstants;
import com.daldador.base.schema.binding.XsbRootSpec;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilderAdvancedFeaturesContext;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.lucene.strategies.LxtCoreStrategySpec;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;
import com.valbenia.ui.dynamictyping.DataModelBuilder;

import java.io.File;

/**
 * CCE : the schema of the module repository metadata needed by the persistence API.
 */
@EBXInternalAPI
public final class PvrSchemaBuilderForRepositoryMetadata extends PvrSchemaBuilder {

  /**
   * SINGLETON must be initialised before SCHEMA_NAME, since static fields run in textual order and
   * SCHEMA_NAME reads its schemaName; reversing them would dereference null.
   */
  protected static final PvrSchemaBuilderForRepositoryMetadata SINGLETON = new PvrSchemaBuilderForRepositoryMetadata();
  public static final SchemaName SCHEMA_NAME = SINGLETON.schemaName;

  @Override
  public void buildSchema(Schema aSchema, SchemaCompiler aCompiler) {

    // The path constants binding is registered only in the internal development environment and
    // writes its sources to a directory relative to the working directory.
    if (VM.dev.isInternalDevelopmentEnvironment()) {
      final XmlJavaBinding binding = new XmlJavaBinding();
      binding.setTargetDirectory(new File("../_ebx/src"));

      XsbJavaPathConstants spec = new XsbJavaPathConstants();
      spec.setTypeName(getClass().getPackage().getName() + ".PvrSchemaBuilderForRepositoryMetadata_Paths");
      // The generated constants cover the schema from its root path "/".
      spec.addRootSpec(new XsbRootSpec(Path.parse("/"), "", false));

      binding.addJavaPathConstants(spec);
      aSchema.getBindings().addBinding(binding);
    }

    TypeFacade rootFacade = aSchema.createTypeFacadeOnGlobalElementDeclaration(Step.parse("root"));
    rootFacade.setDisableMinOccursCheck(true);

    rootFacade.setSchemaExtensionsClassName(PvrSchemaExtensionForRepositoryMetadata.class.getName());
    rootFacade.setValueAccessSpecString("--:CC:--");

    DataModelBuilder builder = new DataModelBuilder(rootFacade, aCompiler);

    this.buildLinksBetweenFunctionalTablesAndValidationDataspaces(builder);
  }

  private void buildLinksBetweenFunctionalTablesAndValidationDataspaces(DataModelBuilder aRootFacade) {

    // The links table is keyed by the primary key columns described in
    // PvrFunctionalValidationLinks.
    DataModelBuilder linksTable = buildTable(
        aRootFacade,
        PvrFunctionalValidationLinks._TABLE,
        CoreSchemasMessages.get_Pvr_Table_FunctionalValidationLinks_Label(),
        CoreSchemasMessages.get_Pvr_Table_FunctionalValidationLinks_Description(),
        PvrFunctionalValidationLinks._PRIMARY_KEY);

    // The functional dataspace, dataset and table columns are mandatory strings.
    DataModelBuilder colFunctionalDataspace =
        addBasicColumn(
            linksTable,
            PvrFunctionalValidationLinks.FUNCTIONAL_DATASPACE,
            SchemaTypeName.XS_STRING,
            MANDATORY);
    colFunctionalDataspace.setLabel(
        CoreSchemasMessages.get_Pvr_Table_FunctionalValidationLinks_FunctionalDataspace_Label());

    DataModelBuilder colFunctionalDataset =
        addBasicColumn(
            linksTable,
            PvrFunctionalValidationLinks.FUNCTIONAL_DATASET,
            SchemaTypeName.XS_STRING,
            MANDATORY);
    colFunctionalDataset.setLabel(
        CoreSchemasMessages.get_Pvr_Table_FunctionalValidationLinks_FunctionalDataset_Label());

    DataModelBuilder colFunctionalTable =
        addBasicColumn(
            linksTable,
            PvrFunctionalValidationLinks.FUNCTIONAL_TABLE,
            SchemaTypeName.XS_STRING,
            MANDATORY);
    colFunctionalTable.setLabel(
        CoreSchemasMessages.get_Pvr_Table_FunctionalValidationLinks_FunctionalTable_Label());

    // Unlike the three functional columns, the validation dataspace is optional (minOccurs 0), so
    // a link record may be stored without one.
    DataModelBuilder colValidationDataspace =
        addBasicColumn(
            linksTable,
            PvrFunctionalValidationLinks.VALIDATION_DATASPACE,
            SchemaTypeName.XS_STRING,
            OPTIONAL);
    colValidationDataspace.setLabel(
        CoreSchemasMessages.get_Pvr_Table_FunctionalValidationLinks_ValidationDataspace_Label());

  }

  @Override
  public void defineAdvancedFeatures(SchemaBuilderAdvancedFeaturesContext aContext) {
    // The base implementation is kept first, even though it is currently empty.
    super.defineAdvancedFeatures(aContext);

    // The validation dataspace column uses the code strategy by default
    Path _functionalValidationLinksPath =
        PvrSchemaBuilderForRepositoryMetadata_Paths._Root_FunctionalValidationLinks.getPathInSchema();

    // The column path is the links table's schema path plus the validation dataspace step from the
    // generated constants.
    aContext.setDefaultStrategy(
        _functionalValidationLinksPath.add(PvrSchemaBuilderForRepositoryMetadata_Paths._Root_FunctionalValidationLinks._ValidationDataspace),
        LxtCoreStrategySpec.CODE);
  }
}
