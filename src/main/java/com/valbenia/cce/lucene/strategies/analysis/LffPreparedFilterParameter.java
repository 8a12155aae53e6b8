package com.valbenia.cce.lucene.strategies.analysis;

import com.valbenia.search.strategy.AnalyzerParameterType;

/**
 * This object allow to define a parameter before adding a filter to a custom analyzer.
 */
public final class LffPreparedFilterParameter {

  private final AnalyzerParameterType parameterType;
  private final String value;

  /**
   * Holds a fixed parameter type and value pair. Neither is checked for null, and the value is
   * passed to the factory unchanged.
   */
  public LffPreparedFilterParameter(AnalyzerParameterType aParameterType, String aValue) {
    this.parameterType = aParameterType;
    this.value = aValue;
  }

  public AnalyzerParameterType getParameterType() {
    return parameterType;
  }

  public String getValue() {
    return value;
  }
}
