/*
 * Adapts the generic entry points to facet enumerations. The final overrides cast the component to
 * UIFacetEnumeration and hand it to abstract typed variants. Rendering is skipped entirely when
 * checkComponentIsLocal returns null.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.daldador.core.ui.component.UIFacetEnumeration;
import com.valbenia.build.EBXInternalAPI;

@Deprecated
@EBXInternalAPI
public abstract class UIFacetEnumerationAbstractVC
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
    doResponse((UIFacetEnumeration)newComponentOnOneAspect,builder);
  }

  protected abstract void doResponse(UIFacetEnumeration component, UIBuilder builder);

  @Override
  public final void preValidate(UIComponent component, UIBuilder builder, ValidationContext context)
  {
    // No locality check is made before pre-validation, and a component of another type fails here
    // with ClassCastException.
    preValidate((UIFacetEnumeration)component,builder,context);
  }

  protected abstract void preValidate(UIFacetEnumeration component,UIBuilder builder, ValidationContext context);
}
