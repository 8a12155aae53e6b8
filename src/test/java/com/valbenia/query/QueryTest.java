/*
 * Runs SQL queries on the catalog dataset of the test module and compares their rows with the
 * expected data. rows drains a QueryResult into lists of column values and always closes it, so a
 * whole result can be compared in one assertion. The parse-error tests check that a
 * QueryParseException message gives the line and column of the bad token, marks that token inside
 * the quoted query, and ends with the full query.
 */
package com.valbenia.query;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.adaptation.Adaptation;
import com.daldador.boot.TestRepository;
import com.daldador.test.module.RegisterServlet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The SQL query API on the test catalog dataset (see {@link TestRepository}).
 */
class QueryTest
{
  /**
   * Catalog dataset created at start-up; it is looked up again on every call rather than cached.
   */
  private static Adaptation catalog()
  {
    return TestRepository.get()
      .lookupHome(RegisterServlet.CATALOG_DATASPACE)
      .findAdaptationOrNull(RegisterServlet.CATALOG_DATASET);
  }

  /**
   * Turns every tuple into a list of its column values in column order, so a row with code 2
   * becomes [2]. The result is closed in finally even if iteration throws.
   */
  private static List<List<Object>> rows(Query<Tuple> aQuery)
  {
    final List<List<Object>> rows = new ArrayList<>();
    final QueryResult<Tuple> result = aQuery.getResult();
    try
    {
      for (final Tuple tuple : result)
      {
        rows.add(Arrays.asList(tuple.toArray()));
      }
    }
    finally
    {
      result.close();
    }
    return rows;
  }

  @Test
  void selectJoinsProductsToTheirCategoriesWhereThePriceIsHigh()
  {
    final Query<Tuple> query = catalog().createQueryBuilder().build(
      "SELECT p.code, p.label, c.label AS category FROM products p"
        + " JOIN categories c ON p.category.id = c.id WHERE p.price > 10 ORDER BY p.code");
    final QueryResult<Tuple> result = query.getResult();
    try
    {
      // Unquoted names are upper case, as the parser reads them; a tuple finds them in any case.
      assertEquals(Arrays.asList("CODE", "LABEL", "CATEGORY"), result.getFieldNames());
      final List<String> found = new ArrayList<>();
      for (final Tuple tuple : result)
      {
        // The columns are read by index with a type, by a lower-case name with a type, and by name
        // without a type.
        found.add(tuple.get(0, Integer.class) + " " + tuple.get("label", String.class) + " " + tuple.get("category"));
      }
      // Only products 1, 2 and 4 cost more than 10, and they come sorted by code.
      assertEquals(Arrays.asList("1 Novel Books", "2 Atlas Books", "4 Hammer Tools"), found);
    }
    finally
    {
      result.close();
    }
  }

  @Test
  void groupByCountsTheProductsOfEachCategory()
  {
    // COUNT(*) comes back as Long, so the expected counts are written 2L and 1L; Integer values
    // would not be equal to them.
    assertEquals(
      Arrays.asList(Arrays.asList("Books", 2L), Arrays.asList("Food", 1L), Arrays.asList("Tools", 1L)),
      rows(catalog().createQuery("SELECT c.label, COUNT(*) FROM products p"
        + " JOIN categories c ON p.category.id = c.id GROUP BY c.label ORDER BY c.label")));
  }

  @Test
  void dateLiteralComparesTheReleaseDate()
  {
    // The rows are sorted by release date, so product 4 comes before product 2 although its code
    // is higher.
    assertEquals(Arrays.asList(Arrays.asList(4), Arrays.asList(2)),
      rows(catalog().createQuery("SELECT code FROM products WHERE releaseDate < DATE '2020-01-15' ORDER BY releaseDate")));
  }

  @Test
  void parameterIsBoundAtExecution()
  {
    // The query is built once and run with two values, so the parameter is read at each execution.
    // Parameter indexes start at 0.
    final Query<Tuple> query = catalog().createQuery("SELECT code FROM products WHERE label = ? ORDER BY code");
    query.setParameter(0, "Atlas");
    assertEquals(Arrays.asList(Arrays.asList(2)), rows(query));
    query.setParameter(0, "Cheese");
    assertEquals(Arrays.asList(Arrays.asList(3)), rows(query));
  }

  @Test
  void syntaxErrorIsAQueryParseExceptionThatPointsAtIt()
  {
    final String sql = "SELECT code FROM products ORDER code";
    final QueryParseException ex = assertThrows(QueryParseException.class, () -> catalog().createQuery(sql));
    assertTrue(ex.getMessage().contains("line 1, column 33"), ex.getMessage());
    assertTrue(ex.getMessage().contains("SELECT code FROM products ORDER /*___>code<___*/"), ex.getMessage());
    assertTrue(ex.getMessage().endsWith("The query has been:\n" + sql), ex.getMessage());
  }

  @Test
  void unknownColumnIsAQueryParseExceptionThatPointsAtIt()
  {
    final QueryParseException ex = assertThrows(QueryParseException.class,
      () -> catalog().createQuery("SELECT code, weight FROM products"));
    // "SELECT code, " has 13 characters, so the unknown column weight starts at column 14.
    assertTrue(ex.getMessage().contains("line 1, column 14"), ex.getMessage());
    assertTrue(ex.getMessage().contains("SELECT code, /*___>weight<___*/ FROM products"), ex.getMessage());
  }
}
