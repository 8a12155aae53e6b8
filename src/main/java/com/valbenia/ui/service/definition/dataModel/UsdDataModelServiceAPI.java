/*
 * Builds the runtime form of a user service declared on a data model from its declaration,
 * selection type, web component and schema compiler. It passes the full set of reserved display
 * contexts to the base class. The schema is read from the compiler once, at construction, and both
 * the schema getter and the module name lookup depend on that stored value.
 */
package com.valbenia.ui.service.definition.dataModel;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.ui.service.definition.UsdServiceAPI;
import com.valbenia.userservice.declaration.ActivationContext;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.internal.ComputedWebComponentDeclaration;

import java.util.EnumSet;

public final class UsdDataModelServiceAPI<S extends EntitySelection> extends UsdServiceAPI<S>
  implements UsdDataModelService
{
  private final Schema schema;

  protected UsdDataModelServiceAPI(UserServiceDeclaration<S,? extends ActivationContext<S>> aUserServiceDeclaration,
    EntitySelectionType aComputedSelectionType,
    ComputedWebComponentDeclaration aComputedWebComponentDeclaration, SchemaCompiler aCompiler)
  {
    super(aUserServiceDeclaration,
      aComputedSelectionType,
      aComputedWebComponentDeclaration,
      EnumSet.allOf(UsdReservedDisplayContext.class),
      aCompiler);
    // Cached once, so getSchema and getModuleName both use the schema this service was compiled
    // against.
    this.schema = aCompiler.getSchema();
  }

  @Override
  public Schema getSchema()
  {
    return this.schema;
  }

  @Override
  public boolean isModuleService()
  {
    // Always false, because these services are declared on a data model rather than on a module.
    return false;
  }

  @Override
  public ModuleName getModuleName()
  {
    ModuleName moduleName = this.schema.getModuleName();
    // A null module name becomes a runtime error instead of a return value, so this method never
    // returns null.
    if (moduleName == null)
    {
      throw new EbxRuntimeException(
        "Could not retrieve module name for schema - Please check that all modules are not in error");
    }
    return moduleName;
  }

}
