/*
 * Stores a token filter factory class and the analyzer parameter types it may take, and adds that
 * factory to a Lucene CustomAnalyzer builder. It can add the factory bare, or with values picked
 * from a caller's map. Subclasses in this package reuse both addTo paths and override
 * hasParameters or the one-argument addTo to steer which path runs.
 */
package com.valbenia.cce.lucene.strategies.analysis;

import com.daldador.org.apache.lucene.analysis.TokenFilterFactory;
import com.daldador.org.apache.lucene.analysis.custom.CustomAnalyzer;
import com.valbenia.search.strategy.AnalyzerParameterType;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LffFilterDefinitionImpl implements LffFilterDefinition {

  private final Class<? extends TokenFilterFactory> factoryClass;
  /**
   * Null or empty means the filter takes no parameters; the single-argument createFilterDefinition
   * passes null here.
   */
  private final Set<AnalyzerParameterType> parameters;

  LffFilterDefinitionImpl(
      Class<? extends TokenFilterFactory> aFactoryClass,
      Set<AnalyzerParameterType> aFactoryParameterTypes) {
    factoryClass = aFactoryClass;
    parameters = aFactoryParameterTypes;
  }

  @Override
  public final Class<? extends TokenFilterFactory> getFactoryClass() {
    return factoryClass;
  }

  @Override
  public boolean hasParameters() {
    return parameters != null && parameters.size() != 0;
  }

  @Override
  public void addTo(final CustomAnalyzer.Builder aBuilder) {
    try {
      aBuilder.addTokenFilter(getFactoryClass());
    } catch (final IOException aE) {
      throw new IllegalStateException(
          "Could not add the filter ["
              + getClass().getName()
              + "] to the custom analyzer builder ["
              + aBuilder.toString()
              + "].");
    }
  }

  @Override
  public void addTo(
      final CustomAnalyzer.Builder anAnalyzerBuilder,
      Map<AnalyzerParameterType, String> aParameterTypeToValue) {
    // The call below dispatches virtually, so a subclass's one-argument override runs, and the map
    // is not read at all in this case.
    if (!hasParameters()) {
      addTo(anAnalyzerBuilder);
      return;
    }

    // Only declared types that are present in the map are copied, keyed by getName(); e.g.
    // declared {LANGUAGE} with map {LANGUAGE→v, SYNONYMS_KEY→w} gives {LANGUAGE's name→v}, and an
    // absent type is left out so the factory applies its own default.
    final Map<String, String> params = new HashMap<>();
    for (AnalyzerParameterType parameter : parameters) {
      if (aParameterTypeToValue.containsKey(parameter)) {
        params.put(parameter.getName(), aParameterTypeToValue.get(parameter));
      }
    }

    try {
      anAnalyzerBuilder.addTokenFilter(getFactoryClass(), params);
    } catch (final IOException aE) {
      throw new IllegalStateException(
          "Could not add the filter ["
              + getClass().getName()
              + "] to the custom analyzer builder ["
              + anAnalyzerBuilder.toString()
              + "].");
    }
  }
}
