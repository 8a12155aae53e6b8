/*
 * Builds a Lucene SynonymMap from a list of synonym pairs and keeps it with the declaration's key,
 * label and description. While pairs go into the builder, both sides of each pair are fed to a
 * Digester, whose version tag becomes the UUID that updateDigest passes on.
 */
package com.valbenia.cce.lucene.strategies.registry;

import com.daldador.base.misc.Digester;
import com.daldador.org.apache.lucene.analysis.synonym.SynonymMap;
import com.valbenia.cce.lucene.strategies.LxtSynonymPair;
import com.valbenia.search.strategy.SynonymDeclaration;
import com.valbenia.search.strategy.SynonymPair;
import com.valbenia.search.strategy.SynonymsDeclarationImpl;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

public final class LffSynonymDeclaration extends SynonymsDeclarationImpl implements Digester.Digestible {

  private final SynonymMap synonyms;
  private final UUID uuid;
  LffSynonymDeclaration(SynonymDeclaration aDeclaration,List<SynonymPair> someSynonyms) {
    super(aDeclaration.getSynonymsKey(),aDeclaration.getUserLabel(), aDeclaration.getUserDescription());

    SynonymMap.Builder builder = new SynonymMap.Builder();
    Digester digester = new Digester();
    for(SynonymPair synonym:someSynonyms) {
      // Every pair must be an LxtSynonymPair; any other implementation fails this cast with
      // ClassCastException.
      final LxtSynonymPair pair = (LxtSynonymPair) synonym;
      // includeOrig is true, so the original token is kept alongside the synonym output.
      builder.add(pair.getInput(), pair.getOutput(), true);
      digester.digest( pair.first());
      digester.digest( pair.second());
    }
    this.uuid = digester.getVersionTag();

    try {
      // A build failure surfaces as an unchecked exception naming the key, so the constructor and
      // the registration calling it fail.
      this.synonyms = builder.build();
    } catch (IOException ex) {
      throw new IllegalStateException(
          "Could not build synonym map for key [" + aDeclaration.getSynonymsKey().format() + "].",
          ex);}
  }

  public SynonymMap getSynonyms() {
    return synonyms;
  }

  @Override
  public void updateDigest(Digester digester) {
    digester.digest(uuid);
  }



}
