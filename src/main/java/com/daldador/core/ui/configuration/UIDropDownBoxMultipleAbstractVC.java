/*
 * Adapts the generic visual-component entry points to multi-select drop-down boxes. The final
 * doResponse and preValidate overrides cast the incoming component and forward it to abstract
 * typed variants that subclasses implement. Rendering first goes through checkComponentIsLocal,
 * and nothing is written when that returns null.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.daldador.core.ui.component.UIDropDownBoxMultiple;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public abstract class UIDropDownBoxMultipleAbstractVC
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
    doResponse((UIDropDownBoxMultiple)newComponentOnOneAspect,builder);
  }

  protected abstract void doResponse(UIDropDownBoxMultiple component, UIBuilder builder);

  @Override
  public final void preValidate(UIComponent component, UIBuilder builder, ValidationContext context)
  {
    // Unlike doResponse, this skips the locality check, and a component of any other type fails
    // here with ClassCastException.
    preValidate((UIDropDownBoxMultiple)component,builder,context);
  }

  protected abstract void preValidate(UIDropDownBoxMultiple component,UIBuilder builder, ValidationContext context);
}
