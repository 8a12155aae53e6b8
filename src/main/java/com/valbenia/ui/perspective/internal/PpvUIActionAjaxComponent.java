/*
 * Ajax handler that renders the parameter inputs for a chosen service. It reads the service key
 * from the "__KEY__" request parameter and looks up the declaration in the current home's
 * repository. It then gathers the parameter values already present in the request and hands both
 * to PpvUIActionBeanEditor.addServiceParameters, which writes the response.
 */
package com.valbenia.ui.perspective.internal;

import com.valbenia.instance.Repository;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.ui.UIAjaxComponent;
import com.valbenia.ui.UIAjaxContext;

import java.util.Map;

@EBXReflection
public final class PpvUIActionAjaxComponent extends UIAjaxComponent
{
  private static final String SERVICE_KEY_PARAMETER_NAME = "__KEY__";

  @Override
  public final void doAjaxResponse(UIAjaxContext aResponse)
  {
    // The key parameter is optional and is passed on as is, even when absent.
    final String serviceKey = aResponse.getOptionalRequestParameterValue(SERVICE_KEY_PARAMETER_NAME);
    final Repository repository = aResponse.getCurrentHome().getRepository();
    final JBSServiceDeclaration serviceDeclaration = PpvUIActionBeanEditor.getServiceDeclaration(repository, serviceKey);

    final Map<String,String> parameterValues = PpvUIActionBeanEditor.getParameterValuesFromRequest(PpvUIRequest.wrap(aResponse));

    PpvUIActionBeanEditor.addServiceParameters(aResponse, serviceDeclaration, parameterValues, false);
  }
}
