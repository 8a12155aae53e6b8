/*
 * Renders a single-line text input for one aspect. Its rendering combines the inherited hideable
 * output with the configurator's text-input renderer, and pre-validation goes only to that
 * renderer. The class is not final and is extended by the hidden variant, which reuses these
 * methods.
 */
package com.daldador.core.ui.component;

import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.internal.MdwBestMatchingWidget;
import com.valbenia.ui.form.internal.MdwTextBox;
import com.valbenia.ui.form.internal.MdwWidget;

@EBXInternalAPI
public class UITextInputField extends UIHiddenable
  {

  /**
    @deprecated use another constructor instead
   */
  @Deprecated
  public UITextInputField(final ParameterName pName,
                          final Path          path,
                          final String        htmlAttributes,
                          final Context       context)
    {
    // Always a plain text box for the path, with the HTML attributes kept.
    super(pName, context, MdwTextBox.newInstance(path), htmlAttributes);
    }


  public UITextInputField(final ParameterName pName,
                          final Context       context,
                          final Path          pathInstance)
    {
    // Also builds a text box. Only copies made by instantiateNew get a best-matching widget
    // instead.
    super(pName, context, MdwTextBox.newInstance(pathInstance));
    }

  public UITextInputField(final Context  aContext,
                          final MdwWidget  aWidget)
    {
    super(aContext, aWidget);
    }

  public UITextInputField(final ParameterName pName,
                          final Context       context,
                          final MdwWidget     widgetSpec)
    {
    super(pName, context, widgetSpec);
    }

  @Override
  public void doResponse(final UIBuilder           builder,
                         final UIConfigurator uiConfigurator)
    {
    // The inherited output is written before the text-input output, so swapping these calls would
    // change the markup order.
    super.doResponse(builder, uiConfigurator);
    uiConfigurator.getTextInput().doResponse(this, builder);
    }

  @Override
  public UIComponentOnOneAspect instantiateNew(final ParameterName pName,
                                               final Path pAspect, final ValidationContext context)
    {
    // The validation context serves as the Context. The widget is a best-matching one, so it can
    // differ from the text box chosen by the path constructors.
    return new UITextInputField(pName, context, MdwBestMatchingWidget.newInstance(pAspect));
    }


  @Override
  public void preValidate(final UIBuilder builder, final ValidationContext context, final UIConfigurator uiConfigurator)
    {
    // Does not call super, so any inherited pre-validation is skipped in favour of the text-input
    // handler.
    uiConfigurator.getTextInput().preValidate(this, builder, context);
    }

  }
