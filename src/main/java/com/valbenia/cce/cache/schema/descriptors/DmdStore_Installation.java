/*
 * Makes sure at startup that the dataset holding serialization mappings exists in its branch, then
 * registers the instance under a repository cache key. The static entry point builds an instance
 * and runs doInit under a system session. doInit gets or creates the branch home and looks up the
 * dataset. Only when that lookup returns null does it build a procedure that creates, activates
 * and labels the root dataset, and runs it through a programmatic service. A failed procedure is
 * logged and rethrown, and the entry point turns it into a BootException, so the cache is
 * registered only after the check succeeds.
 */
package com.valbenia.cce.cache.schema.descriptors;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfRepositoryInstallation;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.BootException;
import com.daldador.boot.VM;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Profile;
import com.valbenia.service.ProgrammaticService;

/**
 * Ensures that the technical dataset holding the serialization mappings exists
 * in its dedicated branch, creating it through a procedure if missing.
 */
public final class DmdStore_Installation {

  /**
   * Key under which the installed instance is registered among the repository's specific caches.
   */
  static final String REPOSITORY_CACHE_ID = "ebx.serialization";

  /**
   * Creates the technical dataset if missing and registers this instance as a repository cache.
   */
  public static void initializeEnsuringUpToDateInstallation(CfRepository aRepository) {
    // The instance built here is the same object registered as the cache below, and the private
    // constructor leaves this method as the only way to obtain one.
    DmdStore_Installation engine = new DmdStore_Installation();
    try {
      engine.doInit(aRepository);
    } catch (OperationException ex) {
      // Wrapping the failure in BootException stops startup instead of carrying on without the
      // table, and the registration below is then skipped.
      throw new BootException("Could not check that technical table for serialization mapping is installed.",
                              ex);
    }
    aRepository.getCfRepositoryResources()
               .registerSpecificCache(DmdStore_Installation.REPOSITORY_CACHE_ID, engine);
  }

  private DmdStore_Installation() {
    // Hidden
  }

  private void doInit(CfRepository aRepository) throws OperationException {
    final SessionImpl session = SessionImpl.createSessionForSystem(aRepository);
    // The branch home is fetched, or created when absent, with the administrator profile under the
    // system session, so a first start also creates the branch itself.
    final AdaptationHome home = CfRepositoryInstallation.getOrCreateHome(aRepository,
                                                                         DmdHomeSpec.BRANCH,
                                                                         Profile.ADMINISTRATOR,
                                                                         null,
                                                                         null,
                                                                         session);
    final Adaptation dataset = home.findAdaptationOrNull(DmdHomeSpec.INSTANCE);
    // An existing dataset is left untouched and its content is not checked, so on an installed
    // repository this is only a lookup.
    if (dataset == null) {
      createTechnicalDataset(home);
    }
  }

  private void createTechnicalDataset(final AdaptationHome aHome) throws OperationException {
    // The procedure creates the root dataset from the descriptor schema, activates it and sets its
    // localized label, all within one procedure execution.
    Procedure createBranch = aContext -> {
      final AdaptationReference name = DmdHomeSpec.INSTANCE;
      aContext.setExecutionInformation("Creating " + name + " in branch " + aHome.getKey().getName() + ".");
      final Adaptation instance = aContext.doCreateRoot(DmdHomeSpec.SCHEMA_NAME, name, Profile.ADMINISTRATOR);
      aContext.setInstanceActivation(instance, true);
      final LabelDescription labelDescription = new LabelDescription();
      // The label text comes from the core message bundle, and the documentation setter is called
      // on the implementation type of the context.
      labelDescription.setLocalizedDocumentationsForEBXLocales(CoreMessages.get_DataSet_Descriptors_Label(),
                                                               null);
      ((ProcedureContextImpl) aContext).setLocalizedDocumentation(instance, labelDescription);

    };
    execute(createBranch, aHome);
  }

  private void execute(Procedure aProcedure, AdaptationHome aHome)
      throws OperationException {
    // A fresh system session is created for the service, separate from the one used in doInit.
    final ProgrammaticService ps = ProgrammaticService
        .createForSession(SessionImpl.createSessionForSystem(aHome.getRepository()), aHome);
    final ProcedureResult execute = ps.execute(aProcedure);
    // The service reports failure through the result rather than by throwing, so the exception is
    // pulled out, logged at kernel level and rethrown.
    if (execute.hasFailed()) {
      OperationException exception = execute.getException();
      VM.log.kernelError("Error while creating technical dataset for serialization mappings: " + exception.getMessage() + ".");
      throw exception;
    }
  }

}
