package com.valbenia.ui;

import com.valbenia.build.EBXPublicAPI;

/**
 * This class allows to write the HTML response of an ajax component.
 * It is a helper class which is instantiated by the framework. 
 */
@EBXPublicAPI
public abstract class UIAjaxComponent
{
  /**
   * Do an ajax response.
   * @param aResponse the response context.
   */
  public abstract void doAjaxResponse(UIAjaxContext aResponse);

}
