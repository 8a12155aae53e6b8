package com.valbenia.ui.widgets;

import com.valbenia.ui.form.widget.UIWidgetFactory;
import com.valbenia.ui.form.widget.WidgetFactoryContext;
import com.valbenia.ui.form.widget.WidgetFactorySetupContext;

/**
 * Factory for {@link ScrollingListWidget}
 *
 */
public final class ScrollingListWidgetFactory implements UIWidgetFactory<ScrollingListWidget>
{

  /**
   * Three visible items unless the setter is called. The value is copied into each widget when it
   * is created.
   */
  private int numberOfVisibleItems = 3;


  public ScrollingListWidgetFactory()
  {
    // By default the widget shows three items
  }

  @Override
  public ScrollingListWidget newInstance(final WidgetFactoryContext aContext)
  {
    return new ScrollingListWidget(aContext, this.numberOfVisibleItems);
  }

  @Override
  public void setup(final WidgetFactorySetupContext aContext)
  {
    // Nothing to do the factory can be initialized with an empty setup step
  }

  public void setNumberOfVisibleItems(final int aNumberOfVisibleItems)
  {
    // There is no range check. Only widgets created after this call see the new value.
    this.numberOfVisibleItems = aNumberOfVisibleItems;
  }
}
