/*
 * Indexes and queries string values as names: each value goes into a tokenized case-insensitive
 * field, an exact case-sensitive field and a lower-cased single-token field, plus doc-values
 * fields for sorting when the strategy is single-valued. newFieldHolder sizes an array with
 * getNumberOfFields and createFields fills it slot by slot; feedDocument then walks the holder's
 * iterator in that same slot order, so the three methods must agree on the layout. Free-text
 * search parses the input against the tokenized field, while the case-insensitive predicates
 * target the single-token field. The nested spec sets properties from the multivalued flag, builds
 * the analyzer and only then constructs the strategy.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.daldador.base.misc.Patterns;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.org.apache.commons.codec.language.bm.RuleType;
import com.daldador.org.apache.lucene.analysis.Analyzer;
import com.daldador.org.apache.lucene.collation.CollationDocValuesField;
import com.daldador.org.apache.lucene.document.Document;
import com.daldador.org.apache.lucene.document.Field;
import com.daldador.org.apache.lucene.document.StringField;
import com.daldador.org.apache.lucene.document.TextField;
import com.daldador.org.apache.lucene.index.Term;
import com.daldador.org.apache.lucene.queryparser.classic.ParseException;
import com.daldador.org.apache.lucene.queryparser.classic.QueryParser;
import com.daldador.org.apache.lucene.queryparser.simple.SimpleQueryParser;
import com.daldador.org.apache.lucene.search.PrefixQuery;
import com.daldador.org.apache.lucene.search.Query;
import com.daldador.org.apache.lucene.search.RegexpQuery;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.search.strategy.AnalyzedStrategySpec;
import com.valbenia.search.strategy.AnalyzerParameterType;
import com.valbenia.search.strategy.SearchStrategy;
import com.valbenia.search.strategy.SearchStrategyFieldHolder;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SearchStrategyProperties;
import com.valbenia.search.strategy.SimpleSearchStrategy;
import com.valbenia.search.strategy.StringStrategyUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class LxtName extends LxtAbstractCaseSensitiveAndInsensitiveString<String> {

  private final Analyzer analyzer;

  LxtName(SimpleSearchStrategy.ConcreteBuilderWithAnalyzer<String> aBuilder) {
    super(aBuilder);
    this.analyzer = aBuilder.getAnalyzer();
  }

  @Override
  public final int getNumberOfFields() {
    if (this.getProperties().isMultiValued()) {
      return 3;
    }
    if (!this.getProperties().isCollated()) {
      return 4;
    }
    return 5;
  }

  private void createFields(final String aFieldName, final Field[] fields) {
    // One store flag applies to the three indexed fields; the doc-values fields in slots 3 and 4
    // take no store setting.
    Field.Store store = this.getProperties().isStored() ? Field.Store.YES : Field.Store.NO;
    // Fields start with empty values and are reused across documents; feedDocument supplies the
    // real value for each document.
    fields[0] = new TextField(this.toCaseInsensitiveFieldName(aFieldName), "", store);
    fields[1] = new StringField(aFieldName, "", store);
    fields[2] =
        new StringField(this.toSingleTokenCaseInsensitiveFieldName(aFieldName), "", store);

    // Multivalued strategies stop at three slots, matching the array size from getNumberOfFields.
    if (this.getProperties().isMultiValued()) {
      return;
    }

    if (!this.getProperties().isCollated()) {
      fields[3] = new LxtStringDocValueField(aFieldName);
      return;
    }

    // COLLATED && !MV
    fields[3] = new CollationDocValuesField(aFieldName, LxtName.ROOT_COLLATOR);
    String rawStringFieldName = LxtRawStringDocValueField.getFieldName(aFieldName);
    fields[4] = new LxtRawStringDocValueField(rawStringFieldName);

  }

  @Override
  public final SearchStrategyFieldHolder newFieldHolder(final String aFieldName) {
    final Field[] fields = new Field[this.getNumberOfFields()];
    this.createFields(aFieldName, fields);
    return SearchStrategyFieldHolder.createSimpleHolder(this, fields);
  }

  @Override
  public final void feedDocument(
      final Document aDocument,
      final SearchStrategyFieldHolder fieldHolder,
      final String aValue) {
    // A null value adds no fields at all, so the document has no entry for this field.
    if (null == aValue) {
      return;
    }

    String value = this.toTermString(aValue);

    // The iterator returns fields in createFields slot order, so the next() calls below must
    // follow slots 0, 1, 2, then 3 and 4.
    Iterator<Field> iterator = fieldHolder.iterator();
    // Field 0: Case-insensitive
    this.addDocument(iterator.next(), value.toLowerCase(), aDocument);

    // Field 1: Case-sensitive
    Field field = iterator.next();
    // From here on the possibly truncated value replaces the original, so the single-token and
    // doc-values fields are fed the shortened text.
    String truncatedValue = truncateValueIfNecessary(value);
    boolean isTruncated = (value.length() != truncatedValue.length());
    if (isTruncated) {
      value = truncatedValue;
    }
    this.addDocument(field, value, aDocument);

    // Field 2: Case-insensitive, single-token
    // truncate again, as the lower-case value may be longer
    String lowerCaseValue = truncateValueIfNecessary(value.toLowerCase());
    // The flag compares char lengths, so it also turns true when lower-casing alone changes the
    // length of the value.
    isTruncated = (value.length() != lowerCaseValue.length()) || isTruncated;
    this.addDocument(iterator.next(), lowerCaseValue, aDocument);
    boolean isTruncatedForCollatedField = false;
    // Doc-values slots exist only for single-valued strategies; the collated slot is read only
    // after the case-sensitive doc-values slot.
    if (!this.getProperties().isMultiValued()) {
      Field dvField = iterator.next();
      // Optional Field: Case-sensitive doc values
      this.addDocument(dvField, value, aDocument);

      // 32766 bytes is Lucene's limit on a single term; an encoded value at or above it is
      // replaced by its first 1000 chars, e.g. 20000 two-byte chars (40000 bytes) keep chars 0 to
      // 999.
      if (dvField.binaryValue().length >= 32766) {
        // Reaching 32766 UTF-8 bytes takes at least 10922 chars at three bytes each, so the
        // 1000-char substring is always in range.
        dvField.setStringValue(value.substring(0, 1000));
        isTruncatedForCollatedField = true;
      }
      if (this.getProperties().isCollated()) {
        // Optional Field: Collated doc values
        LxtRawStringDocValueField f = (LxtRawStringDocValueField) iterator.next();
        // The raw field gets the original input rather than the term string; when truncated it
        // stores the fixed marker instead of text.
        f.setStringValue(aValue, isTruncated);
        aDocument.add(f);
      }
    }

    // The warning names the case-sensitive field and reads the record key from a field that must
    // already have been added to the document.
    if (isTruncated || isTruncatedForCollatedField) {
      VM.log.kernelWarn(
          "The value for the field [" + field.name() + "] in the record ["
          + aDocument.getField("<r>PK<r>").stringValue() + "]"
          + " contains a string that is larger than 32766 bytes once encoded. The value is correctly persisted in the database,"
          + " but the indexed value is truncated. The 'Name' search strategy is not suitable for those values."
          + " Please modify your data model to use the 'Text' search strategy instead.");
    }
  }

  @Override
  protected Query createSearch(String aFieldName, String aValue) {
    // A null search value is treated as an empty string.
    if (null == aValue) {
      aValue = "";
    }
    // Query with the case-insensitive field.
    final String ciFieldName = this.toCaseInsensitiveFieldName(aFieldName);
    final QueryParser parser = new QueryParser(ciFieldName, analyzer);
    // Leading wildcards are allowed so input such as "*son" parses instead of failing.
    parser.setAllowLeadingWildcard(true);
    // Try a naively escaped term first, then a fully escaped one, then the simple parser
    final String naivelyEscapedSearchTerm = StringStrategyUtils.naiveEscape(aValue);
    try {
      return parser.parse(naivelyEscapedSearchTerm);
    } catch (ParseException | IllegalArgumentException aE) {
      try {
        final String escapedSearchTerm =
            StringStrategyUtils.escapeWithFormat(naivelyEscapedSearchTerm);
        return parser.parse(escapedSearchTerm);
      } catch (ParseException | IllegalArgumentException aE2) {
        VM.log.kernelInfo("Could not parse the search query [" + aValue + "] on field [" + aFieldName + "]"
            + ", defaulting to simple parser");
        // The NOT-operator rewrite is applied to the unescaped input, turning matches into " +-",
        // which SimpleQueryParser reads as a required negated clause.
        aValue = Patterns.LUCENE_NOT_OPERATOR.matcher(aValue).replaceAll(" +-");
        final SimpleQueryParser simpleParser =
            new SimpleQueryParser(analyzer, ciFieldName);
        return simpleParser.parse(aValue);
      }
    }
  }

  // Use the single-token case-insensitive field
  @Override
  public Query createEq_CI(String aFieldName, String aValue) {
    // The single-token field holds the whole lower-cased value as one term, so this matches the
    // entire value, not individual words.
    return this.newTermQuery(this.toSingleTokenCaseInsensitiveFieldName(aFieldName), aValue, String::toLowerCase);
  }

  @Override
  public final Query createStartsWith_CI(String aFieldName, String aValue) {
    // The prefix is lower-cased to match the lower-cased terms stored in slot 2.
    final Term term = new Term(this.toSingleTokenCaseInsensitiveFieldName(aFieldName),
        this.toTermStringOrNull(aValue, "", String::toLowerCase));
    return new PrefixQuery(term);
  }

  // Use the single-token case-insensitive field
  @Override
  public Query createContains_CI(String aFieldName, String aValue) {
    return this.newWildCardQuery(this.toSingleTokenCaseInsensitiveFieldName(aFieldName), aValue, String::toLowerCase, true, true);
  }

  // Use the single-token case-insensitive field
  @Override
  public Query createEndsWith_CI(String aFieldName, String aValue) {
    // Differs from createContains_CI only in the last flag passed to newWildCardQuery.
    return this.newWildCardQuery(this.toSingleTokenCaseInsensitiveFieldName(aFieldName), aValue, String::toLowerCase, true, false);
  }

  // Use the single-token case-insensitive field
  @Override
  protected Query createMatches_CI(String aFieldName, String aValue) {
    // The regular expression is matched against the whole lower-cased value as a single term.
    final String s = this.toTermStringOrNull(aValue, "", String::toLowerCase);
    return new RegexpQuery(new Term(this.toSingleTokenCaseInsensitiveFieldName(aFieldName), s));
  }

  // Use the single-token case-insensitive field
  @Override
  protected Query createContainsWholeWord_CI(String aFieldName, String aValue) {
    return this.createContainsWholeWord_(this.toSingleTokenCaseInsensitiveFieldName(aFieldName),
        this.toTermStringOrNull(aValue, "", String::toLowerCase));
  }

  @Override
  public final Map<String, Analyzer> getAnalyzerByField(String aFieldName) {
    // The analyzer is registered under both the case-sensitive and the tokenized case-insensitive
    // names; the single-token field gets no entry.
    final Map<String, Analyzer> map = new HashMap<>();
    map.put(aFieldName, analyzer);
    map.put(this.toCaseInsensitiveFieldName(aFieldName), analyzer);
    return map;
  }

  @Override
  public final int getStrategyVersion() {
    return 1;
  }

  @Override
  public UserMessage getUserLabel() {
    return CompilationMessages.get_SearchStrategies_String_Name_Label(Severity.INFO);
  }

  @Override
  public UserMessage getUserDescription() {
    return CompilationMessages.get_SearchStrategies_String_Name_Description(Severity.INFO);
  }

  @EBXReflection
  public final static class LxtNameSpec extends AnalyzedStrategySpec<String> {

    public LxtNameSpec() {
      // The spec starts from the case-sensitive and case-insensitive property set and marks the
      // strategy as analyzed.
      super(SearchStrategyKey.NAME, SchemaTypeName.XS_STRING);
      builder
          .setProperties(LxtAbstractCaseSensitiveAndInsensitiveString.CS_CI)
          .addProperty(SearchStrategyProperties.SearchStrategyProperty.ANALYZED);
    }

    @JavaBeanSpecProperty(
        documentationId = "schema.extension.search.strategy.parameter.phonetic",
        resourceBundle = "com.valbenia.i18n.core",
        enumeration = {"True", "False"})
    public void setPhonetic(String activePhonetic) {
      // Boolean.valueOf accepts "true" in any letter case; any other text, or null, leaves
      // phonetic matching off, and nothing here removes it once added.
      if (Boolean.TRUE.equals(Boolean.valueOf(activePhonetic))) {
        builder.addProperty(SearchStrategyProperties.SearchStrategyProperty.PHONETIC);
        builder.getParameterTypeToValue().put(AnalyzerParameterType.PHONETIC, RuleType.APPROX.toString());
      }
    }

    @Override
    public SearchStrategy<String> compile(final boolean isMultivalued) {
      return this.compile(isMultivalued, null);
    }

    @Override
    public SearchStrategy<String> compile(final boolean isMultivalued, final SchemaCompiler aCompiler) {
      // The builder is mutated by each compile, so both branches reset these properties; the
      // multivalued branch drops sorting and doc values to match the three-slot field layout.
      if (isMultivalued) {
        builder.addProperties(SearchStrategyProperties.SearchStrategyProperty.MULTIVALUED)
            .removeProperty(SearchStrategyProperties.SearchStrategyProperty.SORTABLE)
            .removeProperty(SearchStrategyProperties.SearchStrategyProperty.DOC_VALUES)
            .removeProperty(SearchStrategyProperties.SearchStrategyProperty.RAW_STRING_DOC_VALUES);
      } else {
        builder.removeProperty(SearchStrategyProperties.SearchStrategyProperty.MULTIVALUED)
            .addProperties(SearchStrategyProperties.SearchStrategyProperty.SORTABLE,
                SearchStrategyProperties.SearchStrategyProperty.DOC_VALUES,
                SearchStrategyProperties.SearchStrategyProperty.RAW_STRING_DOC_VALUES);
      }

      // The analyzer has to be built first because the LxtName constructor reads it from the
      // builder.
      builder.buildAnalyzer(aCompiler);

      return new LxtName(builder);
    }

  }

}
