/*
 * Delegates display, edit and input validation to a new UILabelModuleAware on each call, giving
 * that label editor the AbstractUIBeanHandlingInheritance base while all behaviour stays in the
 * delegate.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;

@EBXReflection
public final class UILabelModuleAwareHandlingInheritance extends AbstractUIBeanHandlingInheritance
{

  @Override
  public void addForDisplay(UIResponseContext aResponse)
  {
    new UILabelModuleAware().addForDisplay(aResponse);
  }

  @Override
  public void addForEdit(UIResponseContext aResponse)
  {
    new UILabelModuleAware().addForEdit(aResponse);
  }

  @Override
  public void validateInput(UIRequestContext aRequest)
  {
    new UILabelModuleAware().validateInput(aRequest);
  }
}
