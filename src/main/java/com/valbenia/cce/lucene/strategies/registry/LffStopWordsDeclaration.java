/*
 * Wraps a stop-word declaration together with its words, held as a case-sensitive CharArraySet,
 * plus a UUID tag computed once in the constructor from those words. updateDigest contributes only
 * that tag to an enclosing digest.
 */
package com.valbenia.cce.lucene.strategies.registry;

import com.daldador.base.misc.Digester;
import com.daldador.org.apache.lucene.analysis.CharArraySet;
import com.valbenia.search.strategy.StopWordsDeclaration;
import com.valbenia.search.strategy.StopWordsDeclarationImpl;

import java.util.List;
import java.util.UUID;

public final class LffStopWordsDeclaration extends StopWordsDeclarationImpl  implements Digester.Digestible{

  private final CharArraySet stopWords;
  private final UUID uuid;
  LffStopWordsDeclaration(StopWordsDeclaration aDeclaration,List<String> someStopWords) {
    super(aDeclaration.getStopWordsKey(),aDeclaration.getUserLabel(), aDeclaration.getUserDescription());
    this.stopWords = new CharArraySet(someStopWords, false);
    final Digester digester = new Digester();
    // Digests the set rather than the list, so a word repeated in the input counts once.
    stopWords.forEach(digester::digest);
    this.uuid = digester.getVersionTag();
  }

  public CharArraySet getStopWords() {
    return stopWords;
  }

  @Override
  public void updateDigest(Digester digester) {
    digester.digest(uuid);
  }

}
