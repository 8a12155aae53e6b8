/*
 * Implements an approximate string search that indexes each value into a single sorted doc-values
 * field. Search answers with a DistanceQuery built on a Jaro-Winkler distance with a fixed
 * parameter of 0.7. The nested spec owns one mutable builder. Each compile call switches the
 * MULTIVALUED property on or off in that builder, then builds a fresh strategy through the
 * constructor. The constructor registers the search, isNull and isNotNull operators. At indexing
 * time, feedDocument writes each non-null value as encoded bytes into the holder's reused fields.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.org.apache.lucene.collation.CollationDocValuesField;
import com.daldador.org.apache.lucene.document.Document;
import com.daldador.org.apache.lucene.document.Field;
import com.daldador.org.apache.lucene.document.SortedDocValuesField;
import com.daldador.org.apache.lucene.index.Term;
import com.daldador.org.apache.lucene.search.Query;
import com.daldador.org.apache.lucene.search.SortField;
import com.daldador.org.apache.lucene.util.BytesRef;
import com.valbenia.build.EBXAddonAPI_TEMP;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.search.strategy.AbstractStringStrategy;
import com.valbenia.search.strategy.SearchStrategy;
import com.valbenia.search.strategy.SearchStrategyFieldHolder;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SearchStrategyProperties;
import com.valbenia.search.strategy.SearchStrategySpecImpl;
import com.valbenia.search.strategy.SimpleSearchStrategy;
import com.valbenia.search.strategy.distance.DistanceQuery;
import com.valbenia.search.strategy.distance.JaroWinklerDistance;

import java.util.Objects;

@EBXAddonAPI_TEMP
public final class LxtJaroWinkler extends AbstractStringStrategy<String> {

  /**
   * Placeholder value for a new field; feedField overwrites it before the field is added to a
   * document.
   */
  private static final BytesRef EMPTY_BYTES_REF = new BytesRef();

  @EBXReflection
  public static final class LxtJaroWinklerSpec extends SearchStrategySpecImpl<String> implements LxtSearchStrategySpecWithCompiler<String> {

    /**
     * This builder is mutated by every compile call. Because equals and hashCode read it, spec
     * equality reflects the last compile.
     */
    private final SimpleSearchStrategy.ConcreteBuilder<String> builder;

    public LxtJaroWinklerSpec() {
      super(SchemaTypeName.XS_STRING);
      this.builder = new SimpleSearchStrategy.ConcreteBuilder<>(SearchStrategyKey.JARO_WINKLER);
      builder.setProperties(SearchStrategyProperties.create(SearchStrategyProperties.SearchStrategyProperty.INDEXED,
          SearchStrategyProperties.SearchStrategyProperty.DOC_VALUES,
          SearchStrategyProperties.SearchStrategyProperty.CASE_SENSITIVE,
          SearchStrategyProperties.SearchStrategyProperty.SORTABLE));
    }

    @Override
    public SearchStrategy<String> compile(final boolean isMultivalued) {
      // The two-argument form never reads the compiler argument, so passing null changes nothing.
      return compile(isMultivalued, null);
    }

    @Override
    public SearchStrategy<String> compile(final boolean isMultivalued, final SchemaCompiler aCompiler) {
      // The property must be cleared explicitly in the other branch. The builder is reused, so a
      // previous multivalued compile would otherwise leak into a later single-valued one.
      if (isMultivalued) {
        builder.addProperty(SearchStrategyProperties.SearchStrategyProperty.MULTIVALUED);
      } else {
        builder.removeProperty(SearchStrategyProperties.SearchStrategyProperty.MULTIVALUED);
      }
      return builder.build(LxtJaroWinkler::new);
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      } else if (!(o instanceof LxtJaroWinklerSpec)) {
        return false;
      } else {
        LxtJaroWinklerSpec otherJaroWinklerSpec = (LxtJaroWinklerSpec) o;
        return builder.equals(otherJaroWinklerSpec.builder);
      }
    }

    @Override
    public int hashCode() {
      return Objects.hash(super.hashCode(), builder);
    }

  }

  /**
   * Strategies are only created through the spec's builder. The operator registration below runs
   * once per compiled instance.
   */
  LxtJaroWinkler(SimpleSearchStrategy.ConcreteBuilder<String> aBuilder) {
    super(aBuilder);

    // @formatter:off
    getStrategyOperators()
        .search(this::handleSearch)
        .isNotNull(this::createIsNotNull)
        .isNull(this::createIsNull);
    // @formatter:on
  }

  // Fields creation and initialization
  @Override
  public int getNumberOfFields() {
    // Must match the single field created in newFieldHolder.
    return 1;
  }

  @Override
  public SearchStrategyFieldHolder newFieldHolder(final String aFieldName) {
    Field field;
    // Collated strategies index collation keys built with the root collator. Otherwise the raw
    // bytes are stored and sort in byte order.
    if (getProperties().isCollated()) {
      field = new CollationDocValuesField(aFieldName, ROOT_COLLATOR);
    } else {
      field = new SortedDocValuesField(aFieldName, EMPTY_BYTES_REF);
    }

    return SearchStrategyFieldHolder.createSimpleHolder(this, new Field[] { field });
  }

  @Override
  protected int getStrategyVersion() {
    return 0;
  }

  @Override
  public void feedDocument(Document aDocument, SearchStrategyFieldHolder aSearchStrategyFieldHolder, String aValue) {

    // A null value adds no field, so the document is treated as missing for sorting.
    if (null == aValue) {
      return;
    }
    for (Field field : aSearchStrategyFieldHolder) {
      feedField(field, aValue);
      // The holder's Field objects are reused across documents; feedField replaces the previous
      // value before each add.
      aDocument.add(field);
    }
  }

  @Override
  public void feedField(Field aField, String aValue) {
    // Values are encoded with VM.ENCODING_CHARSET, so search terms must use the same encoding to
    // compare consistently.
    aField.setBytesValue(aValue.getBytes(VM.ENCODING_CHARSET));
  }

  @Override
  public SortField newSortField(String anElementName, boolean isAscending, boolean isNullsFirst) {
    // Results are ordered by the stored value; the missing value is placed before reversal applies.
    SortField sortField = new SortField(anElementName, SortField.Type.STRING, !isAscending);
    // For ascending with nulls first, true equals true, so STRING_FIRST is chosen. For descending
    // with nulls first, true differs from false, so STRING_LAST is chosen, and the reversal then
    // puts the missing values first.
    sortField.setMissingValue(isNullsFirst == isAscending ? SortField.STRING_FIRST : SortField.STRING_LAST);
    return sortField;
  }

  // Search
  /** Searcher */
  private Query handleSearch(String aFieldName, String aValue) {
    // A null search value becomes an empty term instead of failing.
    if (null == aValue) {
      aValue = "";
    }
    // The term text goes through toTermString, so it is shaped the same way as the parent class
    // expects for this field.
    return new DistanceQuery(new Term(aFieldName, toTermString(aValue)), new JaroWinklerDistance(0.7f));
  }

  // Custom rendering methods
  @Override
  public UserMessage getUserLabel() {
    return CompilationMessages.get_SearchStrategies_String_Jarowinkler_Label(Severity.INFO);
  }

  @Override
  public UserMessage getUserDescription() {
    return CompilationMessages.get_SearchStrategies_String_Jarowinkler_Description(Severity.INFO);
  }
}
