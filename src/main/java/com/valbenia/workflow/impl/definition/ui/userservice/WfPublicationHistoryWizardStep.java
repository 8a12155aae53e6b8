/*
 * One screen of the publication history service, either the history table or a snapshot diagram.
 * The service's setupDisplay hands its display context to the current implementation.
 */
package com.valbenia.workflow.impl.definition.ui.userservice;

import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceSetupDisplayContext;

public interface WfPublicationHistoryWizardStep {
  public void setupDisplayAdapter(
      UserServiceSetupDisplayContext<DatasetEntitySelection> aContext,
      UserServiceDisplayConfigurator aConfigurator);
}
