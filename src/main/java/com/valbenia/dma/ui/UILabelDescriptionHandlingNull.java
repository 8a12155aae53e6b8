/*
 * Delegates display, edit and input validation to a new UILabelDescriptionModuleAware on each
 * call, giving that editor the AbstractUIBeanHandlingInheritance base while all behaviour stays in
 * the delegate.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;

@EBXReflection
public final class UILabelDescriptionHandlingNull extends AbstractUIBeanHandlingInheritance
{

  @Override
  public void addForDisplay(UIResponseContext aResponse)
  {
    new UILabelDescriptionModuleAware().addForDisplay(aResponse);
  }

  @Override
  public void addForEdit(UIResponseContext aResponse)
  {
    new UILabelDescriptionModuleAware().addForEdit(aResponse);
  }

  @Override
  public void validateInput(UIRequestContext aRequest)
  {
    new UILabelDescriptionModuleAware().validateInput(aRequest);
  }

}
