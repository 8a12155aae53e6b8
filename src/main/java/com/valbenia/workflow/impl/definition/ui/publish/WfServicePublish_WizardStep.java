package com.valbenia.workflow.impl.definition.ui.publish;

import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.ui.UIButtonSpec;
import com.valbenia.ui.selection.DataspaceEntitySelection;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEvent;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.userservice.UserServiceValidateContext;

/**
 * Base interface for the publish wizard. Extends the {@link UserServiceEvent} interface to benefit
 * from it's methods so we can write visual transitions and setup primitives for each step.
 */
public interface WfServicePublish_WizardStep extends UserServiceEvent
{

  /**
   * Method called to set up the content and buttons of the user service.
   * 
   * @param aContext
   *     the context.
   * @param aConfigurator
   *     the configurator.
   */
  public void setupDisplay(
      UserServiceSetupDisplayContext<? extends DataspaceEntitySelection> aContext,
      UserServiceDisplayConfigurator aConfigurator);

  /**
   * Method called to declare the user service object context/
   * 
   * @param aContext
   *     the context.
   * @param aBuilder
   *     the builder.
   */
  public void setupObjectContext(
      UserServiceSetupObjectContext<? extends DataspaceEntitySelection> aContext,
      UserServiceObjectContextBuilder aBuilder);

  /**
   * Method called to validate data when the form is submitted.
   * 
   * @param aContext
   *     the context.
   */
  public default void validate(UserServiceValidateContext<? extends DataspaceEntitySelection> aContext)
  {
    // No Op -- to be overidden as needed
  }

  /**
   * Creates the close button of the step.
   * 
   * @param aConfigurator
   *     Configurator for this event
   * @return a button spec to close
   */
  public default UIButtonSpec getCloseButton(UserServiceDisplayConfigurator aConfigurator)
  {
    // Shared by every step: the close action ignores its context and always returns the CLOSE
    // outcome.
    return aConfigurator.newActionButton(
        WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Button_Close(),
        ctx -> WfServicePublishConstants.WfServicePublishEventOutcome.CLOSE);
  }
}
