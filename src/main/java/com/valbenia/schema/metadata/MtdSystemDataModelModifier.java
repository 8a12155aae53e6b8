/*
 * Decides which data models get system metadata and defines that metadata for their tables.
 * isActivatedForSchema filters out reserved, history and internal platform schemas, plus schemas
 * made by a set of builder classes. defineInTableMetadataGroup adds six computed, unvalidated
 * technical fields to a table's metadata group through the context. defineAdvancedFeatures then
 * walks each table root and sets default search strategies on the fields it finds under the
 * metadata path. The dataset-level hooks are empty, dataset activation returns false, and the
 * class keeps no instance state, so one shared instance serves every schema.
 */
package com.valbenia.schema.metadata;

import com.daldador.adaptation.validation.persistence.PvrAdministrationHomeSpec;
import com.daldador.adaptation.validation.persistence.PvrSchemaBuilderForRepositoryMetadata;
import com.daldador.adaptation.validation.persistence.PvrSchemaBuilderForValidationReport;
import com.daldador.adaptation.validation.persistence.PvrSchemaBuilderForValidationReportMetadata;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.schema.definition.DmmDataModelField;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilder;
import com.daldador.base.schema.definition.SchemaBuilderAdvancedFeaturesContext;
import com.daldador.base.schema.definition.SchemaBuilderOnTransientSchema;
import com.daldador.base.schema.definition.SchemaBuilder_JavaCommon;
import com.daldador.base.schema.definition.SchemaBuilder_JavaCoreModel;
import com.daldador.base.schema.definition.SchemaBuilder_JavaModuleDataModel;
import com.daldador.base.schema.definition.SchemaBuilder_JavaTypeSamples;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaOnBuilderName;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.base.schema.search.extension.DmeSearchSchemaBuilder;
import com.daldador.base.schema.view.HiddenInSearchPolicy;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.RtaAutoIncrementHomeSpec;
import com.valbenia.cce.cache.dataspace.RtaDataSpacesHomeSpec;
import com.valbenia.cce.cache.schema.descriptors.DmdHomeSpec;
import com.valbenia.cce.lucene.strategies.LxtCoreStrategySpec;
import com.valbenia.dataset.extensions.DatasetExtensionActivationContext;
import com.valbenia.dataset.extensions.DatasetExtensionBuilder;
import com.valbenia.dataset.extensions.DatasetExtensionBuilderForDatasetContext;
import com.valbenia.dataset.extensions.DatasetExtensionBuilderForTableContext;
import com.valbenia.dataset.extensions.DatasetExtensionContextForTable;
import com.valbenia.dataset.extensions.TableMetadataGroupDefinitionContext;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.dsl.log.schema.ScriptLogSpec;
import com.valbenia.eventbroker.manager.EvbHomeSpec;
import com.valbenia.history.repository.HvmHomeSpec;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.mappingDefinition.DmsHomeSpec;
import com.valbenia.models.publication.DmvPublicationsSchemaDefinition;
import com.valbenia.permissions.SPRGlobalPermissionsSchemaBuilder_V581;
import com.valbenia.permissions.record.RecordPermissionsDataModelExtensionDeclaration;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;
import com.valbenia.schema.modifier.DataModelField;
import com.valbenia.schema.script.function.ScriptFunctionDataModelExtensionDeclaration;
import com.valbenia.service.ProfileOLayout;
import com.valbenia.ui.layout.datamodelextension.CustomLayoutDataModelExtensionDeclaration;
import com.valbenia.ui.toolbar.internal.CtbAdaptationTableFactory;

import java.util.List;

/** A {@link DatasetExtensionBuilder} for system metadata definition. */
@EBXInternalAPI
public final class MtdSystemDataModelModifier implements DatasetExtensionBuilder
{
  /**
   * Shared instance; with no instance fields there is nothing per schema to keep apart.
   */
  public static final MtdSystemDataModelModifier SINGLETON = new MtdSystemDataModelModifier();

  @Override
  public boolean isDatasetExtensionActivatedFor(DatasetExtensionActivationContext aContext)
  {
    // Nothing to do for datasets
    return false;
  }

  /**
   * Returns whether this {@link DatasetExtensionBuilder} can be activated on the schema being built
   * in the schema builder (returns true) or not (returns false).
   *
   * @param aSchema
   *     a schema
   *
   * @return <code>true</code> if this can be activated on the schema, else <code>false</code>
   */
  public boolean isActivatedForSchema(Schema aSchema)
  {
    // Each check below returns false on its first match, so their order affects only cost; true is
    // reached only when none of them applies.
    SchemaName schemaName = aSchema.getSchemaName();

    // Reserved names are rejected before any of the specific name comparisons.
    if(schemaName.isReserved())
    {
      return false;
    }

    // History schemas never get system metadata, whatever their name.
    if(aSchema.isHistorySchema())
    {
      return false;
    }

    if(RepositoryConstants.isInstanceHeaderSchema(schemaName))
    {
      return false;
    }

    if(RepositoryConstants.isInstanceAccessRightsSchema(schemaName))
    {
      return false;
    }

    // From here to the toolbar check, a fixed internal schema name is compared with equals;
    // another internal schema that must not receive system metadata needs a check of the same
    // form.
    if(RtaDataSpacesHomeSpec.SCHEMA_NAME.equals(schemaName))
    {
      return false;
    }

    if(RtaAutoIncrementHomeSpec.SCHEMA_NAME.equals(schemaName))
    {
      return false;
    }

    if(DmdHomeSpec.SCHEMA_NAME.equals(schemaName))
    {
      return false;
    }

    if(HvmHomeSpec.SCHEMA_NAME.equals(schemaName))
    {
      return false;
    }

    if(EvbHomeSpec.SCHEMA_NAME.equals(schemaName))
    {
      return false;
    }

    if(DmaHomeSpec.SCHEMA_NAME.equals(schemaName))
    {
      return false;
    }

    if(PvrAdministrationHomeSpec.SCHEMA_NAME.equals(schemaName))
    {
      return false;
    }

    if(PvrSchemaBuilderForValidationReport.SCHEMA_NAME.equals(schemaName))
    {
      return false;
    }

    if(PvrSchemaBuilderForRepositoryMetadata.SCHEMA_NAME.equals(schemaName))
    {
      return false;
    }

    if(PvrSchemaBuilderForValidationReportMetadata.SCHEMA_NAME.equals(schemaName))
    {
      return false;
    }

    if(ScriptLogSpec.SCHEMA_NAME.equals(schemaName))
    {
      return false;
    }

    if(DmsHomeSpec.SCHEMA_NAME.equals(schemaName))
    {
      return false;
    }
    
    if(DmvPublicationsSchemaDefinition.SCHEMA_NAME.equals(schemaName))
    {
      return false;
    }

    
    // These names come from extension declaration singletons rather than constants, but are
    // compared the same way.
    if(RecordPermissionsDataModelExtensionDeclaration.SINGLETON.getDataModel().equals(schemaName))
    {
      return false;
    }

    if(ScriptFunctionDataModelExtensionDeclaration.SINGLETON.getDataModel().equals(schemaName))
    {
      return false;
    }

    if(CtbAdaptationTableFactory.TOOLBARS_SCHEMA.equals(schemaName))
    {
      return false;
    }

    if(CustomLayoutDataModelExtensionDeclaration.SINGLETON.getDataModel().equals(schemaName))
    {
      return false;
    }

    // Only schema-on-builder names go through the builder checks; any other kind of name falls
    // through to true.
    if(schemaName.isSchemaOnBuilder())
    {
      // The cast relies on isSchemaOnBuilder having returned true just above.
      SchemaOnBuilderName builder = (SchemaOnBuilderName)schemaName;

      SchemaBuilder schemaBuilder = builder.getSchemaBuilder();

      // A schema-on-builder name without a builder is rejected rather than activated.
      if(schemaBuilder == null)
      {
        return false;
      }

      // Each instanceof test also matches subclasses, so a builder extending one of the listed
      // classes is excluded as well.
      if(schemaBuilder instanceof SchemaBuilderOnTransientSchema)
      {
        return false;
      }

      if(schemaBuilder instanceof SchemaBuilder_JavaTypeSamples)
      {
        return false;
      }

      if(schemaBuilder instanceof SchemaBuilder_JavaCommon)
      {
        return false;
      }

      if(schemaBuilder instanceof SchemaBuilder_JavaCoreModel)
      {
        return false;
      }

      if(schemaBuilder instanceof SchemaBuilder_JavaModuleDataModel)
      {
        return false;
      }

      if(schemaBuilder instanceof DmeSearchSchemaBuilder)
      {
        return false;
      }

      if(schemaBuilder instanceof SPRGlobalPermissionsSchemaBuilder_V581)
      {
        return false;
      }
    }

    // Example: an ordinary user data model, not a history schema and not built by a listed
    // builder, passes every check and gets true.
    return true;
  }

  @Override
  public Step getExtensionName()
  {
    // The same step builds SchemaMetadataConstants.SYSTEM_PATH, so the paths probed in
    // defineAdvancedFeatures lie under p:metadata/p:system.
    return MtdConstants.SYSTEM_STEP;
  }

  @Override
  public UserMessage getExtensionLabel()
  {
    return CoreSchemasMessages.get_Metadata_System_Label();
  }

  @Override
  public UserMessage getExtensionDescription()
  {
    return CoreSchemasMessages.get_Metadata_System_Description();
  }

  /**
   * Empty: this extension adds nothing at dataset level; its work is in defineInTableMetadataGroup
   * and defineAdvancedFeatures.
   */
  @Override
  public void defineInExtensionDataset(DatasetExtensionBuilderForDatasetContext aContext)
  {
  }

  /**
   * Also empty; table contributions come through the metadata group instead.
   */
  @Override
  public void defineForTableInExtensionDataset(DatasetExtensionBuilderForTableContext aContext)
  {
  }

  /**
   * Adds technical fields to a system metadata group.
   *
   * @param aContext
   *     the context in which to add the fields
   */
  @Override
  public void defineInTableMetadataGroup(TableMetadataGroupDefinitionContext aContext)
  {
    // Every field below follows the same sequence: create it through the context, set label and
    // description, attach a computation rule class as its function, disable validation, then pass
    // it to addMetadataField, which is what adds it to the group.
    DataModelField uuid = aContext.createField(MtdConstants.UUID_STEP, SchemaTypeName.XS_STRING);
    uuid.setLabel(CoreSchemasMessages.get_Metadata_System_Uuid_Label());
    uuid.setDescription(CoreSchemasMessages.get_Metadata_System_Uuid_Description());
    // The stored value comes from the MtdComputationRuleForUUID bean rather than being entered.
    uuid.setFunction(uuid.createJavaBeanSpecification(MtdComputationRuleForUUID.class));
    uuid.disableValidation();
    // Hidden in both views and search, like definitionMode below; the other four fields are not
    // hidden here.
    uuid.setHiddenInViews(true);
    uuid.setHiddenInSearch(HiddenInSearchPolicy.ALWAYS);
    aContext.addMetadataField(uuid);

    // The cast assumes the context returns a DmmDataModelField; any other implementation would
    // raise ClassCastException here and at the later casts.
    DmmDataModelField creator = (DmmDataModelField)aContext.createField(MtdConstants.CREATOR_STEP, SchemaTypeName.XS_STRING);
    creator.setLabel(CoreSchemasMessages.get_Metadata_System_Creator_Label());
    creator.setDescription(CoreSchemasMessages.get_Metadata_System_Creator_Description());
    creator.setFunction(
        creator.createJavaBeanSpecification(MtdComputationRuleForCreator.class));
    creator.disableValidation();
    // The stored creator value is displayed through ProfileOLayout labeling; the updater uses the
    // same labeling.
    creator.setValueLabeling((JavaBeanSpecification)creator.createJavaBeanSpecification(
        ProfileOLayout.class));
    aContext.addMetadataField(creator);

    DmmDataModelField creationTime = (DmmDataModelField)aContext.createField(MtdConstants.CREATION_TIME_STEP, SchemaTypeName.XS_DATETIME);
    creationTime.setFunction(
        creationTime.createJavaBeanSpecification(MtdComputationRuleForCreationTime.class));
    creationTime.setLabel(CoreSchemasMessages.get_Metadata_System_CreationTime_Label());
    creationTime.setDescription(CoreSchemasMessages.get_Metadata_System_CreationTime_Description());
    creationTime.disableValidation();
    aContext.addMetadataField(creationTime);

    DmmDataModelField updater = (DmmDataModelField)aContext.createField(MtdConstants.UPDATER_STEP, SchemaTypeName.XS_STRING);
    updater.setLabel(CoreSchemasMessages.get_Metadata_System_Updater_Label());
    updater.setDescription(CoreSchemasMessages.get_Metadata_System_Updater_Description());
    updater.setFunction(
        updater.createJavaBeanSpecification(MtdComputationRuleForLastUser.class));
    // minOccurs 0 lets updater, update time and definition mode be absent, while creator, creation
    // time and uuid keep whatever default occurrence they were created with.
    updater.setMinOccurs(0);
    updater.disableValidation();
    updater.setValueLabeling((JavaBeanSpecification)updater.createJavaBeanSpecification(
        ProfileOLayout.class));
    aContext.addMetadataField(updater);

    // Date-time field; its value comes from MtdComputationRuleForTimeOfLastModification.
    DmmDataModelField update_time = (DmmDataModelField)aContext.createField(MtdConstants.UPDATE_TIME_STEP, SchemaTypeName.XS_DATETIME);
    update_time.setFunction(
        update_time.createJavaBeanSpecification(MtdComputationRuleForTimeOfLastModification.class));
    update_time.setMinOccurs(0);
    update_time.setLabel(CoreSchemasMessages.get_Metadata_System_UpdateTime_Label());
    update_time.setDescription(CoreSchemasMessages.get_Metadata_System_UpdateTime_Description());
    update_time.disableValidation();
    aContext.addMetadataField(update_time);

    // String field computed by MtdComputationRuleForDefinitionMode and optional.
    DmmDataModelField definitionMode = (DmmDataModelField)aContext.createField(MtdConstants.DEFINITION_MODE_STEP, SchemaTypeName.XS_STRING);
    definitionMode.setLabel(CoreSchemasMessages.get_Metadata_System_DefinitionMode_Label());
    definitionMode.setDescription(CoreSchemasMessages.get_Metadata_System_DefinitionMode_Description());
    definitionMode.setMinOccurs(0);
    definitionMode.setFunction(
        definitionMode.createJavaBeanSpecification(MtdComputationRuleForDefinitionMode.class));
    definitionMode.disableValidation();
    definitionMode.setHiddenInViews(true);
    definitionMode.setHiddenInSearch(HiddenInSearchPolicy.ALWAYS);
    aContext.addMetadataField(definitionMode);
  }

  @Override
  public void defineAdvancedFeaturesForTableInExtensionDataset(DatasetExtensionContextForTable aContext)
  {
  }

  @Override
  public void defineAdvancedFeatures(SchemaBuilderAdvancedFeaturesContext aContext)
  {
    SchemaNode rootNode = aContext.getSchemaNode();
    // Returns with no strategies set when the context has no schema node.
    if(rootNode == null)
    {
      return;
    }

    // The cast assumes the root is a TNodeRootForInstance; each element of the list is the root
    // node of one table.
    List<TNodeRootForOccurrence> tableRoots = ((TNodeRootForInstance)rootNode).getTableRoots();

    for(TNodeRootForOccurrence tableNode : tableRoots)
    {
      // Tables without the metadata group, for example schemas that never got system metadata, are
      // skipped.
      SchemaNode metadatagroup = tableNode.getNode(SchemaMetadataConstants.METADATA_PATH);
      if(metadatagroup == null)
      {
        continue;
      }
      // A strategy is set only when the node exists under the table. The target path is the
      // table's schema path extended by the relative metadata path, for example CREATOR_PATH.
      // Creator, updater and definition mode get CODE, uuid gets VOID, and creation and update
      // times get none here.
      if(tableNode.getNode(SchemaMetadataConstants.CREATOR_PATH) != null)
        aContext.setDefaultStrategy(tableNode.getPathInSchema().add(SchemaMetadataConstants.CREATOR_PATH), LxtCoreStrategySpec.CODE);
      if(tableNode.getNode(SchemaMetadataConstants.UPDATER_PATH) != null)
        aContext.setDefaultStrategy(tableNode.getPathInSchema().add(SchemaMetadataConstants.UPDATER_PATH), LxtCoreStrategySpec.CODE);
      if(tableNode.getNode(SchemaMetadataConstants.UUID_PATH) != null)
        aContext.setDefaultStrategy(tableNode.getPathInSchema().add(SchemaMetadataConstants.UUID_PATH), LxtCoreStrategySpec.VOID);
      if(tableNode.getNode(SchemaMetadataConstants.DEFINITION_MODE_PATH) != null)
        aContext.setDefaultStrategy(tableNode.getPathInSchema().add(SchemaMetadataConstants.DEFINITION_MODE_PATH), LxtCoreStrategySpec.CODE);
    }
  }
}
