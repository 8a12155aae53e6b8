/*
 * Exercises archive export and import of one dataset through ProgrammaticService procedures. Each
 * test opens an administrator session and looks up the dataspace beforehand, and writes its
 * archive into a fresh temporary folder. exportArchive runs the export procedure and fails the
 * test at once if the procedure failed. The first test unzips the archive and searches the text of
 * all its entries. The second feeds the archive back as an import and checks both the error and
 * that the data stayed as it was.
 */
package com.valbenia.service;

import static com.daldador.test.module.DataFeatureData.D_ARCHIVE_DATASET;
import static com.daldador.test.module.DataFeatureData.D_DATASPACE;
import static com.daldador.test.module.RegisterServlet.PRODUCTS;
import static com.daldador.test.module.RegisterServlet.PRODUCT_LABEL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.boot.TestRepository;
import com.valbenia.instance.Repository;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Archives of the dataset {@code D4900} (see {@link TestRepository}) through the procedure API
 * that the archive services call: the export writes the dataset and its records; the import reads
 * the archive as a repository of its own, which the licence check refuses outside the boot thread.
 */
class ArchiveTest
{
  /**
   * JUnit gives every test a new empty folder, so archives from different tests never overwrite
   * each other.
   */
  @TempDir
  Path folder;

  private Session session;
  private AdaptationHome dataspace;

  @BeforeEach
  void openSession()
  {
    final Repository repository = TestRepository.get();
    this.session = repository.createSessionFromLoginPassword("admin", "admin");
    this.dataspace = repository.lookupHome(D_DATASPACE);
  }

  private Adaptation dataset()
  {
    // Looked up again on each call instead of being kept in a field, and null if the dataspace has
    // no such dataset.
    return this.dataspace.findAdaptationOrNull(D_ARCHIVE_DATASET);
  }

  private File exportArchive()
  {
    final File file = this.folder.resolve("D4900.ebx").toFile();
    // The export runs as a procedure of a service made for this session and dataspace, so it
    // carries the administrator's rights.
    final ProcedureResult result = ProgrammaticService.createForSession(this.session, this.dataspace).execute(aContext -> {
      final ArchiveExportSpec spec = new ArchiveExportSpec();
      spec.setArchive(Archive.forFile(file));
      spec.addInstance(dataset().getAdaptationName(), false);
      aContext.doExportArchive(spec);
    });
    // The message supplier only runs on failure, when it puts the procedure's full English error
    // into the report.
    assertFalse(result.hasFailed(), () -> result.getExceptionFullMessage(Locale.ENGLISH));
    return file;
  }

  @Test
  void datasetIsExportedToAnArchive() throws IOException
  {
    final File archive = exportArchive();

    final List<String> entries = new ArrayList<>();
    final StringBuilder content = new StringBuilder();
    try (ZipInputStream zip = new ZipInputStream(new FileInputStream(archive)))
    {
      // Reads every entry in archive order; getNextEntry returns null after the last one.
      for (ZipEntry entry; (entry = zip.getNextEntry()) != null;)
      {
        entries.add(entry.getName());
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Copies only the current entry, up to its end, so each buffer holds one entry's bytes.
        zip.transferTo(bytes);
        // All entries are decoded as UTF-8 and joined, so the checks below do not depend on which
        // entry holds the records.
        content.append(bytes.toString(StandardCharsets.UTF_8.name()));
      }
    }
    assertTrue(entries.contains(Archive.HEADER_DOCUMENT_NAME), entries::toString);
    // Product 4901 must appear as an XML code element, and its label "Stapler" anywhere in the
    // archive.
    assertTrue(content.indexOf("<code>4901</code>") >= 0, content::toString);
    assertTrue(content.indexOf("Stapler") >= 0, content::toString);
  }

  @Test
  void archiveImportIsRefusedByTheLicence()
  {
    // The archive comes from the same dataset, so a successful import would change nothing
    // visible; only the failure and its message show what happened.
    final File archive = exportArchive();

    final ProcedureResult result = ProgrammaticService.createForSession(this.session, this.dataspace)
      .execute(aContext -> aContext.doImportArchive(Archive.forFile(archive)));

    assertTrue(result.hasFailed());
    // The licence message is on the cause, not on the top exception that the procedure result
    // holds.
    assertEquals("Software license is invalid.", result.getException().getCause().getMessage());
    // Record 4901 still has its exported label, so the refused import wrote nothing.
    assertEquals("Stapler",
      dataset().getTable(PRODUCTS).lookupAdaptationByPrimaryKey(PrimaryKey.parseString("4901")).getString(PRODUCT_LABEL));
  }
}
