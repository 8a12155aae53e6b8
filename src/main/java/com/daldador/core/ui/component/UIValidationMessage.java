/*
 * Places the validation message for one aspect. Both rendering and pre-validation are passed, with
 * this component, to the configurator's validation-message handler. Copies for other aspects are
 * made without HTML attributes.
 */
package com.daldador.core.ui.component;

import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
  Displays the validation message of an aspect; rendering and pre-validation
  are delegated to the configurator.
 */
@EBXInternalAPI
public final class UIValidationMessage extends UIComponentNotChangingValue
  {
  public UIValidationMessage(final Path  path,
                             final Context aContext)
    {
    // The implicit no-argument superclass constructor runs first. The aspect path and context are
    // then bound through initialize, with no parameter name or attributes.
    super.initialize(path, aContext);
    }

  public UIValidationMessage(final ParameterName pName,
                             final Path pAspect,
                             final String htmlAttributes,
                             final Context aContext)
    {
    super(pName, pAspect, htmlAttributes, aContext);
    }

  @Override
  public void doResponse(final UIBuilder builder, final UIConfigurator uiConfigurator)
    {
    uiConfigurator.getValidationMessage().doResponse(this, builder);
    }
  @Override
  public UIComponentOnOneAspect instantiateNew(final ParameterName pName,
                                               final Path pAspect,
                                               final ValidationContext context)
    {
    // Null HTML attributes: copies carry none, whatever the original had.
    return new UIValidationMessage(pName, pAspect, null, context);
    }

  @Override
  public void preValidate(final UIBuilder builder, final ValidationContext context, final UIConfigurator uiConfigurator)
    {
    uiConfigurator.getValidationMessage().preValidate(this, builder, context);
    }
  }
