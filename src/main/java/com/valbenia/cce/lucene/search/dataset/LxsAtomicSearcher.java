/*
 * Pairs one table with the index searcher used to search it, and is registered in the
 * multi-searcher spec. The static factories choose the variant: create() gives a searcher whose
 * highlights are always RecordHighlights.disabled, while createWithHighlighter() returns the
 * subclass that delegates highlighting. toString() reports the table path.
 */
package com.valbenia.cce.lucene.search.dataset;

import com.daldador.adaptation.RecordHighlights;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.lucene.TodoLucene;

/* default */ class LxsAtomicSearcher
{
  private final TblTableInTransaction table;
  private final IndexSearcher searcher;

  /* default */ static LxsAtomicSearcher create(TblTableInTransaction aTable,
                                                IndexSearcher aSearcher)
  {
    return new LxsAtomicSearcher(aTable, aSearcher);
  }

  /* default */ static LxsAtomicSearcher createWithHighlighter(TblTableInTransaction aTable,
                                                               IndexSearcher aSearcher,
                                                               LxsHighlighter aHighlighter)
  {
    return new LxsAtomicSearcherWithHighlights(aTable, aSearcher, aHighlighter);
  }

  /* default */ LxsAtomicSearcher(TblTableInTransaction aTable, IndexSearcher aSearcher)
  {
    table = aTable;
    searcher = aSearcher;
  }

  /**
   * The getters are final, so subclasses can change only how highlights are computed.
   */
  public final TblTableInTransaction getTable()
  {
    return table;
  }

  public final IndexSearcher getSearcher()
  {
    return searcher;
  }

  /**
   * This base version ignores the record; LxsAtomicSearcherWithHighlights overrides it.
   */
  public RecordHighlights computeHighlights(CfOccurrence aRecord)
  {
    return RecordHighlights.disabled;
  }

  @Override
  public final String toString()
  {
    TodoLucene.fle("implement");
    return table.getTablePath().format();
  }
}
