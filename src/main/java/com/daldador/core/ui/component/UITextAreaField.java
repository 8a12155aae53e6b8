/*
 * Renders a multi-line text field for one aspect. The inherited hideable rendering runs first,
 * then the configurator's text-area renderer. Pre-validation goes to that same text-area handler.
 */
package com.daldador.core.ui.component;

import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.internal.MdwTextBox;
import com.valbenia.ui.form.internal.MdwWidget;

@EBXInternalAPI
public final class UITextAreaField extends UIHiddenable
  {

  /**
    @deprecated use another constructor instead
   */
  @Deprecated
  public UITextAreaField(final ParameterName pName,
                         final Path          path,
                         final String        htmlAttributes,
                         final Context       context)
    {
    // Passes the path and attributes up unchanged, leaving widget choice to the superclass.
    super(pName, path, htmlAttributes, context);
    }

  public UITextAreaField(final Context aContext,
      final MdwWidget aWidget)
    {
    super(aContext, aWidget);
    }

  public UITextAreaField(final ParameterName pName,
                         final Context        context,
                         final MdwWidget      widgetSpec)
    {
    super(pName, context, widgetSpec);
    }

  @Override
  public void doResponse(final UIBuilder           builder,
                         final UIConfigurator uiConfigurator)
    {
    // The inherited output must come before the text-area output, so the order of these two calls
    // sets the order of the rendered markup.
    super.doResponse(builder, uiConfigurator);
    uiConfigurator.getTextArea().doResponse(this, builder);
    }

  @Override
  public UIComponentOnOneAspect instantiateNew(final ParameterName pName,
                                               final Path pAspect, final ValidationContext context)
    {
    // A text box is used rather than a best-matching widget, and setting it multi-line is what
    // makes the copy a text area.
    final MdwTextBox mdwTextBoxMultiline = MdwTextBox.newInstance(pAspect);
    mdwTextBoxMultiline.setMultiLine(true);
    return new UITextAreaField(pName, context, mdwTextBoxMultiline);
    }

  @Override
  public void preValidate(final UIBuilder builder, final ValidationContext context, final UIConfigurator uiConfigurator)
    {
    // Replaces the inherited pre-validation entirely; super is not called.
    uiConfigurator.getTextArea().preValidate(this, builder, context);
    }

  }
