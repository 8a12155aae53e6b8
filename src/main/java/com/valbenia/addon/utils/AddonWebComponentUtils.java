/*
 * Reads and writes settings on web component descriptions for add-ons, delegating each operation
 * to UIHttpManagerComponentBridge. The Session overloads first cast the session to SessionImpl and
 * then work on its initial request parameters component. A specific parameter added through a
 * session can therefore be read back by getSpecificParameterValue on the same session. Both
 * enablePOSTRequestSupport and setEmbedded write the display mode.
 */
package com.valbenia.addon.utils;

import com.daldador.adaptation.SessionImpl;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.Session;
import com.valbenia.ui.UIDisplayMode;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.ui.view.TabularViewCustomizerKey;
import com.valbenia.ui.view.ViewPublicationName;

@EBXAddonAPI
public final class AddonWebComponentUtils
{
  /**
   * A null session makes this a no-op; any other session must be a SessionImpl or the cast fails.
   */
  public static final void addSpecificParameters(Session aSession, String parameterName, String parameterValue)
  {
    if (aSession == null)
    {
      return;
    }
    UIHttpManagerComponent aWebComponent = ((SessionImpl) aSession).getInitialRequestParameters();
    UIHttpManagerComponentBridge.addSpecificParameter(aWebComponent, parameterName, parameterValue);
  }

  public static final void addSpecificParameters(UIHttpManagerComponent webcomponent, String parameterName, String parameterValue)
  {
    UIHttpManagerComponentBridge.addSpecificParameter(webcomponent, parameterName, parameterValue);
  }

  /**
   * Returns null for a null session. Through the component overload, it also returns null when the
   * session's initial request parameters component is null.
   */
  public static final String getSpecificParameterValue(Session aSession, String aParameterName)
  {
    if (aSession == null)
    {
      return null;
    }
    UIHttpManagerComponent aWebComponent = ((SessionImpl) aSession).getInitialRequestParameters();
    return getSpecificParameterValue(aWebComponent, aParameterName);
  }

  public static final String getSpecificParameterValue(UIHttpManagerComponent aWebComponent, String aParameterName)
  {
    if (aWebComponent == null)
    {
      return null;
    }
    return UIHttpManagerComponentBridge.getSpecificParameterValue(aWebComponent, aParameterName);
  }

  public static final void setTabularViewCustomizer(UIHttpManagerComponent webComponent, String moduleName, String customizerName)
  {
    // The key combines the module name and the customizer name, which are passed unchecked to
    // TabularViewCustomizerKey.forModuleNameAndCustomizerName.
    UIHttpManagerComponentBridge.setTabularViewCustomizerKey(TabularViewCustomizerKey.forModuleNameAndCustomizerName(moduleName, customizerName), webComponent);
  }

  public static final void setViewPublication(ViewPublicationName aPublicationName, UIHttpManagerComponent aWebComponent)
  {
    UIHttpManagerComponentBridge.setViewPublication(aPublicationName, aWebComponent);
  }

  /**
   * Only a component whose scope is node is accepted. A null scope or any other scope throws
   * IllegalArgumentException before the display mode is set, so a rejected component is left
   * unchanged.
   */
  public static final void enablePOSTRequestSupport(UIHttpManagerComponent aWebComponent)
  {
    if (aWebComponent.getScope() == null || !aWebComponent.getScope().isNode())
    {
      throw new IllegalArgumentException("To support POST request, a Web component should be in scope " + UIHttpManagerComponent.Scope.NODE.format());
    }
    UIHttpManagerComponentBridge.setDisplayMode(aWebComponent, UIDisplayMode.WORKSPACE);
  }
  
  public static void setEmbedded(UIHttpManagerComponent aWebComponent)
  {
	  UIHttpManagerComponentBridge.setDisplayMode(aWebComponent, UIDisplayMode.IFRAME_EMBEDDED);
  }
  
  public static final FunctionalCategory getFunctionalCategory(UIHttpManagerComponent managerComponent) {
    return UIHttpManagerComponentBridge.getFunctionalCategory(managerComponent);
  }
}
