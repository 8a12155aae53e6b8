/*
 * Serves the URL that CtbBeanServiceWidget puts in its service-change callback. It reads the
 * widget name, the service key and a JSON object of current parameter values from the request,
 * then hands them to CtbBeanServiceWidget.writeParameters, which writes the parameter rows as the
 * response.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.com.google.gson.JsonElement;
import com.daldador.com.google.gson.JsonParser;
import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UIAjaxComponent;
import com.valbenia.ui.UIAjaxContext;

import java.util.HashMap;
import java.util.Map;

@EBXReflection
public final class CtbBeanServiceWidgetParameters extends UIAjaxComponent
{
  private static final String SERVICE_KEY_PARAMETER_WIDGET_NAME = "__WIDGET_NAME__"; //$NON-NLS-1$
  private static final String SERVICE_KEY_PARAMETER_NAME = "__KEY__"; //$NON-NLS-1$

  @Override
  public void doAjaxResponse(UIAjaxContext aResponse)
  {
    // Actually writes parameters
    final String widgetName = aResponse.getOptionalRequestParameterValue(SERVICE_KEY_PARAMETER_WIDGET_NAME);
    final String serviceKey = aResponse.getOptionalRequestParameterValue(SERVICE_KEY_PARAMETER_NAME);
    final Map<String, String> parameters = getParameters(aResponse);
    CtbBeanServiceWidget.writeParameters(aResponse.getCurrentHome().getRepository(), aResponse, widgetName, serviceKey, parameters);
  }

  private Map<String, String> getParameters(final UIAjaxContext aResponse)
  {
    final Map<String, String> result = new HashMap<>();

    final String parameterObject = aResponse.getOptionalRequestParameterValue(CtbBeanServiceWidget.PARAMETER_FORM_PARAMETERS);
    if (parameterObject != null)
    {
      // Without the JSON parameter the map stays empty and every field is blank. Each value is
      // read with getAsString, so it should be a string or primitive; e.g. {"xpath":"/root/t"}
      // prefills the xpath field with /root/t.
      for (final Map.Entry<String, JsonElement> entry : JsonParser.parseString(parameterObject).getAsJsonObject().entrySet())
      {
        result.put(entry.getKey(), entry.getValue().getAsString());
      }
    }

    return result;
  }
}
