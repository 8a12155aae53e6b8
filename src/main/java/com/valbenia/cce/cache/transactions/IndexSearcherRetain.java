package com.valbenia.cce.cache.transactions;

import com.daldador.org.apache.lucene.search.IndexSearcher;

/**
 * Implementations decide from aValidFrom whether the searcher is kept at all.
 */
public interface IndexSearcherRetain {
    /**
     * Keep a reference to this index searcher, depending on aValidFrom.
     */
    void registerIndexSearcher(long aValidFrom, IndexSearcher searcher);
}
