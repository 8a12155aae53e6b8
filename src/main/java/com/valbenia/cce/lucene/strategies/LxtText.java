/*
 * Provides a full-text search strategy for string values. Each value is indexed through one
 * analyzed text field, and searches are parsed with the same analyzer. LxtTextSpec compiles an
 * instance in three steps: it sets the builder's multivalued property, builds the analyzer from an
 * optional schema compiler, and then constructs LxtText, which reads that analyzer in its
 * constructor. Query building first tries the classic parser on a naively escaped term, then on a
 * format-escaped term, and last falls back to the simple parser, so a parse error leads to a retry
 * rather than a failure. Sorting is refused, in line with the spec removing the sortable and
 * doc-values properties.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.base.misc.Patterns;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.org.apache.lucene.analysis.Analyzer;
import com.daldador.org.apache.lucene.document.Document;
import com.daldador.org.apache.lucene.document.Field;
import com.daldador.org.apache.lucene.document.TextField;
import com.daldador.org.apache.lucene.queryparser.classic.ParseException;
import com.daldador.org.apache.lucene.queryparser.classic.QueryParser;
import com.daldador.org.apache.lucene.queryparser.simple.SimpleQueryParser;
import com.daldador.org.apache.lucene.search.Query;
import com.daldador.org.apache.lucene.search.SortField;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.search.strategy.AnalyzedStrategySpec;
import com.valbenia.search.strategy.SearchStrategy;
import com.valbenia.search.strategy.SearchStrategyFieldHolder;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SearchStrategyProperties;
import com.valbenia.search.strategy.SimpleSearchStrategy;
import com.valbenia.search.strategy.StringStrategyUtils;

import java.util.HashMap;
import java.util.Map;

class LxtText extends LxtAbstractCaseInsensitiveString<String> {
  /**
   * Read once from the builder; every parser in createSearch uses it, and getAnalyzerByField
   * reports it for the field.
   */
  private final Analyzer analyzer;

  LxtText(SimpleSearchStrategy.ConcreteBuilderWithAnalyzer<String> aBuilder) {
    super(
        aBuilder.addProperties(
            SearchStrategyProperties.SearchStrategyProperty.INDEXED,
            SearchStrategyProperties.SearchStrategyProperty.ANALYZED)); // Add the indexed and "analyzed" properties
    // The spec calls buildAnalyzer before build, which is what makes this analyzer available to
    // read here.
    analyzer = aBuilder.getAnalyzer();
  }

  @Override
  protected void initializeOperators() {
    // createSearch handles search; the null and not-null checks use inherited factory methods.
    getStrategyOperators()
        .search(this::createSearch)
        .isNotNull(this::createIsNotNull)
        .isNull(this::createIsNull);
  }

  @Override
  public final SearchStrategyFieldHolder newFieldHolder(String aFieldName) {
    // The single field is stored only when the stored property is set; feedField overwrites its
    // empty value for each document.
    Field[] fields =
        new Field[] {
          new TextField(aFieldName, "", getProperties().isStored() ? Field.Store.YES : Field.Store.NO)
        };
    return SearchStrategyFieldHolder.createSimpleHolder(this, fields);
  }

  @Override
  public final SortField newSortField(String anElementName, boolean isAscending, boolean isNullsFirst) {
    // Always throws, since the spec strips SORTABLE and DOC_VALUES from every text strategy.
    throw new UnsupportedOperationException(
        "It is not possible to sort according to a field with strategy: text.");
  }

  @Override
  public final void feedDocument(
          Document aDocument, SearchStrategyFieldHolder aSearchStrategyFieldHolder, String aValue) {
    // A null value adds no field at all, so the document carries no entry for this field.
    if (null == aValue) {
      return;
    }
    // The holder has one field here (see getNumberOfFields); it is filled with the value and then
    // attached to the document.
    for (Field field : aSearchStrategyFieldHolder) {
      feedField(field, aValue);
      aDocument.add(field);
    }
  }

  private Query createSearch(String aFieldName, String aValue) {
    // A null term becomes an empty string so that escaping and parsing always get non-null input.
    if (null == aValue) {
      aValue = "";
    }

    QueryParser parser = new QueryParser(aFieldName, analyzer);
    // Allows terms such as *abc, which the classic parser would otherwise reject with a
    // ParseException.
    parser.setAllowLeadingWildcard(true);

    // Simplest escape
    String naivelyEscapedSearchTerm = StringStrategyUtils.naiveEscape(aValue);

    try {
      return parser.parse(naivelyEscapedSearchTerm);
    } catch (ParseException | IllegalArgumentException aE) {
      // The second attempt applies format escaping on top of the naive escaping already done.
      try {
        // Fallback format escape
        return parser.parse(StringStrategyUtils.escapeWithFormat(naivelyEscapedSearchTerm));
      } catch (ParseException | IllegalArgumentException innerException) {
        // Fallback simple query parser
        VM.log.kernelInfo(
                "Could not parse the search query ["
                        + aValue
                        + "] on field ["
                        + aFieldName
                        + "], defaulting to simple parser");
        // The simple parser gets the unescaped original value, not the escaped one; matches of the
        // NOT pattern are replaced by " +-" first.
        aValue = Patterns.LUCENE_NOT_OPERATOR.matcher(aValue).replaceAll(" +-");
        SimpleQueryParser simpleParser = new SimpleQueryParser(analyzer, aFieldName);
        return simpleParser.parse(aValue);
      }
    }
  }

  @Override
  public final Map<String, Analyzer> getAnalyzerByField(String aFieldName) {
    // A new single-entry map is built on each call, keyed by the given field name.
    Map<String, Analyzer> map = new HashMap<>();
    map.put(aFieldName, analyzer);
    return map;
  }

  @Override
  public final int getStrategyVersion() {
    return 1;
  }

  @Override
  public final int getNumberOfFields() {
    // Matches the one TextField created in newFieldHolder.
    return 1;
  }

  @Override
  public UserMessage getUserLabel() {
    return CompilationMessages.get_SearchStrategies_String_Text_Label(Severity.INFO);
  }

  @Override
  public UserMessage getUserDescription() {
    return CompilationMessages.get_SearchStrategies_String_Text_Description(Severity.INFO);
  }

  /**
   * The {@link com.valbenia.search.strategy.SearchStrategySpec} implementation corresponding
   * to the {@link LxtText} search strategy
   */
  @EBXReflection
  public static final class LxtTextSpec extends AnalyzedStrategySpec<String> {
    public LxtTextSpec() {
      // Registers the TEXT key and limits the spec to xs:string and osd:text types.
      super(SearchStrategyKey.TEXT, SchemaTypeName.XS_STRING, SchemaTypeName.OSD_TEXT);
      builder
          .removeProperty(SearchStrategyProperties.SearchStrategyProperty.DOC_VALUES)
          .removeProperty(SearchStrategyProperties.SearchStrategyProperty.SORTABLE);
    }

    @Override
    public SearchStrategy<String> compile(boolean isMultivalued) {
      // Delegates with no schema compiler, so the analyzer is built without one.
      return compile(isMultivalued, null);
    }

    @Override
    public SearchStrategy<String> compile(boolean isMultivalued, SchemaCompiler aCompiler) {
      // The builder lives in the spec, so each compile overwrites the MULTIVALUED flag left by the
      // previous call; because equals and hashCode delegate to the builder, they reflect the most
      // recent compile.
      if (isMultivalued) {
        builder.addProperty(SearchStrategyProperties.SearchStrategyProperty.MULTIVALUED);
      } else {
        builder.removeProperty(SearchStrategyProperties.SearchStrategyProperty.MULTIVALUED);
      }

      // Must run before build, because the LxtText constructor reads the analyzer from this
      // builder.
      builder.buildAnalyzer(aCompiler);

      return builder.build(LxtText::new);
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }

      if (!(o instanceof LxtTextSpec)) {
        return false;
      }

      LxtTextSpec otherTextSpec = (LxtTextSpec) o;
      // Equality rests entirely on builder state, which includes properties and analyzer settings.
      return builder.equals(otherTextSpec.builder);
    }

    @Override
    public int hashCode() {
      return builder.hashCode();
    }
  }
}
