/*
 * Holds one synonym mapping as two Lucene CharsRef values built from the given strings. getInput
 * and getOutput return those objects, while first and second turn them back into Strings on each
 * call.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.org.apache.lucene.util.CharsRef;
import com.valbenia.search.strategy.SynonymPair;

/** Default implementation of {@link SynonymPair}. */
public final class LxtSynonymPair implements SynonymPair {

  private final CharsRef input;
  private final CharsRef output;

  public LxtSynonymPair(String anInput, String aOutput) {
    input = new CharsRef(anInput);
    output = new CharsRef(aOutput);
  }

  public CharsRef getInput() {
    return input;
  }

  public CharsRef getOutput() {
    return output;
  }

  @Override
  public String first() {
    return input.toString();
  }

  @Override
  public String second() {
    return output.toString();
  }

}
