package com.valbenia.cce.lucene.strategies.analysis;

import com.daldador.org.apache.lucene.analysis.AbstractAnalysisFactory;
import com.daldador.org.apache.lucene.analysis.TokenFilterFactory;
import com.daldador.org.apache.lucene.analysis.custom.CustomAnalyzer;
import com.valbenia.search.strategy.AnalyzerParameterType;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Utility interface allowing to define a filter for the configurable analyzer.
 */
public interface LffFilterDefinition {

  /**
   * Utility static method which build a filter to be added to the configurable custom analyzer
   *
   * @param aFactoryClass The Lucene factory.
   * @return a filter definition with no parameter.
   */
  public static LffFilterDefinition createFilterDefinition(
      final Class<? extends TokenFilterFactory> aFactoryClass) {
    // A null parameter set makes hasParameters false, so the two-argument addTo ignores its map
    // and adds the factory with no arguments.
    return new LffFilterDefinitionImpl(aFactoryClass, null);
  }

  /**
   * Utility static method which build a filter to be added to the configurable custom analyzer.
   * Besides the instance of {@link LffFilterDefinition}, a context of use is expected: a key-value
   * of {@link AnalyzerParameterType}-value.
   *
   * @param aFactoryClass The Lucene factory.
   * @param aFactoryParameterType An analyzer parameter requested by this filter
   * @return a filter definition with the parameter
   */
  public static LffFilterDefinition createFilterDefinition(
      final Class<? extends TokenFilterFactory> aFactoryClass,
      final AnalyzerParameterType aFactoryParameterType) {
    // EnumSet.of rejects a null type. The value is passed only if the map given to addTo has this
    // type; otherwise the filter is still added with no arguments.
    return new LffFilterDefinitionImpl(aFactoryClass, EnumSet.of(aFactoryParameterType));
  }

  /**
   * Utility static method which build a filter to be added to the configurable custom analyzer.
   * Besides the instance of {@link LffFilterDefinition}, a context of use is expected: a key-value
   * of {@link AnalyzerParameterType}-value.<br>
   *
   * @param aFactoryClass The Lucene factory.
   * @param aMandatoryParameterTypes The analyzer parameters requested by this filter
   * @return a filter definition with the mandatory parameters.
   */
  public static LffFilterDefinition createFilterDefinition(
      final Class<? extends TokenFilterFactory> aFactoryClass,
      Set<AnalyzerParameterType> aMandatoryParameterTypes) {
    // Despite the parameter name, nothing here is enforced as mandatory. Types absent from the
    // addTo map are skipped and the filter is still added. A null or empty set means no
    // parameters.
    return new LffFilterDefinitionImpl(aFactoryClass, aMandatoryParameterTypes);
  }

  /**
   * Utility static method which build a filter to be added to the configurable custom analyzer.
   * The filter is added with the type and value of the given {@link LffPreparedFilterParameter}.
   *
   * @param aFactoryClass The Lucene factory.
   * @param aPreparedFilterParameter An analyzer parameter requested by this filter
   * @return a filter definition with the parameter
   */
  public static LffFilterDefinition createFilterDefinition(
      final Class<? extends TokenFilterFactory> aFactoryClass,
      final LffPreparedFilterParameter aPreparedFilterParameter) {
    // The value is fixed here, and the result reports no parameters, so values in the addTo map
    // are never used. The prepared parameter must not be null.
    return new LffPreparedFilterDefinition(aFactoryClass, aPreparedFilterParameter);
  }

  /**
   * Utility static method which build a filter to be added to the configurable custom analyzer.
   * Besides the instance of {@link LffFilterDefinition}, a context of use is expected: a key-value
   * of {@link AnalyzerParameterType}-value.<br>
   *
   * @param aFactoryClass The Lucene factory.
   * @param aFactoryParameterTypes The analyzer parameters requested by this filter
   * @param aMandatoryParameterTypes The analyzer parameters requested by this filter and mandatory
   * @return a filter definition with the mandatory parameters.
   */
  public static LffFilterDefinition createFilterDefinition(
      final Class<? extends TokenFilterFactory> aFactoryClass,
      Set<AnalyzerParameterType> aFactoryParameterTypes,
      Set<AnalyzerParameterType> aMandatoryParameterTypes) {
    // The filter is added only when every mandatory type is a key in the addTo map. The values
    // passed are those of the factory types found in that map.
    return new LffConditionalFilterDefinition(
        aFactoryClass, aFactoryParameterTypes, aMandatoryParameterTypes);
  }

  /**
   * Utility static method which build a filter to be added to the configurable custom analyzer.
   * Besides the instance of {@link LffFilterDefinition}, a context of use is expected: a key-value
   * of {@link AnalyzerParameterType}-value.<br>
   *
   * @param aFactoryClass The Lucene factory.
   * @param aParameterType The analyzer parameter requested by this filter
   * @param aMandatoryParameterType The analyzer parameter requested by this filter and mandatory
   * @return a filter definition with the mandatory parameters.
   */
  public static LffFilterDefinition createFilterDefinition(
      final Class<? extends TokenFilterFactory> aFactoryClass,
      AnalyzerParameterType aParameterType,
      AnalyzerParameterType aMandatoryParameterType) {
    // EnumSet.of rejects null for either type. The two types may differ, so the filter can depend
    // on one parameter while receiving another.
    return new LffConditionalFilterDefinition(
        aFactoryClass, EnumSet.of(aParameterType), EnumSet.of(aMandatoryParameterType));
  }

  /**
   * Get the factory associated with this custom filter.
   *
   * @return the {@link TokenFilterFactory} class
   */
  public Class<? extends AbstractAnalysisFactory> getFactoryClass();

  /**
   * Return true if this filter needs parameters to be set.
   *
   * @return true if this filter needs parameters to be set
   */
  public boolean hasParameters();

  /**
   * Add this filter to the given builder. Note that it won't set additional parameters that this
   * filter could use.
   *
   * @param aBuilder The custom analyzer builder.
   */
  public void addTo(final CustomAnalyzer.Builder aBuilder);

  /**
   * Add this filter to the given builder with additional parameters. This method will select among
   * the given parameters those that are used by the filter.
   *
   * @param anAnalyzerBuilder The custom analyzer builder.
   * @param aParameterTypeToValue Key-values for additional parameters appearing in the environment
   *     or in the local customization.
   */
  public void addTo(
      final CustomAnalyzer.Builder anAnalyzerBuilder,
      Map<AnalyzerParameterType, String> aParameterTypeToValue);
}
