/*
 * Runs quick searches on the products table of the left dataset in D_DATASPACE and compares the
 * XPath expressions of the records found. found runs a TableSearchSpec through QuickSearch and
 * closes the result set with try-with-resources; field limits a search to one node of the table.
 * The last test builds an XPath search predicate directly and uses it as a request filter; with
 * the text in single quotes it finds the same records as the plain word.
 */
package com.valbenia.search;

import static com.daldador.test.module.DataFeatureData.D_DATASPACE;
import static com.daldador.test.module.DataFeatureData.D_LEFT_DATASET;
import static com.daldador.test.module.RegisterServlet.PRODUCTS;
import static com.daldador.test.module.RegisterServlet.PRODUCT_CATEGORY;
import static com.daldador.test.module.RegisterServlet.PRODUCT_LABEL;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.boot.TestRepository;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.search.template.SearchTemplate;
import com.valbenia.search.template.SearchTemplateHelper;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Quick search on the products of the dataset {@code D4200} of {@link TestRepository}, through
 * the table's Lucene index.
 */
class QuickSearchTest
{
  /**
   * Admin session passed to every search spec.
   */
  private Session session;
  /**
   * Products table of the left dataset, looked up before each test.
   */
  private AdaptationTable products;

  @BeforeEach
  void openSession()
  {
    final Repository repository = TestRepository.get();
    this.session = repository.createSessionFromLoginPassword("admin", "admin");
    this.products = repository.lookupHome(D_DATASPACE).findAdaptationOrNull(D_LEFT_DATASET).getTable(PRODUCTS);
  }

  /**
   * Lists the records in the order the result set gives them, as XPath expressions such as
   * /root/products[./code=4201]. The result set is closed even if iteration throws.
   */
  private static List<String> found(TableSearchSpec aSpec)
  {
    final List<String> found = new ArrayList<>();
    try (ResultSet results = QuickSearch.onTable(aSpec).execute())
    {
      for (final Result result : results)
      {
        found.add(result.getAdaptation().toXPathExpression());
      }
    }
    return found;
  }

  /**
   * Resolves the path under the table's root node and returns it as the only field to search.
   */
  private Set<SchemaNode> field(Path aPath)
  {
    return Collections.singleton(this.products.getTableOccurrenceRootNode().getNode(aPath));
  }

  @Test
  void tableSearchFindsTheRecordsThatHoldTheWord()
  {
    // The word pen matches products 4201 and 4202 and no others.
    assertEquals(Arrays.asList("/root/products[./code=4201]", "/root/products[./code=4202]"),
      found(TableSearchSpec.create(this.products, "pen", this.session)));
  }

  @Test
  void wordFoundNowhereFindsNothing()
  {
    assertEquals(Collections.emptyList(), found(TableSearchSpec.create(this.products, "stapler", this.session)));
  }

  @Test
  void searchOnAFieldIgnoresTheOthers()
  {
    // BOOK is in the category of product 4204 but in no label, so the same text finds that record
    // only when the category field is searched.
    assertEquals(Arrays.asList("/root/products[./code=4204]"),
      found(TableSearchSpec.create(this.products, field(PRODUCT_CATEGORY), "BOOK", this.session, SearchTemplate.defaultKey())));
    assertEquals(Collections.emptyList(),
      found(TableSearchSpec.create(this.products, field(PRODUCT_LABEL), "BOOK", this.session, SearchTemplate.defaultKey())));
  }

  @Test
  void searchPredicateKeepsTheQuotesOfTheText()
  {
    final List<String> found = new ArrayList<>();
    final Request request = this.products.createRequest();
    // The text is passed with its own single quotes and still matches products 4201 and 4202 on
    // ./label.
    request.setXPathFilter(SearchTemplateHelper.createXPathSearchPredicate("./label", "'pen'"));
    try (RequestResult result = request.execute())
    {
      // nextAdaptation returns null when the records run out, which ends the loop;
      // try-with-resources then closes the result.
      for (Adaptation record; (record = result.nextAdaptation()) != null;)
      {
        found.add(record.toXPathExpression());
      }
    }
    assertEquals(Arrays.asList("/root/products[./code=4201]", "/root/products[./code=4202]"), found);
  }
}
