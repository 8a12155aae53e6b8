/*
 * Builds a CtbBeanLabelWidget for each newInstance call and passes the factory context through;
 * setup does nothing, so the factory keeps no state.
 */
package com.valbenia.workflowLauncher.customToolbar.documentation.widget;

import com.valbenia.build.EBXReflection;
import com.valbenia.ui.form.widget.UIWidgetFactory;
import com.valbenia.ui.form.widget.WidgetFactoryContext;
import com.valbenia.ui.form.widget.WidgetFactorySetupContext;

/**
 * Factory of {@link CtbBeanLabelWidget}.
 *
 * @see CtbBeanLabelWidget
 */
@EBXReflection
public final class CtbBeanLabelWidgetFactory
    implements UIWidgetFactory<CtbBeanLabelWidget>
{

  /**
   * Default constructor.
   */
  public CtbBeanLabelWidgetFactory()
  {
    super();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public CtbBeanLabelWidget newInstance( final WidgetFactoryContext aContext )
  {
    // Each call returns a new widget, so widgets are never shared.
    return new CtbBeanLabelWidget( aContext );
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setup( final WidgetFactorySetupContext aContext )
  {
  }

}
