/*
 * Adapts rendering and pre-validation to validation-message components by casting to
 * UIValidationMessage and delegating to abstract overloads. Rendering is skipped when
 * checkComponentIsLocal returns null, but pre-validation always runs.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.daldador.core.ui.component.UIValidationMessage;
import com.valbenia.build.EBXInternalAPI;

/** Builds a component displaying specific errors that can occur on an aspect<br/>
 * {@link UIBuilder} focus after the call to doResponse should remain on same element level */
@EBXInternalAPI
public abstract class UIValidationMessageAbstractVC extends UIAbstractVC
{

  // PUBLIC
  @Override
  public final void doResponse(final UIComponent components, final UIBuilder builder)
  {
    final UIComponentOnOneAspect component = checkComponentIsLocal((UIComponentOnOneAspect) components, builder);
    if (component == null)
    {
      return;
    }
    // A checked component that is not a UIValidationMessage raises ClassCastException.
    doResponse((UIValidationMessage) component, builder);
  }

  protected abstract void doResponse(UIValidationMessage component, UIBuilder builder);

  @Override
  public final void preValidate(final UIComponent component, final UIBuilder hierarchicalBuilder, final ValidationContext context)
  {
    // Not gated by the locality check, so messages are produced for every component passed in.
    preValidate((UIValidationMessage) component, hierarchicalBuilder, context);
  }

  protected abstract void preValidate(UIValidationMessage component, UIBuilder builder, ValidationContext context);
}
