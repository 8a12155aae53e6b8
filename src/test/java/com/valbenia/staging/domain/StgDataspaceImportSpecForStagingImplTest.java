/*
 * Builds a zip archive from two attachments and reads the entry names back in order. One
 * attachment, header, sits at the root; the other is t1 under data. The expected list shows that
 * each entry keeps its relative path and that the data entry comes before header.
 */
package com.valbenia.staging.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.ws.rs.core.MediaType;

import org.junit.jupiter.api.Test;

class StgDataspaceImportSpecForStagingImplTest
{
  @Test
  void aHeaderAtTheRootOfTheAttachmentsKeepsTheEntryNames() throws Exception
  {
    final StagingAttachments attachments = StagingAttachments.of(
      StagingAttachment.fromString(Paths.get("header"), MediaType.APPLICATION_XML_TYPE, "<header/>"),
      StagingAttachment.fromString(Paths.get("data", "t1"), MediaType.APPLICATION_XML_TYPE, "<t1/>"));

    final List<String> entries = new ArrayList<>();
    try (InputStream archive = StgDataspaceImportSpecForStagingImpl.createArchiveFromAttachments(attachments);
        ZipInputStream zip = new ZipInputStream(archive))
    {
      // Reads until getNextEntry returns null; only the names are collected, not the contents.
      for (ZipEntry entry; (entry = zip.getNextEntry()) != null;)
      {
        entries.add(entry.getName());
      }
    }
    // Paths.toString uses the platform separator, so the expected name of the nested entry matches
    // on any system.
    assertEquals(List.of(Paths.get("data", "t1").toString(), "header"), entries);
  }
}
