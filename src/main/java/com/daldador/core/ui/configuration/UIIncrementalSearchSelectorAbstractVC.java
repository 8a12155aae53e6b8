/*
 * Adapts the generic entry points to incremental search selectors. The final overrides cast the
 * component and delegate to abstract typed methods. Rendering stops silently when
 * checkComponentIsLocal yields null.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.daldador.core.ui.component.UIIncrementalSearchSelector;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public abstract class UIIncrementalSearchSelectorAbstractVC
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
    doResponse((UIIncrementalSearchSelector)newComponentOnOneAspect,builder);
  }

  protected abstract void doResponse(UIIncrementalSearchSelector component, UIBuilder builder);

  @Override
  public final void preValidate(UIComponent component, UIBuilder builder, ValidationContext context)
  {
    // Pre-validation casts straight away with no locality check, so a component of the wrong type
    // throws ClassCastException.
    preValidate((UIIncrementalSearchSelector)component,builder,context);
  }

  protected abstract void preValidate(UIIncrementalSearchSelector component,UIBuilder builder, ValidationContext context);
}
