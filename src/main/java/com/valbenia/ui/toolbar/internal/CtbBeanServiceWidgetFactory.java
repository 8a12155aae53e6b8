/*
 * Creates a new CtbBeanServiceWidget for each widget factory context it is given; setup does
 * nothing, so no configuration is checked or prepared before instances are made.
 */
package com.valbenia.ui.toolbar.internal;

import com.valbenia.build.EBXReflection;
import com.valbenia.ui.form.widget.UIWidgetFactory;
import com.valbenia.ui.form.widget.WidgetFactoryContext;
import com.valbenia.ui.form.widget.WidgetFactorySetupContext;

@EBXReflection
public final class CtbBeanServiceWidgetFactory implements UIWidgetFactory<CtbBeanServiceWidget>
{
  @Override
  public void setup(WidgetFactorySetupContext aContext) { }

  @Override
  public CtbBeanServiceWidget newInstance(WidgetFactoryContext aContext)
  {
    return new CtbBeanServiceWidget(aContext);
  }
}
