/*
 * Answers an Ajax request by rendering the data context wizard for a workflow definition.
 * doAjaxResponse resolves the workflow repository from the current home and builds a process
 * definition from the current dataset. It passes both to the shared wizard helper, with flags that
 * include input and output variables. The helper attaches the wizard to the input text named by
 * the request parameter.
 */
package com.valbenia.workflow.impl.definition.ui;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.Repository;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxBridge;
import com.valbenia.ui.UIAjaxComponent;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;
import com.valbenia.workflow.impl.WorkflowRepository;

import java.util.ArrayList;
import java.util.List;

@EBXReflection
final public class WfAjaxComponentDataContextWizard extends UIAjaxComponent
{
	public void doAjaxResponse(final UIAjaxContext aResponse)
	{
		UIBuilder builder=UIAjaxBridge.getBuilder(aResponse);
		Repository repository=aResponse.getCurrentHome().getRepository();
		WorkflowRepository workflowRepository=WorkflowRepository.getRepository(repository);
		// The target input id is optional, and null is passed on to the helper when it is absent.
		String sourceInputText=aResponse.getOptionalRequestParameterValue("ajaxWizardParamTargetInputText");

		final List<String> classNames=new ArrayList<String>();
		final UIInputTextWizard.WizardParametersMap parameters=new UIInputTextWizard.WizardParametersMap();
		// Only the data context wizard class is listed, so a single wizard is offered.
		classNames.add(WfUIInputTextWizard_dataContext.class.getName());

		parameters.setParameterValue(
				UIInputTextWizard.WizardParameterName.PROCESS_DEFINITION,
				workflowRepository.getProcessDefinitionHelper().newProcessDefinitionForAdaptation(
						aResponse.getCurrentDataSet()));
		parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DATACONTEXT_INCLUDES_INPUT,Boolean.TRUE);
		parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DATACONTEXT_INCLUDES_OUTPUT,Boolean.TRUE);

		AjaxWizardHelper.displayAjaxWizards(builder,classNames,parameters,sourceInputText);
	}

	public static final String COMPONENT_NAME="AjaxComponentDataContextWizard";
}
