/*
 * Asks for a new name, copies the current workflow model under that name and then opens the copy
 * in the workflow diagram service. setupObjectContext registers a one-field bean holding the name,
 * with a pattern facet and exactly one occurrence. setupDisplay lays out that field with a
 * confirmed submit button and a cancel button. processEventOutcome does the copy inside a
 * transaction and, only if it succeeds, moves the inherited dataset and step table to the copy
 * before handing them to the diagram service. Cancelling goes back to the diagram with the
 * original model.
 */
package com.valbenia.workflow.impl.definition.ui.userservice;

import com.daldador.adaptation.AdaptationReference;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.LinkToDocumentationBridge;
import com.valbenia.i18n.LinksToDocumentation;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.dynamic.BeanDefinition;
import com.valbenia.schema.dynamic.BeanElement;
import com.valbenia.service.ProcedureResult;
import com.valbenia.ui.UIButtonSpec;
import com.valbenia.ui.UIButtonSpecSubmit;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.ObjectKey;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEventContext;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceNext;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServicePane;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceProcessEventOutcomeContext;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.userservice.UserServiceTransaction;
import com.valbenia.userservice.UserServiceValidateContext;
import com.valbenia.userservice.internal.UserServiceRequestInternal;

/**
 * Duplicates the current workflow model under a new name, then opens the copy in the workflow diagram service.
 */
@EBXReflection
final class WfModelDuplicationService extends AbstractWfModelUserService {
  /* Constants */
  private static final String NAME_REGEX_CONSTRAINT = "[a-zA-Z_][-a-zA-Z0-9_.]*.";
  /* Instance members */
  private final ObjectKey newNameObjectKey = ObjectKey.forName("name");
  /**
   * Path of the single string element inside the bean that newNameObjectKey registers; writePane
   * and processEventOutcome use the same pair to reach the entered value.
   */
  private final Path newNameValuePath = Path.parse("uniqueName");

  @Override
  public void setupObjectContext(
      final UserServiceSetupObjectContext<DatasetEntitySelection> aContext,
      final UserServiceObjectContextBuilder aBuilder) {
    // Call base-class to setup common objects
    super.setupObjectContext(aContext, aBuilder);
    // Using a bean
    final BeanDefinition newNameBeanDefinition = aBuilder.createBeanDefinition();
    aBuilder.registerBean(this.newNameObjectKey, newNameBeanDefinition);
    final BeanElement valueElement = newNameBeanDefinition.createElement(this.newNameValuePath, SchemaTypeName.XS_STRING);
    // The pattern facet checks the input against NAME_REGEX_CONSTRAINT, so a name that does not
    // match is rejected by input validation, which is why validate adds nothing of its own.
    valueElement.addFacetPattern(NAME_REGEX_CONSTRAINT);
    valueElement.setLabel(WorkflowMessages.get_Workflow_Services_Model_Duplicate_Fields_UniqueName_Label());
    valueElement.setDescription(UiMessages.get_UIAdaptationTreeCreationFinalStep_Ok_Reference_Comment());
    // Min and max occurrences of 1 make the name required and single-valued, so
    // processEventOutcome can cast the value to one String.
    valueElement.setMinOccurs(1);
    valueElement.setMaxOccurs(1);
  }

  @Override
  public void setupDisplay(
      final UserServiceSetupDisplayContext<DatasetEntitySelection> aContext,
      final UserServiceDisplayConfigurator aConfigurator) {
    // Set help link on documentation
    aConfigurator.setURLForContextualHelp(
        aConfigurator.getURLForResource(
            LinkToDocumentationBridge.getURL(
                LinksToDocumentation.USER_DATAMODEL.USERDATAMODEL_ACTIONS_DUPLICATE_MODEL,
                ((UserServiceRequestInternal) aContext).getUIBuilder())));
    // Done by method this.writePane(UserServicePaneContext, UserServicePaneWriter)
    aConfigurator.setContent((UserServicePane) this::writePane);
    // Build Buttons
    final UIButtonSpecSubmit submitButton =
        aConfigurator.newSubmitButton(WorkflowMessages.get_Workflow_Services_Model_Duplicate_Buttons_Submit(), this::eventDuplicate);
    // Being the default button, pressing Enter in the form triggers the duplication and its
    // confirmation.
    submitButton.setDefaultButton(true);
    // The confirmation question names the model being copied, using the label and reference from
    // the session display policy.
    submitButton.setConfirmationMessage(
        CommonMessages.get_AdaptationTree_Actions_Duplicate_Question(this.getDisplayPolicy().getAdaptationLabelAndReference(this.getDataset())));
    aConfigurator.setRightButtons(submitButton);
    final UIButtonSpec cancelButton =
        aConfigurator.newActionButton(WorkflowMessages.get_Workflow_Services_Button_Cancel(), anEventContext -> EventOutcome.BACK_MODEL);
    aConfigurator.setLeftButtons(cancelButton);
  }

  private void writePane(final UserServicePaneContext aPaneContext, final UserServicePaneWriter userServiceBuilder) {
    // The current object must be set before addFormRow, so that the path is resolved inside the
    // name bean.
    userServiceBuilder.setCurrentObject(this.newNameObjectKey);
    userServiceBuilder.startTableFormRow();
    userServiceBuilder.addFormRow(this.newNameValuePath);
    userServiceBuilder.endTableFormRow();
  }

  @Override
  public void validate(final UserServiceValidateContext<DatasetEntitySelection> aContext) {
    // Nothing to do
  }

  @Override
  public UserServiceEventOutcome processEventOutcome(
      final UserServiceProcessEventOutcomeContext<DatasetEntitySelection> aContext,
      final UserServiceEventOutcome anEventOutcome) {
    // Stays null when the outcome is not one of these two or when the copy fails, and null is
    // returned as is.
    UserServiceEventOutcome result = null;
    if (anEventOutcome == EventOutcome.DO_DUPLICATE) {
      final ValueContextForInputValidation vc = aContext.getValueContext(this.newNameObjectKey, this.newNameValuePath);
      // The field is required and single-valued, so the value is read as one String.
      String adaptationNameString = (String) vc.getValue();
      // Create reference from name
      AdaptationReference adaptationName = AdaptationReference.forPersistentName(adaptationNameString);
      final UserServiceTransaction transaction = aContext.createTransaction();
      transaction.add(
          aProcedureContext -> aProcedureContext.doCopy(adaptationName, this.getDataset()));
      // The copy runs inside the transaction, and failure is reported through the ProcedureResult
      // that is checked below.
      final ProcedureResult procedureResult = transaction.execute();
      // In case of no error we move forward
      if (!procedureResult.hasFailed()) {
        // Now we need to change the model
        this.updateDataset(adaptationName);
        result = UserServiceNext.nextService(WorkflowDiagramServiceDeclaration.SERVICE_KEY, this.getStepTable());
      }
    }
    if (anEventOutcome == EventOutcome.BACK_MODEL) {
      // On cancel the dataset is never updated, so the diagram reopens on the model that was first
      // selected.
      result = UserServiceNext.nextService(WorkflowDiagramServiceDeclaration.SERVICE_KEY, this.getStepTable());
    }
    return result;
  }

  /* Event management */
  private UserServiceEventOutcome eventDuplicate(UserServiceEventContext anEventContext) {
    // The submit button is bound to this handler, and the duplication itself is deferred to
    // processEventOutcome.
    return EventOutcome.DO_DUPLICATE;
  }
}
