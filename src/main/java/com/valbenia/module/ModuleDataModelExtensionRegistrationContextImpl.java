/*
 * Binds data model extension registration to one module: each declared extension is handed to the
 * shared DataModelExtensionsManager together with the module name given at construction.
 */
package com.valbenia.module;

import com.daldador.base.repository.ModuleName;
import com.valbenia.modeling.extensions.DataModelExtensionDeclaration;
import com.valbenia.modeling.extensions.DataModelExtensionsManager;

public final class ModuleDataModelExtensionRegistrationContextImpl implements ModuleDataModelExtensionRegistrationContext
{

  private final ModuleName moduleName;

  public ModuleDataModelExtensionRegistrationContextImpl(ModuleName moduleName)
  {
    this.moduleName = moduleName;
  }

  @Override
  public void registerDataModelExtension(DataModelExtensionDeclaration anExtension)
  {
    DataModelExtensionsManager.SINGLETON.registerDataModelExtension(anExtension, this.moduleName);
  }

  @Override
  public String getModuleName()
  {
    // Exposes the plain string form of the stored ModuleName.
    return this.moduleName.getStringName();
  }
}
