/*
 * Gives public static access to ServiceKey's protected key factories and adds two checks, one on
 * service keys and one on service definitions; each method delegates and keeps no state.
 */
package com.valbenia.service;

import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaInModuleName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.builtin.UsdBuiltInServiceAPI;

@EBXInternalAPI
@SuppressWarnings("nls")
public final class ServiceKeyBridge {

  /**
   * Private so the class is used only through its static methods.
   */
  private ServiceKeyBridge() // $codepro.audit.disable emptyMethod
  {
    super();
  }
  
  public static ServiceKey forBuiltInName(String aServiceName)
  {
    return ServiceKey.forBuiltInName(aServiceName);
  }
  
  /**
   * Empty or built-in names, and any name given with a schema, are parsed as they are; other names
   * are qualified with the module name.
   */
  public static ServiceKey forRawServiceName(String serviceRawName,
                                             ModuleName moduleName,
                                             SchemaInModuleName schema) 
  {
    return ServiceKey.forRawServiceName(serviceRawName, moduleName, schema);
  }
  
  /**
   * Matches go through ServiceKey.equals, which compares full names, so a null key gives false.
   */
  public static boolean isBuiltInServiceForAssociation(ServiceKey aServiceKey) 
  {
    return ServiceKey.ASSOCIATION_ATTACH.equals(aServiceKey) ||
           ServiceKey.ASSOCIATION_DETACH.equals(aServiceKey) || 
           ServiceKey.ASSOCIATION_MOVE.equals(aServiceKey);
  }
  
  public static boolean isBuiltInServiceAPI(UsdService aService)
  {
    return (aService instanceof UsdBuiltInServiceAPI);
  }
}
