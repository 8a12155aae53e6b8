package com.valbenia.dma.ui.ajax;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.ui.DataModelConfigurationUIBean;
import com.valbenia.ui.UIAjaxComponent;
import com.valbenia.ui.UIAjaxContext;

/**
 * Ajax component to refresh the module path without refreshing the whole form.
 */
@EBXReflection
public final class AjaxModulePath extends UIAjaxComponent
{
  /** Identifier put in the request for the Ajax call. */
  public static final String AjaxComponentName = "AjaxModulePath";

  /** HTML property indicating the current module name. */
  public static final String MODULE_NAME = "MODULE_NAME";

  /**
   * Redraws only the module path. The module name is read from the optional MODULE_NAME parameter
   * and passed on as is, even when absent.
   */
  @Override
  public void doAjaxResponse(final UIAjaxContext aResponse)
  {
    final String moduleName = aResponse.getOptionalRequestParameterValue(MODULE_NAME);
    DataModelConfigurationUIBean.displayModulePath(aResponse, moduleName);
  }
}
