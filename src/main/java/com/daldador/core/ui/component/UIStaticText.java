/*
 * Renders a piece of static text through the configurator. The text is either fixed at
 * construction or, when parsed from a tag, read at render time from a local parameter of the
 * builder's validation context.
 */
package com.daldador.core.ui.component;

import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.core.ui.TagParser;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class UIStaticText extends UIComponent
  {
  private String text;
  private ParameterName pName = null;

  public UIStaticText(final int integer)
    {
    // Stored as its decimal string, so 42 becomes "42".
    this.text = String.valueOf(integer);
    }

  public UIStaticText(final String value)
    {
    this.text = value;
    }

  /**
   * Tag form: only the parameter name is kept and text stays null, so getText always resolves the
   * value through the parameter.
   */
  public UIStaticText(final TagParser parser)
    {
    this.pName = ParameterName.forName(parser.getNextToken());
    if (!this.pName.isLocal())
      {
      // Rejected at parse time so that getText can rely on a local parameter lookup.
      throw new InvalidModelException(this + " MUST refer to a local parameter");
      }
    }

  @Override
  public void doResponse(final UIBuilder           builder,
                         final UIConfigurator uiConfigurator)
    {
    // The renderer receives this component and calls back into getText with the builder.
    uiConfigurator.getStaticText().doResponse(this, builder);
    }

  public final String getText(final UIBuilder builder)
    {
    // A null pName marks the int or String constructors, which return the stored text unchanged.
    if (pName == null)
      return this.text;

    return builder.getValidationContext().getLocalParam(pName);
    }
  }
