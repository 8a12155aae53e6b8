package com.valbenia.module;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.modeling.extensions.DataModelExtensionDeclaration;

/**
 * Context in which Data Model Extensions get declared and registered.
 * See {@link ModuleRegistrationAdvancedServlet#handleDataModelExtensionRegistration(ModuleDataModelExtensionRegistrationContext)}.
 */
@EBXAddonAPI
public interface ModuleDataModelExtensionRegistrationContext
{
  /**
   * The module name in which these extensions get registered
   *
   * @return the moduleName of the registered extensions
   */
  public String getModuleName();

  /**
   * @param anExtension extension declaration
   */
  public void registerDataModelExtension(DataModelExtensionDeclaration anExtension);
}
