/*
 * Exercises table export and update import through procedures that a ProgrammaticService runs for
 * an admin session on the test dataspace. Each test exports the product table, or writes a file
 * itself, in a fresh temporary folder. It then edits the file text, imports the file in update
 * mode, and reads labels back from the table. The session and dataspace are set before each test;
 * products() resolves the table again at each call. Failed imports are checked to leave the
 * records as they were.
 */
package com.valbenia.service;

import static com.daldador.test.module.DataFeatureData.D_DATASPACE;
import static com.daldador.test.module.DataFeatureData.D_IMPORT_DATASET;
import static com.daldador.test.module.RegisterServlet.PRODUCTS;
import static com.daldador.test.module.RegisterServlet.PRODUCT_LABEL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.UowErrorWithUserMessage;
import com.daldador.base.text.UserMessageRef;
import com.daldador.boot.TestRepository;
import com.valbenia.instance.Repository;
import com.valbenia.permissions.record.RecordPermissionsOverrideReference;
import com.valbenia.permissions.record.RecordPermissionsOverrideRepository;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Export of a table to CSV and XML and import that updates its records, through the procedure API
 * that the table import and export services call, on the products 4801 to 4803 of the dataset
 * {@code D4800} (see {@link TestRepository}).
 */
class ImportExportTest
{
  /**
   * JUnit gives each test a new temporary folder, so files written by one test never reach
   * another.
   */
  @TempDir
  Path folder;

  private Session session;
  private AdaptationHome dataspace;

  @BeforeEach
  void openSession()
  {
    final Repository repository = TestRepository.get();
    // The procedures run with the admin user's rights; the last test restricts these per record
    // through a permission override.
    this.session = repository.createSessionFromLoginPassword("admin", "admin");
    this.dataspace = repository.lookupHome(D_DATASPACE);
  }

  /**
   * Resolves the dataset and its product table on each call instead of keeping them in a field.
   */
  private AdaptationTable products()
  {
    return this.dataspace.findAdaptationOrNull(D_IMPORT_DATASET).getTable(PRODUCTS);
  }

  /**
   * Reads a product label by its code, which is the whole primary key; for a code without a record
   * the lookup gives null, as the unknown-record test shows, and getString then throws.
   */
  private String label(int aCode)
  {
    return products().lookupAdaptationByPrimaryKey(PrimaryKey.parseString(String.valueOf(aCode))).getString(PRODUCT_LABEL);
  }

  /**
   * Runs the procedure in a new programmatic service for the session on the dataspace; failures
   * are checked through the returned ProcedureResult.
   */
  private ProcedureResult execute(Procedure aProcedure)
  {
    return ProgrammaticService.createForSession(this.session, this.dataspace).execute(aProcedure);
  }

  /**
   * Exports the whole product table to a file in the temporary folder; callers pass a CSV spec for
   * .csv files and null for the XML file, and includesTechnicalData adds the technical columns.
   */
  private File export(String aFileName, ExportImportCSVSpec aCsvSpecOrNull, boolean includesTechnicalData)
  {
    final File file = this.folder.resolve(aFileName).toFile();
    final ProcedureResult result = execute(aContext -> {
      final ExportSpec spec = new ExportSpec();
      spec.setSourceAdaptation(products().getContainerAdaptation());
      spec.setSelection(products().getTableNode());
      spec.setDestinationFile(file);
      spec.setCSVSpec(aCsvSpecOrNull);
      spec.setIncludesTechnicalData(includesTechnicalData);
      aContext.doExport(spec);
    });
    // The export must succeed; the supplier builds the full exception text only when the assertion
    // fails.
    assertFalse(result.hasFailed(), () -> result.getExceptionFullMessage(Locale.ENGLISH));
    return file;
  }

  /**
   * Rewrites every occurrence of aText in the UTF-8 file. Asserting first that the text is present
   * stops a changed export format from turning the test into an import with no change.
   */
  private static void replace(File aFile, String aText, String aReplacement) throws IOException
  {
    final String content = new String(Files.readAllBytes(aFile.toPath()), StandardCharsets.UTF_8);
    assertTrue(content.contains(aText), content);
    Files.write(aFile.toPath(), content.replace(aText, aReplacement).getBytes(StandardCharsets.UTF_8));
  }

  /**
   * Imports aFile into the product table in UPDATE mode; the ImportResult is handed back through
   * aResult because the procedure body returns nothing.
   */
  private ProcedureResult importUpdates(File aFile, ExportImportCSVSpec aCsvSpecOrNull, AtomicReference<ImportResult> aResult)
  {
    return execute(aContext -> {
      final ImportSpec spec = new ImportSpec();
      spec.setTargetAdaptationTable(products());
      spec.setSourceFile(aFile);
      spec.setCSVSpec(aCsvSpecOrNull);
      spec.setImportMode(ImportSpecMode.UPDATE);
      aResult.set(aContext.doImport(spec));
    });
  }

  @Test
  void tableExportedToCsvIsImportedBackWithAChange() throws IOException
  {
    final File csv = export("products.csv", new ExportImportCSVSpec(), false);
    // With technical data off, the header holds exactly the five business columns.
    assertEquals("code,label,price,releaseDate,category", Files.readAllLines(csv.toPath()).get(0));
    // Changes only the label in the exported line of 4801.
    replace(csv, "4801,Item 4801,8.00,2022-08-01,BOOK", "4801,Imported 4801,8.00,2022-08-01,BOOK");

    final AtomicReference<ImportResult> imported = new AtomicReference<>();
    final ProcedureResult result = importUpdates(csv, new ExportImportCSVSpec(), imported);

    assertFalse(result.hasFailed(), () -> result.getExceptionFullMessage(Locale.ENGLISH));
    // All three rows are imported but the count is 1, so rows equal to the stored record are not
    // counted as updates.
    assertEquals(1, imported.get().getUpdateQty());
    assertEquals("Imported 4801", label(4801));
    // 4803 keeps its label, so unchanged rows are left as they were.
    assertEquals("Item 4803", label(4803));
  }

  @Test
  void xmlExportIsImportedBackWithAChange() throws IOException
  {
    // The XML export includes technical data, and the import reads it back with no CSV spec.
    final File xml = export("products.xml", null, true);
    replace(xml, "<label>Item 4802</label>", "<label>Imported 4802</label>");

    final ProcedureResult result = importUpdates(xml, null, new AtomicReference<>());

    assertFalse(result.hasFailed(), () -> result.getExceptionFullMessage(Locale.ENGLISH));
    assertEquals("Imported 4802", label(4802));
  }

  @Test
  void csvWithTheTechnicalColumnsIsRefused() throws IOException
  {
    // With technical data on, the CSV header contains the x:uuid column.
    final File csv = export("technical.csv", new ExportImportCSVSpec(), true);
    assertTrue(Files.readAllLines(csv.toPath()).get(0).contains(",x:uuid,"));
    // The label is changed so that an import that applied could be told apart from a refused one.
    replace(csv, "4803,Item 4803", "4803,Refused 4803");

    final ProcedureResult result = importUpdates(csv, new ExportImportCSVSpec(), new AtomicReference<>());

    // The import of a CSV with technical columns fails, and 4803 keeps its label.
    assertTrue(result.hasFailed());
    assertEquals("Item 4803", label(4803));
  }

  @Test
  void updateOfAnUnknownRecordFailsTheWholeImport() throws IOException
  {
    final File csv = this.folder.resolve("unknown.csv").toFile();
    // Only code and label columns; 4899 has no record, which UPDATE mode cannot update.
    Files.write(csv.toPath(), "code,label\n4803,Changed 4803\n4899,Unknown\n".getBytes(StandardCharsets.UTF_8));

    final ProcedureResult result = importUpdates(csv, new ExportImportCSVSpec(), new AtomicReference<>());

    assertTrue(result.hasFailed());
    // 4803 is unchanged even though its row comes before the unknown one, so a failure leaves no
    // update applied; no record 4899 is created either.
    assertEquals("Item 4803", label(4803));
    assertNull(products().lookupAdaptationByPrimaryKey(PrimaryKey.parseString("4899")));
  }

  /** The permission of each record is checked, not only that of the first one. */
  @Test
  void updateOfARecordReadOnlyAfterAWritableOneIsRefusedByTheImport() throws Exception
  {
    final File csv = this.folder.resolve("readonly.csv").toFile();
    Files.write(csv.toPath(), "code,label\n4801,Changed 4801\n4802,Changed 4802\n".getBytes(StandardCharsets.UTF_8));
    // The override is keyed by the dataspace, the dataset and the table path of the products.
    final RecordPermissionsOverrideReference reference = new RecordPermissionsOverrideReference(this.dataspace.getKey(),
      products().getContainerAdaptation().getDatasetReference(), products().getTablePath());
    // The rule makes 4802 read-only and every other record read-write, so the first row (4801) is
    // writable and the second is not.
    RecordPermissionsOverrideRepository.INSTANCE.set(reference, RecordPermissionsOverrideRepository.INSTANCE.createRecordPermissionsAccessRuleOverride(
      products().getTableNode(), "if record.code = 4802 then return read_only; return read_write;", reference));
    // The finally block clears the override by setting null, so later tests see the usual
    // permissions even when an assertion fails.
    try
    {
      final ProcedureResult result = importUpdates(csv, new ExportImportCSVSpec(), new AtomicReference<>());

      assertTrue(result.hasFailed());
      // Walks down to the innermost cause, which the test casts to UowErrorWithUserMessage.
      Throwable cause = result.getException();
      while (cause.getCause() != null)
      {
        cause = cause.getCause();
      }
      // The message key must be the one for a refused record update in CSV import.
      assertEquals("service.importTable.csv.error.updateRecordNotAllowed",
        ((UserMessageRef) ((UowErrorWithUserMessage) cause).getMessageItem().getMessage()).getMessageKey());
      // 4802 must not hold the imported label.
      assertNotEquals("Changed 4802", label(4802));
    }
    finally
    {
      RecordPermissionsOverrideRepository.INSTANCE.set(reference, null);
    }
  }
}
