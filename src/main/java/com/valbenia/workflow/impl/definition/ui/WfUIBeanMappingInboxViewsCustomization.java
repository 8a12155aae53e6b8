/*
 * Renders one inbox views customization slot field, showing above it the label configured for that
 * slot. display gets the workflow repository from the value context's home and reads the views
 * customization. It maps the current node's last path step to one of ten work-item slot labels. If
 * the customization, the label or its message is null, only the input field is drawn. In edit mode
 * the field is followed by an Ajax toggle button for the data context wizard.
 */
package com.valbenia.workflow.impl.definition.ui;

import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.Label;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.configuration.WfcViewsCustomization;
import com.valbenia.workflow.impl.definition.WfsPaths;

@EBXReflection
public final class WfUIBeanMappingInboxViewsCustomization
		extends UIBeanEditor {

	/**
	 * Display and edit share one rendering path; edit differs only in the wizard button added by
	 * displayInputField.
	 */
	@Override
	public void addForDisplay(final UIResponseContext aResponse) {
		display(aResponse);
	}

	@Override
	public void addForEdit(final UIResponseContext aResponse) {
		display(aResponse);

	}

	private void display(final UIResponseContext aResponse) {
		final WorkflowRepository workflowRepository = WorkflowRepository.getRepository(
				aResponse
						.getValueContext().getHome()
						.getRepository());

		final WfcViewsCustomization viewsCustomization = workflowRepository
				.getViewsConfigurationHelper()
				.newViewsWfcCustomizationForRead();
		// With no customization available, the label step is skipped but the field is still
		// rendered.
		if (viewsCustomization == null) {
			displayInputField(aResponse);
			return;
		}
		Label label = null;

		// Only the last path step is compared, so the node name alone picks the slot. A node
		// matching none of Slot01 to Slot10 leaves label null and gets no label line.
		if (aResponse.getPathInAdaptation().getLastStep()
				.equals(WfsPaths._Process_ViewsCustomization_WorkItems_Slot01.getLastStep())) {
			label = viewsCustomization.getWorkItemsSlot01();
		} else if (aResponse.getPathInAdaptation().getLastStep()
				.equals(WfsPaths._Process_ViewsCustomization_WorkItems_Slot02.getLastStep())) {
			label = viewsCustomization.getWorkItemsSlot02();
		} else if (aResponse.getPathInAdaptation().getLastStep()
				.equals(WfsPaths._Process_ViewsCustomization_WorkItems_Slot03.getLastStep())) {
			label = viewsCustomization.getWorkItemsSlot03();
		} else if (aResponse.getPathInAdaptation().getLastStep()
				.equals(WfsPaths._Process_ViewsCustomization_WorkItems_Slot04.getLastStep())) {
			label = viewsCustomization.getWorkItemsSlot04();
		} else if (aResponse.getPathInAdaptation().getLastStep()
				.equals(WfsPaths._Process_ViewsCustomization_WorkItems_Slot05.getLastStep())) {
			label = viewsCustomization.getWorkItemsSlot05();
		} else if (aResponse.getPathInAdaptation().getLastStep()
				.equals(WfsPaths._Process_ViewsCustomization_WorkItems_Slot06.getLastStep())) {
			label = viewsCustomization.getWorkItemsSlot06();
		} else if (aResponse.getPathInAdaptation().getLastStep()
				.equals(WfsPaths._Process_ViewsCustomization_WorkItems_Slot07.getLastStep())) {
			label = viewsCustomization.getWorkItemsSlot07();
		} else if (aResponse.getPathInAdaptation().getLastStep()
				.equals(WfsPaths._Process_ViewsCustomization_WorkItems_Slot08.getLastStep())) {
			label = viewsCustomization.getWorkItemsSlot08();
		} else if (aResponse.getPathInAdaptation().getLastStep()
				.equals(WfsPaths._Process_ViewsCustomization_WorkItems_Slot09.getLastStep())) {
			label = viewsCustomization.getWorkItemsSlot09();
		} else if (aResponse.getPathInAdaptation().getLastStep()
				.equals(WfsPaths._Process_ViewsCustomization_WorkItems_Slot10.getLastStep())) {
			label = viewsCustomization.getWorkItemsSlot10();
		}
		if (label != null) {
			// A label with no user message also produces no label line.
			final UserMessage userMessage = label.getLabelAsUserMessage();
			if (userMessage != null) {
				// The session's display policy formats the message for the current user before it
				// is written as inner HTML.
				final DisplayPolicy policy = DisplayPolicyFactory.getPolicyForSession(aResponse.getSession());

				// Produces a paragraph of class ebx_Info whose text is wrapped in square brackets,
				// such as "[label text]".
				aResponse.add("<p class=\"").add("ebx_Info").add("\">[")
						.addSafeInnerHTML(policy.formatUserMessage(label.getLabelAsUserMessage()))
						.add("]</p>");
			}
		}
		// The field is drawn after the label line, and also when the label is absent.
		displayInputField(aResponse);

	}

	private void displayInputField(final UIResponseContext aResponse) {
		aResponse.addWidget(Path.SELF);

		// The wizard toggle is only offered while editing and is tied to this field's web name.
		if (aResponse.getRenderingMode().isEdit()) {
			AjaxWizardHelper.displayAjaxToggleButton(
					aResponse,
					"AjaxComponentDataContextWizard",
					aResponse.getWebName());
		}
	}
}
