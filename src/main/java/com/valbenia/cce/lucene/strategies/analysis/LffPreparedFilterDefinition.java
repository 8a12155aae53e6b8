package com.valbenia.cce.lucene.strategies.analysis;

import com.daldador.org.apache.lucene.analysis.TokenFilterFactory;
import com.daldador.org.apache.lucene.analysis.custom.CustomAnalyzer;

import java.io.IOException;
import java.util.EnumSet;

/**
 * Utility class allowing to define a filter for the configurable analyzer, while setting its
 * parameter.
 */
public final class LffPreparedFilterDefinition extends LffFilterDefinitionImpl {

  /**
   * Supplies both the argument name and its value on every one-argument addTo.
   */
  private final LffPreparedFilterParameter parameter;

  LffPreparedFilterDefinition(
      Class<? extends TokenFilterFactory> aFactoryClass,
      LffPreparedFilterParameter aParameter) {
    // aParameter must not be null. Its type is stored in the parent, but the hasParameters
    // override below hides it.
    super(aFactoryClass, EnumSet.of(aParameter.getParameterType()));
    parameter = aParameter;
  }
  
  @Override
  public boolean hasParameters() {
    // Returning false makes the inherited two-argument addTo fall through to the one-argument
    // addTo below. The prepared value is then always used.
    return false;
  }

  /**
   * Set a parameter for this filter and add it to the given builder
   * @param aBuilder The custom analyzer builder.
   */
  @Override
  public void addTo(final CustomAnalyzer.Builder aBuilder) {
    try {
      aBuilder.addTokenFilter(getFactoryClass(), parameter.getParameterType().getName(), parameter.getValue());
    } catch (final IOException aE) {
      throw new IllegalStateException(
          "Could not add the filter ["
              + getClass().getName()
              + "] to the custom analyzer builder ["
              + aBuilder.toString()
              + "].");
    }
  }  
}
