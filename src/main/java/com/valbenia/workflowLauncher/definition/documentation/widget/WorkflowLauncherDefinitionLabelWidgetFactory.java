package com.valbenia.workflowLauncher.definition.documentation.widget;

import com.valbenia.ui.form.widget.UIWidgetFactory;
import com.valbenia.ui.form.widget.WidgetFactoryContext;
import com.valbenia.ui.form.widget.WidgetFactorySetupContext;

/**
 * Factory for the definition widget to display the label and the description. <br/>
 *
 * @see WorkflowLauncherDefinitionLabelWidget
 */
public final class WorkflowLauncherDefinitionLabelWidgetFactory implements UIWidgetFactory<WorkflowLauncherDefinitionLabelWidget>
{
  /**
   * Constructor.
   */
  public WorkflowLauncherDefinitionLabelWidgetFactory()
  {
    // Nothing to do
  }

  /** {@inheritDoc} */
  @Override
  public WorkflowLauncherDefinitionLabelWidget newInstance(WidgetFactoryContext aContext)
  {
    // Each widget takes its own factory context, so a new instance is built on every call.
    return new WorkflowLauncherDefinitionLabelWidget(aContext);
  }

  /** {@inheritDoc} */
  @Override
  public void setup(WidgetFactorySetupContext aContext)
  {
    // Nothing to do
  }
}
