package com.valbenia.d3.slave;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.d3.D3Utils;
import com.valbenia.instance.BranchKey;
import com.valbenia.service.Archive;
import com.valbenia.service.ArchiveExportSpec;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.ReadOnlyProcedure;
import com.valbenia.service.Session;
import com.valbenia.service.comparison.DifferenceBetweenHomes;
import com.valbenia.service.comparison.DifferenceHelper;

import java.io.File;
import java.io.IOException;

public final class SlaveManager {

  private final SlaveRepository slaveRepository;

  SlaveManager(SlaveRepository aSlaveRepository) {
    this.slaveRepository = aSlaveRepository;
  }

  /**
   * Restore the replica delivery dataspace.
   * @param aSnapshot The replica dataspace snapshot.
   * @exception IllegalArgumentException The snapshot parameter is null.
   * @exception IllegalArgumentException The parameter is not a snapshot.
   * @exception IllegalArgumentException The dataspace is not a D3 replica.
   * @exception OperationException The archive cannot be created, exported or imported.
   */
  public void restoreBranchFromVersion(AdaptationHome aSnapshot) throws OperationException {

    // Argument checks run before any temp file is created, so invalid input leaves nothing to
    // clean up.
    if (aSnapshot == null) {
      throw new IllegalArgumentException("The snapshot parameter is null.");
    }
    if (!aSnapshot.isVersion()) {
      throw new IllegalArgumentException("The parameter must be a snapshot");
    }
    final AdaptationHome dataspace;
    // For the initial snapshot the first child dataspace is taken instead of the parent, so at
    // least one child must exist.
    if (aSnapshot.isInitialVersion()) {
      dataspace = aSnapshot.getBranchChildren().get(0);
    } else {
      dataspace = aSnapshot.getParent();
    }
    if (!this.slaveRepository.isD3Branch((BranchKey) dataspace.getKey())) {
      throw new IllegalArgumentException(
          "The dataspace [" + dataspace.toString() + "] is not D3 replica concerned.");
    }

    // Creation of the archive
    final File archiveFile;
    try {
      // The temp file is named after the snapshot key and is only removed by the finally block
      // below.
      archiveFile = D3Utils.createArchiveTempFile(D3Utils.ArchiveType.restore, aSnapshot.getKey().getName());
    } catch (IOException ex) {
      throw OperationException.createError(ex);
    }
    final Archive restoreArchive = Archive.forFile(archiveFile);

    try {

      // Delta between the dataspace and the snapshot
      DifferenceBetweenHomes diffHomes = DifferenceHelper.compareHomes(
          dataspace,
          aSnapshot,
          false);
      // No difference
      if (diffHomes.isEmpty()) {
        return;
      }

      // Export archive
      final ArchiveExportSpec exportSpec = new ArchiveExportSpec();
      exportSpec.setArchive(restoreArchive);
      exportSpec.setDifferencesBetweenHomes(diffHomes);

      // All privileges are granted so the export, and the import below, are not limited by the
      // permissions of the replica session.
      final ReadOnlyProcedure exportProcedure = aContext -> {
        aContext.setAllPrivileges(true);
        aContext.doExportArchive(exportSpec);
      };

      final Session session = this.slaveRepository.getSession();
      // Execute the archive export
      final ProcedureResult executeExport = ProgrammaticService.createForSession(session,
          dataspace).execute(exportProcedure);
      // Generate an exception if the archive export has failed
      if (executeExport.hasFailed()) {
        // Stops before the import, so the dataspace is never changed when the export fails.
        throw executeExport.getException();
      }

      // A writing procedure, unlike the read-only export; it applies the same archive to the same
      // dataspace.
      final Procedure importProcedure = aContext -> {
        aContext.setAllPrivileges(true);
        aContext.doImportArchive(restoreArchive);
      };

      // Import the export archive
      final ProcedureResult executeImport = ProgrammaticService.createForSession(session, dataspace)
          .execute(importProcedure);
      // Generate an exception if the archive import has failed
      if (executeImport.hasFailed()) {
        throw executeImport.getException();
      }
    } finally {
      // Also runs on the no-difference return and when export or import fails.
      D3Utils.deleteArchiveTempFile(restoreArchive, D3Utils.ArchiveType.restore);
    }
  }
}
