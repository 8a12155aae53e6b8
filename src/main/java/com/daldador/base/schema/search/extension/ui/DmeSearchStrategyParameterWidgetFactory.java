/*
 * Creates a new DmeSearchStrategyParameterWidget for each newInstance call, passing the factory
 * context straight through; setup is empty, so no factory-level configuration is applied.
 */
package com.daldador.base.schema.search.extension.ui;

import com.valbenia.ui.form.widget.UIWidgetFactory;
import com.valbenia.ui.form.widget.WidgetFactoryContext;
import com.valbenia.ui.form.widget.WidgetFactorySetupContext;

public final class DmeSearchStrategyParameterWidgetFactory
  implements UIWidgetFactory<DmeSearchStrategyParameterWidget>
{
  @Override
public final DmeSearchStrategyParameterWidget newInstance(
    WidgetFactoryContext aContext)
  {
    return new DmeSearchStrategyParameterWidget(aContext);
  }

@Override
public final void setup(WidgetFactorySetupContext aContext)
  {
  }
}
