/*
 * Indexes a string into one TextField and searches it through one analyzer taken from the builder.
 * SimpleQueryParser and getAnalyzerByField both use that analyzer, so indexed and query text go
 * through the same analysis. The nested spec owns one mutable builder: its setters record stop
 * words and synonyms on it. compile then calls setSoundex and buildAnalyzer, adjusts MULTIVALUED
 * and builds a new LxtSoundex, whose constructor wires the search, isNull and isNotNull operators.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.search.extension.constraint.DmeStopWordsConstraintEnumeration;
import com.daldador.base.schema.search.extension.constraint.DmeSynonymsConstraintEnumeration;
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
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.search.strategy.SearchStrategy;
import com.valbenia.search.strategy.SearchStrategyFieldHolder;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SearchStrategyProperties;
import com.valbenia.search.strategy.SearchStrategySpecImpl;
import com.valbenia.search.strategy.SimpleSearchStrategy;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * String strategy based on soundex capabilities.
 *
 */
public final class LxtSoundex extends SimpleSearchStrategy<String> {

  /** The analyzer holding the encoder */
  private final Analyzer analyzer;

  private LxtSoundex(ConcreteBuilderWithAnalyzer<String> aBuilder) {
    super(aBuilder);
    this.analyzer = aBuilder.getAnalyzer();
    // Binds the search operator to handleSearch and the null checks to createIsNull and
    // createIsNotNull.
    getStrategyOperators()
        .search(this::handleSearch)
        .isNotNull(this::createIsNotNull)
        .isNull(this::createIsNull);
  }

  @Override
  public final SearchStrategyFieldHolder newFieldHolder(String aFieldName) {
    // A single TextField, matching getNumberOfFields returning 1. The empty string is a
    // placeholder that feedDocument overwrites.
    Field[] fields = {
      new TextField(aFieldName, "", getProperties().isStored() ? Field.Store.YES : Field.Store.NO)
    };
    return SearchStrategyFieldHolder.createSimpleHolder(this, fields);
  }

  @Override
  public void feedDocument(Document aDocument, SearchStrategyFieldHolder aSearchStrategyFieldHolder, String aValue) {
    // A null value adds no field, so the document carries nothing under this field name.
    if (null == aValue) {
      return;
    }
    // Each field in the holder has its value overwritten and is then added to the document. With
    // the one-field holder from newFieldHolder, this adds a single TextField.
    for (Field field : aSearchStrategyFieldHolder) {
      field.setStringValue(aValue);
      aDocument.add(field);
    }
  }

  /**
   * Parsing uses the same analyzer as indexing, so query terms get the same encoding as the
   * indexed text. A null value is parsed as empty text.
   */
  private Query handleSearch(String aFieldName, String aValue) {
    if (null == aValue) {
      aValue = "";
    }
    SimpleQueryParser parser = new SimpleQueryParser(analyzer, aFieldName);
    return parser.parse(aValue);
  }

  @Override
  public Map<String, Analyzer> getAnalyzerByField(String aFieldName) {
    // A new mutable map on each call, holding only this field name mapped to the shared analyzer.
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
    return CompilationMessages.get_SearchStrategies_String_Soundex_Label(Severity.INFO);
  }

  @Override
  public UserMessage getUserDescription() {
    return CompilationMessages.get_SearchStrategies_String_Soundex_Description(Severity.INFO);
  }

  /** Specification implementation. */
  @EBXReflection
  public static final class LxtSoundexSpec
      extends SearchStrategySpecImpl<String> implements LxtSearchStrategySpecWithCompiler<String> {

    private final ConcreteBuilderWithAnalyzer<String> builder;

    public LxtSoundexSpec() {
      // Declares XS_STRING and OSD_TEXT as the schema types. The builder starts with the SOUNDEX
      // key and the INDEXED and ANALYZED properties.
      super(SchemaTypeName.XS_STRING, SchemaTypeName.OSD_TEXT);
      builder = new ConcreteBuilderWithAnalyzer<>(SearchStrategyKey.SOUNDEX);
      builder.setProperties(
          SearchStrategyProperties.create(
              SearchStrategyProperties.SearchStrategyProperty.INDEXED,
              SearchStrategyProperties.SearchStrategyProperty.ANALYZED));
    }

    @Override
    public SearchStrategy<String> compile(boolean isMultivalued) {
      // Without a compiler, buildAnalyzer receives null.
      return compile(isMultivalued, null);
    }

    @Override
    public SearchStrategy<String> compile(boolean isMultivalued, SchemaCompiler aCompiler) {
      // Every compile changes the shared builder. MULTIVALUED is both added and removed, so a flag
      // left by an earlier multivalued compile does not carry into a single-valued one.
      builder.setSoundex();
      builder.buildAnalyzer(aCompiler);
      if (isMultivalued) {
        builder.addProperty(SearchStrategyProperties.SearchStrategyProperty.MULTIVALUED);
      } else {
        builder.removeProperty(SearchStrategyProperties.SearchStrategyProperty.MULTIVALUED);
      }
      return builder.build(LxtSoundex::new);
    }

    @JavaBeanSpecProperty(
        documentationId = "schema.extension.search.strategy.parameter.stopword",
        resourceBundle = "com.valbenia.i18n.core",
        constraints = DmeStopWordsConstraintEnumeration.class)
    public void setStopWords(String aStopWordsKey) {
      // Stored on the same builder on which compile later calls buildAnalyzer.
      builder.setStopwords(aStopWordsKey);
    }

    @JavaBeanSpecProperty(
        documentationId = "schema.extension.search.strategy.parameter.synonyms",
        resourceBundle = "com.valbenia.i18n.core",
        constraints = DmeSynonymsConstraintEnumeration.class)
    public void setSynonyms(String aSynonymKey) {
      // Like the stop words, this is recorded on the builder that compile uses.
      builder.setSynonyms(aSynonymKey);
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (!(o instanceof LxtSoundex.LxtSoundexSpec)) {
        return false;
      }
      final LxtSoundexSpec spec = (LxtSoundexSpec) o;
      // Equality rests on the builders alone, while hashCode combines the superclass hash with the
      // builder.
      return builder.equals(spec.builder);
    }

    @Override
    public int hashCode() {
      return Objects.hash(super.hashCode(), this.builder);
    }
  }
}
