package com.valbenia.staging.test;

import com.daldador.adaptation.CfRepositoryInstallation;
import com.daldador.adaptation.UnitOfWork;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.PpvMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.service.Archive;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.Profile;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.ui.ManagerHomeSpec;
import com.valbenia.ui.perspective.internal.PpvSpecs;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * The import looks up the perspectives home, so initPerspectiveRepository has to run before
 * createPerspective.
 */
@EBXInternalAPI
/*
 * A basic helper providing library methods to manipulate Perspectives in tests
 * It provides methods to create perspective archive from a java resource.
 */
public final class StgPerspectiveTestHelper {
  // the name of the perspectives inside the archive file
  public static final String PERSPECTIVE_NAME = "Ppv01";

  /**
   * Creates a perspective from an zip archive.
   * 
   * @param factory
   *          the context used to resolve the access to the repository
   * @param perspectiveResource
   *          the URI of the archive file to import
   *          
   * @throws URISyntaxException if problem occurs
   * @throws OperationException if problem occurs
   */
  public static void createPerspective(StagingFactory factory, URI perspectiveResource) throws URISyntaxException, OperationException {
      File archiveFile;
      // The URI must be an absolute "file:" URI; otherwise the File constructor throws
      // IllegalArgumentException.
      archiveFile = new File(perspectiveResource);
      final Archive initialArchive = Archive.forFile(archiveFile);

      Procedure procedure = aContext -> {
        // All privileges are granted so the import does not depend on the session's profile
        // rights.
        aContext.setAllPrivileges(true);

        // import of the archive
        aContext.doImportArchive(initialArchive);
      };
      

    // UnitOfWork.execute returns the failure instead of throwing it. Rethrowing here makes a
    // failed import fail the caller.
    OperationException oe = UnitOfWork.execute(procedure, "Import of archive", factory.getRepository().lookupHome(PpvSpecs.getHomeKey()));
    if (oe != null) {
      throw oe;
    }
  }

  /**
   * Initialises a perspective repository and its module configuration.
   * 
   * @param factory provide the context
   * @throws OperationException if problem occurs
   */
  public static void initPerspectiveRepository(StagingFactory factory) throws OperationException {
   
    // create the perspectives home if necessary
    CfRepositoryInstallation.getOrCreateHome(factory.getRepository(),
        (BranchKey) PpvSpecs.getHomeKey(),
        Profile.ADMINISTRATOR,
        PpvMessages.get_PerspectivesPreferences_Branch_Label(),
        PpvMessages.get_PerspectivesPreferences_Branch_Description(),
        factory.getSession());

    // create the home associated with the ebx-manager if necessary
    CfRepositoryInstallation.getOrCreateHome(factory.getRepository(),
        ManagerHomeSpec.BRANCH,
        Profile.ADMINISTRATOR,
        null,
        null,
        factory.getSession()); 
  }
}
