package com.valbenia.search.strategy;

import com.daldador.base.misc.Digester;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.com.google.common.base.Converter;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.lucene.analysis.Analyzer;
import com.daldador.org.apache.lucene.analysis.custom.CustomAnalyzer;
import com.daldador.org.apache.lucene.index.Term;
import com.daldador.org.apache.lucene.search.BooleanClause;
import com.daldador.org.apache.lucene.search.BooleanQuery;
import com.daldador.org.apache.lucene.search.FieldExistsQuery;
import com.daldador.org.apache.lucene.search.MatchAllDocsQuery;
import com.daldador.org.apache.lucene.search.Query;
import com.daldador.org.apache.lucene.search.SortField;
import com.daldador.org.apache.lucene.search.WildcardQuery;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.calcite.CteToExternalConverterFactory;
import com.valbenia.cce.lucene.descriptors.LxdSearchStrategyVisitor;
import com.valbenia.cce.lucene.versions.LvnLuceneVersionBridge;
import com.valbenia.search.template.SearchTemplate;
import com.valbenia.search.template.SearchTemplateKey;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.UnaryOperator;

/**
 * SearchStrategy that operates on a single field.
 * <p>
 * The class provides helper methods to create queries compatible with the SearchStrategy.
 *
 * <p>
 * Another point of interest is how the mapping between operators and DSL terms is done internally
 * in {@link StrategyOperators}.
 */
@EBXAddonAPI
public abstract class SimpleSearchStrategy<T> extends SearchStrategyImpl<T>
{

  private final SearchStrategyKey key;

  private final StrategyOperators<T> strategyOperators;

  /**
   * Fixed once in the constructor, and the only thing digest() feeds, so the strategy's digest
   * changes only when one of the constructor's digested inputs changes.
   */
  private final UUID uuid;

  /**
   * Wildcard character for term searches on simple search strategy.
   *
   * @see SimpleSearchStrategy
   */
  public static final String WILDCARD = "*";

  @SuppressWarnings("unchecked")
  public SimpleSearchStrategy(SimpleSearchStrategy.Builder aBuilder)
  {
    super(aBuilder);
    // Must be assigned before the digest below, which reads getKey().format() and would hit a null
    // key otherwise.
    key = aBuilder.searchStrategyKey;
    // Digested after super() has set up the properties; the builder, properties, key, strategy
    // version and Lucene codec version all feed the tag.
    uuid = new Digester()
        .digest(aBuilder)
        .digest(getProperties())
        .digest(getKey().format())
        .digest(getStrategyVersion())
        .digest(LvnLuceneVersionBridge.getCodecVersion())
        .getVersionTag();
    // Created after the uuid is computed, so registered operators play no part in the digest.
    strategyOperators = new StrategyOperators<>();
  }

  public StrategyOperators<T> getStrategyOperators()
  {
    return strategyOperators;
  }

  /**
   * Identity by default; toTermString casts the result to String, so text-based subclasses that
   * override this must still produce a String.
   */
  protected Converter<T, Object> getExternalToLuceneConverter()
  {
    return (Converter) Converter.identity();
  }
  
  public Function<Object, Object> getLuceneToCalciteConverter(RelDataType calciteType)
  {
    // Reversing the external-to-Lucene converter gives Lucene-to-external.
    Converter<Object, T> lucToExtConverter = getExternalToLuceneConverter().reverse();
      
      Converter<Object, Object> extToCteConverter = CteToExternalConverterFactory
          .create(calciteType)
          .reverse();

      // Guava's identity converter is a singleton, so a reference check is enough to skip a
      // needless composition on either side.
      if (lucToExtConverter == Converter.identity()) return extToCteConverter::convert;
      if (extToCteConverter == Converter.identity()) return lucToExtConverter::convert;
      
      {
        // eliminating warning:
        Converter<Object, Object> lucToExtConverter_ = (Converter<Object, Object>) lucToExtConverter;
        
        // Composition order is Lucene value, then external T, then Calcite value.
        return lucToExtConverter_.andThen(extToCteConverter)::convert;
      }
  }
  

  /**
   * Sorting is not available at this level; subclasses that support it must override.
   */
  @Override
  public SortField newSortField(String anElementName, boolean isAscending, boolean isNullsFirst)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public final Iterable<Operator> getSupportedOperators()
  {
    return strategyOperators.getIterable();
  }

  public final String getName()
  {
    return key.getStrategyName();
  }

  public final SearchStrategyKey getKey()
  {
    return key;
  }

  /**
   * Creates a new query for the strategy processed field.
   * <p>
   * The default behavior of this method is based on the relationship between operators and Lucene
   * DSL query terms in {@link StrategyOperators}. It supports the methods
   * {@link #createIsNull(String)} and {@link #createIsNotNull(String)}.
   * <p>
   * Developers can override this method, but they must be aware of the internal state of
   * strategyOperators in order to create a query for the requested {@link Operator} differently.
   *
   * @param anOperator
   *            the {@link Operator}.
   * @param aFieldName
   *            the field name associated to the query.
   * @param aValue
   *            the external value associated to the query.
   * @return {@link Query}
   *
   * @throws UnsupportedOperationException
   *             if the value {@link Operator} is not supported by for this strategy.
   */
  @Override
  public final Query createQuery(Operator anOperator, String aFieldName, T aValue)
  {
    // Operator lookup failures are rethrown unchecked, with the strategy key in the message.
    try
    {
      return strategyOperators.createQuery(anOperator, aFieldName, aValue);
    }
    catch (SearchStrategyException ex)
    {
      throw new UnsupportedOperationException("Strategy " + getKey().format() + " cannot handle operator: " + anOperator + ".", ex);
    }
  }

  /**
   * Creates a query for the operator {@link Operator#IS_NULL IS_NULL}.
   *
   * @param aFieldName
   *            the field name associated to the query.
   *
   * @return {@link Query}
   *
   * @implSpec This method is required by {@link StrategyOperators}.
   */
  protected Query createIsNull(String aFieldName)
  {
    // A Lucene BooleanQuery made only of MUST_NOT clauses matches nothing, so the match-all clause
    // supplies the set to subtract from.
    BooleanQuery.Builder builder = new BooleanQuery.Builder();
    builder.add(new MatchAllDocsQuery(), BooleanClause.Occur.MUST);
    // IS_NULL is defined as the complement of IS_NOT_NULL, so overriding createIsNotNull changes
    // both.
    builder.add(new BooleanClause(createIsNotNull(aFieldName), BooleanClause.Occur.MUST_NOT));
    return builder.build();
  }

  /**
   * Creates a query for the operator {@link Operator#IS_NOT_NULL IS_NOT_NULL}.
   *
   * @param aFieldName
   *            the field name associated to the query.
   *
   * @return {@link Query}
   *
   * @implSpec This method is required by {@link StrategyOperators} and can be overridden.
   *
   * @see #getStrategyOperators()
   */
  protected Query createIsNotNull(String aFieldName)
  {
      // Without doc values, a null value with only a leading wildcard gives the term "*", which
      // matches any document with an indexed term in the field.
      return getProperties().hasDocValues() ? 
          new FieldExistsQuery(aFieldName)
          : newWildCardQuery(aFieldName, null, null, true, false);
  }

  /**
   * Creates the query, handling the specific context where the field is only included in the
   * default search template.
   *
   * @see #createQuery(Operator, String, Object)
   * @throws IllegalStateException
   *             if the default search template was not used.
   */
  @Override
  public final Query createQuery(Operator anOperator, SearchTemplateKey aSearchTemplateKey, String aFieldName, T aValue)
  {
    // Only the default template is accepted; any other key fails even if the operator is
    // supported.
    if (!aSearchTemplateKey.equals(SearchTemplate.defaultKey()))
    {
      throw new IllegalStateException("The current field [" + aFieldName
          + "] is only included in the default search template, which is different from the one provided [key="
          + aSearchTemplateKey.format()
          + "].");
    }
    return createQuery(anOperator, aFieldName, aValue);
  }

  protected final Query newWildCardQuery(
      String aFieldName,
      T aValue,
      UnaryOperator<String> aValueModifier,
      boolean aStartWildcard,
      boolean aEndWildCard)
  {
    // Example: value "abc", start and end wildcards gives "*abc*"; a null value gives "*", "**" or
    // "".
    String termString = aStartWildcard ? WILDCARD : "";

    // The modifier runs on the value alone, before the wildcards are added, so it never sees them.
    termString += toTermStringOrNull(aValue, "", aValueModifier);

    if (aEndWildCard)
    {
      termString += WILDCARD;
    }

    Term term = new Term(aFieldName, termString);

    return new WildcardQuery(term);
  }

  protected final String toTermStringOrNull(T aValue, String aNullPlaceHolder, UnaryOperator<String> aValueModifier)
  {
    // The placeholder is returned as is; neither the converter nor the modifier is applied to it.
    if (null == aValue)
    {
      return aNullPlaceHolder;
    }

    String termString = toTermString(aValue);

    // A null modifier leaves the converted term unchanged.
    return aValueModifier == null ? termString : aValueModifier.apply(termString);
  }

  /**
   * Converts a value built on a vanilla string, as an input parameter to a search query, to a Lucene
   * Term String which can be search in the inverted index.
   * <p>
   * This method only applies to strategies which store their values in
   * {@link IndexableField#stringValue()} for which {@link IndexOptions} is non
   * {@link IndexOptions#NONE}.
   * <p>
   * Basically only strategies which {@link SearchStrategyProperty#isTextTypeBased} and the
   * {@link SearchStrategyProperty#KEYWORD} strategy. Hence the returned type {@link String}.
   *
   * @param aValue
   * @return {@link String}
   *
   * @implSpec The default implementation {@link #getExternalToLuceneConverter()} is simply the
   *           identity.
   */
  protected String toTermString(T aValue)
  {
    // Throws ClassCastException if the converter yields anything other than a String.
    return (String) getExternalToLuceneConverter().convert(aValue);
  }

  @Override
  public LxdSearchStrategyVisitor.LxdFieldAccessBuilderSupplier accept(SearchStrategyVisitor<LxdSearchStrategyVisitor.LxdFieldAccessBuilderSupplier> aVisitor)
  {
    return aVisitor.visit(this);
  }

  @Override
  public final void digest(Digester aDigester)
  {
    // Only the uuid fixed at construction is digested, so later state does not affect the digest.
    aDigester.digest(uuid);
  }

  @Override
  public Map<String, Analyzer> getAnalyzerByField(String aFieldName)
  {
    // No per-field analyzers unless a subclass overrides this.
    return Collections.emptyMap();
  }

  /**
   * Return an iterable of given a type based on some external value, meaning possible given on
   * vanilla {@link Object} type by API users.
   * <p>
   * If the given object is an {@link Iterable}, it is cast and returned, otherwise it is returned
   * as a singleton iterable: its internal value with a specialised type is surely accessible though
   * the below type arguments.
   *
   * @param aValue
   *            the value to transform.
   * @return {@link Iterable}
   */
  protected final Iterable<T> toIterable(Object aValue)
  {
    // Elements are not checked here; a wrong element type surfaces only when they are read as T.
    if (aValue instanceof Iterable<?>)
    {
      @SuppressWarnings("unchecked")
      Iterable<T> iterable = (Iterable<T>) aValue;
      return iterable;
    }
    // A null value becomes a one-element list holding null, not an empty iterable.
    return Collections.singletonList((T) aValue);
  }

  /**
   * Self-typed so that chained setters return the concrete builder type.
   */
  @EBXAddonAPI
  public static abstract class Builder<T extends Builder<T>> extends SearchStrategyImpl.Builder<T> implements Digester.Digestible
  {

    @Override
    protected abstract T getThis();

    public Builder(SearchStrategyKey aSearchStrategyKey)
    {
      super(aSearchStrategyKey);
    }

    @Override
    public void updateDigest(Digester digester)
    {
      // Only the properties are digested here; the strategy constructor adds the key separately.
      SearchStrategyProperties impl = getSearchStrategyProperties();
      impl.updateDigest(digester);
    }

  }

  @EBXAddonAPI
  public final static class ConcreteBuilder<T> extends Builder<ConcreteBuilder<T>>
  {

    public ConcreteBuilder(SearchStrategyKey aSearchStrategyKey)
    {
      super(aSearchStrategyKey);
    }

    @Override
    public final ConcreteBuilder<T> getThis()
    {
      return this;
    }

    @Override
    public final SearchStrategy<ConcreteBuilder<T>> build()
    {
      // Always throws; the build(Function) overload is the only way to get a strategy.
      throw new ShouldNotBeCalledException(
          "ConcreteBuilder needs a a Strategy constructor to build a Strategy. Call builder(Function<ConcreteBuilder, SearchStrategy> constructor) instead;");
    }

    public SearchStrategy<T> build(Function<ConcreteBuilder<T>, SearchStrategy<T>> constructor)
    {
      return constructor.apply(this);
    }

  }

  @EBXAddonAPI
  public final static class ConcreteBuilderWithAnalyzer<T> extends Builder<ConcreteBuilderWithAnalyzer<T>>
  {
    /**
     * Stays null until buildAnalyzer or setAnalyzer succeeds.
     */
    private Analyzer analyzer;

    /**
     * EnumMap iterates in enum declaration order, so the digest does not depend on the order the
     * setters were called; it also accepts the null value used as the STRIP_HTML flag.
     */
    private final Map<AnalyzerParameterType, String> parameterTypeToValue = new EnumMap<>(AnalyzerParameterType.class);

    public ConcreteBuilderWithAnalyzer(SearchStrategyKey aSearchStrategyKey)
    {
      super(aSearchStrategyKey);
    }

    @Override
    public final SearchStrategy<ConcreteBuilderWithAnalyzer<T>> build()
    {
      throw new ShouldNotBeCalledException(
          "ConcreteBuilder needs a Strategy constructor to build a Strategy. Call builder(Function<ConcreteBuilder, SearchStrategy> constructor) instead;");
    }

    public SearchStrategy<T> build(Function<ConcreteBuilderWithAnalyzer<T>, SearchStrategy<T>> constructor)
    {
      return constructor.apply(this);
    }

    public void buildAnalyzer(SchemaCompiler compiler)
    {
      try
      {
        CustomAnalyzer.Builder analyzerBuilder = CustomAnalyzer.builder();
        // A null result means there is nothing to build, so any analyzer given through setAnalyzer
        // is kept.
        if (CustomAnalyzerHelper.setupBuilder(
            analyzerBuilder,
            parameterTypeToValue,
            compiler,
            searchStrategyKey.format()) == null)
            return;

        analyzer = analyzerBuilder.build();
      }
      catch (IOException ex)
      {
        // The language in the message is null when setLanguage was never called.
        throw new EbxRuntimeException(
            "The analyzer could not be instantiated for locale [" + parameterTypeToValue.get(AnalyzerParameterType.LANGUAGE) + "].",
            ex);
      }
    }

        @Override
        protected final ConcreteBuilderWithAnalyzer<T> getThis() {
            return this;
        }

    /**
     * Sets the language of the analyzer.
     *
     * @param aLanguage
     *            a valid ISO 639 or ISO 639-2 language code.
     */
        public ConcreteBuilderWithAnalyzer<T> setLanguage(String aLanguage) {
            // A null language is ignored; the map holds the lower-cased code, for example "EN"
            // becomes "en", while the property keeps the text as given.
            if (aLanguage != null) {
                parameterTypeToValue.put(AnalyzerParameterType.LANGUAGE, aLanguage.toLowerCase());
                addProperty(SearchStrategyProperties.SearchStrategyProperty.LANGUAGE, aLanguage);
            }
            return getThis();
        }

    /**
     * Sets the set of stop words that will be used by the analyzer.
     *
     * @param aStopWordsKey
     *            the name of a resource stored in the datamodel in the form
     *            <code>StopWordsKey:&lt;module&gt;_&lt;key&gt;</code>
     */
        public ConcreteBuilderWithAnalyzer<T> setStopwords(String aStopWordsKey) {
            if (aStopWordsKey != null) {
                parameterTypeToValue.put(AnalyzerParameterType.STOPWORDS_KEY, aStopWordsKey);
                addProperty(SearchStrategyProperties.SearchStrategyProperty.STOP_WORDS, aStopWordsKey);
            }
            return getThis();
        }

        /**
         * Sets the key of the custom excluded terms used by the analyzer.
         */
        public ConcreteBuilderWithAnalyzer<T> setExcludedTerms(String aCustomExcludedTermsKey) {
            if (aCustomExcludedTermsKey != null) {
                // Unlike stop words and synonyms, excluded terms only go to the parameter map, not
                // to the properties.
                parameterTypeToValue.put(AnalyzerParameterType.EXCLUDED_TERMS_KEY, aCustomExcludedTermsKey);
            }
            return getThis();
        }

    /**
     * Sets a set of equivalent synonyms that will be used by the analyzer.
     *
     * @param aCustomSynonymsKey
     *            the name of a resource stored in the datamodel, in the form
     *            <code>CustomDictionaryKey:&lt;module&gt;_&lt;key&gt;</code>.
     * @implSpec specifying this attribute causes the
     *           {@link SearchStrategyProperty#SYNONYMS} to be set.
     */
        public ConcreteBuilderWithAnalyzer<T> setSynonyms(String aCustomSynonymsKey) {
            if (aCustomSynonymsKey != null) {
                parameterTypeToValue.put(AnalyzerParameterType.SYNONYMS_KEY, aCustomSynonymsKey);
                addProperty(SearchStrategyProperties.SearchStrategyProperty.SYNONYMS, aCustomSynonymsKey);
            }
            return getThis();
        }

        public ConcreteBuilderWithAnalyzer<T> setNGrams(int minSize, int maxSize) {
            // Stored as decimal strings: setNGrams(2, 4) records "2", "4", and PRESERVE_ORIGINAL
            // always as "true".
            parameterTypeToValue.put(AnalyzerParameterType.NGRAM_MIN, String.valueOf(minSize));
            parameterTypeToValue.put(AnalyzerParameterType.NGRAM_MAX, String.valueOf(maxSize));
            parameterTypeToValue.put(AnalyzerParameterType.PRESERVE_ORIGINAL, String.valueOf(true)); //Standard configuration
            return getThis();
        }

        public ConcreteBuilderWithAnalyzer<T> setSoundex() {
            parameterTypeToValue.put(AnalyzerParameterType.SOUNDEX, "Soundex"); //Phonetic algorithm used by the custom analyzer phonetic filter
            return getThis();
        }

        public ConcreteBuilderWithAnalyzer<T> setLevenshtein(int aMaxEdits, boolean tokenized, int aPrefixLength) {
            // Each call replaces all three Levenshtein entries; values are stored as their string
            // forms.
            parameterTypeToValue.put(AnalyzerParameterType.LEVENSHTEIN_MAX_EDIT_DISTANCE, String.valueOf(aMaxEdits));
            parameterTypeToValue.put(AnalyzerParameterType.LEVENSHTEIN_TOKENIZED, String.valueOf(tokenized));
            parameterTypeToValue.put(AnalyzerParameterType.LEVENSHTEIN_PREFIX_LENGTH, String.valueOf(aPrefixLength));
            return getThis();
        }

        public ConcreteBuilderWithAnalyzer<T> setDoubleMetaphone(int aMaxCodeLength) {
            parameterTypeToValue.put(AnalyzerParameterType.DOUBLE_METAPHONE, String.valueOf(aMaxCodeLength));
            return getThis();
        }

        /**
         * Enables or disables the strip of embedded HTML marks when analyzing content.
         *
         * @param enabled
         *            <code>true</code> for stripping HTML marks, <code>false</code> otherwise.
         * @return the current instance of this Builder.
         */
        public ConcreteBuilderWithAnalyzer<T> enableStripHtml(boolean enabled) {
            // The presence of the key is the flag and its value stays null; putIfAbsent keeps an
            // existing entry.
            if (enabled) {
                parameterTypeToValue.putIfAbsent(AnalyzerParameterType.STRIP_HTML, null);
            } else {
                parameterTypeToValue.remove(AnalyzerParameterType.STRIP_HTML);
            }
            return getThis();
        }

        /**
         * Adds the given properties to the ones already set.
         *
         */
        @Override
        public final ConcreteBuilderWithAnalyzer<T> addProperties(SearchStrategyProperties.SearchStrategyProperty... someProperties) {
            // These overrides only narrow the return type so that chaining keeps the concrete
            // builder type.
            return super.addProperties(someProperties);
        }

        @Override
        public final ConcreteBuilderWithAnalyzer<T> setProperties(SearchStrategyProperties someProperties) {
            return super.setProperties(someProperties);
        }

        @Override
        public final ConcreteBuilderWithAnalyzer<T> addProperty(SearchStrategyProperties.SearchStrategyProperty aProperty) {
            return super.addProperty(aProperty);
        }

        @Override
        public final ConcreteBuilderWithAnalyzer<T> addProperty(SearchStrategyProperties.SearchStrategyProperty aProperty, String value) {
            return super.addProperty(aProperty, value);
    }
    
    @Override
    public final ConcreteBuilderWithAnalyzer<T> removeProperty(SearchStrategyProperties.SearchStrategyProperty aProperty) {
      return super.removeProperty(aProperty);
    }


        public Analyzer getAnalyzer() {
            return analyzer;
        }

        public ConcreteBuilderWithAnalyzer<T> setAnalyzer(Analyzer analyzer) {
            this.analyzer = analyzer;
            // Throws NullPointerException on a null analyzer; recording its class name makes the
            // digest follow the analyzer type.
            parameterTypeToValue.put(AnalyzerParameterType.PROVIDED_ANALYZER, analyzer.getClass().getName());
            addProperty(SearchStrategyProperties.SearchStrategyProperty.ANALYZED);
            return getThis();
        }

        @Override
        public final boolean equals(Object o) {
            // Equality is by key, properties and parameter map.
            if (o == this) return true;
            if (!(o instanceof ConcreteBuilderWithAnalyzer)) return false;

            ConcreteBuilderWithAnalyzer<T> builder = (ConcreteBuilderWithAnalyzer<T>) o;
            return Objects.equals(builder.searchStrategyKey, searchStrategyKey)
                    && Objects.equals(builder.searchStrategyProperties, searchStrategyProperties)
                    && Objects.equals(builder.parameterTypeToValue, parameterTypeToValue);
        }

        @Override
        public final int hashCode() {
            return Objects.hash(searchStrategyKey, searchStrategyProperties, parameterTypeToValue);
        }
        
        @Override
        public final void updateDigest(Digester digester) {
            // Only the parameter map is digested here; properties reach the strategy's uuid
            // through getProperties() in the strategy constructor.
            SearchStrategyRegistry registry = SearchStrategyRegistry.getManager();
            for (Map.Entry<AnalyzerParameterType, String> entry : parameterTypeToValue.entrySet()) {
                Object value;
                if (entry.getKey() == AnalyzerParameterType.STOPWORDS_KEY) {
                    // Stop words and synonyms are digested by their registered contents, so
                    // editing a list changes the digest under the same key; an unregistered key
                    // contributes null.
                    value = registry.getStopWordsOrNull(StopWordsKey.parse(entry.getValue()));
                } else if (entry.getKey() == AnalyzerParameterType.SYNONYMS_KEY) {
                    value = registry.getSynonymsOrNull(SynonymsKey.parse(entry.getValue()));
                } else {
                    value = entry.getValue();
                }
                // Only values are digested, not their parameter types, in enum order.
                digester.digest(value);
            }
        }

        public Map<AnalyzerParameterType, String> getParameterTypeToValue() {
            // Returns the builder's own map, so changes made through it alter this builder.
            return parameterTypeToValue;
        }
  }

}
