/*
 * Builds the UI pieces the publish service shows for a workflow model that cannot be published: a
 * selection entry with its checkbox disabled and hidden, an error message and, in preview mode, a
 * button that opens the model's validation report. createSpecificityForWfInError calls
 * createsPreviewButton only when preview is true.
 */
package com.valbenia.workflow.impl.definition.ui.publish;

import com.daldador.adaptation.AdaptationName;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.UIButtonSpec;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.form.internal.MdwAtomicWithEnumerationWithSpecificities;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.workflow.impl.WorkflowRepository;

final class WFServiceUIPublishUtils
{
  /**
   * CSS class set on entries whose checkbox must not be shown.
   */
  public static final String HIDE_CHECK_BOX_CLASS = "hideCheckBox";

  public static UIButtonSpec createsPreviewButton(WorkflowRepository workflowRepository, UserServicePaneWriter aWriter, String anAdaptationName)
  {
    // The sub-session component points at the workflow definitions dataspace and the named model
    // in it. The validation service key makes the preview button open that model's validation
    // report.
    final UIHttpManagerComponent managerComponent = aWriter.createWebComponentForSubSession();
    managerComponent.selectHome(workflowRepository.getWorkflowDefinitionsHome());
    managerComponent.selectInstance(workflowRepository.getWorkflowDefinitionsHome().getKey(), AdaptationName.forName(anAdaptationName));
    managerComponent.setService(ServiceKey.VALIDATION);
    UIButtonSpecJSAction previewButton = aWriter.buildButtonPreview(managerComponent);
    previewButton.setLabel(WorkflowMessages.get_Workflow_Services_Publish_LinkToValidationReport());
    return previewButton;
  }

  public static MdwAtomicWithEnumerationWithSpecificities.UISpecificity createSpecificityForWfInError(UserServicePaneWriter aWriter,
      String anAdaptationName, WorkflowRepository workflowRepository, boolean preview)
  {
    MdwAtomicWithEnumerationWithSpecificities.UISpecificity specificity = new MdwAtomicWithEnumerationWithSpecificities.UISpecificity();
    if (preview)
    {
      specificity.setPreviewButton(createsPreviewButton(workflowRepository, aWriter, anAdaptationName));
    }
    specificity.setSelectionDisabled();
    specificity.setCssClass(HIDE_CHECK_BOX_CLASS);
    // preview true pairs the "invalid" message with the report button. Preview false gives the "no
    // first step" message and no button.
    specificity.setMessage(preview ? WorkflowErrorMessages.get_Workflow_Publish_Validation_Fail_Invalid()
        : WorkflowErrorMessages.get_Workflow_Publish_Validation_Fail_Nofirststep());
    return specificity;
  }
}
