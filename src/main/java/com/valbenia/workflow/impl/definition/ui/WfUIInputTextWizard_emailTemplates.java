/*
 * Lists the e-mail notification templates of a workflow's process definition, so the user can pick
 * one and replace the field's text with that template's id. init reads three parameters
 * (repository, display policy and process definition) and throws IllegalArgumentException for any
 * that is missing. getNomenclature then uses all three: it looks up templates by the definition
 * key and builds their labels.
 */
package com.valbenia.workflow.impl.definition.ui;

import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.ui.UIInputTextWizard;
import com.valbenia.workflow.WorkflowDisplayPolicy;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.configuration.WfcNotificationMessage;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;

import java.util.List;

public final class WfUIInputTextWizard_emailTemplates extends UIInputTextWizard
{
  private WorkflowRepository workflowRepository;
  private DisplayPolicyImpl policy;
  private WfsProcessDefinition workflowDefinition;

  @Override
  public void init(WizardParametersMap parameters)
  {
    this.workflowRepository = (WorkflowRepository) parameters.getParameterValue(WizardParameterName.WORKFLOW_REPOSITORY);
    if (this.workflowRepository == null)
    {
      throw new IllegalArgumentException("The workflow repository is required for the wizard \"emailTemplates\".");
    }

    this.policy = (DisplayPolicyImpl) parameters.getParameterValue(WizardParameterName.DISPLAY_POLICY);
    if (this.policy == null)
    {
      throw new IllegalArgumentException("The display policy is required for the wizard \"emailTemplates\".");
    }

    this.workflowDefinition = (WfsProcessDefinition) parameters.getParameterValue(WizardParameterName.PROCESS_DEFINITION);
    if (this.workflowDefinition == null)
    {
      throw new IllegalArgumentException("The workflow definition is required for the wizard \"emailTemplates\".");
    }
  }

  @Override
  public DisplayMode getDisplayMode()
  {
    return DisplayMode.LIST;
  }

  @Override
  public InsertionMode getInsertionMode()
  {
    // REPLACE overwrites the whole field value with the chosen id, unlike the data-context wizard,
    // which inserts after the cursor.
    return InsertionMode.REPLACE;
  }

  @Override
  public UserMessage getLabel()
  {
    return CoreMessages.get_Wizard_Workflow_EmailTemplates_Label();
  }

  @Override
  public Nomenclature<String> getNomenclature()
  {
    WorkflowDisplayPolicy workflowDisplayPolicy = WorkflowDisplayPolicy.getInstance(this.policy);

    // Templates are fetched again on every call, so the list reflects the repository at display
    // time, in the order the helper returns.
    List<WfcNotificationMessage> emailTemplates = this.workflowRepository.getNotificationMessageHelper()
        .getAllNotificationMessages(this.workflowDefinition.getKey());
    Nomenclature<String> nomenclature = new Nomenclature<>();
    for (WfcNotificationMessage emailTemplate : emailTemplates)
    {
      // The stored value is the template id as a decimal string, so id 12 becomes "12". The
      // visible label comes from the workflow display policy built from the session's policy.
      nomenclature.addItemValue(String.valueOf(emailTemplate.getId()), workflowDisplayPolicy.getNotificationMessageLabel(emailTemplate));
    }
    return nomenclature;
  }
}
