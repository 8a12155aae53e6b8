/*
 * Deletes the extension dataset named by the service parameters and then sends the user back to
 * the data model. All the work happens during initialization, so no display is set up. initialize
 * checks that the identifier parameter is present and that it equals the dataset name derived for
 * one of the built-in or custom extension keys of the selected data model. It then runs a deletion
 * procedure in a user service transaction. A failed transaction gives a null outcome, and success
 * adds a confirmation message and redirects to the data model's URL.
 */
package com.valbenia.dma.datamodelextension;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.extensions.DmeExtensionHelper;
import com.valbenia.dma.fsm.parameters.DMAParameterNames;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.modeling.extensions.DataModelExtensionsManager;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceExtended;
import com.valbenia.userservice.UserServiceInitializeContext;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServiceProcessEventOutcomeContext;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.userservice.UserServiceTransaction;
import com.valbenia.userservice.UserServiceValidateContext;
import com.valbenia.userservice.internal.UserServiceEventOutcomeInternal;

/**
 * Simple service used to delete an extension dataset. The dataset is deleted with all
 * privileges.
 */
public final class DisableExtensionUserService implements UserServiceExtended<DatasetEntitySelection>
{
  @Override
  public void setupObjectContext(UserServiceSetupObjectContext<DatasetEntitySelection> aContext,
      UserServiceObjectContextBuilder aBuilder)
  {
    // We don't need to change the context
  }

  @Override
  public void setupDisplay(UserServiceSetupDisplayContext<DatasetEntitySelection> aContext,
      UserServiceDisplayConfigurator aConfigurator)
  {
    // no display, because we do the job on initialize event
  }

  @Override
  public void validate(UserServiceValidateContext<DatasetEntitySelection> aContext)
  {
    // no validation
  }

  @Override
  public UserServiceEventOutcome processEventOutcome(UserServiceProcessEventOutcomeContext<DatasetEntitySelection> aContext,
      UserServiceEventOutcome anEventOutcome)
  {
    return anEventOutcome;
  }

  /**
   * Every failed check adds an error and returns null. Only the identifier parameter is required.
   * The name parameter is not checked and is used only in messages.
   */
  @Override
  public UserServiceEventOutcome initialize(UserServiceInitializeContext<DatasetEntitySelection> aContext)
  {
    final Adaptation datamodel = aContext.getEntitySelection().getDataset();

    // retrieve and check the persistent name used as parameter
    String extensionDataset = aContext.getParameter(DMAParameterNames.DATAMODEL_EXTENSION_ID.getName());
    String extensionName = aContext.getParameter(DMAParameterNames.DATAMODEL_EXTENSION_NAME.getName());

    // first some parameter validation
    if (StringUtils.isEmpty(extensionDataset))
    {
      aContext.addError("A data model extention must be specified.");
      return null;
    }

    // The identifier is treated as a persistent name, so it can be compared with the dataset names
    // derived from extension keys.
    final AdaptationReference extensionRef = AdaptationReference.forPersistentName(extensionDataset);

    // only an extension dataset of the current data model can be deleted
    if (!isExtensionDatasetOf(datamodel, extensionRef))
    {
      // Reached both when no extension key of this data model derives this name and when the
      // identifier names some other dataset. A dataset outside the data model's extensions is
      // therefore never deleted by this service.
      aContext.addError("Data model extension [" + extensionName + "] does not exist.");
      return null;
    }

    // procedure deleting the extension dataset
    Procedure procedure = new Procedure()
    {
      // The existence lookup is repeated here because the check in initialize only compares names
      // and never looks the dataset up in the dataspace.
      @Override
      public void execute(ProcedureContext aContext) throws Exception
      {
        // grant full access privilege to avoid problem with access right
        aContext.setAllPrivileges(true);

        // retrieve the dataset to delete
        Adaptation dataset = aContext.getAdaptationHome().findAdaptationOrNull(extensionRef);
        // Throwing here ends the procedure before doDelete is reached, so a missing dataset is
        // never passed to the delete call.
        if (dataset == null)
        {
          throw OperationException.createError("Data model extension [" + extensionName + "] does not exist.");
        }

        // delete the extension dataset
        aContext.doDelete(extensionRef, false);
      }
    };

    // Adding the procedure does not run it. execute runs it and reports the outcome through the
    // result checked just below.
    UserServiceTransaction transaction = aContext.createTransaction();
    transaction.add(procedure);
    ProcedureResult result = transaction.execute();
    if (result.hasFailed())
    {
      // cannot execute the task return with no answer
      return null;
    }
    else
    {
      // The confirmation message and the redirect happen only on this branch, after the
      // transaction did not fail.
      aContext.addMessage(DMAMessages.get_Dma_Service_DisableExtension_Success(extensionName));
      String url = aContext.getURLForSelection(datamodel);
      return UserServiceEventOutcomeInternal.nextURL(url);
    }
  }

  /**
   * Built-in keys are tried first, then custom keys. The result is true as soon as any key's
   * derived dataset name equals the reference.
   */
  private static boolean isExtensionDatasetOf(Adaptation aDataModel, AdaptationReference aRef)
  {
    return matchesExtension(aDataModel, DataModelExtensionsManager.SINGLETON.getBuiltInExtensionsKeys(), aRef)
        || matchesExtension(aDataModel, DataModelExtensionsManager.SINGLETON.getCustomExtensionsKeys(), aRef);
  }

  private static boolean matchesExtension(Adaptation aDataModel,
      Iterable<DataModelExtensionKey> aKeys,
      AdaptationReference aRef)
  {
    for (DataModelExtensionKey key : aKeys)
    {
      // The name is derived from both the data model and the key. The loop stops at the first
      // match, and an empty key set returns false.
      if (aRef.equals(DmeExtensionHelper.getExtensionDatasetName(aDataModel, key)))
      {
        return true;
      }
    }
    return false;
  }
}
