/*
 * Atomic searcher that hands highlight computation to its LxsHighlighter. When a later spec in the
 * same run targets the same table, addFields() and appendQuery() grow this one highlighter with
 * more field names and another query. Highlights then cover every spec merged into this searcher.
 */
package com.valbenia.cce.lucene.search.dataset;

import com.daldador.adaptation.RecordHighlights;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.daldador.org.apache.lucene.search.Query;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTableInTransaction;

import java.util.Collection;

final class LxsAtomicSearcherWithHighlights extends LxsAtomicSearcher
{
  private final LxsHighlighter highlighter;

  /* default */ LxsAtomicSearcherWithHighlights(TblTableInTransaction aTable,
                                                IndexSearcher aSearcher,
                                                LxsHighlighter aHighlighter)
  {
    super(aTable, aSearcher);
    highlighter = aHighlighter;
  }

  @Override
  public RecordHighlights computeHighlights(CfOccurrence aRecord)
  {
    return highlighter.computeHighlights(aRecord);
  }

  public void addFields(Collection<String> fieldNames)
  {
    highlighter.addFields(fieldNames);
  }

  public void appendQuery(Query aQuery)
  {
    highlighter.appendQuery(aQuery);
  }
}
