package com.valbenia.search.strategy;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.org.apache.lucene.analysis.custom.CustomAnalyzer;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.lucene.strategies.LxtAnalyzerSettings;

import java.io.IOException;
import java.util.Map;

/*
 * Limits access to Lucene's CustomAnalyzer Builder
 */
@EBXAddonAPI
public final class CustomAnalyzerHelper
{
  /*
   * Initialize the builder for the CustomAnalyzer with all the given setting
   */
  static CustomAnalyzer.Builder setupBuilder(CustomAnalyzer.Builder opts, Map<AnalyzerParameterType, String> params, SchemaCompiler schemaCompiler, String strategyType)
      throws IOException
  {
    // This method only delegates. LxtAnalyzerSettings interprets the parameter map and
    // strategyType, and any IOException reaches the caller unchanged.
    return LxtAnalyzerSettings.setupBuilder(opts, params, schemaCompiler, strategyType);
  }

}
