/*
 * Implements a fuzzy string search strategy. Values are indexed into one analyzed text field. A
 * query is split into tokens by that same analyzer, and each token becomes a FuzzyQuery; a
 * document matches when any token's query matches. The nested spec gathers bean properties such as
 * stop words, synonyms, maximum edit distance, tokenization and prefix length. compile pushes
 * these into its builder, builds the analyzer, and sets or clears MULTIVALUED before constructing
 * the strategy. The constructor reads the analyzer and the parsed numeric parameters back from the
 * builder.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.JavaBeanSpecProperty;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.search.extension.constraint.DmeLevenshteinPrefixLengthConstraint;
import com.daldador.base.schema.search.extension.constraint.DmeLevenshteinTokenizedConstraintEnumeration;
import com.daldador.base.schema.search.extension.constraint.DmeStopWordsConstraintEnumeration;
import com.daldador.base.schema.search.extension.constraint.DmeSynonymsConstraintEnumeration;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.org.apache.lucene.analysis.Analyzer;
import com.daldador.org.apache.lucene.analysis.TokenStream;
import com.daldador.org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import com.daldador.org.apache.lucene.document.Document;
import com.daldador.org.apache.lucene.document.Field;
import com.daldador.org.apache.lucene.document.TextField;
import com.daldador.org.apache.lucene.index.Term;
import com.daldador.org.apache.lucene.search.BooleanClause;
import com.daldador.org.apache.lucene.search.BooleanQuery;
import com.daldador.org.apache.lucene.search.FuzzyQuery;
import com.daldador.org.apache.lucene.search.MatchNoDocsQuery;
import com.daldador.org.apache.lucene.search.Query;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.search.strategy.AnalyzerParameterType;
import com.valbenia.search.strategy.SearchStrategy;
import com.valbenia.search.strategy.SearchStrategyFieldHolder;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SearchStrategyProperties;
import com.valbenia.search.strategy.SearchStrategySpecImpl;
import com.valbenia.search.strategy.SimpleSearchStrategy;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class LxtLevenshtein extends LxtAbstractCaseInsensitiveString<String> {

  /**
   * Caps how many index terms each fuzzy clause may expand to, which bounds the cost of very
   * permissive matches.
   */
  private static final int MAX_EXPANSION_COUNT = 1024;

  /**
   * Used both for indexing, through getAnalyzerByField, and for splitting queries, so query tokens
   * line up with indexed tokens.
   */
  private final Analyzer analyzer;
  private final int maxEdits;
  private final int prefixLength;

  private LxtLevenshtein(final SimpleSearchStrategy.ConcreteBuilderWithAnalyzer<String> aBuilder) {
    super(aBuilder);
    this.analyzer = aBuilder.getAnalyzer();
    var parameters = aBuilder.getParameterTypeToValue();
    // The parameters arrive as strings. A missing entry makes parseInt(null) throw
    // NumberFormatException during construction.
    this.maxEdits = Integer.parseInt(parameters.get(AnalyzerParameterType.LEVENSHTEIN_MAX_EDIT_DISTANCE));
    this.prefixLength = Integer.parseInt(parameters.get(AnalyzerParameterType.LEVENSHTEIN_PREFIX_LENGTH));

    // Only the search operator is registered for this strategy.
    getStrategyOperators().search(this::createSearch);
  }

  @Override
  public final SearchStrategyFieldHolder newFieldHolder(final String aFieldName) {
    // The empty string is a placeholder replaced in feedDocument. The value is kept in the index
    // only when the stored property is set.
    Field[] fields = new Field[] { new TextField(aFieldName, "", getProperties().isStored() ? Field.Store.YES : Field.Store.NO) };
    return SearchStrategyFieldHolder.createSimpleHolder(this, fields);
  }

  @Override
  public void feedDocument(final Document aDocument, final SearchStrategyFieldHolder aSearchStrategyFieldHolder, final String aValue) {
    if (null == aValue) {
      return;
    }

    for (final Field field : aSearchStrategyFieldHolder) {
      // The reused field gets the new value before each add; a null value adds nothing.
      field.setStringValue(aValue);
      aDocument.add(field);
    }

  }

  /*
   * Search
   */
  private Query createSearch(final String aFieldName, final String aValue) {
    if (null == aValue) {
      // A null query matches no documents rather than all of them.
      return new MatchNoDocsQuery();
    }

    final BooleanQuery.Builder b = new BooleanQuery.Builder();

    // The TokenStream contract requires reset before incrementToken and end after the last token.
    // try-with-resources closes the stream so the analyzer can reuse it.
    try (TokenStream ts = analyzer.tokenStream(aFieldName, aValue)) {
      final CharTermAttribute ca = ts.addAttribute(CharTermAttribute.class);
      ts.reset();
      while (ts.incrementToken()) {
        // Transpositions are off, so swapped letters count as two edits: "jonh" against "john"
        // needs 2 edits and misses when maxEdits is 1. The first prefixLength characters must
        // match exactly.
        FuzzyQuery q = new FuzzyQuery(new Term(aFieldName, ca.toString()), //
            maxEdits, prefixLength, MAX_EXPANSION_COUNT, //
            false);

        // SHOULD clauses make any matching token enough for a hit. If analysis yields no tokens,
        // for example when every word is a stop word, the empty BooleanQuery matches nothing.
        b.add(q, BooleanClause.Occur.SHOULD);
      }
      ts.end();
    } catch (final IOException ex) {
      // Wraps the checked exception so the functional search operator can propagate it.
      throw new EbxRuntimeException(ex);
    }

    return b.build();
  }

  @Override
  public Map<String, Analyzer> getAnalyzerByField(String aFieldName) {
    // Builds a new single-entry map on each call, mapping the given field to the strategy's
    // analyzer.
    Map<String, Analyzer> fieldToAnalyzer = new HashMap<>();
    fieldToAnalyzer.put(aFieldName, analyzer);
    return fieldToAnalyzer;
  }

  @Override
  public int getStrategyVersion() {
    return 0;
  }

  @Override
  public int getNumberOfFields() {
    return 1;
  }

  @Override
  public UserMessage getUserLabel() {
    return CompilationMessages.get_SearchStrategies_String_Levenshtein_Label(Severity.INFO);
  }

  @Override
  public UserMessage getUserDescription() {
    return CompilationMessages.get_SearchStrategies_String_Levenshtein_Description(Severity.INFO);
  }

  @EBXReflection
  public static final class LxtLevenshteinSpec extends SearchStrategySpecImpl<String> implements LxtSearchStrategySpecWithCompiler<String> {

    public static final int DEFAULT_MAX_EDITS = 1;
    public static final int DEFAULT_PREFIX_LENGTH = 0;
    public static final boolean DEFAULT_IS_TOKENIZED = false;

    private final SimpleSearchStrategy.ConcreteBuilderWithAnalyzer<String> builder;

    /**
     * These values only reach the builder when compile runs, so setters called after compile have
     * no effect on strategies already built.
     */
    private int maxEdits = DEFAULT_MAX_EDITS;
    private int prefixLength = DEFAULT_PREFIX_LENGTH;
    private boolean tokenized  = DEFAULT_IS_TOKENIZED;


    public LxtLevenshteinSpec() {
      super(SchemaTypeName.XS_STRING, SchemaTypeName.OSD_TEXT);
      this.builder = new SimpleSearchStrategy.ConcreteBuilderWithAnalyzer<>(SearchStrategyKey.LEVENSHTEIN);

      builder.setProperties(SearchStrategyProperties.create(SearchStrategyProperties.SearchStrategyProperty.INDEXED,
          SearchStrategyProperties.SearchStrategyProperty.ANALYZED,
          SearchStrategyProperties.SearchStrategyProperty.NO_SEARCH_SYNTAX));
    }

    @Override
    public SearchStrategy<String> compile(final boolean isMultivalued) {
      return compile(isMultivalued, null);
    }

    @Override
    public SearchStrategy<String> compile(final boolean isMultivalued, final SchemaCompiler aCompiler) {
      // Runs before build because the strategy constructor reads max edit distance and prefix
      // length from the builder's parameters.
      builder.setLevenshtein(maxEdits, tokenized, prefixLength);
      // aCompiler is null when called through the one-argument compile.
      builder.buildAnalyzer(aCompiler);
      if (isMultivalued) {
        builder.addProperty(SearchStrategyProperties.SearchStrategyProperty.MULTIVALUED);
      } else {
        builder.removeProperty(SearchStrategyProperties.SearchStrategyProperty.MULTIVALUED);
      }
      return builder.build(LxtLevenshtein::new);
    }

    @JavaBeanSpecProperty(documentationId = "schema.extension.search.strategy.parameter.stopword",//
        resourceBundle = "com.valbenia.i18n.core", //
        constraints = DmeStopWordsConstraintEnumeration.class)
    public void setStopWords(final String aStopWordsKey) {
      builder.setStopwords(aStopWordsKey);
    }

    @JavaBeanSpecProperty(documentationId = "schema.extension.search.strategy.parameter.synonyms",//
        resourceBundle = "com.valbenia.i18n.core",//
        constraints = DmeSynonymsConstraintEnumeration.class)
    public void setSynonyms(final String aSynonymKey) {
      builder.setSynonyms(aSynonymKey);
    }

    @JavaBeanSpecProperty(documentationId = "schema.extension.search.strategy.parameter.maxEditDistance",//
        enumeration = { "1", "2" },//
        resourceBundle = "com.valbenia.i18n.core") //
    public void setMaxEditDistance(final String aMaxEditDistance) {
      // Non-numeric text throws NumberFormatException. Numbers outside 1 to 2 are ignored, so "3"
      // keeps the previous value, 1 by default.
      final int maxEditDistance = Integer.parseInt(aMaxEditDistance);
      if (maxEditDistance > 0 && maxEditDistance <= 2) {
        this.maxEdits = maxEditDistance;
      }
    }

    @JavaBeanSpecProperty(documentationId = "schema.extension.search.strategy.parameter.tokenized",//
        resourceBundle = "com.valbenia.i18n.core",//
        constraints = DmeLevenshteinTokenizedConstraintEnumeration.class) //
    public void setTokenized(final String tokenized) {
      // Only the exact string "Tokenized" changes the flag; any other value leaves it as it was.
      if (tokenized.equals("Tokenized")) {
        this.tokenized = true;
      }
    }

    @JavaBeanSpecProperty(documentationId = "schema.extension.search.strategy.parameter.prefixLength", //
        resourceBundle = "com.valbenia.i18n.core", //
        constraints = DmeLevenshteinPrefixLengthConstraint.class) //
    public void setPrefixLength(final Integer aValue) {
      // A null value throws NullPointerException on unboxing. Zero or negative lengths are ignored
      // and the previous length is kept.
      final int length = aValue.intValue();
      if (length > 0) {
        prefixLength = length;
      }
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      } else if (!(o instanceof LxtLevenshteinSpec)) {
        return false;
      } else {
        LxtLevenshteinSpec spec = (LxtLevenshteinSpec) o;
        // Equality rests on the builder alone, so unsaved setter values only count after compile
        // has copied them into it.
        return builder.equals(spec.builder);
      }
    }

    @Override
    public int hashCode() {
      return Objects.hash(super.hashCode(), builder);
    }

  }

}
