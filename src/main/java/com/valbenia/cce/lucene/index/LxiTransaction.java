/*
 * Holds one transaction id, which is set when the object is built and never changes.
 */
package com.valbenia.cce.lucene.index;

/**
 * The transaction under which index and table revisions are written: it carries the time of the
 * running transaction, which becomes the id of the revisions it creates or modifies.
 */
public final class LxiTransaction {

    private final long transactionId;

    public LxiTransaction(long aTransactionId) {
        this.transactionId = aTransactionId;
    }

    public long getTransactionId() {
        return this.transactionId;
    }
}
