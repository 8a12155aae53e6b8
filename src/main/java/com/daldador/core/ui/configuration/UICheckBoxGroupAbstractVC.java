/*
 * Adapts the generic entry points to checkbox groups. Rendering resolves a local alias first and
 * casts the result to UICheckBoxGroup_Internal, while pre-validation casts the incoming component
 * directly.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UICheckBoxGroup_Internal;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.valbenia.build.EBXInternalAPI;

/**
 * Internal.
 * @exclude
 */
@EBXInternalAPI
public abstract class UICheckBoxGroupAbstractVC extends UIComponentGroupAbstractVC
{
  protected abstract void doResponse(UICheckBoxGroup_Internal component, UIBuilder builder) ;

  @Override
  public final void doResponse(UIComponent component, UIBuilder builder)
  {

    // A local alias whose value names no path yields null, with the error already added to the
    // validation context, and the group is not rendered.
    UIComponentOnOneAspect newComponentOnOneAspect = checkComponentIsLocal((UIComponentOnOneAspect)component,builder);
    if (newComponentOnOneAspect==null)
    { return;
    }

    UICheckBoxGroup_Internal uiCheckBoxGroup = (UICheckBoxGroup_Internal)newComponentOnOneAspect;
    doResponse(uiCheckBoxGroup,builder);

  }


  protected abstract void preValidate(UICheckBoxGroup_Internal component, UIBuilder builder, ValidationContext context) ;

  @Override
  public final void preValidate(UIComponent component, UIBuilder builder, ValidationContext context)
  { preValidate((UICheckBoxGroup_Internal)component, builder, context) ;
  }

}
