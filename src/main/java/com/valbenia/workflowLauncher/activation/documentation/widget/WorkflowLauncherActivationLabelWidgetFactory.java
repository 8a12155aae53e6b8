/*
 * Creates a WorkflowLauncherActivationLabelWidget for each widget request, passing the factory
 * context straight to its constructor; setup is empty, so the factory takes no configuration.
 */
package com.valbenia.workflowLauncher.activation.documentation.widget;

import com.valbenia.ui.form.widget.UIWidgetFactory;
import com.valbenia.ui.form.widget.WidgetFactoryContext;
import com.valbenia.ui.form.widget.WidgetFactorySetupContext;

public final class WorkflowLauncherActivationLabelWidgetFactory implements UIWidgetFactory<WorkflowLauncherActivationLabelWidget>
{
	@Override
	public WorkflowLauncherActivationLabelWidget newInstance(WidgetFactoryContext aContext)
	{
		return new WorkflowLauncherActivationLabelWidget(aContext);
	}

	@Override
	public void setup(WidgetFactorySetupContext aContext)
	{
	}
}
