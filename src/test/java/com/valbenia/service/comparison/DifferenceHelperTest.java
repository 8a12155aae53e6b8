/*
 * Checks DifferenceHelper at three levels: two datasets, two records, and two dataspaces. The
 * dataset comparison gives one delta table per changed table, listing the extra records on each
 * side and the changed records. The test flattens the changed records into one line per changed
 * field. Comparing an empty dataspace with the test dataspace must report every dataset as extra
 * on the right.
 */
package com.valbenia.service.comparison;

import static com.daldador.test.module.DataFeatureData.D_DATASPACE;
import static com.daldador.test.module.DataFeatureData.D_EMPTY_DATASPACE;
import static com.daldador.test.module.DataFeatureData.D_LEFT_DATASET;
import static com.daldador.test.module.DataFeatureData.D_RIGHT_DATASET;
import static com.daldador.test.module.RegisterServlet.CATEGORIES;
import static com.daldador.test.module.RegisterServlet.PRODUCTS;
import static com.daldador.test.module.RegisterServlet.PRODUCT_LABEL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.boot.TestRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Comparison of the datasets {@code D4200} and {@code D4201} of {@link TestRepository}: product
 * 4203 only on the left, 4205 only on the right, the label of 4202 changed; the categories are the
 * same.
 */
class DifferenceHelperTest
{
  private static AdaptationHome dataspace()
  {
    return TestRepository.get().lookupHome(D_DATASPACE);
  }

  private static Adaptation product(Adaptation aDataset, int aCode)
  {
    // Looks up one product by its integer code turned into a string key in the given dataset.
    return aDataset.getTable(PRODUCTS).lookupAdaptationByPrimaryKey(PrimaryKey.parseString(String.valueOf(aCode)));
  }

  @Test
  void datasetsDifferByTheirExtraAndChangedRecords()
  {
    final DifferenceBetweenInstances differences = DifferenceHelper.compareInstances(
      dataspace().findAdaptationOrNull(D_LEFT_DATASET), dataspace().findAdaptationOrNull(D_RIGHT_DATASET), false);

    // Tables with no difference get no delta table at all, so the result is null rather than
    // empty.
    assertNull(differences.getDeltaTable(CATEGORIES));
    final DifferenceBetweenTables products = differences.getDeltaTable(PRODUCTS);
    // Extra records are named by XPath with their key, as in products[./code=4203].
    assertEquals("/root/products[./code=4203]", products.getExtraOccurrencesOnLeft().get(0).getExtraOccurrence().toXPathExpression());
    assertEquals(1, products.getExtraOccurrencesOnLeftSize());
    assertEquals("/root/products[./code=4205]", products.getExtraOccurrencesOnRight().get(0).getExtraOccurrence().toXPathExpression());
    assertEquals(1, products.getExtraOccurrencesOnRightSize());
    final List<String> changes = new ArrayList<>();
    // Each changed field becomes "record path field path: left -> right". For example, the label
    // of 4202 becomes ".../products[./code=4202] /label: Blue pen -> Blue pen, large".
    for (final DifferenceBetweenOccurrences record : products.getDeltaOccurrences())
    {
      for (final NodeDifference change : record.getNodeDifferences())
      {
        changes.add(record.getOccurrenceOnLeft().toXPathExpression() + " " + change.getLeftValuePath().format()
          + ": " + change.getLeftValue() + " -> " + change.getRightValue());
      }
    }
    // Exactly one change is expected: the label of 4202. Records 4203 and 4205 appear only as
    // extras, not as changes.
    assertEquals(Arrays.asList("/root/products[./code=4202] /label: Blue pen -> Blue pen, large"), changes);
  }

  @Test
  void datasetComparisonNamesEachSide()
  {
    final DifferenceBetweenInstances differences = DifferenceHelper.compareInstances(
      dataspace().findAdaptationOrNull(D_LEFT_DATASET), dataspace().findAdaptationOrNull(D_RIGHT_DATASET), false);

    // The right side is named after the D4201 dataset.
    assertEquals("D4201", differences.getInstanceOnRightName().getStringName());
  }

  @Test
  void recordComparisonGivesTheChangedFieldsOrNothing()
  {
    final Adaptation left = dataspace().findAdaptationOrNull(D_LEFT_DATASET);
    final Adaptation right = dataspace().findAdaptationOrNull(D_RIGHT_DATASET);

    final DifferenceBetweenOccurrences changed = DifferenceHelper.compareOccurrences(product(left, 4202), product(right, 4202), false);
    assertEquals(1, changed.getNodeDifferencesSize());
    assertEquals("Blue pen, large", changed.getNodeDifference(PRODUCT_LABEL).getRightValue());

    // Identical records give null rather than an empty difference.
    assertNull(DifferenceHelper.compareOccurrences(product(left, 4201), product(right, 4201), false));
  }

  @Test
  void datasetsOfADataspaceAreExtraAgainstAnEmptyOne()
  {
    // The empty dataspace is on the left, so every dataset of the test dataspace is an extra
    // instance on the right.
    final DifferenceBetweenHomes differences = DifferenceHelper.compareHomes(
      TestRepository.get().lookupHome(D_EMPTY_DATASPACE), dataspace(), false);

    final List<String> extra = new ArrayList<>();
    for (final ExtraInstanceOnRight instance : differences.getExtraInstancesOnRight())
    {
      extra.add(instance.getExtraInstance().getAdaptationName().getStringName());
    }
    // Sorting by natural order makes the check independent of the order of the results.
    extra.sort(null);
    assertEquals(Arrays.asList("D4200", "D4201", "D4500", "D4600", "D4800", "D4900"), extra);
    assertEquals(0, differences.getExtraInstancesOnLeftSize());
    // No dataset exists on both sides, so there are no extras on the left and no deltas.
    assertEquals(0, differences.getDeltaInstancesSize());
  }
}
