package com.valbenia.search.strategy;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.search.extension.constraint.DmeLanguageConstraintEnumeration;
import com.daldador.base.schema.search.extension.constraint.DmeStopWordsConstraintEnumeration;
import com.daldador.base.schema.search.extension.constraint.DmeSynonymsConstraintEnumeration;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.lucene.strategies.LxtAbstractCaseSensitiveAndInsensitiveString;
import com.valbenia.schema.SchemaTypeName;

import java.util.Objects;

/**
 * An analyzed strategy specification.
 * <p>
 * This class provides an abstract implementation of {@link SearchStrategySpec} to simplify the implementation of an analyzed search strategy.
 * <br/>
 *
 * @param <T> the type of values supported by the search strategy
 * @see SearchStrategySpec <i>Search Extensibility Programming Guide</i>
 *
 */
@EBXAddonAPI
public abstract class AnalyzedStrategySpec<T> extends SearchStrategySpecImpl<T>
{
  /**
   * The setters below store every setting in this builder, and equals compares specs through it
   * alone.
   */
  public final SimpleSearchStrategy.ConcreteBuilderWithAnalyzer<T> builder;
  
  /**
   * Constructs an analyzed search strategy specification for the specified search strategy key and schema type.
   * 
   * @param aStrategyKey the search strategy key
   */
  public AnalyzedStrategySpec(SearchStrategyKey aStrategyKey, SchemaTypeName ...aSchemaTypeName)
  {
    super(aSchemaTypeName);
    // The builder starts with LxtAbstractCaseSensitiveAndInsensitiveString.CS_CI as its
    // properties. The setters only add language, stop words and synonyms on top of that.
    builder = new SimpleSearchStrategy.ConcreteBuilderWithAnalyzer<T>(aStrategyKey).setProperties(LxtAbstractCaseSensitiveAndInsensitiveString.CS_CI);
  }
  
  /**
  * Sets the spec language to use in {@link ConcreteBuilder} construction.
  *
  * @param aLanguage the language
  */
 @JavaBeanSpecProperty(
     documentationId="schema.extension.search.strategy.parameter.language",
     resourceBundle="com.valbenia.i18n.core",
     constraints={DmeLanguageConstraintEnumeration.class})
 public void setLanguage(String aLanguage)
 {
   // The allowed languages are declared by DmeLanguageConstraintEnumeration in the annotation.
   builder.setLanguage(aLanguage);
 }

 /**
  * Sets the spec stopwords key to use in {@link ConcreteBuilder} construction.
  *
  * @param aStopWordsKey the stopwords key
  */
 @JavaBeanSpecProperty(
     documentationId="schema.extension.search.strategy.parameter.stopword",
     resourceBundle="com.valbenia.i18n.core",
     constraints={DmeStopWordsConstraintEnumeration.class})
 public void setStopWords(String aStopWordsKey)
 {
   // The allowed keys are declared by DmeStopWordsConstraintEnumeration.
   builder.setStopwords(aStopWordsKey);
 }

 /**
  * Sets the spec synonyms key to use in {@link ConcreteBuilder} construction.
  *
  * @param aSynonymKey the synonyms key
  */
 @JavaBeanSpecProperty(
     documentationId="schema.extension.search.strategy.parameter.synonyms",
     resourceBundle="com.valbenia.i18n.core",
     constraints={DmeSynonymsConstraintEnumeration.class})
 public void setSynonyms(String aSynonymKey)
 {
   // The allowed keys are declared by DmeSynonymsConstraintEnumeration.
   builder.setSynonyms(aSynonymKey);
 }
 
 @Override
 public boolean equals(Object other)
 {
   if (this == other)
   {
     return true;
   }
   if (other == null || getClass() != other.getClass())
   {
     return false;
   }
   AnalyzedStrategySpec<?> that = (AnalyzedStrategySpec<?>)other;
   // Specs are equal only when they have the same runtime class and equal builders.
   return Objects.equals(builder, that.builder);
 }

 @Override
 public int hashCode()
 {
   return Objects.hash(super.hashCode(), builder);
 }
 
 protected abstract SearchStrategy<String> compile(boolean indexCaseSensitiveProperty, SchemaCompiler aCompiler);
    
}
