/*
 * Creates a UIPersistenceInfoWidget bound to the context's path for each request. Setup does
 * nothing, so no checks run when the widget is configured.
 */
package com.daldador.base.schema.definition;

import com.valbenia.ui.form.widget.UIWidgetFactory;
import com.valbenia.ui.form.widget.WidgetFactoryContext;
import com.valbenia.ui.form.widget.WidgetFactorySetupContext;

/**
 * Factory for {@link UIPersistenceInfoWidget}.
 */
public final class UIPersistenceInfoWidgetFactory implements UIWidgetFactory<UIPersistenceInfoWidget>
  {

  public UIPersistenceInfoWidget newInstance(WidgetFactoryContext aContext)
    {
    return new UIPersistenceInfoWidget(aContext.getPath(),aContext);
    }

  public void setup(WidgetFactorySetupContext aContext)
    {}

  }
