/*
 * Answers, through stateless static checks, whether a home key, schema name, dataset name or
 * reference, or schema location belongs to one of the built-in homes. Most checks compare the
 * argument with a constant from the matching home spec class; the schema-location checks test the
 * builder type instead. isWorkflowDefinitionHome climbs home parents, and
 * isSchemaToCompileInOneShot combines several checks in a fixed order. A nested holder keeps one
 * dataset reference built from a persistent name.
 */
package com.valbenia.instance;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilder_AccessRights;
import com.daldador.base.schema.definition.SchemaBuilder_Header;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaOnBuilderName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.RtaDataSpacesHomeSpec;
import com.valbenia.cce.cache.schema.descriptors.DmdHomeSpec;
import com.valbenia.d3.D3HomeSpecForConfiguration;
import com.valbenia.d3.D3HomeSpecForSlaveReference;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.history.repository.HvmHomeSpec;
import com.valbenia.models.publication.DmvHomeSpec;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.service.directory.DirectoryDefaultHomeSpec;
import com.valbenia.service.preferences.UserPreferencesHomeSpec;
import com.valbenia.ui.ManagerHomeSpec;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;
import com.valbenia.workflow.WorkflowExecutionsHomeSpec;

/**
 * Checks on the reserved homes, datasets and schemas of an EBX Repository.
 *
 *
 */
@EBXInternalAPI
public final class RepositoryConstants {

  /**
   * Compares with the branch key of the slave-reference spec; a null key gives false.
   */
  public static boolean isD3Reference(final HomeKey aKey) {
    return D3HomeSpecForSlaveReference.BRANCH.equals(aKey);
  }

  public static boolean isD3MasterSchema(final SchemaName aSchemaName) {
    return D3HomeSpecForConfiguration.MASTER_SCHEMA_NAME.equals(aSchemaName);
  }

  public static boolean isD3SlaveSchema(final SchemaName aSchemaName) {
    return D3HomeSpecForConfiguration.SLAVE_SCHEMA_NAME.equals(aSchemaName);
  }

  /**
   * True for either the slave or the master schema name.
   */
  public static boolean isD3Schema(final SchemaName aSchemaName) {
    return isD3SlaveSchema(aSchemaName) || isD3MasterSchema(aSchemaName);
  }

  public static boolean isDataSpacesBranch(final HomeKey aKey) {
    return RtaDataSpacesHomeSpec.BRANCH.equals(aKey);
  }

  /**
   * Compares the dataset name with the dataspaces spec's instance name, independent of the
   * dataspace it lives in.
   */
  public static boolean isDataSpacesAdaptationRef(final AdaptationName name) {
    return RtaDataSpacesHomeSpec.INSTANCE.equals(name);
  }

  public static boolean isDataLineageBranch(final HomeKey aKey) {
    return DataLineageHomeSpec.BRANCH.equals(aKey);
  }

  public static boolean isDirectoryBranch(final HomeKey aKey) {
    return DirectoryDefaultHomeSpec.BRANCH.equals(aKey);
  }

  public static boolean isDMABranch(final HomeKey aKey) {
    return DmaHomeSpec.BRANCH.equals(aKey);
  }

  public static boolean isDMASchema(final SchemaName aSchemaName) {
    return DmaHomeSpec.SCHEMA_NAME.equals(aSchemaName);
  }

  public static boolean isDataModelsPublicationsBranch(final HomeKey aKey) {
    return DmvHomeSpec.BRANCH.equals(aKey);
  }

  public static boolean isHistoryBranch(final HomeKey aKey) {
    return HvmHomeSpec.BRANCH.equals(aKey);
  }

  /**
   * Requires both the history branch as dataspace and the history instance as reference, so a
   * dataset named like the history instance elsewhere is rejected.
   */
  public static boolean isHistoryAdaptation(final DstDataset aDataset) {
    return isHistoryBranch(aDataset.getDataspace().getKey())
        && HvmHomeSpec.INSTANCE.equals(aDataset.getReference());
  }

  /**
   * Checks the reference only; the dataspace is not examined here.
   */
  public static boolean isHistoryAdaptation(final AdaptationReference dataSetReference) {
    return HvmHomeSpec.INSTANCE.equals(dataSetReference);
  }

  public static boolean isManagerBranch(final HomeKey aKey) {
    return ManagerHomeSpec.BRANCH.equals(aKey);
  }

  public static boolean isPreferencesBranch(final HomeKey aKey) {
    return UserPreferencesHomeSpec.BRANCH.equals(aKey);
  }

  /**
   * Order decides the result: history and schema-descriptor schema names return false before the
   * header and access-rights checks, which return true; otherwise the built-in extension decides.
   * A history schema therefore gives false even if its extension asks for one-shot compilation.
   */
  public static boolean isSchemaToCompileInOneShot(final Schema aSchema) {
    final SchemaName schemaName = aSchema.getSchemaName();
    if (HvmHomeSpec.SCHEMA_NAME.equals(schemaName)) {
      return false;
    }
    if (DmdHomeSpec.SCHEMA_NAME.equals(schemaName)) {
      return false;
    }
    if (isInstanceHeaderSchema(schemaName)) {
      return true;
    }
    if (isInstanceAccessRightsSchema(schemaName)) {
      return true;
    }
    // With no extension, or one that does not ask for it, the answer is false.
    final SchemaExtensionsForAdvancedIntegration extension = aSchema.getExtensionsForBuiltInDataModel();
    if (extension != null) {
      if (extension.isSchemaToCompileInOneShot()) {
        return true;
      }
    }
    return false;
  }

  public static boolean isInstanceHeaderSchema(final SchemaLocation schemaLocation) {
    // isInstance is false for null, so a null location returns false without a cast.
    if (!SchemaOnBuilderName.class.isInstance(schemaLocation)) {
      return false;
    }
    final SchemaOnBuilderName schemaOnBuilderName = (SchemaOnBuilderName) schemaLocation;
    // Only the builder's type decides; any SchemaOnBuilderName built by a header builder
    // qualifies.
    return schemaOnBuilderName.getSchemaBuilder() instanceof SchemaBuilder_Header;
  }

  public static boolean isInstanceAccessRightsSchema(final SchemaLocation schemaLocation) {
    if (!SchemaOnBuilderName.class.isInstance(schemaLocation)) {
      return false;
    }
    final SchemaOnBuilderName schemaOnBuilderName = (SchemaOnBuilderName) schemaLocation;
    return schemaOnBuilderName.getSchemaBuilder() instanceof SchemaBuilder_AccessRights;
  }

  public static boolean isWorkflowDefinitionBranch(final HomeKey aKey) {
    return WorkflowDefinitionsHomeSpec.BRANCH.equals(aKey);
  }

  /**
   * Climbs through getParent until the workflow-definitions key is found; reaching a null parent
   * ends with false.
   */
  public static boolean isWorkflowDefinitionHome(final AdaptationHome aHome) {
    if (aHome == null) {
      return false;
    }
    if (isWorkflowDefinitionBranch(aHome.getKey())) {
      return true;
    } else {
      return isWorkflowDefinitionHome(aHome.getParent());
    }
  }

  public static boolean isWorkflowConfigurationSchema(final SchemaName aSchemaName) {
    return WorkflowDefinitionsHomeSpec.CONFIGURATIONS_SCHEMA_NAME.equals(aSchemaName);
  }

  public static boolean isWorkflowDefinitionSchema(final SchemaName aSchemaName) {
    return WorkflowDefinitionsHomeSpec.DEFINITIONS_SCHEMA_NAME.equals(aSchemaName);
  }

  public static boolean isWorkflowExecutionSchema(final SchemaName aSchemaName) {
    return WorkflowExecutionsHomeSpec.SCHEMA_NAME.equals(aSchemaName);
  }

  /**
   * Holds one reference constant and no logic.
   */
  @EBXInternalAPI
  public static final class _SDG {
    /**
     * Built from a persistent name, so it matches datasets saved under that name.
     */
    public static final AdaptationReference SDG_PORTAL =
        AdaptationReference.forPersistentName("sdg-portal");

  }

}
