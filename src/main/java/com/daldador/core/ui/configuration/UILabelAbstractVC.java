/*
 * Base for label components, which render text and read no input. doResponse renders only
 * components that pass checkComponentIsLocal, and preValidate always throws.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public abstract class UILabelAbstractVC
  extends UIAbstractVC
{
  @Override
  public final void doResponse(UIComponent component, UIBuilder builder)
  {
    UIComponentOnOneAspect newComponentOnOneAspect = checkComponentIsLocal((UIComponentOnOneAspect)component,builder);
    if (newComponentOnOneAspect == null)
    {
      return;
    }
    // No narrowing cast is made, so subclasses receive any single-aspect component.
    doResponse(newComponentOnOneAspect,builder);
  }

  protected abstract void doResponse(UIComponentOnOneAspect component, UIBuilder builder);

  @Override
  public final void preValidate(UIComponent component, UIBuilder builder, ValidationContext context)
  {
    // Labels submit no form field, so pre-validation must never be reached.
    throw new ShouldNotBeCalledException("this method must not be called for " + getClass().getName());
  }
}
