package com.valbenia.cce.lucene.strategies.analysis;

import com.daldador.org.apache.commons.codec.language.bm.NameType;
import com.daldador.org.apache.commons.codec.language.bm.PhoneticEngine;
import com.daldador.org.apache.commons.codec.language.bm.RuleType;
import com.daldador.org.apache.lucene.analysis.Analyzer;
import com.daldador.org.apache.lucene.analysis.LowerCaseFilter;
import com.daldador.org.apache.lucene.analysis.TokenStream;
import com.daldador.org.apache.lucene.analysis.phonetic.BeiderMorseFilter;
import com.daldador.org.apache.lucene.analysis.standard.StandardTokenizer;

/**
 * {@link Analyzer} to find all spelling variants of words using the Beider-Morse phonetic
 * matching algorithm (BMPM).
 */
public final class LxtBeiderMorseAnalyzer extends Analyzer {

  /** Default maximal token length (255) */
  private static final int DEFAULT_MAX_TOKEN_LENGTH = 255;
  /**
   * Default phonetic engine (generic name type; approximate rules; with rule concatenation)
   */
  private static final PhoneticEngine PHONETIC_ENGINE =
      new PhoneticEngine(NameType.GENERIC, RuleType.APPROX, true);

  /** {@inheritDoc} */
  @Override
  protected TokenStreamComponents createComponents(final String fieldName) {
    final StandardTokenizer standardTokenizer = new StandardTokenizer();
    // 255 is also the usual StandardTokenizer default. The value is set explicitly here so the
    // limit is visible in this class.
    standardTokenizer.setMaxTokenLength(DEFAULT_MAX_TOKEN_LENGTH);

    // Lower-casing before phonetic encoding makes case variants of a word produce the same codes.
    TokenStream tokenStream = new LowerCaseFilter(standardTokenizer);
    // The one static PhoneticEngine is shared by every component this analyzer creates.
    tokenStream = new BeiderMorseFilter(tokenStream, PHONETIC_ENGINE);

    // The tokenizer is the source so the Analyzer can hand it a new reader when components are
    // reused.
    return new TokenStreamComponents(standardTokenizer, tokenStream);
  }
}
