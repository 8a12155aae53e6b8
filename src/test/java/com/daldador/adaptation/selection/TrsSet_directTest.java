/*
 * Selects products 1 and 3 of the catalog by key in a TrsSet_direct and counts them through a
 * request filtered on category BOOK. The count and the one-record check consider only the selected
 * records the request keeps.
 */
package com.daldador.adaptation.selection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.boot.TestRepository;
import com.daldador.test.module.RegisterServlet;
import com.valbenia.instance.Repository;

import org.junit.jupiter.api.Test;

/**
 * Explicitly selected keys counted on the test catalog (see {@link TestRepository}).
 */
class TrsSet_directTest
{
  @Test
  void countAndOneRecordCheckKeepToTheRequestFilter()
  {
    TestRepository.get();
    final AdaptationHome dataspace = Repository.getDefault().lookupHome(RegisterServlet.CATALOG_DATASPACE);
    final AdaptationTable products =
      dataspace.findAdaptationOrNull(RegisterServlet.CATALOG_DATASET).getTable(RegisterServlet.PRODUCTS);
    final TrsSet_direct selection = new TrsSet_direct(products);
    // Product 1 is a book, product 3 is food.
    selection.performRecordSelection(
      AdaptationBridge.toCfOccurrence(products.lookupAdaptationByPrimaryKey(PrimaryKey.parseString("1"))));
    selection.performRecordSelection(
      AdaptationBridge.toCfOccurrence(products.lookupAdaptationByPrimaryKey(PrimaryKey.parseString("3"))));
    // This request is not executed; it is passed to the selection as the filter its counts apply.
    final Request books = products.createRequest();
    books.setXPathFilter("./category = 'BOOK'");

    // Of the two selected keys, only product 1 is a book, so the count is 1 and exactly one record
    // is selected.
    assertEquals(1, selection.getNumberOfSelectedRecords(books));
    assertTrue(selection.isOneRecordSelected(books));
  }
}
