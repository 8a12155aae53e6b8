/*
 * Defines an index-only strategy for complex values that records only whether a value is present.
 * feedDocument adds a single unstored StringField holding an empty term whenever the value is
 * non-null. The IS_NOT_NULL operator, registered in the constructor, answers with a wildcard query
 * over that field. The value itself is never converted, sorted or stored.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.text.UserMessage;
import com.daldador.com.google.common.base.Converter;
import com.daldador.org.apache.lucene.document.Document;
import com.daldador.org.apache.lucene.document.Field;
import com.daldador.org.apache.lucene.document.StringField;
import com.daldador.org.apache.lucene.index.Term;
import com.daldador.org.apache.lucene.search.Query;
import com.daldador.org.apache.lucene.search.SortField;
import com.daldador.org.apache.lucene.search.WildcardQuery;
import com.daldador.org.apache.lucene.util.BytesRef;
import com.valbenia.build.EBXAddonAPI_TEMP;
import com.valbenia.search.strategy.Operator;
import com.valbenia.search.strategy.SearchStrategyFieldHolder;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SearchStrategyProperties;
import com.valbenia.search.strategy.SimpleSearchStrategy;

@EBXAddonAPI_TEMP
public final class LxtComplex extends SimpleSearchStrategy<Object> {

  public static final LxtComplex COMPLEX = new LxtComplex();

  private LxtComplex() {
    super(
        new SimpleSearchStrategy.ConcreteBuilder<>(SearchStrategyKey.COMPLEX)
            .addProperties(SearchStrategyProperties.SearchStrategyProperty.INDEXED));
    // Registers the presence query that makes non-null complex values searchable.
    getStrategyOperators().addQueryFactory(Operator.IS_NOT_NULL, this::handleIsNotNull);
  }

  @Override
  public int getStrategyVersion() {
    return 0;
  }

  @Override
  protected Converter<Object, Object> getExternalToLuceneConverter() {
    // feedDocument never asks for a conversion, so the complex value is never turned into field
    // content.
    throw new ShouldNotBeCalledException(
        "External to Lucene converter not available for LxtComplex");
  }

  @Override
  public int getNumberOfFields() {
    // Matches the one-element Field array built by newFieldHolder.
    return 1;
  }

  @Override
  public SearchStrategyFieldHolder newFieldHolder(String aFieldName) {
    // The empty term carries no content; its presence alone marks a non-null value.
    return SearchStrategyFieldHolder.createSimpleHolder(
        this, new Field[] {new StringField(aFieldName, new BytesRef(""), Field.Store.NO)});
  }

  @Override
  public SortField newSortField(String anElementName, boolean isAscending, boolean isNullsFirst) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void feedDocument(
      Document aDocument,
      SearchStrategyFieldHolder aFieldHolder,
      Object aValue) {
    // A null value adds nothing, so the document has no term in this field and IS_NOT_NULL does
    // not match it.
    if (null != aValue) {
      for (Field field : aFieldHolder) {
        aDocument.add(field);
      }
    }
  }

  private Query handleIsNotNull(String aFieldName) {
    // The "*" pattern matches any term, the empty marker term included, so each document fed a
    // non-null value matches.
    Term term = new Term(aFieldName, "*");
    return new WildcardQuery(term);
  }

  @Override
  public UserMessage getUserLabel() {
    // Fixed English text rather than a CompilationMessages lookup.
    return UserMessage.createInfo("Complex");
  }

  @Override
  public UserMessage getUserDescription() {
    return UserMessage.createInfo("Complex strategy");
  }
}
