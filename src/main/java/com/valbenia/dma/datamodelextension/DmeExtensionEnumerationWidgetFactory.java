/*
 * Creates a new enumeration widget for each widget context it receives. setup does nothing and the
 * factory holds no fields.
 */
package com.valbenia.dma.datamodelextension;

import com.valbenia.ui.form.widget.UIWidgetFactory;
import com.valbenia.ui.form.widget.WidgetFactoryContext;
import com.valbenia.ui.form.widget.WidgetFactorySetupContext;

/**
 * Factory for the Data Model Extension Enumeration widget.
 */
public final class DmeExtensionEnumerationWidgetFactory implements UIWidgetFactory<DmeExtensionEnumerationWidget>
{
  @Override
  public DmeExtensionEnumerationWidget newInstance(WidgetFactoryContext aContext)
  {
    return new DmeExtensionEnumerationWidget(aContext);
  }

  @Override
  public void setup(WidgetFactorySetupContext aContext)
  {
    // no setup, stateless
  }
}
