/*
 * Checks that appendDefaultQuery keeps a text criterion when the only field searched is the
 * product release date, a date field of the test catalog. The expected query prints as the
 * lowercased word.
 */
package com.valbenia.cce.lucene.search;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.TestRepository;
import com.daldador.org.apache.lucene.analysis.core.KeywordAnalyzer;
import com.daldador.test.module.RegisterServlet;
import com.valbenia.instance.Repository;

import java.util.Collections;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The query that highlighting adds for the search criterion, on the products of the test catalog.
 */
class LxsLuceneUtilsTest
{
  @Test
  void aTextCriterionIsKeptWhenTheFieldsHoldADate()
  {
    TestRepository.get();
    final AdaptationTable products = Repository.getDefault().lookupHome(RegisterServlet.CATALOG_DATASPACE)
      .findAdaptationOrNull(RegisterServlet.CATALOG_DATASET).getTable(RegisterServlet.PRODUCTS);
    // The release date node is read from the table occurrence root and passed as the single
    // searched field.
    final TNode releaseDate = (TNode) products.getTableOccurrenceRootNode().getNode(RegisterServlet.PRODUCT_RELEASE_DATE);

    // Null is passed as the query to append to. KeywordAnalyzer emits its input as one unchanged
    // token, so the lowercasing of "Novel" into "novel" is not the analyzer's doing.
    assertEquals("novel", String.valueOf(LxsLuceneUtils.appendDefaultQuery(
      null, "Novel", new KeywordAnalyzer(), Locale.ENGLISH, Collections.singletonList(releaseDate))));
  }
}
