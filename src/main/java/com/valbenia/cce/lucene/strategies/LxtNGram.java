/*
 * Provides a full-text strategy for string values: each value goes into one analyzed TextField,
 * and searches run the user's text through a SimpleQueryParser built on the same analyzer, so
 * indexing and querying tokenize alike. Only the search, isNull and isNotNull operators are
 * registered. The nested spec holds the minimum and maximum n-gram sizes; its compile writes them
 * to a shared builder, builds the analyzer, sets or clears the multivalued property, and
 * constructs the strategy, whose constructor then reads the analyzer back from that builder.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.search.extension.constraint.DmeNGramMaxSizeConstraint;
import com.daldador.base.schema.search.extension.constraint.DmeNGramMinSizeConstraint;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.org.apache.lucene.analysis.Analyzer;
import com.daldador.org.apache.lucene.document.Document;
import com.daldador.org.apache.lucene.document.Field;
import com.daldador.org.apache.lucene.document.TextField;
import com.daldador.org.apache.lucene.queryparser.simple.SimpleQueryParser;
import com.daldador.org.apache.lucene.search.Query;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.search.strategy.AnalyzedStrategySpec;
import com.valbenia.search.strategy.SearchStrategy;
import com.valbenia.search.strategy.SearchStrategyFieldHolder;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SearchStrategyProperties;
import com.valbenia.search.strategy.SearchStrategyProperties.SearchStrategyProperty;
import com.valbenia.search.strategy.SimpleSearchStrategy;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Available Strategy on <b>String</b> Type.<br/>
 * Uses n-grams to compute a score of how close is the match.<br/>
 * Allow support for wildcard, & (and), | (or) operator expressions.
 *
 */
public final class LxtNGram extends SimpleSearchStrategy<String>
{

  /**
   * Analyzer built by the spec and shared by handleSearch and getAnalyzerByField, so indexed and
   * query text are tokenized the same way.
   */
  private final Analyzer analyzer;

  private LxtNGram(ConcreteBuilderWithAnalyzer<?> aBuilder)
  {
    super(aBuilder);
    // Relies on the builder's analyzer having been built before build is called, which compile
    // ensures by calling buildAnalyzer first.
    analyzer = aBuilder.getAnalyzer();

    getStrategyOperators().search(this::handleSearch)
        .isNull(this::createIsNull)
        .isNotNull(this::createIsNotNull);

    // eq operator is not supported
  }

  @Override
  public int getStrategyVersion()
  {
    return 0;
  }

  @Override
  public int getNumberOfFields()
  {
    return 1;
  }

  @Override
  public final SearchStrategyFieldHolder newFieldHolder(String aFieldName)
  {
    // A single text field; Store.YES keeps the original string retrievable when the strategy is
    // stored.
    Field[] fields = new Field[]
    { new TextField(aFieldName, "", getProperties().isStored() ? Field.Store.YES : Field.Store.NO) };
    return SearchStrategyFieldHolder.createSimpleHolder(this, fields);
  }

  @Override
  public void feedDocument(Document aDocument,
      SearchStrategyFieldHolder aSearchStrategyFieldHolder, String aValue)
  {
    // Null adds nothing, leaving the document without this field.
    if (null == aValue)
      return;

    for (Field field : aSearchStrategyFieldHolder)
    {
      field.setStringValue(aValue);
      aDocument.add(field);
    }
  }

  @Override
  public UserMessage getUserLabel()
  {
    return CompilationMessages.get_SearchStrategies_String_Ngram_Label(Severity.INFO);
  }

  @Override
  public UserMessage getUserDescription()
  {
    return CompilationMessages.get_SearchStrategies_String_Ngram_Description(Severity.INFO);
  }

  // internal operators construction

  private Query handleSearch(String aFieldName, String aValue)
  {
    // a null value is searched as an empty string
    if (null == aValue)
    {
      aValue = "";
    }

    SimpleQueryParser parser = new SimpleQueryParser(analyzer, aFieldName);
    // SimpleQueryParser analyzes each term with the strategy analyzer and interprets operators
    // such as + and |, trailing * and quoted phrases, so user syntax is not matched literally.
    return parser.parse(aValue);
  }

  @Override
  public Map<String, Analyzer> getAnalyzerByField(String aFieldName)
  {
    // Builds a fresh one-entry map on each call, so callers may modify it without affecting the
    // strategy.
    Map<String, Analyzer> fieldToAnalyzer = new HashMap<>();
    fieldToAnalyzer.put(aFieldName, analyzer);
    return fieldToAnalyzer;
  }

  /**
   * Search strategy specification for the n-gram strategy.
   *
   * @see SearchStrategy
   */

  @EBXReflection
  public static final class LxtNGramSpec extends AnalyzedStrategySpec<String>
      implements LxtSearchStrategySpecWithCompiler<String>
  {

    /**
     * Defaults apply when the matching setter is never called or is called with null.
     */
    public static final int DEFAULT_MIN_NGRAM_SIZE = 2;
    public static final int DEFAULT_MAX_NGRAM_SIZE = 6;

    private int minNgramSize = DEFAULT_MIN_NGRAM_SIZE;
    private int maxNgramSize = DEFAULT_MAX_NGRAM_SIZE;

    public LxtNGramSpec()
    {
      super(SearchStrategyKey.NGRAM, SchemaTypeName.XS_STRING, SchemaTypeName.OSD_TEXT);
      // Starts with only INDEXED and ANALYZED; MULTIVALUED is added or removed at each compile.
      builder
          .setProperties(SearchStrategyProperties.create(SearchStrategyProperty.INDEXED, SearchStrategyProperty.ANALYZED));
    }

    @Override
    public SearchStrategy<String> compile(boolean isMultivalued)
    {
      // Delegates to the two-argument form with no schema compiler.
      return compile(isMultivalued, null);
    }

    @Override
    public SearchStrategy<String> compile(boolean isMultivalued, SchemaCompiler aCompiler)
    {
      // An inverted range, e.g. min 7 with max 6, is reported as an error but compilation still
      // continues.
      if (this.minNgramSize > this.maxNgramSize)
      {
        aCompiler.addMessage(CompilationMessages.get_SearchStrategies_Error_Parameters_Ngram_MaxSize(
            Severity.ERROR,
            CoreMessages.get_Schema_Extension_Search_Strategy_Parameter_MinSize_Label(),
            this.minNgramSize));
      }

      // Sizes are written before buildAnalyzer so the builder already carries them when the
      // analyzer is created.
      builder.setNGrams(this.minNgramSize, this.maxNgramSize);

      builder.buildAnalyzer(aCompiler);

      // The builder persists across compiles, so the flag is set explicitly both ways; otherwise a
      // multivalued compile would leave MULTIVALUED on for a later single-valued one.
      if (isMultivalued)
      {
        builder.addProperty(SearchStrategyProperty.MULTIVALUED);
      }
      else
      {
        builder.removeProperty(SearchStrategyProperty.MULTIVALUED);
      }

      // The constructor reads the analyzer from this builder, so building must follow
      // buildAnalyzer.
      return builder.build(LxtNGram::new);
    }

    /**
     * Sets the maximum n-gram size.
     */
    @JavaBeanSpecProperty(documentationId = "schema.extension.search.strategy.parameter.maxSize", resourceBundle = "com.valbenia.i18n.core", constraints =
    { DmeNGramMaxSizeConstraint.class })
    public void setMaxSize(Integer maxSize)
    {
      // Null keeps the current value, e.g. the default 6.
      if (maxSize != null)
      {
        this.maxNgramSize = maxSize;
      }
    }

    /**
     * Sets the minimum n-gram size.
     */
    @JavaBeanSpecProperty(documentationId = "schema.extension.search.strategy.parameter.minSize", resourceBundle = "com.valbenia.i18n.core", constraints =
    { DmeNGramMinSizeConstraint.class })
    public void setMinSize(Integer minSize)
    {
      // Null keeps the current value, e.g. the default 2.
      if (minSize != null)
      {
        this.minNgramSize = minSize;
      }
    }

    @Override
    public boolean equals(Object o)
    {
      if (o == this)
        return true;

      if (!(o instanceof LxtNGramSpec))
        return false;

      LxtNGramSpec spec = (LxtNGramSpec) o;

      // Equality is decided by the builder state alone.
      return builder.equals(spec.builder);
    }

    @Override
    public int hashCode()
    {
      return Objects.hash(super.hashCode(), builder);
    }
  }
}
