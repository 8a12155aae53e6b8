/*
 * Builds a per-field analysis chain that splits text with LxtEmailTokenizer and then lower-cases
 * every token, so addresses differing only in letter case produce the same tokens.
 */
package com.valbenia.cce.lucene.strategies.analysis;

import com.daldador.org.apache.lucene.analysis.Analyzer;
import com.daldador.org.apache.lucene.analysis.LowerCaseFilter;
import com.daldador.org.apache.lucene.analysis.TokenStream;
import com.daldador.org.apache.lucene.analysis.Tokenizer;

/**
 * {@link Analyzer} tokenizing e-mail addresses and lower-casing the tokens.
 */
public final class LxtEmailAnalyzer extends Analyzer {

  @Override
  protected TokenStreamComponents createComponents(String fieldName) {
    final Tokenizer emailTokenizer = new LxtEmailTokenizer();
    final TokenStream lowerCaseFilter = new LowerCaseFilter(emailTokenizer);
    // The tokenizer is passed as the source so it can receive new input when the components are
    // reused, while the filter is the stream that consumers read.
    return new TokenStreamComponents(emailTokenizer, lowerCaseFilter);
  }
}
