package com.valbenia.dma.ui.ajax;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.ui.UIJavaBeanSpecComponentLibrary;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIAjaxBridge;
import com.valbenia.ui.UIAjaxComponent;
import com.valbenia.ui.UIAjaxContext;

/**
 * Ajax component to refresh the library a Java Bean specification is attached to when the user
 * edits this Java Bean specification.
 */
@EBXReflection
public final class AjaxJavaBeanSpecComponentLibraryParameters extends UIAjaxComponent
{
  /** Identifier put in the request for the Ajax call. */
  public static final String AjaxComponentName = "AjaxJavaBeanSpecComponentLibraryParameters";

  /**
   * Redraws only the parameters area. The bean class name and the caller node path both come from
   * the request as text, and the path is parsed back into a Path before use.
   */
  @Override
  public void doAjaxResponse(UIAjaxContext aResponse)
  {
    final String javaBeanClassName =
        aResponse.getOptionalRequestParameterValue("JAVA_BEAN_CLASS");
    final String nodePath =
        aResponse
            .getOptionalRequestParameterValue("JAVA_BEAN_CALLER_PATH");
    // The value context is taken from the Ajax request, so the parameters are displayed against
    // the record being edited.
    final ValueContext valueContext = UIAjaxBridge.getValueContext(aResponse);

    // Display the parameters area.
    UIJavaBeanSpecComponentLibrary.displayJavaBeanParameters(javaBeanClassName,
        Path.parse(nodePath), true, valueContext, aResponse);
  }
}
