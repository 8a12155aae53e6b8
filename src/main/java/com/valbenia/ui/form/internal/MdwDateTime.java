package com.valbenia.ui.form.internal;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.daldador.core.ui.component.UIDateInputField;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.widget.UIDateTime;
import com.valbenia.ui.form.widget.UIWidgetFactory;

/**
 * Widget <code>MdwDateTime</code> to associate with a date or time node.<br/>
 *
 * It customizes the display of the date picker and "now" buttons.
 *
 */
@EBXInternalAPI
public final class MdwDateTime extends MdwAtomicWidget implements UIDateTime
{
  /**
   * Both buttons default to shown, so a widget whose setters are never called displays the date
   * picker and "now" buttons.
   */
  private boolean isDatePickerButtonDisplayable = true;
  private boolean isNowButtonDisplayed = true;

  /**
   * Creates a new instance of MdwDateTime.
   *
   * @param aPrefixedNodePath
   *          The path of the node that this widget was associated with.
   *
   */
  private MdwDateTime(final Path aPrefixedNodePath)
  {
    super(aPrefixedNodePath);
  }

  /**
   * Returns a new instance of MdwDateTime
   * @param aPrefixedNodePath Path to the {@link SchemaNode}
   */
  public static MdwDateTime newInstance(final Path aPrefixedNodePath)
  {
    return new MdwDateTime(aPrefixedNodePath);
  }

  @Override
  protected UIComponentChangingValue buildComponent(final ValidationContext validationContext)
  {
    // A new date input field is created on each call and given this widget, so it reads both flags
    // from here.
    return new UIDateInputField(validationContext, this);
  }

  @Override
  public boolean isDatePickerButtonDisplayable()
  {
    return isDatePickerButtonDisplayable;
  }

  @Override
  public boolean isNowButtonDisplayed()
  {
    return isNowButtonDisplayed;
  }

  @Override
  public void setDatePickerButtonDisplayable(final boolean isDisplayable)
  {
    // Only the date picker flag changes; the "now" button flag is independent.
    isDatePickerButtonDisplayable = isDisplayable;
  }

  @Override
  public void setNowButtonDisplayed(final boolean isDisplayed)
  {
    isNowButtonDisplayed = isDisplayed;
  }

  @Override
  protected final UIWidgetFactory<MdwDateTime> getFactory()
  {
    // A new factory is returned on every call; nothing is cached.
    return new UIDateTimeFactory();
  }

}
