/*
 * Supplies the activation form's documentation logic: it finds the launcher definition referenced
 * by a key, reads that definition's documentation as the inherited value, and decides whether the
 * user should be told that the inherited documentation has changed. The definition record and its
 * documentation are each stored in a field of this object after the first successful lookup, and
 * later calls on the same object return those stored values. isInherited and
 * computeInheritedInformationMessage both read the association's default-documentation flag from
 * the ajax response.
 */
package com.valbenia.workflowLauncher.activation.documentation.ajax;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.workflowLauncher.common.documentation.ajax.WorkflowLauncherUpdateDocumentationAjax;
import com.valbenia.workflowLauncher.instance.WorkflowLaunchersHomeHelper;
import com.valbenia.workflowLauncher.instance.constants.WorkflowLaunchers_0_0;

@EBXReflection
public final class ActivationLauncherDocumentationAjax extends WorkflowLauncherUpdateDocumentationAjax
{
	private Adaptation workflowToLaunchAdaptation = null;
	private LabelDescription inheritedDocumentation = null;

	/**
	 * Reaches the definition table through the repository's launchers home and its dataset, and
	 * returns null if either is absent; a null result is not stored, so the lookup runs again on
	 * the next call.
	 */
	private Adaptation getWorkflowToLaunchAdaptationOrNull(AdaptationHome aCurrentHome, String aWorkflowDefinitionKey)
	{
		if (workflowToLaunchAdaptation != null)
		{
			return workflowToLaunchAdaptation;
		}

		final AdaptationHome launchersHome = aCurrentHome.getRepository().lookupHome(WorkflowLaunchersHomeHelper.HOME_KEY);

		if (launchersHome == null)
		{
			return null;
		}

		final Adaptation launchersInstance = launchersHome.findAdaptationOrNull(WorkflowLaunchersHomeHelper.ADAPTATION_NAME);

		if (launchersInstance == null)
		{
			return null;
		}

		this.workflowToLaunchAdaptation = launchersInstance.getTable(WorkflowLaunchers_0_0._Workflow_launchers_Definition.getPathInSchema()).lookupAdaptationByPrimaryKey(PrimaryKey.parseString(aWorkflowDefinitionKey));

		return this.workflowToLaunchAdaptation;
	}

	@Override
	protected LabelDescription getInheritedDocumentationOrNull(AdaptationHome aCurrentHome, String aWorkflowDefinitionKey)
	{
		if (this.inheritedDocumentation != null)
		{
			return this.inheritedDocumentation;
		}
		// An empty key means no definition is selected, so there is nothing to inherit.
		if (StringUtils.isEmpty(aWorkflowDefinitionKey))
		{
			return null;
		}
		final Adaptation workflowToLaunchAdaptation = getWorkflowToLaunchAdaptationOrNull(aCurrentHome, aWorkflowDefinitionKey);
		if (workflowToLaunchAdaptation == null)
		{
			return null;
		}
		this.inheritedDocumentation = (LabelDescription) workflowToLaunchAdaptation.get(WorkflowLaunchers_0_0._Workflow_launchers_Definition._Documentation);
		return this.inheritedDocumentation;
	}

	@Override
	protected UserMessage computeInheritedInformationMessage(UIAjaxContext aResponse, String aWorkflowDefinitionKey)
	{
		final String persistedLauncherDefinitionKey = (String) aResponse.getValue(WorkflowLaunchers_0_0._Workflow_launchers_Association._Definition);

		// A message is only produced for the definition already stored on the association; for
		// example, a persisted key A with a selected key B yields null.
		if (StringUtils.isEmpty(aWorkflowDefinitionKey) || !aWorkflowDefinitionKey.equals(persistedLauncherDefinitionKey))
		{
			return null;
		}

		//--- If not default inherited
		final Boolean isDefault = (Boolean) aResponse.getValue(WorkflowLaunchers_0_0._Workflow_launchers_Association._DefaultDocumentation);
		if (isDefault == null || (!isDefault))
		{
			return null;
		}

		final LabelDescription persistedDocumentation = (LabelDescription) aResponse.getValue(WorkflowLaunchers_0_0._Workflow_launchers_Association._Documentation);

		// When the stored documentation equals the definition's current documentation, nothing has
		// changed and no message is shown.
		if (persistedDocumentation == null || persistedDocumentation.equalsToLabelDescription(getInheritedDocumentationOrNull(aResponse.getCurrentHome(), aWorkflowDefinitionKey)))
		{
			return null;
		}

		return UiMessages.get_Workflowlauncher_Table_Activation_Documentation_Inherited_HasBeenUpdated();
	}

	@Override
	protected UserMessage computeOverwrittenInformationMessage(UIAjaxContext aResponse, String aTargetNodeValue)
	{
		// Overwritten documentation never produces a message in this subclass.
		return null;
	}

	@Override
	protected boolean isInherited(UIAjaxContext aResponse, String aTargetNodeValue, String aPersistedTargetNodeValue)
	{
		final Boolean isDefaultDocumentation = (Boolean) aResponse.getValue(WorkflowLaunchers_0_0._Workflow_launchers_Association._DefaultDocumentation);
		// Inherited when a non-null target differs from the persisted one, or when the default
		// flag is true; for example, an unchanged target with the flag false gives false.
		return (aTargetNodeValue != null && !aTargetNodeValue.equals(aPersistedTargetNodeValue)) || (isDefaultDocumentation != null && isDefaultDocumentation);
	}
}
