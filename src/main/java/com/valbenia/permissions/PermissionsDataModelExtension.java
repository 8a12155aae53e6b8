/*
 * Per-data-model extension that builds, at creation, a PermissionsConfigurationManager from the
 * extension dataset given by the creation context. It keeps that manager for
 * PermissionsConfigurationManager.get to fetch through KEY.
 */
package com.valbenia.permissions;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.modeling.extensions.DataModelExtension;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.modeling.extensions.DataModelExtensionKeyBridge;
import com.valbenia.schema.extensions.NewDataModelExtensionContext;

@EBXReflection
public final class PermissionsDataModelExtension
  implements DataModelExtension
{
  /**
   * Same key is used by the declaration and by the schema lookup in
   * PermissionsConfigurationManager.get.
   */
  static final DataModelExtensionKey KEY = DataModelExtensionKeyBridge.forBuiltInName("permissions");


  private final PermissionsConfigurationManager permissionsConfigurationManager;

  public static PermissionsDataModelExtension build(NewDataModelExtensionContext aContext)
  {
    Adaptation metadata = aContext.getExtensionContent().getExtensionDataset();
    return new PermissionsDataModelExtension(metadata);
  }

  private PermissionsDataModelExtension(Adaptation extensionDataset)
  {
    this.permissionsConfigurationManager = new PermissionsConfigurationManager(extensionDataset);
  }

  /**
   * No setup work: all state is loaded in the constructor.
   */
  @Override
  public void setup(SetupContext aContext)
  {
  }

  PermissionsConfigurationManager getPermissionsConfigurationManager()
  {
    return this.permissionsConfigurationManager;
  }
}
