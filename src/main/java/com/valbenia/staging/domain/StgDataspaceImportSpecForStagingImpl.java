/*
 * Rebuilds a ZIP archive in memory from staging attachments and imports it into the dataspace of a
 * procedure context. The archive is rooted at the folder of the attachment whose path contains the
 * header name. Until addInstance is called the whole archive is imported; after that, only the
 * datasets listed in the wrapped ArchiveImportSpec are imported.
 */
package com.valbenia.staging.domain;

import com.daldador.adaptation.AdaptationName;
import com.valbenia.service.Archive;
import com.valbenia.service.ArchiveImportSpec;
import com.valbenia.service.ArchiveImportSpecMode;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.staging.exception.StagingException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StgDataspaceImportSpecForStagingImpl implements DataspaceImportSpecForStaging
{
  public static final String HEADER_FILE = "header";
  private static final Pattern HEADER_PATTERN = Pattern.compile(HEADER_FILE);
  private final ArchiveImportSpec archiveImportSpec;
  /**
   * True until the first addInstance call; it chooses between importing the archive as a whole and
   * importing through the spec.
   */
  private boolean isImportingAllDatasets;

  public StgDataspaceImportSpecForStagingImpl()
  {
    isImportingAllDatasets = true;
    archiveImportSpec = new ArchiveImportSpec();
  }

  @Override
  public void setMode(ArchiveImportSpecMode mode)
  {
    archiveImportSpec.setMode(mode);
  }

  @Override
  public void addInstance(AdaptationName aDataSet, boolean includeAllDescendants)
  {
    isImportingAllDatasets = false;
    archiveImportSpec.addInstance(aDataSet, includeAllDescendants);
  }

  private static void  collectStreams(Map<Path, InputStream> collector,
                                              StagingAttachments attachments){
    for(StagingAttachment attachment: attachments){
      collector.put(attachment.getPath(), attachment.getInputStream());
    }
  }

  static InputStream createArchiveFromAttachments(StagingAttachments attachments) throws IOException
  {
    // The first attachment whose full path contains "header" anywhere is taken as the header.
    StagingAttachment header = attachments.findAnyMatch(attachment -> attachment.getPath().toString().contains(HEADER_FILE))
      .orElseThrow(() -> new IllegalArgumentException("The attachments are not of an archive"));
    // Entry names are made relative to the folder holding the header file
    String container = HEADER_PATTERN.split(header.getPath().toString(), -1)[0];
    // For a header at ex/ds/header, split keeps the text before the first match, so the container
    // is ex/ds/ and ex/ds/data/t.csv becomes entry data/t.csv.
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    try(ZipOutputStream zipOut = new ZipOutputStream(outputStream)){
      // The TreeMap orders entries by path, giving the same entry order for the same attachments.
      Map<Path, InputStream> map = new TreeMap<>();
      collectStreams(map, attachments);
      map.forEach((key, value) -> {
        ZipEntry zipEntry =
                new ZipEntry(key.toString().substring(container.length()));
        try
        {
          zipOut.putNextEntry(zipEntry);
          byte[] bytes = new byte[1024];
          int length;
          // read returns -1 at end of stream, which ends the copy; the bytes go through a 1 KB
          // buffer.
          while ((length = value.read(bytes)) >= 0) {
            zipOut.write(bytes, 0, length);
          }
        }
        catch (IOException e)
        {
          // The forEach lambda cannot throw IOException, so it is rethrown unchecked.
          throw new StagingException(e);
        }
      });
    }
    // The whole archive is held in memory before the import reads it.
    return new ByteArrayInputStream(outputStream.toByteArray());
  }

  void importAttachments(ProcedureContext procedureContext, StagingAttachments attachments) throws IOException
  {
    Archive archive = Archive.forStream(null, createArchiveFromAttachments(attachments));
    // The archive is attached to the spec even when the plain archive import is used.
    archiveImportSpec.setArchive(archive);
    try
    {
      if(isImportingAllDatasets){
        procedureContext.doImportArchive(archive);
      }
      else {
        procedureContext.doImportArchive(archiveImportSpec);
      }
    }
    catch (OperationException e)
    {
      // Import failures surface as an unchecked StagingException.
      throw new StagingException(e);
    }
  }
}
