package com.daldador.core.ui.configuration;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.modelelement.UIBaseModelElementSelector;

/**
 * Renders and reads the selector as a text input, creating a new UITextInputDefaultVC per call, so
 * nothing is kept between calls.
 */
final public class UIModelElementSelectorDefaultVC
  extends UIAbstractModelElementSelectorVC
{

  @Override
  protected void doResponse(UIBaseModelElementSelector component, UIBuilder builder)
  {
    // selection is done through a plain text input
    new UITextInputDefaultVC().doResponse(component, builder);
  }

  @Override
  protected void preValidate(UIBaseModelElementSelector component, UIBuilder builder, ValidationContext context)
  {
    // selection is done through a plain text input
    new UITextInputDefaultVC().preValidate(component,builder,context);
  }

}
