package com.valbenia.dma.ui.ajax;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.ui.UIJavaBeanSpecWidget;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIAjaxBridge;
import com.valbenia.ui.UIAjaxComponent;
import com.valbenia.ui.UIAjaxContext;

/**
 * Ajax component to refresh the widget a Java Bean specification is attached to when the user edits
 * this Java Bean specification.
 */
@EBXReflection
public final class AjaxJavaBeanSpecWidgetParameters extends UIAjaxComponent
{
  /** Identifier put in the request for the Ajax call. */
  public static final String AjaxComponentName = "AjaxJavaBeanSpecWidgetParameters";

  /**
   * Same flow as the component library variant, but the widget parameters are rendered instead.
   * The caller path arrives as text and is parsed into a Path.
   */
  @Override
  public void doAjaxResponse(UIAjaxContext aResponse)
  {
    String javaBeanClassName =
        aResponse.getOptionalRequestParameterValue("JAVA_BEAN_CLASS");
    String nodePath =
        aResponse
            .getOptionalRequestParameterValue("JAVA_BEAN_CALLER_PATH");
    // Parameters are rendered against the value context of the Ajax request.
    final ValueContext valueContext = UIAjaxBridge.getValueContext(aResponse);

    // Display the parameters area.
    UIJavaBeanSpecWidget.displayJavaBeanParameters(javaBeanClassName, Path.parse(nodePath), true,
        valueContext, aResponse);
  }
}
