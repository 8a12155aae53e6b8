/*
 * Reads the products table of the shared catalog dataset through requests and compares the product
 * codes returned with the ones the four catalog records should give. products() boots the shared
 * repository and walks from dataspace to dataset to table. codes(Request) executes a request,
 * collects each record's code in result order and closes the result, and codes(String) does the
 * same for one XPath predicate. The expected lists follow the catalog data: 1 Novel 12.50 BOOK, 2
 * Atlas 30.00 BOOK, 3 Cheese 4.20 FOOD, and 4 Hammer 15.00 TOOL.
 */
package com.daldador.adaptation;

import static com.daldador.test.module.RegisterServlet.PRODUCTS;
import static com.daldador.test.module.RegisterServlet.PRODUCT_CATEGORY;
import static com.daldador.test.module.RegisterServlet.PRODUCT_CODE;
import static com.daldador.test.module.RegisterServlet.PRODUCT_LABEL;
import static com.daldador.test.module.RegisterServlet.PRODUCT_PRICE;
import static com.daldador.test.module.RegisterServlet.PRODUCT_RELEASE_DATE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.adaptation.xpath.XPpLogicalAND;
import com.daldador.boot.TestRepository;
import com.daldador.test.module.RegisterServlet;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The read API on the test catalog (see {@link TestRepository}): dataspace and dataset lookup,
 * tables, requests with XPath filters, and primary-key lookups.
 */
class RequestTest
{
  private static AdaptationTable products()
  {
    // This must come first, because the repository boots on this first call and
    // Repository.getDefault() is only read after it; a failed boot throws IllegalStateException
    // here.
    TestRepository.get();
    final AdaptationHome dataspace = Repository.getDefault().lookupHome(RegisterServlet.CATALOG_DATASPACE);
    return dataspace.findAdaptationOrNull(RegisterServlet.CATALOG_DATASET).getTable(PRODUCTS);
  }

  private static List<Integer> codes(Request aRequest)
  {
    final List<Integer> codes = new ArrayList<>();
    final RequestResult result = aRequest.execute();
    try
    {
      // nextAdaptation returns null after the last record, which ends the loop.
      for (Adaptation record; (record = result.nextAdaptation()) != null;)
      {
        codes.add(Integer.valueOf(record.get_int(PRODUCT_CODE)));
      }
    }
    finally
    {
      // The result is closed in finally, so it is closed even when reading a record throws.
      result.close();
    }
    return codes;
  }

  private static List<Integer> codes(String anXPathPredicate)
  {
    final Request request = products().createRequest();
    request.setXPathFilter(anXPathPredicate);
    return codes(request);
  }

  @Test
  void requestWithAnXPathFilterReadsTheMatchingRecords()
  {
    final Request request = products().createRequest();
    request.setXPathFilter("./category = 'BOOK'");
    final RequestResult result = request.execute();
    try
    {
      assertEquals(2, result.getSize());
      final Adaptation novel = result.nextAdaptation();
      assertEquals(1, novel.get_int(PRODUCT_CODE));
      assertEquals("Novel", novel.getString(PRODUCT_LABEL));
      // compareTo is used, not equals, because BigDecimal.equals also compares scale, so 12.50 and
      // 12.5 would differ.
      assertEquals(0, new BigDecimal("12.50").compareTo((BigDecimal) novel.get(PRODUCT_PRICE)));
      // The date value is turned into a calendar day in the JVM's default zone before the
      // comparison.
      assertEquals(LocalDate.of(2020, 1, 15),
        novel.getDate(PRODUCT_RELEASE_DATE).toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
      assertEquals("BOOK", novel.getString(PRODUCT_CATEGORY));
      assertEquals(2, result.nextAdaptation().get_int(PRODUCT_CODE));
      // Only products 1 and 2 are books, so a third read gives null.
      assertNull(result.nextAdaptation());
    }
    finally
    {
      result.close();
    }
  }

  @Test
  void sortCriteriaOrderTheRecordsByPriceDescending()
  {
    final Request request = products().createRequest();
    request.setSortCriteria(new RequestSortCriteria().add(PRODUCT_PRICE, false));
    // Prices 30.00, 15.00, 12.50 and 4.20 belong to products 2, 4, 1 and 3, in that order.
    assertEquals(Arrays.asList(2, 4, 1, 3), codes(request));
  }

  @Test
  void primaryKeyPredicateSelectsTheOneRecord()
  {
    assertEquals(Arrays.asList(3), codes("./code = 3"));
  }

  @Test
  void decimalComparisonsCombineWithOrAndAnd()
  {
    // For the or, products 2 (30.00) and 4 (15.00) match by price and 3 by FOOD; for the and, of 2
    // and 4 only 4 is not a book.
    assertEquals(Arrays.asList(2, 3, 4), codes("./price >= 15 or ./category = 'FOOD'"));
    assertEquals(Arrays.asList(4), codes("./price >= 15 and ./category != 'BOOK'"));
  }

  @Test
  void dateFunctionComparesTheReleaseDate()
  {
    // Only 2 (2019-06-01) and 4 (2018-11-20) fall before 2020; products 1 and 3 are later.
    assertEquals(Arrays.asList(2, 4), codes("date-less-than(./releaseDate, '2020-01-01')"));
  }

  @Test
  void caseInsensitiveFunctionMatchesPartOfTheLabel()
  {
    // 'AT' matches the 'At' of Atlas whatever the case; Novel, Cheese and Hammer hold no 'at'.
    assertEquals(Arrays.asList(2), codes("osd:contains-case-insensitive(./label, 'AT')"));
  }

  @Test
  void xpathParameterIsBoundAtExecution()
  {
    final Request request = products().createRequest();
    request.setXPathFilter("./category = $category");
    // The value of $category is supplied by name, and with TOOL only product 4 matches.
    request.setXPathParameter("category", "TOOL");
    assertEquals(Arrays.asList(4), codes(request));
  }

  @Test
  void xpathParameterNeedsAFilterAndANameThatIsNotOnlyDigits()
  {
    final Request request = products().createRequest();
    // A parameter is refused while no filter is set, and a name made only of digits is refused
    // even once a filter is set.
    assertThrows(IllegalStateException.class, () -> request.setXPathParameter("category", "TOOL"));
    request.setXPathFilter("./category = $category");
    assertThrows(IllegalArgumentException.class, () -> request.setXPathParameter("1", "TOOL"));
  }

  @Test
  void emptyConjunctionKeepsEveryRecord()
  {
    final Request request = products().createRequest();
    // An AND over no predicates holds for every record, so all four codes come back as 1 to 4.
    request.setSpecificFilter(XPpLogicalAND.build(Collections.emptyList()));
    assertEquals(Arrays.asList(1, 2, 3, 4), codes(request));
  }

  @Test
  void previousPageOfThePageAfterTheLastRecordIsTheLastPage()
  {
    final RequestPagination pagination = products().createRequest().paginate();
    pagination.setPageSize(2);
    // 4 is the last key, so the page after it is empty.
    final RequestPagination.Page afterLast = pagination.getNextPage(PrimaryKey.parseString("4"));
    assertTrue(afterLast.isEmpty());
    final List<Integer> codes = new ArrayList<>();
    // Going back from that empty page gives the last full page of size 2, which is products 3 and
    // 4.
    for (final Adaptation record : pagination.getPreviousPage(afterLast).getRows())
    {
      codes.add(Integer.valueOf(record.get_int(PRODUCT_CODE)));
    }
    assertEquals(Arrays.asList(3, 4), codes);
  }

  @Test
  void primaryKeyLookupsMissWithNull()
  {
    final AdaptationTable products = products();
    assertNotNull(products.lookupAdaptationByPrimaryKey(PrimaryKey.parseString("4")));
    // 99 is not the code of any product, so the lookup gives null instead of throwing.
    assertNull(products.lookupAdaptationByPrimaryKey(PrimaryKey.parseString("99")));
    // A predicate on the whole key is a key lookup; any other one is read through a request.
    assertNull(products.lookupFirstRecordMatchingPredicate("./code = 99"));
    assertNull(products.lookupFirstRecordMatchingPredicate("./label = 'Nothing'"));
    assertEquals(2, products.lookupFirstRecordMatchingPredicate("./label = 'Atlas'").get_int(PRODUCT_CODE));
  }

  @Test
  void primaryKeyLookupByPredicateRefusesAnotherPredicate()
  {
    // With true as first argument only a predicate on the key is accepted, so one on the label is
    // refused.
    assertThrows(IllegalArgumentException.class,
      () -> products().lookupFirstRecordMatchingPredicate(true, "./label = 'Atlas'"));
  }

  @Test
  void predicateWithBadSyntaxIsMalformed()
  {
    assertThrows(MalformedXPathPredicateException.class, () -> codes("./label = "));
  }

  @Test
  void predicateOnAnUnknownFieldIsMalformed()
  {
    // weight is not a field of the products table.
    assertThrows(MalformedXPathPredicateException.class, () -> codes("./weight = 'a'"));
  }

  @Test
  void predicateWithAnUnknownFunctionIsMalformed()
  {
    // An unknown function is reported with MalformedXPathExpressionException, not with the
    // predicate exception of the two tests above.
    assertThrows(MalformedXPathExpressionException.class, () -> codes("unknown-function(./label)"));
  }

  @Test
  void unknownTablePathIsAPathAccessException()
  {
    final Adaptation catalog = products().getContainerAdaptation();
    assertThrows(PathAccessException.class, () -> catalog.getTable(Path.parse("/root/suppliers")));
  }
}
