/*
 * Adapts the generic entry points to password input fields. The final overrides cast the component
 * to UIPasswordInputField and forward it to abstract typed variants. Nothing is rendered when
 * checkComponentIsLocal returns null.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.daldador.core.ui.component.UIPasswordInputField;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public abstract class UIPasswordInputAbstractVC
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
    doResponse((UIPasswordInputField)newComponentOnOneAspect,builder);
  }

  protected abstract void doResponse(UIPasswordInputField component, UIBuilder builder);

  @Override
  public final void preValidate(UIComponent component, UIBuilder builder, ValidationContext context)
  {
    // This casts directly with no locality check, so a component of another type throws
    // ClassCastException here.
    preValidate((UIPasswordInputField)component,builder,context);
  }

  protected abstract void preValidate(UIPasswordInputField component,UIBuilder builder, ValidationContext context);
}
