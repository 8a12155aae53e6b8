/*
 * Provides phonetic string search. The spec configures one analyzer builder with a max code length
 * and optional stop words and synonyms, and compile then builds the analyzer and the strategy. The
 * strategy indexes each value into a single TextField and answers search by parsing the operand
 * with a SimpleQueryParser over the same analyzer. That analyzer is also reported by
 * getAnalyzerByField for the field. Null and not-null operators are bound as well.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.search.extension.constraint.DmeDoubleMetaphoneMaxCodeConstraintEnumeration;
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
import com.valbenia.search.strategy.SearchStrategyProperties.SearchStrategyProperty;
import com.valbenia.search.strategy.SearchStrategySpecImpl;
import com.valbenia.search.strategy.SimpleSearchStrategy;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * An implementation of a field analyzer in Lucene that allows you to search for homophonically
 * similar words, words that sound the same.
 */
@SuppressWarnings("deprecation")
public class LxtDoubleMetaphone extends SimpleSearchStrategy<String> {

  /**
   * Taken from the builder at construction, then used for query parsing and returned by
   * getAnalyzerByField.
   */
  private final Analyzer analyzer;

  private LxtDoubleMetaphone(ConcreteBuilderWithAnalyzer<String> aBuilder) {
    super(aBuilder);
    analyzer = aBuilder.getAnalyzer();

    // Only search, isNull and isNotNull are bound, with no comparison operators.
    getStrategyOperators()
        .search(this::createSearch)
        .isNull(this::createIsNull)
        .isNotNull(this::createIsNotNull);
  }

  @Override
  public final SearchStrategyFieldHolder newFieldHolder(String aFieldName) {
    // One text field, stored only when the properties say stored; feedDocument replaces the empty
    // string.
    @SuppressWarnings("deprecation")
    Field[] fields =
        new Field[] {
          new TextField(aFieldName, "", getProperties().isStored() ? Field.Store.YES : Field.Store.NO)
        };

    return SearchStrategyFieldHolder.createSimpleHolder(this, fields);
  }

  @Override
  public void feedDocument(
      Document aDocument,
      SearchStrategyFieldHolder aSearchStrategyFieldHolder,
      String aValue) {

    // Null values are skipped, which leaves the field absent from the document.
    if (null == aValue) {
      return;
    }

    // Reuses the holder's field instance and sets its value before each add.
    for (Field field : aSearchStrategyFieldHolder) {
      field.setStringValue(aValue);
      aDocument.add(field);
    }
  }

  private Query createSearch(String aFieldName, String aValue) {
    // A null operand is parsed as the empty string instead of failing.
    if (null == aValue) {
      aValue = "";
    }
    SimpleQueryParser parser = new SimpleQueryParser(analyzer, aFieldName);
    return parser.parse(aValue);
  }

  @Override
  public Map<String, Analyzer> getAnalyzerByField(String aFieldName) {
    // A fresh map on each call, with the one field mapped to the phonetic analyzer.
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
    return CompilationMessages.get_SearchStrategies_String_Doublemetaphone_Label(Severity.INFO);
  }

  @Override
  public UserMessage getUserDescription() {
    return CompilationMessages.get_SearchStrategies_String_Doublemetaphone_Description(
        Severity.INFO);
  }

  @EBXReflection
  public static final class LxtDoubleMetaphoneSpec extends SearchStrategySpecImpl<String>
      implements LxtSearchStrategySpecWithCompiler<String> {
    /**
     * Code length limits: the default is 6, and setMaxCodeLength accepts only 4 through 15.
     */
    public static final int DEFAULT_MAX_CODE_LENGTH = 6;
    public static final int MAX_CODE_LENGTH_MIN_VALUE = 4;
    public static final int MAX_CODE_LENGTH_MAX_VALUE = 15;

    /**
     * One builder per spec, changed by the setters and by every compile call.
     */
    private final ConcreteBuilderWithAnalyzer<String> builder;
    private int maxCodeLength = DEFAULT_MAX_CODE_LENGTH;

    public LxtDoubleMetaphoneSpec() {
      super(SchemaTypeName.XS_STRING, SchemaTypeName.OSD_TEXT);

      builder = new ConcreteBuilderWithAnalyzer<>(SearchStrategyKey.DOUBLE_METAPHONE);
      // Base properties are indexed and analyzed only, with no stored flag and no doc values.
      builder.setProperties(
          SearchStrategyProperties.create(
              SearchStrategyProperty.INDEXED, SearchStrategyProperty.ANALYZED));
    }

    @Override
    public SearchStrategy<String> compile(boolean isMultivalued) {
      // Without a schema compiler, the analyzer is built with null.
      return compile(isMultivalued, null);
    }

    @Override
    public SearchStrategy<String> compile(boolean isMultivalued, SchemaCompiler aCompiler) {
      // Each compile pushes the current code length and sets or clears MULTIVALUED to match the
      // flag, because the builder keeps state from earlier calls; setters must run before compile
      // to take effect.
      builder.setDoubleMetaphone(this.maxCodeLength);
      if (isMultivalued) {
        builder.addProperty(SearchStrategyProperty.MULTIVALUED);
      } else {
        builder.removeProperty(SearchStrategyProperty.MULTIVALUED);
      }
      builder.buildAnalyzer(aCompiler);
      return builder.build(LxtDoubleMetaphone::new);
    }

    @JavaBeanSpecProperty(
        documentationId = "schema.extension.search.strategy.parameter.stopword",
        resourceBundle = "com.valbenia.i18n.core",
        constraints = DmeStopWordsConstraintEnumeration.class)
    public void setStopWords(String aStopWordsKey) {
      builder.setStopwords(aStopWordsKey);
    }

    @JavaBeanSpecProperty(
        documentationId = "schema.extension.search.strategy.parameter.synonyms",
        resourceBundle = "com.valbenia.i18n.core",
        constraints = DmeSynonymsConstraintEnumeration.class)
    public void setSynonyms(String aSynonymKey) {
      builder.setSynonyms(aSynonymKey);
    }

    @JavaBeanSpecProperty(
        documentationId = "schema.extension.search.strategy.parameter.maxCodeLength",
        resourceBundle = "com.valbenia.i18n.core",
        constraints = DmeDoubleMetaphoneMaxCodeConstraintEnumeration.class)
    public void setMaxCodeLength(String maxCodeLength) {
      // Null is ignored, and values outside 4 to 15 are dropped while the previous length is kept,
      // so "20" leaves 6; non-numeric text makes Integer.parseInt throw NumberFormatException.
      if (maxCodeLength != null) {
        int i = Integer.parseInt(maxCodeLength);
        if (i <= MAX_CODE_LENGTH_MAX_VALUE && i >= MAX_CODE_LENGTH_MIN_VALUE) {
          this.maxCodeLength = i;
        }
      }
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (!(o instanceof LxtDoubleMetaphoneSpec)) {
        return false;
      }
      LxtDoubleMetaphoneSpec spec = (LxtDoubleMetaphoneSpec) o;
      // Equality depends on the builder's state and the max code length.
      return maxCodeLength == spec.maxCodeLength && builder.equals(spec.builder);
    }

    @Override
    public int hashCode() {
      // Covers the inherited hash and the builder; maxCodeLength is not included.
      return Objects.hash(super.hashCode(), builder);
    }
  }
}
