/*
 * Routes checkbox rendering and pre-validation to subclass methods typed on UICheckBox_Internal,
 * resolving a local alias before rendering only.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UICheckBox_Internal;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.valbenia.build.EBXInternalAPI;

/**
 * Internal.
 * @exclude
 */
@EBXInternalAPI
public abstract class UICheckBoxAbstractVC extends UIAbstractVC
{
  protected abstract void doResponse(UICheckBox_Internal component, UIBuilder builder) ;

  @Override
  public final void doResponse(UIComponent component, UIBuilder builder)
  {
    // Swaps in a component built for the path the local parameter names, or returns null after
    // recording a global error when no path matches; null stops rendering.
    UIComponentOnOneAspect newComponentOnOneAspect = checkComponentIsLocal((UIComponentOnOneAspect)component,builder);
    if (newComponentOnOneAspect==null)
    { return;
    }

    doResponse((UICheckBox_Internal)newComponentOnOneAspect,builder);
  }

  protected abstract void preValidate(UICheckBox_Internal component, UIBuilder builder, ValidationContext context) ;

  /**
   * Pre-validation uses the component as given, without local-alias resolution, and fails the cast
   * for other component types.
   */
  @Override
  public final void preValidate(UIComponent component, UIBuilder builder,ValidationContext context)
  { preValidate((UICheckBox_Internal)component, builder, context) ;
  }

}
