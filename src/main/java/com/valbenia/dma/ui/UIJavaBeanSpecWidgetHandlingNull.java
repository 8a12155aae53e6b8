/*
 * Delegates display, edit and input validation to a new UIJavaBeanSpecWidget on each call, giving
 * the widget choice editor the AbstractUIBeanHandlingInheritance base while all behaviour stays in
 * UIJavaBeanSpecWidget.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;

@EBXReflection
public final class UIJavaBeanSpecWidgetHandlingNull extends AbstractUIBeanHandlingInheritance
{

  @Override
  public void addForDisplay(UIResponseContext aResponse)
  {
    new UIJavaBeanSpecWidget().addForDisplay(aResponse);
  }

  @Override
  public void addForEdit(UIResponseContext aResponse)
  {
    new UIJavaBeanSpecWidget().addForEdit(aResponse);
  }

  @Override
  public void validateInput(UIRequestContext aRequest)
  {
    new UIJavaBeanSpecWidget().validateInput(aRequest);
  }

}
