package com.valbenia.cce.lucene.strategies;

import com.daldador.org.apache.lucene.collation.CollationDocValuesField;
import com.daldador.org.apache.lucene.document.Document;
import com.daldador.org.apache.lucene.document.Field;
import com.daldador.org.apache.lucene.document.StringField;
import com.daldador.org.apache.lucene.index.Term;
import com.daldador.org.apache.lucene.search.PrefixQuery;
import com.daldador.org.apache.lucene.search.Query;
import com.valbenia.build.EBXAddonAPI_TEMP;
import com.valbenia.cce.lucene.descriptors.LxdSearchStrategyVisitor;
import com.valbenia.search.strategy.AbstractStringStrategy;
import com.valbenia.search.strategy.SearchStrategyFieldHolder;
import com.valbenia.search.strategy.SearchStrategyProperties;
import com.valbenia.search.strategy.SearchStrategyVisitor;
import com.valbenia.search.strategy.SimpleSearchStrategy;

/**
 * A case-sensitive string search strategy.
 * <p>
 * Values are indexed as is in a {@link StringField string field}. Single-valued fields also get
 * a {@link LxtStringDocValueField doc values field} when not collated, or a
 * {@link CollationDocValuesField collation doc values field} and a
 * {@link LxtRawStringDocValueField raw string doc values field} when collated.
 */
@EBXAddonAPI_TEMP
abstract class LxtAbstractCaseSensitiveString<T> extends AbstractStringStrategy<T>
{
  /**
   * The {@link SearchStrategyProperties case-sensitive} properties, without collation.
   */
  static final SearchStrategyProperties NO_COLLATION_CS = SearchStrategyProperties.create(
    SearchStrategyProperties.SearchStrategyProperty.INDEXED,
    SearchStrategyProperties.SearchStrategyProperty.DOC_VALUES,
    SearchStrategyProperties.SearchStrategyProperty.CASE_SENSITIVE,
    SearchStrategyProperties.SearchStrategyProperty.SORTABLE
  );

  /**
   * The NO_COLLATION multi-valued properties. Same as {@link #NO_COLLATION_CS} without doc values
   * and sortability.
   */
  static final SearchStrategyProperties NO_COLLATION_MV_CS = SearchStrategyProperties.create(NO_COLLATION_CS)
    .add(SearchStrategyProperties.SearchStrategyProperty.MULTIVALUED)
    .remove(SearchStrategyProperties.SearchStrategyProperty.DOC_VALUES)
    .remove(SearchStrategyProperties.SearchStrategyProperty.SORTABLE);

  /**
   * The {@link SearchStrategyProperties case-sensitive} collated properties.
   */
  static final SearchStrategyProperties CS = SearchStrategyProperties.create(
    SearchStrategyProperties.SearchStrategyProperty.INDEXED,
    SearchStrategyProperties.SearchStrategyProperty.DOC_VALUES,
    SearchStrategyProperties.SearchStrategyProperty.CASE_SENSITIVE,
    SearchStrategyProperties.SearchStrategyProperty.COLLATED,
    SearchStrategyProperties.SearchStrategyProperty.SORTABLE,
    SearchStrategyProperties.SearchStrategyProperty.RAW_STRING_DOC_VALUES
  );

  /**
   * The multi-valued CS properties. Same as {@link #CS} without doc values, sortability
   * and raw string doc values.
   */
  static final SearchStrategyProperties MV_CS = SearchStrategyProperties.create(CS)
    .add(SearchStrategyProperties.SearchStrategyProperty.MULTIVALUED)
    .remove(SearchStrategyProperties.SearchStrategyProperty.DOC_VALUES)
    .remove(SearchStrategyProperties.SearchStrategyProperty.SORTABLE)
    .remove(SearchStrategyProperties.SearchStrategyProperty.RAW_STRING_DOC_VALUES);

  /**
   * Registers only case-sensitive operators, and plain search maps to the case-sensitive contains.
   */
  LxtAbstractCaseSensitiveString(SimpleSearchStrategy.Builder<?> aBuilder)
  {
    super(aBuilder);
    getStrategyOperators()
      .eq(this::createEq)
      .gt(this::createGt)
      .gte(this::createGte)
      .isNotNull(this::createIsNotNull)
      .isNull(this::createIsNull)
      .lt(this::createLt)
      .lte(this::createLte)
      .inList(this::createInList)
      .search(this::createContains)
      .contains(this::createContains)
      .endsWith(this::createEndsWith)
      .startsWith(this::createStartsWith)
      .neq(this::createNeq);
  }

  /**
   * The number of fields per value of this search strategy is 1 for multi-valued fields,
   * 2 when not collated (plus a doc value field), and 3 otherwise (plus a collated and
   * a raw string doc value field).
   */
  @Override public final int getNumberOfFields()
  {
    // Has to agree with createFields: 1 is the string field, 2 adds the string doc values field,
    // and 3 adds the collation and raw string doc values fields.
    if (getProperties().isMultiValued()) return 1;
    if (!getProperties().isCollated()) return 2;
    return 3;
  }

  /**
   * Creates a {@link StringField} named like the field, allowing case-sensitive search.
   * <p>
   * If the field is multi-valued, nothing else is created. Otherwise, a {@link LxtStringDocValueField}
   * is added when not collated, or a {@link CollationDocValuesField} using the root collator and
   * a {@link LxtRawStringDocValueField} when collated.
   * </p>
   *
   * @see com.valbenia.search.strategy.SearchStrategy#newFieldHolder(String)
   */
  private void createFields(String aFieldName, Field[] fields)
  {
    Field.Store stored = getProperties().isStored() ? Field.Store.YES : Field.Store.NO;
    // Holds the value unchanged, so every query on this strategy compares case-sensitively;
    // feedDocument supplies the real value for each document.
    fields[0] = new StringField(aFieldName, "", stored);
    if (getProperties().isMultiValued()) return;
    if (!getProperties().isCollated())
    {
      fields[1] = new LxtStringDocValueField(aFieldName);
      return;
    }
    // The collation doc values use the root collator under the field name, and the unchanged
    // string goes under the name derived by LxtRawStringDocValueField.
    fields[1] = new CollationDocValuesField(aFieldName, ROOT_COLLATOR);
    String rawStringFieldName = LxtRawStringDocValueField.getFieldName(aFieldName);
    fields[2] = new LxtRawStringDocValueField(rawStringFieldName);
  }

  /**
   * @see com.valbenia.search.strategy.SearchStrategy#newFieldHolder(String)
   */
  @Override public final SearchStrategyFieldHolder newFieldHolder(String aFieldName)
  {
    // The array is sized by getNumberOfFields, and createFields fills exactly that many slots.
    Field[] fields = new Field[getNumberOfFields()];
    createFields(aFieldName, fields);
    return SearchStrategyFieldHolder.createSimpleHolder(this, fields);
  }

  @Override public final void feedDocument(Document aDocument, SearchStrategyFieldHolder fieldHolder, T aValue)
  {
    // A null value adds no field, so isNull and isNotNull work from the absence of terms.
    if (null == aValue) return;
    String value = toTermString(aValue);
    // Every field receives the same unchanged string, unlike the strategy that also lowercases a
    // case-insensitive copy.
    for (Field field : fieldHolder)
      addDocument(field, value, aDocument);
  }

  private Query createContains(String aFieldName, T aValue)
  {
    return newWildCardQuery(aFieldName, aValue, null, true, true);
  }

  private Query createEndsWith(String aFieldName, T aValue)
  {
    return newWildCardQuery(aFieldName, aValue, null, true, false);
  }

  private Query createStartsWith(String aFieldName, T aValue)
  {
    // A null value gives an empty prefix, which matches every document that has a value in this
    // field.
    Term term = new Term(aFieldName, toTermStringOrNull(aValue, "", null));
    return new PrefixQuery(term);
  }

  @Override public LxdSearchStrategyVisitor.LxdFieldAccessBuilderSupplier accept(SearchStrategyVisitor<LxdSearchStrategyVisitor.LxdFieldAccessBuilderSupplier> aVisitor)
  {
    return aVisitor.visitScannableString(this);
  }
}
