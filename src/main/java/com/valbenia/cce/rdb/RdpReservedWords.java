package com.valbenia.cce.rdb;

import java.util.HashSet;
import java.util.Set;

/**
 * Set of words reserved by a database, compared case-insensitively.
 */
final class RdpReservedWords {

  private final Set<String> reservedWords = new HashSet<String>();

  /**
   * Add an identifier in the list of reserved words.
   */
  void addReservedWord(String aReservedWord) {
    // Stored and queried words are both upper-cased with the default locale, making lookups
    // case-insensitive.
    String word = aReservedWord.toUpperCase();
    reservedWords.add(word);
  }

  /**
   * Is the word a reserved word?
   */
  boolean isReservedWord(String aWord) {
    String word = aWord.toUpperCase();
    return reservedWords.contains(word);
  }

}
