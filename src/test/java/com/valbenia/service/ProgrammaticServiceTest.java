/*
 * Exercises record updates through ProgrammaticService procedures on the products of the scratch
 * dataset. Each test opens an administrator session and looks up the catalog dataspace beforehand.
 * Each procedure passed to execute either commits all of its changes or fails as a whole. The
 * tests then read the table again through product(), which returns null for a missing code.
 * Creating records or datasets is expected to fail with a licence message.
 */
package com.valbenia.service;

import static com.daldador.test.module.RegisterServlet.CATALOG_DATASPACE;
import static com.daldador.test.module.RegisterServlet.CATALOG_MODEL;
import static com.daldador.test.module.RegisterServlet.PRODUCTS;
import static com.daldador.test.module.RegisterServlet.PRODUCT_CODE;
import static com.daldador.test.module.RegisterServlet.PRODUCT_LABEL;
import static com.daldador.test.module.RegisterServlet.PRODUCT_PRICE;
import static com.daldador.test.module.RegisterServlet.SCRATCH_DATASET;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.boot.TestRepository;
import com.valbenia.instance.Repository;

import java.math.BigDecimal;
import java.util.Locale;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The update API: procedures run through {@link ProgrammaticService}, outside the boot thread, on
 * the products 1 to 4 of the test dataset {@code scratch} (see {@link TestRepository}).
 */
class ProgrammaticServiceTest
{
  private Session session;
  private AdaptationHome dataspace;

  @BeforeEach
  void openSession() throws Exception
  {
    final Repository repository = TestRepository.get();
    this.session = repository.createSessionFromLoginPassword("admin", "admin");
    this.dataspace = repository.lookupHome(CATALOG_DATASPACE);
  }

  private AdaptationTable products()
  {
    return this.dataspace.findAdaptationOrNull(SCRATCH_DATASET).getTable(PRODUCTS);
  }

  private Adaptation product(int aCode)
  {
    // Returns null once the record is gone, which the deletion assertions rely on.
    return products().lookupAdaptationByPrimaryKey(PrimaryKey.parseString(String.valueOf(aCode)));
  }

  private ProcedureResult execute(Procedure aProcedure)
  {
    return ProgrammaticService.createForSession(this.session, this.dataspace).execute(aProcedure);
  }

  @Test
  void procedureModifiesAndDeletesRecords()
  {
    // Row count before the procedure, from a request without a filter, so that exactly one removal
    // can be checked.
    final int count = products().createRequestResult(null).getSize();
    final ProcedureResult result = execute(aContext -> {
      // The update context starts from product 1's current values, so only the label and price
      // change.
      final ValueContextForUpdate record = aContext.getContext(product(1).getAdaptationName());
      record.setValue("Item 1, second edition", PRODUCT_LABEL);
      record.setValue(new BigDecimal("14.90"), PRODUCT_PRICE);
      aContext.doModifyContent(product(1), record);
      // Deletion in the same procedure as the modification, so both commit together.
      aContext.doDelete(product(2).getAdaptationName(), false);
    });

    assertFalse(result.hasFailed(), () -> result.getExceptionFullMessage(Locale.ENGLISH));
    assertEquals("Item 1, second edition", product(1).getString(PRODUCT_LABEL));
    // compareTo ignores scale, so a stored price of 14.9 would also pass, while equals would not.
    assertEquals(0, new BigDecimal("14.90").compareTo((BigDecimal) product(1).get(PRODUCT_PRICE)));
    assertNull(product(2));
    assertEquals(count - 1, products().createRequestResult(null).getSize());
  }

  @Test
  void recordCreationIsRefusedByTheLicence()
  {
    final ProcedureResult result = execute(aContext -> {
      final ValueContextForUpdate record = aContext.getContextForNewOccurrence(products());
      // Code 100 is outside the existing codes 1 to 4, so a null lookup afterwards proves nothing
      // was created.
      record.setValue(Integer.valueOf(100), PRODUCT_CODE);
      record.setValue("Refused", PRODUCT_LABEL);
      aContext.doCreateOccurrence(record, products());
    });

    assertTrue(result.hasFailed());
    assertTrue(result.getException().getMessage().contains("not available for current license"),
      () -> result.getException().getMessage());
    assertNull(product(100));
  }

  @Test
  void datasetCreationIsRefusedByTheLicence()
  {
    final AdaptationReference reference = AdaptationReference.forPersistentName("refused");
    final ProcedureResult result = execute(aContext -> aContext.doCreateRoot(CATALOG_MODEL, reference, Profile.EVERYONE));

    assertTrue(result.hasFailed());
    assertTrue(result.getException().getMessage().contains("not available for current license"),
      () -> result.getException().getMessage());
    assertNull(this.dataspace.findAdaptationOrNull(reference));
  }

  /**
   * Deletes product 3 and then throws in the same procedure; the record still being present shows
   * the deletion was rolled back.
   */
  @Test
  void failingProcedureCommitsNothing()
  {
    final ProcedureResult result = execute(aContext -> {
      aContext.doDelete(product(3).getAdaptationName(), false);
      throw new IllegalStateException("stops the procedure");
    });

    assertTrue(result.hasFailed());
    assertNotNull(product(3));
  }

  @Test
  void deletingADeletedRecordFails()
  {
    // The record is captured before deletion, because product(4) returns null afterwards.
    final Adaptation item4 = product(4);
    assertFalse(execute(aContext -> aContext.doDelete(item4.getAdaptationName(), false)).hasFailed());

    // The second deletion of the same name must fail rather than do nothing.
    assertTrue(execute(aContext -> aContext.doDelete(item4.getAdaptationName(), false)).hasFailed());
  }
}
