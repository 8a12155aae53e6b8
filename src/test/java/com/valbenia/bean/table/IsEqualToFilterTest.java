/*
 * Checks that two equality filters chained on RequestParameters combine, so that streaming the
 * catalog's product table yields only the records that match both. The test starts the test
 * repository, wraps the product table in an anonymous AbstractBeanAdaptationTable, and compares
 * the codes of the streamed records.
 */
package com.valbenia.bean.table;

import static com.daldador.test.module.RegisterServlet.PRODUCTS;
import static com.daldador.test.module.RegisterServlet.PRODUCT_CATEGORY;
import static com.daldador.test.module.RegisterServlet.PRODUCT_CODE;
import static com.daldador.test.module.RegisterServlet.PRODUCT_LABEL;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.boot.TestRepository;
import com.daldador.test.module.RegisterServlet;
import com.valbenia.instance.Repository;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * Equality filters of {@link RequestParameters} on the products of the catalog of {@link TestRepository}.
 */
class IsEqualToFilterTest
{
  @Test
  void twoEqualityFiltersKeepTheRecordsMatchingBoth()
  {
    // The return value is ignored; the call comes before Repository.getDefault() so that the
    // repository looked up next is the one it prepares.
    TestRepository.get();
    final AdaptationTable products = Repository.getDefault().lookupHome(RegisterServlet.CATALOG_DATASPACE)
      .findAdaptationOrNull(RegisterServlet.CATALOG_DATASET).getTable(PRODUCTS);
    // The anonymous subclass supplies only the table; stream(parameters) is inherited from the
    // abstract base.
    final AbstractBeanAdaptationTable table = new AbstractBeanAdaptationTable()
    {
      @Override
      public AdaptationTable getAdaptationTable()
      {
        return products;
      }
    };
    // Two filter/isEqualTo pairs on different fields; the expected result shows they act as an
    // AND, not an OR.
    final RequestParameters parameters = RequestParameters.newInstance()
      .filter(PRODUCT_LABEL).isEqualTo("Atlas")
      .filter(PRODUCT_CATEGORY).isEqualTo("BOOK");
    // Exactly one code, 2, is expected, so a record with label "Atlas" in another category, or a
    // BOOK with another label, fails the assertion.
    assertEquals(Arrays.asList(2),
      table.stream(parameters).map(aRecord -> aRecord.get_int(PRODUCT_CODE)).collect(Collectors.toList()));
  }
}
