package com.valbenia.dma.ui.ajax;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.ui.FilePathUIBean;
import com.valbenia.ui.UIAjaxComponent;
import com.valbenia.ui.UIAjaxContext;

/**
 * Ajax component to not refresh whole form when on after module name change and refresh of the full
 * source location.
 */
@EBXReflection
public final class AjaxSourceLocation extends UIAjaxComponent
{

  public static int flowFlag;

  /** Identifier put in the request for the Ajax call. */
  public static final String AjaxComponentName = "AjaxSourceLocation";

  /** HTML property indicating the current module name. */
  public static final String MODULE_NAME = "MODULE_NAME";

  /** HTML property indicating the current source location within the module. */
  public static final String SRC_LOCATION = "SRC_LOCATION";

  @Override
  public void doAjaxResponse(final UIAjaxContext aResponse)
  {
    // Both values are optional request parameters.
    final String moduleName = aResponse.getOptionalRequestParameterValue(MODULE_NAME);
    final String srcLocation = aResponse.getOptionalRequestParameterValue(SRC_LOCATION);
    // The source location comes before the module name here, which is the reverse of the order
    // they are read in above.
    FilePathUIBean.displayAbsolutePath(aResponse, srcLocation, moduleName);
  }
}
