package com.valbenia.cce.lucene.strategies.analysis;

import com.daldador.org.apache.lucene.analysis.TokenFilterFactory;
import com.daldador.org.apache.lucene.analysis.custom.CustomAnalyzer;
import com.valbenia.search.strategy.AnalyzerParameterType;

import java.util.Map;
import java.util.Set;

/**
 * Conditional filter definition. A conditional filter will be added only if all of its mandatory
 * parameters are present in the local customization parameters of the token filter in its mapping.
 */
public final class LffConditionalFilterDefinition extends LffFilterDefinitionImpl {

  /**
   * Checked on every two-argument addTo call when the filter has parameters, so it must not be
   * null then. An empty set blocks nothing.
   */
  private final Set<AnalyzerParameterType> mandatoryParameters;

  LffConditionalFilterDefinition(
      Class<? extends TokenFilterFactory> aFactoryClass,
      Set<AnalyzerParameterType> aFactoryParameterTypes,
      Set<AnalyzerParameterType> aMandatoryParameterTypes) {
    // The factory parameter types decide which values reach the Lucene factory; the mandatory
    // types only decide whether the filter is added. A mandatory type missing from the factory
    // types gates the filter but is never passed.
    super(aFactoryClass, aFactoryParameterTypes);
    mandatoryParameters = aMandatoryParameterTypes;
  }

  /**
   * Add this filter to the given builder. Doing so when conditions are not met won't do anything.
   *
   * @param aBuilder The custom analyzer builder.
   */
  @Override
  public void addTo(CustomAnalyzer.Builder aBuilder) {}

  /**
   * Add this filter to the given builder, or do nothing if mandatory parameters are not found in
   * the local customization.
   *
   * @param anAnalyzerBuilder The custom analyzer builder.
   * @param aParameterTypeToValue Key-values for additional parameters appearing in the environment
   *     or in the local customization.
   */
  @Override
  public void addTo(
      CustomAnalyzer.Builder anAnalyzerBuilder,
      Map<AnalyzerParameterType, String> aParameterTypeToValue) {
    // 1/ no parameter to set : just add it to the given builder
    if (!hasParameters()) {
      super.addTo(anAnalyzerBuilder);
      return;
    }

    // 2/ parameters to set: do nothing if mandatory parameters are missing.
    if (hasMissingMandatoryParameter(aParameterTypeToValue)) {
      // The builder is left unchanged and no exception is thrown, so the analyzer is built without
      // this filter.
      return;
    }

    // 3/ set parameters and add to the given builder.
    super.addTo(anAnalyzerBuilder, aParameterTypeToValue);
  }

  /**
   * Only the presence of a key counts: a key mapped to a null value satisfies the check.
   */
  private boolean hasMissingMandatoryParameter(
      Map<AnalyzerParameterType, String> aParameterTypeToValue) {
    for (AnalyzerParameterType mandatoryParameter : mandatoryParameters) {
      if (!aParameterTypeToValue.containsKey(mandatoryParameter)) {
        return true;
      }
    }
    return false;
  }
}
