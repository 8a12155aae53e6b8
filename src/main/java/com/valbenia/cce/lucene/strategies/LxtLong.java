/*
 * Indexes nullable long values into a point field for exact, range and set queries, plus a
 * doc-values field that supports sorting with nulls first or last and existence checks, and
 * optionally a stored field. The constructor binds each query operator to a private builder that
 * converts the external value through the converter and builds a LongPoint or Boolean query.
 * newFieldHolder creates the fields and feedDocument writes one converted value into each of them,
 * so both depend on the count from getNumberOfFields. PROPERTIES describes single-valued use;
 * PROPERTIES_MV drops doc values and sorting and adds multivalued.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.org.apache.lucene.document.Document;
import com.daldador.org.apache.lucene.document.Field;
import com.daldador.org.apache.lucene.document.LongPoint;
import com.daldador.org.apache.lucene.document.NumericDocValuesField;
import com.daldador.org.apache.lucene.document.SortedNumericDocValuesField;
import com.daldador.org.apache.lucene.document.StoredField;
import com.daldador.org.apache.lucene.search.BooleanClause;
import com.daldador.org.apache.lucene.search.BooleanQuery;
import com.daldador.org.apache.lucene.search.FieldExistsQuery;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.daldador.org.apache.lucene.search.MatchNoDocsQuery;
import com.daldador.org.apache.lucene.search.Query;
import com.daldador.org.apache.lucene.search.SortField;
import com.valbenia.build.EBXAddonAPI_TEMP;
import com.valbenia.cce.lucene.SingleDimensionPointStats;
import com.valbenia.cce.lucene.descriptors.LxdSearchStrategyVisitor;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.search.strategy.Operator;
import com.valbenia.search.strategy.SearchStrategyFieldHolder;
import com.valbenia.search.strategy.SearchStrategyProperties;
import com.valbenia.search.strategy.SearchStrategyProperties.SearchStrategyProperty;
import com.valbenia.search.strategy.SearchStrategyVisitor;
import com.valbenia.search.strategy.SimpleSearchStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Search strategy for long fields
 *
 * @implNote Stores a doc values field in order to perform missing_first/missing_last in sort.
 *           This brings a nullable feature to the indexed long field.
 */
@SuppressWarnings("deprecation")
@EBXAddonAPI_TEMP
abstract class LxtLong<T> extends SimpleSearchStrategy<T>
{

  /**
   * Upper bound of the open-ended ranges built by createGt and createGte; MIN below plays the same
   * role for createLt and createLte.
   */
  private static final long MAX = Long.MAX_VALUE;
  private static final long MIN = Long.MIN_VALUE;

  static final SearchStrategyProperties PROPERTIES = SearchStrategyProperties.create(
      SearchStrategyProperties.SearchStrategyProperty.DOC_VALUES,
      SearchStrategyProperty.INDEXED,
      SearchStrategyProperty.SORTABLE,
      SearchStrategyProperty.POINT_FIELD);

  static final SearchStrategyProperties PROPERTIES_MV = SearchStrategyProperties
      .create(PROPERTIES)
      .remove(SearchStrategyProperties.SearchStrategyProperty.DOC_VALUES)
      .add(SearchStrategyProperties.SearchStrategyProperty.MULTIVALUED)
      .remove(SearchStrategyProperties.SearchStrategyProperty.SORTABLE);

  LxtLong(SimpleSearchStrategy.Builder<?> aBuilder)
  {
    super(aBuilder);
    // Each operator is bound to a method reference on this instance, so every query builder
    // converts values with this strategy's converter.
    getStrategyOperators().eq(this::createEq)
        .neq(this::createNeq)
        .gt(this::createGt)
        .gte(this::createGte)
        .isNotNull(this::createIsNotNull)
        .isNull(this::createIsNull)
        .lt(this::createLt)
        .lte(this::createLte)
        .inList(this::createInList)
        .search(this::createSearch);
  }

  private long toLongValue(T aValue)
  {
    // Precondition: the converter yields a Long for every input passed here, since its result is
    // cast and unboxed to a primitive.
    return (Long) getExternalToLuceneConverter().convert(aValue);
  }

  @Override
  public final int getNumberOfFields()
  {
    // The point and doc-values fields are always created; a third slot holds the stored copy only
    // when the strategy is stored.
    return getProperties().isStored() ? 3 : 2;
  }

  @Override
  public final SearchStrategyFieldHolder newFieldHolder(String aFieldName)
  {
    // Slot order is point, doc values, stored; multivalued fields use the sorted-numeric
    // doc-values variant because a plain numeric doc-values field accepts one value per document.
    Field[] fields = new Field[getNumberOfFields()];
    fields[0] = new LongPoint(aFieldName, 0);

    // the DV field also provides missing_first/missing_last sort support
    fields[1] = getProperties().isMultiValued() ? new SortedNumericDocValuesField(aFieldName, 0)
        : new NumericDocValuesField(aFieldName, 0);

    if (getProperties().isStored())
    {
      fields[2] = new StoredField(aFieldName, 0L);
    }

    return SearchStrategyFieldHolder.createSimpleHolder(this, fields);
  }

  @Override
  public final void feedDocument(Document aDocument,
      SearchStrategyFieldHolder aSearchStrategyFieldHolder, T aValue)
  {
    // A null value adds nothing, so FieldExistsQuery and the sort's missing value both see the
    // document as having no value.
    if (null == aValue)
    {
      return;
    }

    long longValue = toLongValue(aValue);

    // Every field in the holder receives the same converted value before being added, so the
    // point, doc-values and stored copies agree.
    for (Field field : aSearchStrategyFieldHolder)
    {
      field.setLongValue(longValue);
      aDocument.add(field);
    }
  }

  @Override
  public final SortField newSortField(String anElementName, boolean isAscending, boolean isNullsFirst)
  {
    SortField field = new SortField(anElementName, SortField.Type.LONG, !isAscending);
    // Picks the sentinel that lands at the requested end: ascending with nulls first gives
    // true^true=false, so MIN_VALUE sorts before every value; descending with nulls first gives
    // true, so MAX_VALUE, which the reversed sort places first.
    long missingValue = isNullsFirst ^ isAscending ? Long.MAX_VALUE : Long.MIN_VALUE;
    field.setMissingValue(missingValue);
    return field;
  }

  @Override
  public Long getFrequency(IndexSearcher aSearcher, Operator anOperator, String aFieldName,
      T aValue)
  {
    // Point statistics are consulted only for single-valued fields; for multivalued ones null
    // signals that no estimate is available.
    if (getProperties().isMultiValued())
      return null;

    long value = toLongValue(aValue);

    return SingleDimensionPointStats.getFrequency(aSearcher, anOperator, aFieldName, value);
  }

  @Override
  public UserMessage getUserLabel()
  {
    return CompilationMessages.get_SearchStrategies_Long_Label(Severity.INFO);

  }

  @Override
  public UserMessage getUserDescription()
  {
    return CompilationMessages.get_SearchStrategies_Long_Description(Severity.INFO);
  }

  // Internal operators
  private Query createEq(String aFieldName, T aValue)
  {
    return LongPoint.newExactQuery(aFieldName, toLongValue(aValue));
  }

  private Query createNeq(String aFieldName, T aValue)
  {
    BooleanQuery.Builder builder = new BooleanQuery.Builder();
    // The MUST clause supplies the documents to subtract from, since a Boolean query with only a
    // MUST_NOT clause matches nothing, and using field existence keeps null-valued documents out
    // of a not-equal result.
    builder.add(createIsNotNull(aFieldName), BooleanClause.Occur.MUST);
    builder.add(createEq(aFieldName, aValue), BooleanClause.Occur.MUST_NOT);

    return builder.build();
  }

  private Query createGt(String aFieldName, T aValue)
  {
    // A strict bound becomes inclusive by adding one, e.g. gt 5 searches the range [6, MAX].
    return LongPoint.newRangeQuery(aFieldName, toLongValue(aValue) + 1, MAX);
  }

  private Query createGte(String aFieldName, T aValue)
  {
    return LongPoint.newRangeQuery(aFieldName, toLongValue(aValue), MAX);
  }

  private Query createLt(String aFieldName, T aValue)
  {
    // Likewise lt 5 searches the range [MIN, 4].
    return LongPoint.newRangeQuery(aFieldName, MIN, toLongValue(aValue) - 1);
  }

  private Query createLte(String aFieldName, T aValue)
  {
    return LongPoint.newRangeQuery(aFieldName, MIN, toLongValue(aValue));
  }

  @SuppressWarnings("boxing")
  private Query createInList(String aFieldName, Object aValue)
  {
    List<Long> terms = new ArrayList<>();
    // Each element is converted separately, so the set query holds one long per list entry.
    for (T t : toIterable(aValue))
    {
      terms.add(toLongValue(t));
    }

    return LongPoint.newSetQuery(aFieldName, terms);
  }

  private Query createSearch(String aFieldName, T aValue)
  {
    // String values are not supported for this type
    if (aValue instanceof String)
    {
      return new MatchNoDocsQuery();
    }

    // Any non-string value is treated as an equality search after conversion.
    return createEq(aFieldName, aValue);
  }

  @Override
  protected Query createIsNotNull(String aFieldName)
  {
    // Existence is detected through the doc-values field that newFieldHolder always adds alongside
    // the point field.
    return new FieldExistsQuery(aFieldName);
  }

  @Override
  public LxdSearchStrategyVisitor.LxdFieldAccessBuilderSupplier accept(SearchStrategyVisitor<LxdSearchStrategyVisitor.LxdFieldAccessBuilderSupplier> aVisitor)
  {
    // Double dispatch lets the visitor choose its long-specific handling.
    return aVisitor.visitLong(this);
  }
}
