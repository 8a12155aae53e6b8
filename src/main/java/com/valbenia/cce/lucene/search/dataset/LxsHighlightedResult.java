/*
 * Result that holds a record together with its score and the highlights computed for it. The
 * occurrence and score are passed to the scored parent, and getHighlights returns the stored
 * highlights instead of throwing.
 */
package com.valbenia.cce.lucene.search.dataset;

import com.daldador.adaptation.RecordHighlights;
import com.daldador.adaptation.Score;
import com.valbenia.cce.cache.table.CfOccurrence;

final class LxsHighlightedResult extends LxsScoredResult {

  private final RecordHighlights highlights;

  LxsHighlightedResult(
      final CfOccurrence aCfOccurrence,
      final Score aScore,
      final RecordHighlights aRecordHighlights) {
    super(aCfOccurrence, aScore);
    highlights = aRecordHighlights;
  }

  @Override
  public RecordHighlights getHighlights() {
    return highlights;
  }
}
