/*
 * Base class for schema names bound to one module, fixed at construction. Both module-name
 * accessors are final and ignore the repository argument.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.repository.ModuleName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;

@EBXInternalAPI
public abstract class SchemaModuleAwareName extends SchemaName
{

  /**
   * Not checked by the constructor, so it can be null; isCoreSchema in SchemaInModuleName allows
   * for that.
   */
  private final ModuleName moduleName;

  protected SchemaModuleAwareName(boolean isTransientSchema, ModuleName aModuleName, String uniqueName)
  {
    super(isTransientSchema, null, uniqueName);
    this.moduleName = aModuleName;
  }

  @Override
  public final String getModuleName()
  {
    return getModuleNameObject(null).getStringName();
  }

  @Override
  public final ModuleName getModuleNameObject(Repository aRepository)
  {
    return moduleName;
  }
}
