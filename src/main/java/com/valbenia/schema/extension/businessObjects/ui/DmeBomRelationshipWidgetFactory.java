/*
 * Widget factory that creates a new DmeBomRelationshipWidget for each factory context; setup does
 * nothing and instances hold no state.
 */
package com.valbenia.schema.extension.businessObjects.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.ui.form.widget.UIWidget;
import com.valbenia.ui.form.widget.UIWidgetFactory;
import com.valbenia.ui.form.widget.WidgetFactoryContext;
import com.valbenia.ui.form.widget.WidgetFactorySetupContext;

@EBXReflection
public class DmeBomRelationshipWidgetFactory implements UIWidgetFactory<UIWidget>
{

  @Override
  public UIWidget newInstance(WidgetFactoryContext aContext)
  {
    return new DmeBomRelationshipWidget(aContext);
  }

  @Override
  public void setup(WidgetFactorySetupContext aContext)
  {
    // Nothing to do
  }

}
