/*
 * Renders the documentation field of a launcher association as an inherited-or-overwritten label
 * widget. The default value is the documentation of the launcher definition named by the sibling
 * definition field, looked up in the same dataset as the edited record. write decides whether the
 * field is inherited, then emits the information message, default value, overwritten value and
 * switch button through the helper, in that order.
 */
package com.valbenia.workflowLauncher.activation.documentation.widget;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.widget.WidgetDisplayContext;
import com.valbenia.ui.form.widget.WidgetFactoryContext;
import com.valbenia.ui.form.widget.WidgetValidationContext;
import com.valbenia.ui.form.widget.WidgetWriter;
import com.valbenia.workflowLauncher.common.documentation.widget.LabelWidgetHelper;
import com.valbenia.workflowLauncher.common.documentation.widget.WorkflowLauncherLabelWidget;
import com.valbenia.workflowLauncher.instance.constants.WorkflowLaunchers_0_0;

public final class WorkflowLauncherActivationLabelWidget extends WorkflowLauncherLabelWidget
{
	public static final String WIDGET_NAME = "WorkflowLauncherActivationLabelWidget";

	public WorkflowLauncherActivationLabelWidget(WidgetFactoryContext aContext)
	{
		super(aContext);
	}

	@Override
	public void write(WidgetWriter aWriter, WidgetDisplayContext aContext)
	{
		final LabelDescription defaultDocumentation = getDefaultDocumentation(aContext.getValueContext());
		final LabelDescription documentation = (LabelDescription) aContext.getValueContext().getValue();
		// Path.PARENT.add reads sibling fields of the association record rather than children of
		// the documentation node.
		final Path isDefaultPath = Path.PARENT.add(WorkflowLaunchers_0_0._Workflow_launchers_Association._DefaultDocumentation);
		final Boolean isDefault = (Boolean) aContext.getValueContext().getValue(isDefaultPath);
		final Path launcherDefinitionPath = Path.PARENT.add(WorkflowLaunchers_0_0._Workflow_launchers_Association._Definition);
		final String launcherDefinition = (String) aContext.getValueContext().getValue(launcherDefinitionPath);
		// Inherited is the fallback; it is turned off only when a definition is chosen,
		// documentation exists and the default flag is explicitly false, so a null flag counts as
		// inherited.
		boolean isInherited = true;

		if (!StringUtils.isEmpty(launcherDefinition) && documentation != null && isDefault != null && !isDefault)
		{
			isInherited = false;
		}

		// For example, an inherited field whose stored documentation differs from the definition's
		// yields the has-been-updated message; a null documentation never does.
		final boolean inheritedDocumentationHasChanged = isInherited && documentation != null && !documentation.equalsToLabelDescription(defaultDocumentation);
		LabelWidgetHelper.writeInformation(aWriter, WIDGET_NAME, isInherited, inheritedDocumentationHasChanged ? UiMessages.get_Workflowlauncher_Table_Activation_Documentation_Inherited_HasBeenUpdated() : null, null);

		LabelWidgetHelper.writeDefaultValue(aWriter, WIDGET_NAME, defaultDocumentation, isInherited);
		// While inherited, the overwritten area receives an empty label description instead of the
		// stored value.
		LabelWidgetHelper.writeOverwritten(aWriter, WIDGET_NAME, isInherited ? new LabelDescription() : documentation, isInherited);
		LabelWidgetHelper.writeSwitchButton(aWriter, WIDGET_NAME, isInherited, false);
	}

	@Override
	protected String getWidgetName(WidgetValidationContext aValidationContext)
	{
		// Validation uses the same name that write passes to the helper.
		return WIDGET_NAME;
	}

	@Override
	protected final LabelDescription getDefaultDocumentation(ValueContext aValueContext)
	{
		final Path launcherDefinitionPath = Path.PARENT.add(WorkflowLaunchers_0_0._Workflow_launchers_Association._Definition);
		final String launcherDefinition = (String) aValueContext.getValue(launcherDefinitionPath);
		final Adaptation dataset = aValueContext.getAdaptationInstance();
		Adaptation workflowToLaunchAdaptation = null;
		// Without a dataset or a selected definition no lookup happens, and the method returns
		// null.
		if (dataset != null && !StringUtils.isEmpty(launcherDefinition))
		{
			workflowToLaunchAdaptation = dataset.getTable(WorkflowLaunchers_0_0._Workflow_launchers_Definition.getPathInSchema()).lookupAdaptationByPrimaryKey(PrimaryKey.parseString(launcherDefinition));
		}
		LabelDescription defaultDocumentation = null;

		if (workflowToLaunchAdaptation != null)
		{
			defaultDocumentation = (LabelDescription) workflowToLaunchAdaptation.get(WorkflowLaunchers_0_0._Workflow_launchers_Definition._Documentation);
		}
		return defaultDocumentation;
	}
}
