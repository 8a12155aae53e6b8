/*
 * Holds, in final fields, what an action needs to call a function of a module: the module path,
 * the function name and an optional map of string parameters keyed by name. The constructor checks
 * nothing, and each getter returns the stored reference. A null path or name therefore reaches
 * whatever consumes the action unchanged.
 */
package com.valbenia.ui.action;

import com.valbenia.build.EBXPublicAPI;

import java.util.Map;

/**
 * The action to call a function defined by a module.
 *
 */

@EBXPublicAPI
public final class FunctionCallAction implements Action
{
  private final String modulePath;
  private final String functionName;
  /**
   * This is the same map instance the caller passed, or null. Later changes the caller makes to
   * that map show through getParameters.
   */
  private final Map<String, String> parameters;

  /**
   * The values are stored as given.
   *
   * @param aModulePath the path of the module that defines the function
   * @param aFunctionName the name of the function in the module
   * @param someParameters the parameters passed to the function, by name; may be <code>null</code>
   */
  public FunctionCallAction(final String aModulePath, final String aFunctionName, final Map<String, String> someParameters)
  {
    this.modulePath = aModulePath;
    this.functionName = aFunctionName;
    this.parameters = someParameters;
  }

  /**
   * Returns the path of the module that defines the function.
   * @return the path of the module that defines the function
   */
  public String getModulePath()
  {
    return this.modulePath;
  }

  /**
   * Returns the name of the function in the module.
   * @return the name of the function in the module
   */
  public String getFunctionName()
  {
    return this.functionName;
  }

  /**
   * Returns the parameters passed to the function, by name.
   * @return the parameters passed to the function, may be <code>null</code>
   */
  public Map<String, String> getParameters()
  {
    return this.parameters;
  }
}
