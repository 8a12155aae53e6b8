package com.valbenia.ui.form.widget;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * A Bridge class which allows to get access to some package protected methods of {@link UICustomWidget} classes
 */
@EBXInternalAPI
public final class UICustomWidgetBridge
{
  /**
   * Gives code outside this package static access to the package-private path and factory members
   * of UICustomWidget.
   */
  public static final Path getNodePath(UICustomWidget aCustomWidget)
  {
    return aCustomWidget.getNodePath();
  }

  public static final UIWidgetFactory<?> getFactory(UICustomWidget aWidget)
  {
    return aWidget.getFactory();
  }

  public static final void setPath(Path aPath, UICustomWidget aWidget)
  {
    // The path is stored unnormalized, as UICustomWidget.setPath does.
    aWidget.setPath(aPath);
  }
}
