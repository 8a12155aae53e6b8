/*
 * Single shared declaration of the permissions data-model extension. It exposes the extension key
 * and the XSD data model in the manager module. It provides a factory that delegates to
 * PermissionsDataModelExtension.build, and modeling settings created lazily.
 */
package com.valbenia.permissions;

import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.modeling.extensions.DataModelExtension;
import com.valbenia.modeling.extensions.DataModelExtensionDeclaration;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.modeling.extensions.DataModelExtensionModelingSettings;
import com.valbenia.schema.extensions.NewDataModelExtensionContext;

public final class PermissionsDataModelExtensionDeclaration
  implements DataModelExtensionDeclaration
{
  private static final String PERMISSIONS_DEFINITION_XSD ="/WEB-INF/ebx/schemas/permissionsDefinition_1.0.xsd";
  public static final PermissionsDataModelExtensionDeclaration SINGLETON = new PermissionsDataModelExtensionDeclaration();

  /**
   * Created on the first getModelingSettings call and reused afterwards.
   */
  private DataModelExtensionModelingSettings settings;

  private PermissionsDataModelExtensionDeclaration()
  {
    // to avoid multiple instances
  }

  @EBXInternalAPI
  @Override
  public DataModelExtensionKey getExtensionKey()
  {
    return PermissionsDataModelExtension.KEY;
  }

  @Override
  public SchemaName getDataModel()
  {
    return SchemaName.forPathInModule(PERMISSIONS_DEFINITION_XSD,ModuleName.MANAGER_NAME);
  }

  @Override
  public DataModelExtension newDataModelExtension(NewDataModelExtensionContext aContext)
  {
    // Called for each data model; each call builds a new extension, and so a new configuration
    // manager, from that model's own extension dataset.
    return PermissionsDataModelExtension.build(aContext);
  }

  @Override
  public DataModelExtensionModelingSettings getModelingSettings()
  {
    if (settings == null)
    {
      settings = new PermissionsDataModelExtension_ModelingSettings();
    }
    return settings;
  }
}
