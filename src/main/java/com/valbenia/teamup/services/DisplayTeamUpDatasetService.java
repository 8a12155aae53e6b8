/*
 * Sends a user from a functional dataset to its Team Up extension dataset. initialize checks that
 * Team Up is enabled on the selected dataset, gets or creates the extension dataset, and brings
 * its documentation in line with the one computed from the functional dataset. It then hands
 * control to the default service on the extension dataset. When Team Up is disabled, it records an
 * error and closes instead. The other lifecycle hooks do nothing, and processEventOutcome passes
 * the outcome through unchanged.
 */
package com.valbenia.teamup.services;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.ServiceKeyInternal;
import com.valbenia.teamup.TeamUpHelper;
import com.valbenia.teamup.configuration.model.TeamUpConfigurationManager;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceExtended;
import com.valbenia.userservice.UserServiceInitializeContext;
import com.valbenia.userservice.UserServiceNext;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServiceProcessEventOutcomeContext;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.userservice.UserServiceTransaction;
import com.valbenia.userservice.UserServiceValidateContext;

public class DisplayTeamUpDatasetService implements UserServiceExtended<DatasetEntitySelection> {

  /**
   * Key under which the declaration publishes this service.
   */
  public static final ServiceKey SERVICE_KEY = ServiceKeyInternal.DISPLAY_TEAMUP_DATASET;

  @Override
  public void setupObjectContext(
      UserServiceSetupObjectContext<DatasetEntitySelection> aContext,
      UserServiceObjectContextBuilder aBuilder) {

  }

  @Override
  public void setupDisplay(
      UserServiceSetupDisplayContext<DatasetEntitySelection> aContext,
      UserServiceDisplayConfigurator aDisplayConfigurator) {

  }

  @Override
  public void validate(UserServiceValidateContext<DatasetEntitySelection> aContext) {

  }

  @Override
  public UserServiceEventOutcome processEventOutcome(
      UserServiceProcessEventOutcomeContext<DatasetEntitySelection> aContext,
      UserServiceEventOutcome aOutcome) {
    // Hands back the outcome it was given, so this service never alters event handling.
    return aOutcome;
  }

  @Override
  public UserServiceEventOutcome initialize(
      UserServiceInitializeContext<DatasetEntitySelection> aContext) {

    Adaptation functionalDataset = aContext.getEntitySelection().getDataset();
    boolean isTeamUpEnabled = TeamUpConfigurationManager.isTeamUpEnabled(functionalDataset);
    if (isTeamUpEnabled) {
      // The extension dataset may be created here on first use; the declaration's permission rule
      // only lets administrators or owners of the functional dataset reach this point while it
      // does not exist yet.
      Adaptation teamUpExtensionDataset = TeamUpHelper.getOrCreateTeamUpExtensionDataset(functionalDataset);

      // Labels are synced before the redirect so that the default service opens the extension
      // dataset with documentation derived from the functional dataset.
      syncDatasetLabelsIfNecessary(aContext, functionalDataset, teamUpExtensionDataset);
      // Renders nothing itself and delegates display to the default service, bound to the
      // extension dataset rather than the selected one.
      return UserServiceNext.nextService(ServiceKey.DEFAULT_SERVICE, teamUpExtensionDataset);
    } else {
      // Reached when the service is invoked with Team Up off, which the declaration's permission
      // rule also disables; the message ends with the dataset's label in the session locale.
      aContext.addError("This service should not be available because Team Up is disabled on this dataset:"
        + functionalDataset.getLabelOrName(aContext.getSession().getLocale()));
      return UserServiceNext.nextClose();
    }
  }

  /**
   * Writes the expected documentation only when it differs from the current one, so an unchanged
   * extension dataset needs no transaction.
   */
  private void syncDatasetLabelsIfNecessary(
      UserServiceInitializeContext<DatasetEntitySelection> aContext,
      Adaptation functionalDataset,
      Adaptation extensionDataset) {
    LabelDescription expectedExtensionDocumentation = TeamUpHelper.computeTeamUpDatasetExtensionDocumentation(functionalDataset);
    LabelDescription currentExtensionDocumentation = AdaptationBridge.getDataset(extensionDataset).getDocumentation();
    if (!expectedExtensionDocumentation.equalsToLabelDescription(currentExtensionDocumentation)) {
      UserServiceTransaction transaction = aContext.createTransaction();
      transaction.add(ctx -> {
        // The cast gives access to setLocalizedDocumentation, which is called on the
        // implementation type.
        ProcedureContextImpl ctxImpl = (ProcedureContextImpl) ctx;
        ctxImpl.setLocalizedDocumentation(extensionDataset, expectedExtensionDocumentation);
      });
      ProcedureResult procedureResult = transaction.execute();
      if (procedureResult.hasFailed()) {
        // A failed transaction is rethrown unchecked with the procedure's exception as cause, so
        // initialize stops before the redirect.
        throw new RuntimeException(procedureResult.getException());
      }
    }
  }

}
