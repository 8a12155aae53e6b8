/*
 * Renders selection-button components once checkComponentIsLocal accepts them, and rejects every
 * pre-validation call with ShouldNotBeCalledException.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIAssociationNode;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.valbenia.build.EBXInternalAPI;

/** Builds a component to select a target via a selection button<br/> {@link UIBuilder} focus after the call to
 * doResponse should remain on same element level */
@EBXInternalAPI
public abstract class UISncAbstractVC extends UIAbstractVC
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
    // The component is cast to UIAssociationNode before it reaches the overload declared on
    // UIComponentChangingValue, so a checked component of any other type raises ClassCastException
    // here.
    doResponse((UIAssociationNode) component, builder);
  }

  // PROTECTED
  protected abstract void doResponse(UIComponentChangingValue component, UIBuilder builder);

  // PUBLIC
  @Override
  public final void preValidate(final UIComponent component, final UIBuilder session, final ValidationContext context)
  {
    // Final, so no subclass can opt into pre-validation; the message names the concrete class for
    // diagnosis.
    throw new ShouldNotBeCalledException("this method must not be called for " + getClass().getName());
  }
}
