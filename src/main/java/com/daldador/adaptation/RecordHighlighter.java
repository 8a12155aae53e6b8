/*
 * Computes per-field highlights for a single table record.
 */
package com.daldador.adaptation;

import com.valbenia.cce.cache.table.CfOccurrence;

public interface RecordHighlighter {
  RecordHighlights computeHighlights(CfOccurrence record);
}
