/*
 * Base for strategies that only contribute a Lucene SortField. Every query, operator, indexing and
 * analyzer method is final and either returns nothing or throws, leaving newSortField to the SCORE
 * and DOC instances. Properties carry only SORTABLE, and the field holder wraps an empty array to
 * match a field count of zero.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.base.misc.Digester;
import com.daldador.base.text.UserMessage;
import com.daldador.org.apache.lucene.analysis.Analyzer;
import com.daldador.org.apache.lucene.document.Document;
import com.daldador.org.apache.lucene.document.Field;
import com.daldador.org.apache.lucene.search.Query;
import com.daldador.org.apache.lucene.search.SortField;
import com.valbenia.search.strategy.Operator;
import com.valbenia.search.strategy.SearchStrategy;
import com.valbenia.search.strategy.SearchStrategyFieldHolder;
import com.valbenia.search.strategy.SearchStrategyProperties;
import com.valbenia.search.template.SearchTemplateKey;

import java.util.Collections;
import java.util.Map;

/**
 * A sort only strategy: it supports no operator, creates no query and feeds no field.
 * 
 * @param <T> java type of the underlying value.
 */
public abstract class LxtSortOnly<T> implements SearchStrategy<T> {

  /**
   * The field name is null because score and doc-id sorts read no indexed field. The true flag
   * reverses Lucene's natural order.
   */
  private static final SortField FIELD_SCORE_REVERSE = new SortField(null, SortField.Type.SCORE, true);

  private static final SortField FIELD_DOC_REVERSE = new SortField(null, SortField.Type.DOC, true);

  /**
   * A sort strategy working on scores.
   */
  public static final LxtSortOnly<Void> SCORE = new LxtSortOnly<Void>() {

    @Override
    public SortField newSortField(String anElementName, boolean isAscending, boolean isNullsFirst) {
      // Lucene's FIELD_SCORE puts higher scores first, so ascending needs the reversed instance
      // (lowest score first) and descending uses the library constant. The element name and the
      // nulls flag play no part.
      return isAscending ? FIELD_SCORE_REVERSE : SortField.FIELD_SCORE;
    }

  };

  /**
   * A sort strategy working on document ids.
   */
  public static final LxtSortOnly<Void> DOC = new LxtSortOnly<Void>() {

    @Override
    public SortField newSortField(String anElementName, boolean isAscending, boolean isNullsFirst) {
      // FIELD_DOC already sorts by increasing document id, so only descending needs the reversed
      // field.
      return isAscending ? SortField.FIELD_DOC : FIELD_DOC_REVERSE;
    }

  };

  private static final SearchStrategyProperties PROPERTIES =
      SearchStrategyProperties.create(SearchStrategyProperties.SearchStrategyProperty.SORTABLE);

  @Override
  public final Query createQuery(
      Operator anOperator, SearchTemplateKey aSearchTemplateKey, String aFieldName, T aValue) {
    // getSupportedOperators returns an empty list, so no operator is offered that could lead here.
    throw new UnsupportedOperationException();
  }

  @Override
  public final Query createQuery(Operator anOperator, String aFieldName, T aValue) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final Iterable<Operator> getSupportedOperators() {
    return Collections.emptyList();
  }

  @Override
  public final void feedDocument(Document aDocument, SearchStrategyFieldHolder aSearchStrategyFieldHolder, T aValue) {
    // Do nothing: no field to create
  }

  @Override
  public final Map<String, Analyzer> getAnalyzerByField(String aFieldName) {
    return Collections.emptyMap();
  }

  @Override
  public final int getNumberOfFields() {
    return 0;
  }

  @Override
  public final SearchStrategyProperties getProperties() {
    return PROPERTIES;
  }

  @Override
  public final UserMessage getUserDescription() {
    return null;
  }

  @Override
  public final UserMessage getUserLabel() {
    return null;
  }

  @Override
  public final SearchStrategyFieldHolder newFieldHolder(String aFieldName) {
    // The empty array agrees with getNumberOfFields returning zero, and feedDocument adds nothing
    // in any case.
    return SearchStrategyFieldHolder.createSimpleHolder(this, new Field[0]);
  }

  @Override
  public final void digest(Digester aDigester) {}

}
