/*
 * Immutable record tying a directory reader and its searcher queue to the transaction from which
 * they are valid; the constructor stores the three values as given.
 */
package com.valbenia.cce.lucene.index;

import com.daldador.org.apache.lucene.index.DirectoryReader;

final class LxiIndexTransaction {

    private final LxiSearcherQueue queue;

    private final long validFromTx;

    private final DirectoryReader indexReader;

    LxiIndexTransaction(long aValidFromTx,DirectoryReader aReader, LxiSearcherQueue aQueue) {
        this.validFromTx=aValidFromTx;
        this.indexReader=aReader;
        this.queue=aQueue;
    }

    long getValidFromTx() {
        return validFromTx;
    }

    DirectoryReader getIndexReader() {
        return indexReader;
    }

    LxiSearcherQueue getSearcherQueue() {
        return queue;
    }

}
