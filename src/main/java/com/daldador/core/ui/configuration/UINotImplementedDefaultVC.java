/*
 * Placeholder visual component. Rendering and pre-validation both throw
 * ShouldNotBeCalledException, so a component bound to it fails at the first render or form
 * submission instead of producing output.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponent;

public final class UINotImplementedDefaultVC
  extends UIAbstractVC
{
  @Override
  public final void doResponse(
    UIComponent component,
    UIBuilder builder)
  {
    throw new ShouldNotBeCalledException("This Default VC is not implemented");
  }

  @Override
  public final void preValidate(
    UIComponent component,
    UIBuilder builder,
    ValidationContext context)
  {
    throw new ShouldNotBeCalledException("This Default VC is not implemented");
  }
}
