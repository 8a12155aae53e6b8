/*
 * Adapts the generic view-controller entry points to model element selectors. Rendering first
 * resolves a local alias to a concrete component, then hands a UIBaseModelElementSelector to the
 * subclass. Pre-validation casts and forwards directly, without that resolution.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.daldador.core.ui.component.modelelement.UIBaseModelElementSelector;
import com.valbenia.build.EBXInternalAPI;

/**
 * Internal.
 * @exclude
 */
@EBXInternalAPI
public abstract class UIAbstractModelElementSelectorVC extends UIAbstractVC
{
  @Override
  public final void doResponse(UIComponent component, UIBuilder builder)
  {
    // A null result means the local alias named no known path; the error is already recorded in
    // the validation context, so nothing is rendered.
    UIComponentOnOneAspect newComponentOnOneAspect = checkComponentIsLocal((UIComponentOnOneAspect)component,builder);
    if (newComponentOnOneAspect==null)
    { return;
    }

    doResponse((UIBaseModelElementSelector)newComponentOnOneAspect,builder);
  }

  protected abstract void doResponse(UIBaseModelElementSelector component, UIBuilder builder) ;

  @Override
  public final void preValidate(UIComponent component, UIBuilder builder,ValidationContext context)
  { preValidate((UIBaseModelElementSelector)component, builder, context) ;
  }


  protected abstract void preValidate(UIBaseModelElementSelector component, UIBuilder builder, ValidationContext context) ;

}
