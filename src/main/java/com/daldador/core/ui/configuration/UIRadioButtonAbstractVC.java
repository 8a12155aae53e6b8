/*
 * Adapts the generic entry points to radio buttons. The final overrides cast the component to
 * UIRadioButton_Internal and delegate to abstract typed variants. Rendering returns early with no
 * output when checkComponentIsLocal returns null.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.daldador.core.ui.component.UIRadioButton_Internal;

public abstract class UIRadioButtonAbstractVC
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
    doResponse((UIRadioButton_Internal)newComponentOnOneAspect,builder);
  }

  protected abstract void doResponse(UIRadioButton_Internal component, UIBuilder builder);

  @Override
  public final void preValidate(UIComponent component, UIBuilder builder, ValidationContext context)
  {
    // There is no locality check before the cast, so a component of the wrong type throws
    // ClassCastException.
    preValidate((UIRadioButton_Internal)component,builder,context);
  }

  protected abstract void preValidate(UIRadioButton_Internal component,UIBuilder builder, ValidationContext context);
}
