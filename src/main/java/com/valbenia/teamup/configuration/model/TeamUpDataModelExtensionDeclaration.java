/*
 * Declares the TeamUp data model extension: its key, its definition schema located in the root
 * module, a factory that delegates to TeamUpDataModelExtension.build, and its modeling settings.
 * When a data model's compilation starts, it reads the extension dataset into a fresh
 * TeamUpConfigurationManager and hands that manager to a dataset extension builder.
 */
package com.valbenia.teamup.configuration.model;

import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.modeling.extensions.DataModelContextOnCompilationStart;
import com.valbenia.modeling.extensions.DataModelExtension;
import com.valbenia.modeling.extensions.DataModelExtensionDeclaration;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.modeling.extensions.DataModelExtensionModelingSettings;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.schema.extensions.NewDataModelExtensionContext;
import com.valbenia.teamup.configuration.metadata.TeamUpDatasetExtensionBuilder;

@EBXInternalAPI
public final class TeamUpDataModelExtensionDeclaration implements DataModelExtensionDeclaration {
  private static final String TEAMUP_DEFINITION_XSD = "/WEB-INF/ebx/schemas/teamUpExtensionDefinition_1.0.xsd";

  /**
   * Shared instance whose lazily created settings are reused by all its callers.
   */
  public static final TeamUpDataModelExtensionDeclaration SINGLETON = new TeamUpDataModelExtensionDeclaration();

  private TeamUpExtensionModelingSettings settings = null;

  @Override
  public DataModelExtensionKey getExtensionKey() {
    return TeamUpDataModelExtension.KEY;
  }

  @Override
  public SchemaLocation getDataModel() {
    return SchemaName.forPathInModule(TEAMUP_DEFINITION_XSD, ModuleName.ROOT_NAME);
  }

  @Override
  public DataModelExtension newDataModelExtension(NewDataModelExtensionContext aContext) {
    return TeamUpDataModelExtension.build(aContext);
  }

  @Override
  public DataModelExtensionModelingSettings getModelingSettings() {
    // Created on the first call; later calls return the same object.
    if (null == this.settings) {
      this.settings = new TeamUpExtensionModelingSettings();
    }
    return this.settings;
  }

  @Override
  public void handleDataModelCompilationStart(DataModelContextOnCompilationStart aContext) {
    // This manager is separate from the one TeamUpDataModelExtension builds, and each reads the
    // records when it is constructed.
    TeamUpConfigurationManager teamUpConfigurationManager = new TeamUpConfigurationManager(aContext.getExtensionContent().getExtensionDataset());
    aContext.registerDatasetExtensionBuilder(new TeamUpDatasetExtensionBuilder(teamUpConfigurationManager));
  }
}
