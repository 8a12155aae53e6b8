/*
 * Builds a comparator over the label and price nodes of the catalog's product record and checks
 * how it orders a null child value.
 */
package com.daldador.adaptation;

import static com.daldador.test.module.RegisterServlet.PRODUCTS;
import static com.daldador.test.module.RegisterServlet.PRODUCT_LABEL;
import static com.daldador.test.module.RegisterServlet.PRODUCT_PRICE;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.TestRepository;
import com.daldador.test.module.RegisterServlet;
import com.valbenia.instance.Repository;
import com.valbenia.schema.SchemaNode;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Ordering of complex values by their children, on the label and price of the products of the test
 * catalog (see {@link TestRepository}).
 */
class RCpNodeComplexTest
{
  @Test
  void childValueMissingOnOneSideSortsFirst()
  {
    // Called only so the test repository is booted before Repository.getDefault() is used.
    TestRepository.get();
    final AdaptationHome dataspace = Repository.getDefault().lookupHome(RegisterServlet.CATALOG_DATASPACE);
    final SchemaNode record = dataspace.findAdaptationOrNull(RegisterServlet.CATALOG_DATASET).getTable(PRODUCTS).getTableOccurrenceRootNode();
    // The order of the node list sets the order of the comparison: label first, then price.
    final RCpNodeAtomic comparator = RCpNodeAtomicFactory.createComparatorOnNodes(
      Arrays.asList((TNode) record.getNode(PRODUCT_LABEL), (TNode) record.getNode(PRODUCT_PRICE)));

    // The values are given in node order. The labels are both "Blue pen", so the price decides:
    // null against 1.50 gives a negative result, so the missing value sorts first.
    assertTrue(comparator.compareBasicValuesOrNull(new Object[] { "Blue pen", null }, new Object[] { "Blue pen", new BigDecimal("1.50") }) < 0);
  }
}
