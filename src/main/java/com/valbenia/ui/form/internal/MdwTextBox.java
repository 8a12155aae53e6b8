/*
 * Holds the display settings of a text field widget (multi-line flag, preview button flag,
 * background and foreground colours, tooltip) and turns them into a rendering component and CSS
 * style fragments. buildComponent reads the multi-line flag at the moment it runs, so the setters
 * must be called before the component is built through Mdw_Bridge.buildComponent. Each style
 * getter gives an empty string when no colour is set, otherwise one declaration with a leading '#'
 * added if the stored value lacks it.
 */
package com.valbenia.ui.form.internal;

import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.daldador.core.ui.component.UITextAreaField;
import com.daldador.core.ui.component.UITextInputField;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.base.ColorUtils;
import com.valbenia.ui.form.widget.UITextBox;
import com.valbenia.ui.form.widget.UIWidgetFactory;

/**
 * Implementation class for the "UITextBox" widget.
 *
 * <br>
 *
 */
@EBXInternalAPI
public final class MdwTextBox extends MdwAtomicWidgetSizable implements UITextBox
  {
  //
  //  Mutable properties
  //

  private boolean isMultiLine = false;

  //
  //  Property 'isPreviewButtonDisplayable'
  //
  private boolean isPreviewButtonDisplayable = true;

  //
  // Property 'backgroundColor'
  //
  private String bgColor = null;

  //
  // Property 'foregroundColor'
  //
  private String fgColor;

  //
  // Property 'tooltip'
  //
  private UserMessage tooltip;

  //
  //  Life cycle
  //
  private MdwTextBox(final Path aPrefixedNodePath)
    {
    super(aPrefixedNodePath);
    }

  /**
   * The constructor is private, so callers create instances through this method; the path must
   * already be prefixed, as the base constructor expects.
   */
  public static MdwTextBox newInstance(Path aPrefixedNodePath)
    {
    return new MdwTextBox(aPrefixedNodePath);
    }

  //
  // Specific interface 'MdwWidget'
  //
  @Override
  protected UIComponentChangingValue buildComponent(ValidationContext aValidationContext)
    {
    // If field is multi-line...
    if (isMultiLine)
      {
      // Multi-line selects a text area; the default false gives a single-line input.
      return new UITextAreaField(aValidationContext, this);
      }
    return new UITextInputField(aValidationContext, this);
    }

  //
  // Interface 'UITextBox'
  //
  @Override
  public void setMultiLine(boolean aBoolean)
    {
    this.isMultiLine = aBoolean;
    }

  @Override
  public boolean isMultiLine()
    {
    return this.isMultiLine;
    }

  public boolean isPreviewButtonDisplayable()
    {
    return isPreviewButtonDisplayable;
    }

  public void setPreviewButtonDisplayable(boolean isPreviewButtonDisplayable)
  {
  this.isPreviewButtonDisplayable = isPreviewButtonDisplayable;
  }




  @Override
  protected final UIWidgetFactory<MdwTextBox> getFactory()
    {
    // A new factory is created on each call; the widget keeps no factory instance.
    return new UITextBoxFactory();
    }

  @Override
  public void setBackgroundColor(String anHtmlBackgroundColor)
    {
    // Null is accepted and clears the colour; any other value must pass the ColorUtils format
    // check, otherwise the call throws and the previous colour is kept.
    if ((anHtmlBackgroundColor != null) && !ColorUtils.isColorWellFormatted(anHtmlBackgroundColor))
      {
      throw new IllegalArgumentException("Invalid color (it must match pattern #[0-9A-F]{6}|#[0-9A-Z]{3})");
      }
    bgColor = anHtmlBackgroundColor;
    }

  @Override
  public String getBackgroundColor()
    {
    return bgColor;
    }

  /** @internal */
  public String getStyleBackgroundAttribute()
    {
    String style = "";
    if (bgColor != null)
      {
      String resolvedColor = bgColor;
      // If not prefixed by '#'...
      if (!resolvedColor.startsWith("#"))
        {
        // Example: a stored FF0000 gives background-color : #FF0000; while #FF0000 is used
        // unchanged.
        resolvedColor = "#" + resolvedColor;
        }
      style = "background-color : "+resolvedColor+";";
      }
    return style;
    }

  @Override
  public String getForegroundColor()
    {
    return fgColor;
    }

  @Override
  public void setForegroundColor(String anHtmlForegroundColor)
    {
    // Stored without any format check; only the '#' prefix is added later by
    // getStyleForegroundAttribute.
    fgColor = anHtmlForegroundColor;
    }

  /** @internal */
  public String getStyleForegroundAttribute()
    {
    String style = "";
    if (fgColor != null)
      {
      String resolvedColor = fgColor;
      // If not prefixed by '#'...
      if (!resolvedColor.startsWith("#"))
        {
        resolvedColor = "#" + resolvedColor;
        }
      style = "color : "+resolvedColor+";";
      }
    return style;
    }

  /**
   * @return The tooltip value for {@link #setTooltip(UserMessage)}.
   */
  public UserMessage getTooltip()
    {
    return tooltip;
    }

  /**
   * @param aTooltip A tooltip to set. It can be <code>null</code>.
   * @see #getTooltip()
   */
  public void setTooltip(UserMessage aTooltip)
    {
    tooltip = aTooltip;
    }


  }
