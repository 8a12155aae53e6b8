/*
 * Holds, in final fields, what an action needs to open a component of a module: the module path,
 * the component name and an optional map of string parameters keyed by name. The constructor
 * checks nothing, and each getter returns the stored reference. A null path or name therefore
 * reaches whatever consumes the action unchanged.
 */
package com.valbenia.ui.action;

import com.valbenia.build.EBXPublicAPI;

import java.util.Map;

/**
 * The action to open a component defined by a module.
 *
 */

@EBXPublicAPI
public final class ComponentAction implements Action
{
  private final String modulePath;
  private final String componentName;
  /**
   * This is the same map instance the caller passed, or null. Later changes the caller makes to
   * that map show through getParameters.
   */
  private final Map<String, String> parameters;

  /**
   * The values are stored as given.
   *
   * @param aModulePath the path of the module that defines the component
   * @param aComponentName the name of the component in the module
   * @param someParameters the parameters passed to the component, by name; may be <code>null</code>
   */
  public ComponentAction(final String aModulePath, final String aComponentName, final Map<String, String> someParameters)
  {
    this.modulePath = aModulePath;
    this.componentName = aComponentName;
    this.parameters = someParameters;
  }

  /**
   * Returns the path of the module that defines the component.
   * @return the path of the module that defines the component
   */
  public String getModulePath()
  {
    return this.modulePath;
  }

  /**
   * Returns the name of the component in the module.
   * @return the name of the component in the module
   */
  public String getComponentName()
  {
    return this.componentName;
  }

  /**
   * Returns the parameters passed to the component, by name.
   * @return the parameters passed to the component, may be <code>null</code>
   */
  public Map<String, String> getParameters()
  {
    return this.parameters;
  }
}
