/*
 * Builds tabular views of the catalog products table with TabularViewHelper.buildTabularView, then
 * checks the column paths in order and the label and price of each row. Every test first calls
 * products(), which opens the shared admin session on the first call and returns the table. Each
 * view is read with getColumnsIterator and nextRow and is closed in a finally block. A null node
 * list gives the default columns, a given list chooses the columns and their order, and a null
 * request is refused with IllegalArgumentException.
 */
package com.valbenia.view;

import static com.daldador.test.module.RegisterServlet.CATALOG_DATASET;
import static com.daldador.test.module.RegisterServlet.CATALOG_DATASPACE;
import static com.daldador.test.module.RegisterServlet.PRODUCTS;
import static com.daldador.test.module.RegisterServlet.PRODUCT_LABEL;
import static com.daldador.test.module.RegisterServlet.PRODUCT_PRICE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.boot.TestRepository;
import com.valbenia.instance.Repository;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * U6: the default table view of a table (its columns and rows), on the products of the test
 * dataset {@code catalog}.
 */
class TabularViewHelperTest
{
  /**
   * Static and created lazily by products(), so one login serves every test of the class; it stays
   * null until products() has run.
   */
  private static Session session;

  private static AdaptationTable products()
  {
    final Repository repository = TestRepository.get();
    // Only the first call logs in and later calls reuse the session, so each test must call
    // products() before it passes session on.
    if (session == null)
    {
      session = repository.createSessionFromLoginPassword("admin", "admin");
    }
    return repository.lookupHome(CATALOG_DATASPACE).findAdaptationOrNull(CATALOG_DATASET).getTable(PRODUCTS);
  }

  private static List<String> columnNames(TabularView aView)
  {
    final List<String> names = new ArrayList<>();
    for (Iterator<Column> columns = aView.getColumnsIterator(); columns.hasNext();)
    {
      // Each column is named by the formatted path of its schema node inside the record, for
      // example /price.
      names.add(columns.next().getSchemaNode().getPathInAdaptation().format());
    }
    return names;
  }

  @Test
  void defaultViewHasAColumnPerFieldAndARowPerRecord()
  {
    final AdaptationTable products = products();
    // A null node list asks for the default columns; the four boolean arguments are the same in
    // every test of this class.
    final TabularView view = TabularViewHelper.buildTabularView(products.createRequest(), session, null, true, false, false, false);
    try
    {
      assertEquals(Arrays.asList("/code", "/label", "/price", "/releaseDate", "/category"), columnNames(view));
      final Column label = view.getColumnForPath(PRODUCT_LABEL);
      final Column price = view.getColumnForPath(PRODUCT_PRICE);
      final List<String> rows = new ArrayList<>();
      // nextRow returns null once the rows are exhausted, which ends the loop.
      for (Row row; (row = view.nextRow()) != null;)
      {
        // The price is cast to BigDecimal and printed with toPlainString, so 12.50 keeps its two
        // decimals and never turns into exponent notation; a price of another type would throw
        // ClassCastException.
        rows.add(row.getValue(label) + " " + ((BigDecimal) row.getValue(price)).toPlainString());
      }
      assertEquals(Arrays.asList("Novel 12.50", "Atlas 30.00", "Cheese 4.20", "Hammer 15.00"), rows);
    }
    finally
    {
      // Closing in finally releases the view even when an assertion above has failed.
      view.close();
    }
  }

  @Test
  void viewedNodesChooseTheColumnsAndTheirOrder()
  {
    final AdaptationTable products = products();
    final List<SchemaNode> nodes = Arrays.asList(
      products.getTableOccurrenceRootNode().getNode(PRODUCT_PRICE),
      products.getTableOccurrenceRootNode().getNode(PRODUCT_LABEL));
    // The nodes are given price first, then label, and the columns must come back in that order,
    // not in the schema order.
    final TabularView view = TabularViewHelper.buildTabularView(products.createRequest(), session, nodes, true, false, false, false);
    try
    {
      assertEquals(Arrays.asList("/price", "/label"), columnNames(view));
    }
    finally
    {
      view.close();
    }
  }

  @Test
  void viewNeedsARequest()
  {
    // Called only so that session is open, so the refusal below comes from the null request and
    // not from a missing session.
    products();
    assertThrows(IllegalArgumentException.class,
      () -> TabularViewHelper.buildTabularView(null, session, null, true, false, false, false));
  }
}
