/*
 * Collects the datasets to export into an ArchiveExportSpec through the add and setting methods.
 * toAttachments then exports them to a temporary zip in the export folder and unpacks each
 * non-directory entry into its own temporary file. Each file is returned as an XML attachment
 * keyed by the entry name. Instances and settings must be added before toAttachments, which uses
 * the spec as it stands. The zip is deleted on every exit path, but the entry files stay in the
 * folder, since the attachments point to them.
 */
package com.valbenia.staging.domain;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.valbenia.service.Archive;
import com.valbenia.service.ArchiveExportSpec;
import com.valbenia.service.InstanceContentSpec;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.staging.exception.StagingException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.ws.rs.core.MediaType;

/**
 * Exports datasets of a dataspace as an archive, then splits the archive into one attachment per
 * archive entry, the entry name being the attachment path. The attachments are joined back into
 * an archive by {@link StgDataspaceImportSpecForStagingImpl}.
 */
public final class StgDataspaceExportSpecForStagingImpl implements DataspaceExportSpecForStaging
{
  private final Path exportFolder;
  /**
   * Accumulates instances across the add calls and is never reset. Each toAttachments call only
   * gives it a new archive file, so a second call exports the same instances again.
   */
  private final ArchiveExportSpec archiveExportSpec;

  /**
   * @param anExportFolder the folder where the archive and the attachment files are written.
   */
  public StgDataspaceExportSpecForStagingImpl(Path anExportFolder)
  {
    exportFolder = anExportFolder;
    archiveExportSpec = new ArchiveExportSpec();
  }

  @Override
  public void addInstance(AdaptationName name, InstanceContentSpec instanceContentSpec)
  {
    archiveExportSpec.addInstance(name, instanceContentSpec);
  }

  @Override
  public void addInstance(AdaptationName name, boolean doAddChildrenInstances)
  {
    archiveExportSpec.addInstance(name, doAddChildrenInstances);
  }

  @Override
  public void setDifferencesWithMinimalContentsOnRight(boolean isMinimal)
  {
    archiveExportSpec.setDifferencesWithMinimalContentsOnRight(isMinimal);
  }

  /**
   * Exports the added instances of the dataspace in the session, and returns the archive entries
   * as attachments, in the order of the archive, the header first.
   *
   * @throws StagingException if the export fails or the archive cannot be read.
   */
  StagingAttachments toAttachments(Session session, AdaptationHome dataspace)
  {
    final File archiveFile;
    try
    {
      // Created in the export folder, not the system temporary directory; a missing or unwritable
      // folder surfaces as a StagingException.
      archiveFile = File.createTempFile("archive", ".zip", exportFolder.toFile());
    }
    catch (IOException e)
    {
      throw new StagingException(e);
    }
    try
    {
      archiveExportSpec.setArchive(Archive.forFile(archiveFile));
      // The export runs as a procedure in the given session against the given dataspace. A failure
      // is reported through the result, which is checked next.
      ProcedureResult result = ProgrammaticService.createForSession(session, dataspace)
        .execute(aContext -> aContext.doExportArchive(archiveExportSpec));
      if (result.hasFailed())
      {
        throw new StagingException(result.getException());
      }
      // Reads the archive before the finally block deletes it.
      return extractAttachments(archiveFile);
    }
    finally
    {
      // Runs on success and on every exception above. Only the zip is removed; the entry files
      // copied from it are separate and kept.
      archiveFile.delete();
    }
  }

  private StagingAttachments extractAttachments(File archiveFile)
  {
    StagingAttachments attachments = new StagingAttachments();
    // try-with-resources closes the zip before returning, even if a copy fails, so the file is no
    // longer open when toAttachments deletes it.
    try (ZipFile zip = new ZipFile(archiveFile))
    {
      Enumeration<? extends ZipEntry> entries = zip.entries();
      while (entries.hasMoreElements())
      {
        ZipEntry entry = entries.nextElement();
        // Directory entries carry no content and produce no attachment.
        if (entry.isDirectory())
        {
          continue;
        }
        // Each entry is copied to a file of its own, so the attachment path never names a file.
        File entryFile = File.createTempFile("entry", ".xml", exportFolder.toFile());
        try (InputStream in = zip.getInputStream(entry))
        {
          // REPLACE_EXISTING is required because createTempFile has already created an empty file
          // at that path; without it Files.copy would throw FileAlreadyExistsException.
          Files.copy(in, entryFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Example: an entry named "a/b.xml" gives an attachment whose path is a/b.xml, typed
        // application/xml, with its content in the entry's temporary file.
        attachments.add(new StgFileAttachment(Paths.get(entry.getName()), MediaType.APPLICATION_XML_TYPE, entryFile));
      }
    }
    catch (IOException e)
    {
      // Wraps read and copy failures; attachments built before the failure are not returned.
      throw new StagingException(e);
    }
    return attachments;
  }
}
