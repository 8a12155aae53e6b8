/*
 * Immutable search hit pairing a matched Lucene document with its score and best highlighted
 * fragment.
 */
package com.valbenia.documentation;

import com.daldador.org.apache.lucene.document.Document;

final class SearchResult {

  private final Document document;
  private final float score;
  private final String bestFragmentForQuery;
  
  SearchResult(Document aDocument, float aScore, String aBestFragmentForQuery)
  {
    this.document = aDocument;
    this.score = aScore;
    // A null fragment becomes an empty string, so callers never receive null.
    this.bestFragmentForQuery = aBestFragmentForQuery == null ? "" : aBestFragmentForQuery;
  }

  Document getDocument()
  {
    return document;
  }

  float getScore()
  {
    return score;
  }

  String getBestFragmentForQuery()
  {
    return bestFragmentForQuery;
  }
}
