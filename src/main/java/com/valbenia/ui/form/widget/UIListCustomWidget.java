package com.valbenia.ui.form.widget;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;

/**
 * <p>
 * List custom widget, written with a {@link WidgetWriterForList}.
 * </p>
 */
@EBXPublicAPI
public abstract class UIListCustomWidget extends UICustomWidget
{
  /**
   * The constructors are public, so classes outside this package can subclass through
   * UIListCustomWidget.
   */
  public UIListCustomWidget(WidgetFactoryContext aContext)
  {
    super(aContext);
  }

  /**
   * The given path must not be null. UICustomWidget rejects it and normalizes it through the
   * context.
   */
  public UIListCustomWidget(Path aNodePath, WidgetFactoryContext aContext)
  {
    super(aNodePath, aContext);
  }

  /**
   * <p>
   * Write the list using the given writer.
   * </p>
   */
  public abstract void write(WidgetWriterForList writer, WidgetDisplayContext aWriteContext);

  /**
   * <p>
   * Validate the list.
   * </p>
   */
  public void validate(WidgetListValidationContext aValidationContext)
  {
    // do nothing
  }
}
