/*
 * Builds a text input field that always starts hidden. Every constructor ends with
 * setHidden(true), directly or through the widget constructor. Rendering and pre-validation are
 * inherited from the text input field.
 */
package com.daldador.core.ui.component;

import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.validation.ValidationContext;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.internal.MdwBestMatchingWidget;
import com.valbenia.ui.form.internal.MdwWidget;

@EBXInternalAPI
public final class UITextHiddenInputField extends UITextInputField
  {
  /**
    @deprecated use another constructor instead
   */
  @Deprecated
  public UITextHiddenInputField(final ParameterName pName,
                                final Path          path,
                                final String        htmlAttributes,
                                final Context       context)
    {
    super(pName, path, htmlAttributes, context);
    // Hidden is set after the superclass constructor, so the superclass setup cannot reset it.
    this.setHidden(true);
    }

  public UITextHiddenInputField(final ParameterName pName,
                                final Path          pAspect,
                                final Context       context)
    {
    // Delegates to the widget constructor, which is where hidden gets set for this path.
    this(pName, context, MdwBestMatchingWidget.newInstance(pAspect));
    }

  public UITextHiddenInputField(final ParameterName pName,
                                final Context       context,
                                final MdwWidget     widgetSpec)
    {
    super(pName, context, widgetSpec);
    this.setHidden(true);
    }


  @Override
  public UIComponentOnOneAspect instantiateNew(final ParameterName pName,
                                               final Path pAspect, final ValidationContext context)
    {
    // Unlike the deprecated constructor path, copies use a best-matching widget for the aspect,
    // not a text box.
    return new UITextHiddenInputField(pName, context, MdwBestMatchingWidget.newInstance(pAspect));
    }

  }
