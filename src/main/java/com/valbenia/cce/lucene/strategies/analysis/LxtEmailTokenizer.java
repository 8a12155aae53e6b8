package com.valbenia.cce.lucene.strategies.analysis;

import com.daldador.org.apache.lucene.analysis.util.CharTokenizer;

final class LxtEmailTokenizer extends CharTokenizer {

  /** Construct a new LxtEmailTokenizer. */
  public LxtEmailTokenizer() {}

  /** Collects only characters which satisfy {@link Character#isLetterOrDigit(int)}. */
  @Override
  protected final boolean isTokenChar(int c) {
    // Any other character, such as '@' or '.', ends the current token.
    return Character.isLetterOrDigit(c);
  }
}
