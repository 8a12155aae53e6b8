/*
 * Base for buttons: rendering stays abstract and pre-validation is not supported.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponent;
import com.valbenia.build.EBXInternalAPI;

/**
 * Internal.
 * @exclude
 */
@EBXInternalAPI
public abstract class UIButtonAbstractVC extends UIAbstractVC
{
  @Override
  public abstract void doResponse(UIComponent component, UIBuilder builder);

  /**
   * Any call throws ShouldNotBeCalledException naming the concrete class, so callers must not
   * route buttons through pre-validation.
   */
  @Override
  public void preValidate(UIComponent component, UIBuilder builder, ValidationContext context)
  { throw new ShouldNotBeCalledException("this method must not be called for "+getClass().getName());
  }
}
