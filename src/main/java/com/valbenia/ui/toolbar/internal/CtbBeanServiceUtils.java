/*
 * Converts an Action into a new CtbBeanService by testing its runtime type in a fixed order and
 * copying only the fields relevant to that kind of action. Because the tests form one if-else
 * chain, an action matching several types is handled by the first matching branch. Every other
 * case, including a null action, falls through to the last branch, which stores a JavaScript
 * command.
 */
package com.valbenia.ui.toolbar.internal;

import com.valbenia.ui.UIInternalPopupFactory;
import com.valbenia.ui.action.Action;
import com.valbenia.ui.action.ComponentAction;
import com.valbenia.ui.action.FunctionCallAction;
import com.valbenia.ui.action.JavaScriptAction;
import com.valbenia.ui.action.ServiceActionInCurrentContext;
import com.valbenia.ui.action.URLAction;
import com.valbenia.ui.action.WebComponentAction;

public final class CtbBeanServiceUtils
{

  public static CtbBeanService parseAction(Action anAction)
  {
    // A fresh bean is built on every call, and only the setters of the matching branch run on it.
    CtbBeanService service = new CtbBeanService();
    
    if (ServiceActionInCurrentContext.class.isInstance(anAction))
    {
      ServiceActionInCurrentContext actionOnService = (ServiceActionInCurrentContext) anAction;
      // Only the service key's name is stored, not the key object itself.
      service.setServiceKey(actionOnService.getServiceKey().getName());
    }
    else if (WebComponentAction.class.isInstance(anAction))
    {
      WebComponentAction actionOnManagerComponent = (WebComponentAction) anAction;
      service.setManagerComponent(actionOnManagerComponent.getManagerComponent());
      service.setDisplayMode(actionOnManagerComponent.getDisplayMode());
    }  
    else if (ComponentAction.class.isInstance(anAction))
    {
      ComponentAction componentAction = (ComponentAction) anAction;
      service.setComponentModule(componentAction.getModulePath());
      service.setComponentName(componentAction.getComponentName());
      service.setServiceParameters(componentAction.getParameters());
    }
    else if (FunctionCallAction.class.isInstance(anAction))
    {
      FunctionCallAction functionCallAction = (FunctionCallAction) anAction;
      service.setComponentModule(functionCallAction.getModulePath());
      service.setFunctionName(functionCallAction.getFunctionName());
      service.setServiceParameters(functionCallAction.getParameters());
    }
    else 
    {
      // Stays empty for null or for any type not tested here, so those actions still get a blank
      // command.
      String jsCmd = "";
      if (JavaScriptAction.class.isInstance(anAction))
      {
        JavaScriptAction actionOnJavaScript = (JavaScriptAction) anAction;
        jsCmd = actionOnJavaScript.getJavaScriptExpression();  
      }
      else if (URLAction.class.isInstance(anAction))
      {
        URLAction actionOnURL = (URLAction) anAction;
        // The URL is passed through UIInternalPopupFactory.getLargeSize and the result is stored
        // as the command string.
        jsCmd = UIInternalPopupFactory.getLargeSize(actionOnURL.getUrl());  
      }
      
      service.setJavaScriptCommand(jsCmd);
    }
    
    return service;
    
  }

}
