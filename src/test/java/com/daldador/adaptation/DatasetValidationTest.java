/*
 * Checks that explicit validation of a table, or of a dataset in a snapshot, ends with a FATAL
 * item in the test repository, while validation of a single record still reports the negative
 * price. Both tests look up data in the same way and match the report against the price message.
 */
package com.daldador.adaptation;

import static com.daldador.test.module.DataFeatureData.D_DATASPACE;
import static com.daldador.test.module.DataFeatureData.D_LEFT_DATASET;
import static com.daldador.test.module.DataFeatureData.D_MERGE_DATASET;
import static com.daldador.test.module.DataFeatureData.D_SNAPSHOT;
import static com.daldador.test.module.RegisterServlet.PRODUCTS;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.base.text.Severity;
import com.daldador.boot.TestRepository;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.service.ValidationReport;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Validation reports of tables and datasets (see {@link TestRepository}: product 4203 of the
 * dataset {@code D4200} and product 4102 of the snapshot {@code D4120} have a negative price).
 * An explicit validation works on a snapshot of the dataspace and a validation dataspace, which it
 * creates: outside the boot thread the licence check refuses them and the validation is aborted.
 */
class DatasetValidationTest
{
  /**
   * Returns null, which makes the caller fail with NullPointerException, if the dataset is absent
   * from the dataspace.
   */
  private static Adaptation dataset(HomeKey aDataspace, AdaptationReference aDataset)
  {
    final Repository repository = TestRepository.get();
    return repository.lookupHome(aDataspace).findAdaptationOrNull(aDataset);
  }

  private static boolean reportsThePrice(ValidationReport aReport)
  {
    // Only the first item of severity ERROR or higher is checked, and its English text must equal
    // the price message. The iterator is fetched twice, once to test for an item and once to read
    // it.
    return aReport.getItemsOfSeverityOrMore(Severity.ERROR).hasNext()
      && "The price must be greater than zero.".equals(
        aReport.getItemsOfSeverityOrMore(Severity.ERROR).nextItem().getMessage().formatMessage(Locale.ENGLISH));
  }

  @Test
  void tableValidationIsAbortedForWantOfASnapshot()
  {
    final AdaptationTable products = dataset(D_DATASPACE, D_LEFT_DATASET).getTable(PRODUCTS);

    final ValidationReport report = products.getValidationReport();

    // The FATAL item marks the aborted validation. Because FATAL counts as ERROR or higher, it can
    // be the first item, and then reportsThePrice fails.
    assertTrue(report.hasItemsOfSeverityOrMore(Severity.FATAL));
    assertFalse(reportsThePrice(report));
    // Record 4203 is validated on its own and does report the price, so only the table-wide
    // validation is aborted.
    assertTrue(reportsThePrice(products.lookupAdaptationByPrimaryKey(PrimaryKey.parseString("4203")).getValidationReport()));
  }

  @Test
  void datasetValidationInASnapshotIsAbortedForWantOfAValidationDataspace()
  {
    final Adaptation dataset = dataset(D_SNAPSHOT, D_MERGE_DATASET);

    final ValidationReport report = dataset.getValidationReport();

    assertTrue(report.hasItemsOfSeverityOrMore(Severity.FATAL));
    assertFalse(reportsThePrice(report));
    // Record 4102 of the snapshot gives the same contrast at record level.
    assertTrue(reportsThePrice(dataset.getTable(PRODUCTS).lookupAdaptationByPrimaryKey(PrimaryKey.parseString("4102")).getValidationReport()));
  }
}
