/*
 * Widget factory that builds a new DmeBomMainTableWidget for each factory context it receives;
 * setup has nothing to prepare and the factory keeps no state.
 */
package com.valbenia.schema.extension.businessObjects.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.ui.form.widget.UIWidget;
import com.valbenia.ui.form.widget.UIWidgetFactory;
import com.valbenia.ui.form.widget.WidgetFactoryContext;
import com.valbenia.ui.form.widget.WidgetFactorySetupContext;

@EBXReflection
public final class DmeBomMainTableWidgetFactory implements UIWidgetFactory<UIWidget>
{

  @Override
  public UIWidget newInstance(WidgetFactoryContext aContext)
  {
    return new DmeBomMainTableWidget(aContext);
  }

  @Override
  public void setup(WidgetFactorySetupContext aContext)
  {
    // Nothing to do
  }
}
