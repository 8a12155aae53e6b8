/*
 * Checks that validation on the scratch dataset reports bad values without blocking programmatic
 * updates. update makes one field change in a ProgrammaticService procedure on the catalog
 * dataspace and asserts that the procedure succeeded. errors collects the English messages of a
 * report's items of ERROR severity or above. record reads a record again, so each assertion sees
 * the committed value. Each test changes a different record: product 5, 6 or 7, or the category
 * FOOD.
 */
package com.valbenia.schema;

import static com.daldador.test.module.RegisterServlet.CATALOG_DATASPACE;
import static com.daldador.test.module.RegisterServlet.CATEGORIES;
import static com.daldador.test.module.RegisterServlet.CATEGORY_LABEL;
import static com.daldador.test.module.RegisterServlet.PRODUCTS;
import static com.daldador.test.module.RegisterServlet.PRODUCT_CATEGORY;
import static com.daldador.test.module.RegisterServlet.PRODUCT_PRICE;
import static com.daldador.test.module.RegisterServlet.SCRATCH_DATASET;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.text.Severity;
import com.daldador.boot.TestRepository;
import com.valbenia.instance.Repository;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationReportItemIterator;
import com.valbenia.service.ValueContextForUpdate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Validation of updates on the test dataset {@code scratch} (see {@link TestRepository}, products 5
 * to 7 and category FOOD): the model's Java {@link Constraint} and its built-in facets report the
 * bad values of a record; a programmatic update is not blocked by them.
 */
class ConstraintTest
{
  /**
   * Admin session that runs every update.
   */
  private Session session;
  /**
   * Catalog dataspace holding the scratch dataset; procedures run on it, so their changes are
   * committed there.
   */
  private AdaptationHome dataspace;

  @BeforeEach
  void openSession() throws Exception
  {
    final Repository repository = TestRepository.get();
    this.session = repository.createSessionFromLoginPassword("admin", "admin");
    this.dataspace = repository.lookupHome(CATALOG_DATASPACE);
  }

  /**
   * Finds a record by its primary-key string, such as "5" for product 5 or "FOOD" for the
   * category, as the dataspace holds it at the time of the call.
   */
  private Adaptation record(Path aTable, String aKey)
  {
    return this.dataspace.findAdaptationOrNull(SCRATCH_DATASET).getTable(aTable)
      .lookupAdaptationByPrimaryKey(PrimaryKey.parseString(aKey));
  }

  /**
   * Sets aField to aValue on one record and commits it. Asserting that the procedure succeeded is
   * what shows that validation errors do not block the update.
   */
  private void update(Path aTable, String aKey, Path aField, Object aValue)
  {
    final ProcedureResult result = ProgrammaticService.createForSession(this.session, this.dataspace).execute(aContext -> {
      final ValueContextForUpdate values = aContext.getContext(record(aTable, aKey).getAdaptationName());
      values.setValue(aValue, aField);
      aContext.doModifyContent(record(aTable, aKey), values);
    });
    assertFalse(result.hasFailed(), () -> result.getExceptionFullMessage(Locale.ENGLISH));
  }

  /**
   * Items below ERROR are left out. String.valueOf turns a null formatted message into "null"
   * instead of throwing.
   */
  private static List<String> errors(ValidationReport aReport)
  {
    final List<String> errors = new ArrayList<>();
    final ValidationReportItemIterator items = aReport.getItemsOfSeverityOrMore(Severity.ERROR);
    while (items.hasNext())
    {
      errors.add(String.valueOf(items.nextItem().getMessage().formatMessage(Locale.ENGLISH)));
    }
    return errors;
  }

  @Test
  void javaConstraintReportsANonPositivePriceOnUpdate()
  {
    // Filled inside the procedure before doModifyContent, which shows that the value context's
    // report has the error before the commit.
    final List<String> beforeCommit = new ArrayList<>();
    final ProcedureResult result = ProgrammaticService.createForSession(this.session, this.dataspace).execute(aContext -> {
      final ValueContextForUpdate values = aContext.getContext(record(PRODUCTS, "5").getAdaptationName());
      // Zero is not greater than zero, so the Java constraint reports it.
      values.setValue(BigDecimal.ZERO, PRODUCT_PRICE);
      beforeCommit.addAll(errors(values.getValidationReport()));
      aContext.doModifyContent(record(PRODUCTS, "5"), values);
    });

    assertEquals(Arrays.asList("The price must be greater than zero."), beforeCommit);
    // The update still succeeds, and the stored record then carries the same error in its own
    // report.
    assertFalse(result.hasFailed(), () -> result.getExceptionFullMessage(Locale.ENGLISH));
    assertEquals(Arrays.asList("The price must be greater than zero."), errors(record(PRODUCTS, "5").getValidationReport()));
  }

  @Test
  void correctedValueClearsTheError()
  {
    // -6 gives one error; setting 6 afterwards leaves none, so the report follows the current
    // value.
    update(PRODUCTS, "6", PRODUCT_PRICE, new BigDecimal("-6"));
    assertEquals(1, errors(record(PRODUCTS, "6").getValidationReport()).size());

    update(PRODUCTS, "6", PRODUCT_PRICE, new BigDecimal("6"));
    assertTrue(errors(record(PRODUCTS, "6").getValidationReport()).isEmpty());
  }

  @Test
  void foreignKeyToAMissingCategoryIsReported()
  {
    // NONE is not a category key, so the foreign key reports one error.
    update(PRODUCTS, "7", PRODUCT_CATEGORY, "NONE");
    assertEquals(1, errors(record(PRODUCTS, "7").getValidationReport()).size());
  }

  @Test
  void labelLongerThanTheMaximumLengthIsReported()
  {
    // This label is longer than the label field allows, which gives exactly one error.
    update(CATEGORIES, "FOOD", CATEGORY_LABEL, "Food, drinks and everything else one can eat");
    assertEquals(1, errors(record(CATEGORIES, "FOOD").getValidationReport()).size());
  }
}
