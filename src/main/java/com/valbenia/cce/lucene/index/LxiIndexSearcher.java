/*
 * Index searcher that builds its primary-key lookup on first request and then reuses it.
 */
package com.valbenia.cce.lucene.index;

import com.daldador.org.apache.lucene.index.IndexReader;
import com.daldador.org.apache.lucene.search.IndexSearcher;

final class LxiIndexSearcher extends IndexSearcher {

    static final int MAX_CLAUSE_COUNT=4096;

    private final Object lock = new Object();
    private volatile LxiPrimaryKeyLookup lookup=null;

    LxiIndexSearcher(IndexReader aReader) {
        super(aReader);
    }

    /**
     * Double-checked locking: the volatile field makes a published lookup visible, and the lock
     * ensures only one is built under concurrent first calls.
     */
    LxiPrimaryKeyLookup getPkLookup() {
        if (null != lookup) return lookup;
        synchronized(lock) {
            if (null != lookup) return lookup;
            lookup=new LxiPrimaryKeyLookup(this);
            return lookup;
        }
    }

}
