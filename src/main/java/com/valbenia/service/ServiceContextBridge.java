package com.valbenia.service;

import com.daldador.adaptation.Adaptation;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.schema.Path;
import com.valbenia.ui.focus.FunctionalCategory;

/**
 * Class to grant access to the {@link ServiceContext} methods not listed in the public API.
 * <p>
 * The methods provided by this class may be deprecated or changed at any time.
 * </p>
 */
@Deprecated
@EBXInternalAPI
public abstract class ServiceContextBridge
{

  /**
   * Returns the {@link UIBuilder} associated with this context.
   * 
   * @return the {@link UIBuilder} associated with this context.
   */
  @EBXInternalAPI
  public static UIBuilder getBuilder(ServiceContext aContext)
  {
    // Forwards to the context unchanged; no argument is checked here, so a null context fails on
    // this call.
    return aContext.getBuilder();
  }
  
  /**
   * See {@link ServiceContext#getURLForSelection(MemberPath)}
   * 
   */
  static public String getURLForSelection(MemberPath hierarchyNodePath, ServiceContext context)
  {
    // The context is the last argument in both URL overloads but the first in the other context
    // methods of this class.
    return context.getURLForSelection(hierarchyNodePath);
  }

  /**
   * See {@link ServiceContext#getURLForSelection(FunctionalCategory, Adaptation, Path)}
   */
  static public String getURLForSelection(
    FunctionalCategory functionalCategory, Adaptation anAdaptation, Path aPath, ServiceContext context)
  {
    return context.getURLForSelection(functionalCategory, anAdaptation, aPath);
  }
  
  /**
   * See {@link ServiceContext#getCurrentModule()}
   */
  static public com.daldador.base.repository.Module getCurrentModule(ServiceContext aContext)
  {
    return aContext.getCurrentModule();
  }
  
  /**
   * See {@link ServiceKey#forBuiltInName(String)}
   */
  static public ServiceKey forBuiltInName(String serviceName)
  {
    // This is the only method here that takes no context. It forwards statically to the key
    // factory.
    return ServiceKey.forBuiltInName(serviceName);
  }
  
  /**
   * See {@link ServiceContext#getURLForIncludingResource(String, ParameterList)}.
   */
  @EBXInternalAPI
  static public String getURLForIncludingResource(
    ServiceContext aContext,
    String aResourcePath, 
    ParameterList parameters)
  {
    return aContext.getURLForIncludingResource(aResourcePath,parameters);
  }
}
