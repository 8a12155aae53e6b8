package com.valbenia.ui.form.widget;

import com.valbenia.build.EBXPublicAPI;

/**
 * <p>
 * A {@link UIWidgetFactory} is used to create an {@link UIWidget} (see {@link WidgetFactorySetupContext}).
 * </p>
 */

@EBXPublicAPI
public interface UIWidgetFactory<T extends UIWidget>
{
  /**
   * Allows to setup the widget at runtime
   */
  public void setup(WidgetFactorySetupContext aContext);

  /**
   * Creates a new UIWidget at runtime.
   */
  public T newInstance(WidgetFactoryContext aContext);
}
