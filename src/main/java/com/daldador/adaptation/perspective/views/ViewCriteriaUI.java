/*
 * Supplies the UI's XML expression from the ViewCriteria value in the response context, returning
 * null when no criteria value is present.
 */
package com.daldador.adaptation.perspective.views;

import com.daldador.core.ui.bean.UIXmlExpression;
import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UIResponseContext;

@EBXReflection
public final class ViewCriteriaUI
  extends UIXmlExpression
{

  protected String getXmlExpression(UIResponseContext aResponse)
  {
    ViewCriteria viewCriteria = (ViewCriteria)aResponse.getValue();
    if (viewCriteria == null)
      return null;
    return viewCriteria.getFilterExpression();
  } 
}
