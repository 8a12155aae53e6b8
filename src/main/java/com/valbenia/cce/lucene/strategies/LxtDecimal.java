/*
 * Indexes and queries xs:decimal values in Lucene by turning each BigDecimal into a double. Each
 * value goes into a DoublePoint for equality and range queries and into a doc-values field, plus a
 * stored field when the properties ask for one. Single-valued fields also get a binary doc-values
 * field that holds the exact decimal. The nested spec hands out one of two shared instances,
 * single- or multivalued, built once in the static block. The constructor binds each operator to a
 * handler that builds a point, exists or boolean query.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.com.google.common.base.Converter;
import com.daldador.org.apache.lucene.document.Document;
import com.daldador.org.apache.lucene.document.DoubleDocValuesField;
import com.daldador.org.apache.lucene.document.DoublePoint;
import com.daldador.org.apache.lucene.document.Field;
import com.daldador.org.apache.lucene.document.StoredField;
import com.daldador.org.apache.lucene.search.BooleanClause;
import com.daldador.org.apache.lucene.search.BooleanQuery;
import com.daldador.org.apache.lucene.search.FieldExistsQuery;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.daldador.org.apache.lucene.search.MatchAllDocsQuery;
import com.daldador.org.apache.lucene.search.Query;
import com.daldador.org.apache.lucene.search.SortField;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.lucene.SingleDimensionPointStats;
import com.valbenia.cce.lucene.descriptors.LxdSearchStrategyVisitor;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.search.strategy.Operator;
import com.valbenia.search.strategy.SearchStrategy;
import com.valbenia.search.strategy.SearchStrategyFieldHolder;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SearchStrategyProperties;
import com.valbenia.search.strategy.SearchStrategyProperties.SearchStrategyProperty;
import com.valbenia.search.strategy.SearchStrategySpecImpl;
import com.valbenia.search.strategy.SearchStrategyVisitor;
import com.valbenia.search.strategy.SimpleSearchStrategy;

import java.math.BigDecimal;
import java.util.Objects;

/** {@link SearchStrategy} implementation for xs:decimal */
final class LxtDecimal extends SimpleSearchStrategy<BigDecimal> {
  /**
   * Infinite bounds let the open side of each range query cover every finite indexed double.
   */
  @SuppressWarnings("java:S1244")
  private static final double MIN = Double.NEGATIVE_INFINITY;

  @SuppressWarnings("java:S1244")
  private static final double MAX = Double.POSITIVE_INFINITY;

  /**
   * Shared single-valued and multivalued instances; compile returns one of these two, so every
   * spec of this kind reuses them.
   */
  private static final LxtDecimal DECIMAL;
  private static final LxtDecimal DECIMAL_MV;

  static final SearchStrategyProperties PROPERTIES =
      SearchStrategyProperties.create(
          SearchStrategyProperty.DOC_VALUES,
          SearchStrategyProperty.INDEXED,
          SearchStrategyProperty.SORTABLE,
          SearchStrategyProperty.POINT_FIELD);

  /**
   * The multivalued set drops doc values and the sortable flag and adds MULTIVALUED; for such
   * fields getFrequency returns null.
   */
  static final SearchStrategyProperties PROPERTIES_MV =
      SearchStrategyProperties.create(PROPERTIES)
          .remove(SearchStrategyProperty.DOC_VALUES)
          .add(SearchStrategyProperty.MULTIVALUED)
          .remove(SearchStrategyProperty.SORTABLE);

  private static final Converter<BigDecimal, Object> CONVERTER;

  static {
    // One builder serves both instances, and each constructor call follows the setProperties call
    // that picks its property set.
    Builder<ConcreteBuilder<BigDecimal>> b =
        new ConcreteBuilder<>(SearchStrategyKey.DECIMAL);
    DECIMAL = new LxtDecimal(b.setProperties(PROPERTIES));
    DECIMAL_MV = new LxtDecimal(b.setProperties(PROPERTIES_MV));

    // Only BigDecimal to double is supported, and doubleValue rounds to the nearest double, so
    // long or very precise decimals lose digits; the reverse direction throws.
    CONVERTER =
        Converter.from(
            extValue -> extValue.doubleValue(),
            luceneValue -> {
              throw new UnsupportedOperationException(
                  "Cannot convert Lucene decimal to BigDecimal");
            });
  }

  private LxtDecimal(Builder<?> aBuilder) {
    super(aBuilder);
    // Each handler converts its operand with doubleValue and queries the point field under the
    // plain field name.
    getStrategyOperators()
        .eq(this::handleEq)
        .neq(this::handleNeq)
        .gt(this::handleGt)
        .gte(this::handleGte)
        .isNotNull(this::handleIsNotNull)
        .isNull(this::handleIsNull)
        .lt(this::handleLt)
        .lte(this::handleLte)
        .search(this::handleSearch);
  }

  @Override
  public int getStrategyVersion() {
    return 1;
  }

  /**
   * Counts the slots newFieldHolder fills: point and doc values always, one more when stored, and
   * one more for the exact-decimal field when single-valued; stored and single-valued gives 4.
   */
  @Override
  public int getNumberOfFields() {
    int fields = 2; // point field and doc value field

    if (getProperties().isStored()) {
      fields++;
    }

    if (!getProperties().isMultiValued()) {
      fields++;
    }

    return fields;
  }

  /** @see SearchStrategy#newFieldHolder(String) */
  @Override
  public SearchStrategyFieldHolder newFieldHolder(String aFieldName) {
    int i = 0;
    Field[] fields = new Field[getNumberOfFields()];

    // The zero placeholders are overwritten by feedDocument before each field is added.
    fields[i++] = new DoublePoint(aFieldName, 0D);
    fields[i++] =
        getProperties().isMultiValued()
            ? new LxtSortedDoubleDocValueField(aFieldName)
            : new DoubleDocValuesField(aFieldName, 0D);

    if (getProperties().isStored()) {
      fields[i++] = new StoredField(aFieldName, 0D);
    }
    // fields[i] without an increment is the last slot, which matches the count from
    // getNumberOfFields.
    if (!getProperties().isMultiValued()) {
      // A second DocValues is only created when not multivalue, in order to keep
      // exact decimal values.
      fields[i] = new LxtExactDecimalDocValueField(LxtExactDecimalDocValueField.getFieldName(aFieldName));
    }

    return SearchStrategyFieldHolder.createSimpleHolder(this, fields);
  }

  @Override
  protected Converter<BigDecimal, Object> getExternalToLuceneConverter() {
    return CONVERTER;
  }

  @Override
  public void feedDocument(
      Document aDocument,
      SearchStrategyFieldHolder aSearchStrategyFieldHolder,
      BigDecimal aValue) {
    // A null value adds no field at all, so the document is matched by isNull.
    if (null == aValue) {
      return;
    }

    // The converter boxes the double, hence the cast.
    double val = (Double) getExternalToLuceneConverter().convert(aValue);

    // The holder's Field instances are reused: each call overwrites their values and then adds
    // them to the document.
    for (Field field : aSearchStrategyFieldHolder) {
      if (field instanceof LxtExactDecimalDocValueField) {
        // Convert bigDecimal to binary doc values
        ((LxtExactDecimalDocValueField) field).setBigDecimalValue(aValue);
      } else {
        field.setDoubleValue(val);
      }
      aDocument.add(field);
    }
  }

  /** @see SearchStrategy#newSortField(String, boolean, boolean) */
  @Override
  public SortField newSortField(String anElementName, boolean isAscending, boolean isNullsFirst) {
    // The third argument reverses the order for descending sorts.
    SortField field = new SortField(anElementName, SortField.Type.DOUBLE, !isAscending);
    // Ascending with nulls first gives true ^ true = false, so missing is negative infinity and
    // sorts before every value. Descending with nulls first gives true ^ false = true, so positive
    // infinity comes first in reversed order. Nulls last picks the opposite end.
    double missingValue =
        isNullsFirst ^ isAscending ? Double.POSITIVE_INFINITY : Double.NEGATIVE_INFINITY;
    field.setMissingValue(missingValue);
    return field;
  }

  /**
   * Equality compares rounded doubles, so two decimals that round to the same double both match.
   */
  private Query handleEq(String aFieldName, BigDecimal aValue) {
    return DoublePoint.newExactQuery(aFieldName, aValue.doubleValue());
  }

  /**
   * Requires a value and excludes exact matches, so documents with no value are not returned.
   */
  private Query handleNeq(String aFieldName, BigDecimal aValue) {
    return new BooleanQuery.Builder()
        .add(handleIsNotNull(aFieldName), BooleanClause.Occur.MUST)
        .add(handleEq(aFieldName, aValue), BooleanClause.Occur.MUST_NOT)
        .build();
  }

  /**
   * nextUp gives the smallest double above the operand, which makes the inclusive range strictly
   * greater; 2.5 becomes the range from 2.5000000000000004 to positive infinity.
   */
  private Query handleGt(String aFieldName, BigDecimal aValue) {
    return DoublePoint.newRangeQuery(aFieldName, Math.nextUp(aValue.doubleValue()), MAX);
  }

  private Query handleGte(String aFieldName, BigDecimal aValue) {
    return DoublePoint.newRangeQuery(aFieldName, aValue.doubleValue(), MAX);
  }

  /**
   * nextDown makes the upper bound exclusive in the same way.
   */
  private Query handleLt(String aFieldName, BigDecimal aValue) {
    return DoublePoint.newRangeQuery(aFieldName, MIN, Math.nextDown(aValue.doubleValue()));
  }

  private Query handleLte(String aFieldName, BigDecimal aValue) {
    return DoublePoint.newRangeQuery(aFieldName, MIN, aValue.doubleValue());
  }

  private Query handleIsNotNull(String aFieldName) {
    return new FieldExistsQuery(aFieldName);
  }

  /**
   * All documents minus those that have the field, which leaves the ones fed a null or no value.
   */
  private Query handleIsNull(String aFieldName) {
    return new BooleanQuery.Builder()
        .add(new MatchAllDocsQuery(), BooleanClause.Occur.MUST)
        .add(new BooleanClause(handleIsNotNull(aFieldName), BooleanClause.Occur.MUST_NOT))
        .build();
  }

  /**
   * Search on a decimal is handled as equality.
   */
  private Query handleSearch(String aFieldName, BigDecimal aValue) {
    return handleEq(aFieldName, aValue);
  }

  @Override
  public Long getFrequency(
      IndexSearcher aSearcher, Operator anOperator, String aFieldName, BigDecimal aValue) {

    // Multivalued fields get no estimate and return null; single-valued ones use the point
    // statistics.
    if (getProperties().isMultiValued()) {
      return null;
    }

    return SingleDimensionPointStats.getFrequency(aSearcher, anOperator, aFieldName, aValue);
  }

  @Override
  public UserMessage getUserLabel() {
    return CompilationMessages.get_SearchStrategies_Decimal_Label(Severity.INFO);
  }

  @Override
  public UserMessage getUserDescription() {
    return CompilationMessages.get_SearchStrategies_Decimal_Description(Severity.INFO);
  }

  @Override
  public LxdSearchStrategyVisitor.LxdFieldAccessBuilderSupplier accept(
      SearchStrategyVisitor<LxdSearchStrategyVisitor.LxdFieldAccessBuilderSupplier> aVisitor) {
    return aVisitor.visitDecimal(this);
  }

  @EBXReflection
  public static final class LxtDecimalSpec extends SearchStrategySpecImpl<BigDecimal> {
    public LxtDecimalSpec() {
      super(SchemaTypeName.XS_DECIMAL);
    }

    @Override
    public SearchStrategy<BigDecimal> compile(boolean isMultivalued) {
      // Returns a shared instance rather than building a new one per call.
      return isMultivalued ? DECIMAL_MV : DECIMAL;
    }

    @Override
    public boolean equals(Object other) {
      return super.equals(other);
    }

    @Override
    public int hashCode() {
      // Adds the strategy key to the inherited hash, while equals stays the inherited one.
      return Objects.hash(super.hashCode(), SearchStrategyKey.DECIMAL);
    }
  }
}
