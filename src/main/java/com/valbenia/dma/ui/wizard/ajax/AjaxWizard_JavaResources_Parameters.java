package com.valbenia.dma.ui.wizard.ajax;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpComponentLibrary;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.ui.RuleConfigurationUIBean;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.ui.UIAjaxBridge;
import com.valbenia.ui.UIAjaxComponent;
import com.valbenia.ui.UIAjaxContext;

/**
 * Renders the parameters of the Java resource class named in the request, for the rule in the
 * current value context.
 */
@EBXReflection
public final class AjaxWizard_JavaResources_Parameters extends UIAjaxComponent
{
  public static final String AjaxComponentName = "AjaxWizard_JavaResources_Parameters";

  /**
   * Callers must send the class name under the request name JAVA_RESOURCE_PARAMETER.
   */
  public static final String JAVA_RESOURCE_CLASS = "JAVA_RESOURCE_PARAMETER";

  @Override
  public void doAjaxResponse(UIAjaxContext aResponse) {
    // Retrieve the parameter
    String javaResourceName = aResponse.getOptionalRequestParameterValue(JAVA_RESOURCE_CLASS);
    // Retrieve the Rule from the current value context that is a Rule record
    ValueContext rule = UIAjaxBridge.getValueContext(aResponse);
    DmpComponentLibrary currentRule;
    // test that the element is fulfilled
    if (rule == null)
    {
      // The null check runs first so getAdaptationTable is never called on a null context; both
      // branches show the same empty-parameters placeholder.
      aResponse.add("<span class=\"").add("ebx_ValueND").add("\">");
      aResponse.add(DMAMessages.get_Dma_Javabean_Parameters_Empty());
      aResponse.add("</span>");
    } else if (rule.getAdaptationTable() == null)
    {
      aResponse.add("<span class=\"").add("ebx_ValueND").add("\">");
      aResponse.add(DMAMessages.get_Dma_Javabean_Parameters_Empty());
      aResponse.add("</span>");
    } else
    {
      // Retrieve the current Rule
      currentRule = DmpFactory.newBOAndRuleForRead(rule);
      // display the parameters according to the classname parameter
      RuleConfigurationUIBean.displayClassesParameters(true, aResponse, currentRule, javaResourceName);
    }
  }
}
