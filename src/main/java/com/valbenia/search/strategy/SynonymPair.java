/*
 * Declares a two-string synonym pair, built by newPair through LxtSynonymPair and read back with
 * first() and second().
 */
package com.valbenia.search.strategy;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.cce.lucene.strategies.LxtSynonymPair;

@EBXPublicAPI
public interface SynonymPair {

  static SynonymPair newPair(String input, String output) {
    return new LxtSynonymPair(input, output);
  }

  String first();

  String second();

}
