/*
 * Builds a hidden companion field for an aspect that another field already edits, so that its
 * value can be read back under its own web name. It can be built from a parameter name with a
 * widget, or parsed from a tag. It renders only through the inherited response. At pre-validation
 * it reads its own request parameter and hands it straight to the builder, without going through
 * the configurator.
 */
package com.daldador.core.ui.component;

import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.TagParser;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.internal.MdwBestMatchingWidget;
import com.valbenia.ui.form.internal.MdwWidget;

/**
  Shadow field handling the same aspect as another field, so that the value
  received on the server side is read from the request under this component's web name.
  <p>
  The aspect is given either as a path (starting with ".") or as a parameter name.
  </p>
 */
@EBXInternalAPI
public final class UIShadowField extends UIComponentChangingValue
  {
  /**
   * Wraps the aspect path in a best-matching widget and keeps the raw HTML attributes.
   */
  @Deprecated
  public UIShadowField(final ParameterName pName,
                       final Path          path,
                       final String        htmlAttributes,
                       final Context       context)
    {
    super(pName, context, MdwBestMatchingWidget.newInstance(path), htmlAttributes);
    }

  public UIShadowField(final ParameterName pName,
                       final Context       context,
                       final MdwWidget      aWidget)
    {
    super(pName, context, aWidget);
    }

  /**
   * The implicit no-argument superclass constructor runs first, so only one of the aspect path or
   * the alias is set here.
   */
  public UIShadowField(final TagParser parser)
    {
    final String pNameOrPath = parser.getNextToken();
    // A leading dot picks the path form. For example, ".a/b" goes to Path.parse, while "a" goes to
    // ParameterName.forName.
    if (pNameOrPath.startsWith("."))
      this.aspectPath = Path.parse(pNameOrPath);
    else
      this.alias = ParameterName.forName(pNameOrPath);
    }

  @Override
  public void doResponse(final UIBuilder           builder,
                         final UIConfigurator uiConfigurator)
    {
    // Adds nothing to the inherited rendering: no configurator-specific widget output is produced
    // for a shadow field.
    super.doResponse(builder, uiConfigurator);
    }

  @Override
  public UIComponentOnOneAspect instantiateNew(final ParameterName pName,
                                               final Path          pAspect,
                                               final ValidationContext context)
    {
    // The validation context is passed where a Context is expected. The new field gets a
    // best-matching widget for the given aspect, like the deprecated constructor.
    return new UIShadowField(pName, context, MdwBestMatchingWidget.newInstance(pAspect));
    }

  @Override
  public void preValidate(final UIBuilder builder,
                          final ValidationContext context,
                          final UIConfigurator uiConfigurator)
    {
    // The web name is this component's own, so the value comes from the shadow parameter and not
    // from the field it mirrors.
    final String name = this.getWebName();
    final String incomingValue = builder.getOptionalRequestParameterValue(name);
    // The value read from the request goes directly to the builder's pre-validation, unlike the
    // text fields, which route through the configurator.
    builder.preValidate(this, incomingValue, context);
    }
  }
