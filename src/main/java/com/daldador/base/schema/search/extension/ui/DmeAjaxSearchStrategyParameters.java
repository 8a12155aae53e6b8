/*
 * Answers an Ajax request by rendering the parameters of the search strategy named by the
 * JAVA_BEAN_CLASS request parameter. When that parameter is missing or empty, it writes a
 * localized empty-parameters message in a span styled ebx_ValueND. Otherwise it resolves the value
 * context and hands rendering to DmeSearchStrategyNameEditor.displayStrategyParameters for the
 * current record.
 */
package com.daldador.base.schema.search.extension.ui;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.ui.UIAjaxBridge;
import com.valbenia.ui.UIAjaxComponent;
import com.valbenia.ui.UIAjaxContext;

@EBXReflection
public final class DmeAjaxSearchStrategyParameters extends UIAjaxComponent
{
  public static final String AJAX_COMPONENT_NAME = "DmeAjaxSearchStrategyParameters";
  
  protected static final String JAVA_BEAN_CLASS = "JAVA_BEAN_CLASS";

  @Override
  public void doAjaxResponse(UIAjaxContext aResponse)
  {
    String searchStrategy = aResponse.getOptionalRequestParameterValue(JAVA_BEAN_CLASS);
    if (StringUtils.isEmpty(searchStrategy))
    {
      aResponse.add("<span class=\"").add("ebx_ValueND").add("\">");
      aResponse.add(DMAMessages.get_Dma_Javabean_Parameters_Empty());
      aResponse.add("</span>");
      return;
    }
    ValueContext valueContext = UIAjaxBridge.getValueContext(aResponse);
    DmeSearchStrategyNameEditor.displayStrategyParameters(searchStrategy, true, aResponse.getCurrentRecord(), valueContext, aResponse);
  }
}
