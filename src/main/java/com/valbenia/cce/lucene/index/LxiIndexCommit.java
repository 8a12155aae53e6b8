/*
 * Picks the newest usable index commit for a database transaction. The choice uses the hex
 * transaction id stored in each commit's user data under txId, and the commit is kept together
 * with its parsed id.
 */
package com.valbenia.cce.lucene.index;

import com.daldador.org.apache.lucene.index.DirectoryReader;
import com.daldador.org.apache.lucene.index.IndexCommit;
import com.daldador.org.apache.lucene.store.Directory;

import java.io.IOException;
import java.util.List;
import java.util.ListIterator;

final class LxiIndexCommit {

    private final IndexCommit luceneCommit;

    private final long transactionId;

    static LxiIndexCommit findCommit(Directory aDirectory, long aDbTransaction) throws IOException {

        if (!DirectoryReader.indexExists(aDirectory)) {
            return null;
        }

        List<IndexCommit> allCommits = DirectoryReader.listCommits(aDirectory);
        // The iterator starts past the last element and walks backwards, so later commits in the
        // list are tried first.
        ListIterator<IndexCommit> ite = allCommits.listIterator(allCommits.size());
        while (ite.hasPrevious()) {
            IndexCommit ic = ite.previous();

            String commitId = ic.getUserData().get("txId");
            // Commits without a txId entry are skipped.
            if (null == commitId) {
                continue;
            }

            try {
                // The id is unsigned hex: "1f" gives 31. With aDbTransaction 30 that commit is
                // skipped and an older one tried; with 31 or more it is returned.
                long ixTransaction = Long.parseUnsignedLong(commitId, 16);
                if (ixTransaction > aDbTransaction) {
                    continue;
                } else {
                    return new LxiIndexCommit(ic, ixTransaction);
                }
            } catch (NumberFormatException ex) {
                // not a valid transaction id, try an older commit
                continue;
            }
        }

        // No commit has a parseable id at or below aDbTransaction.
        return null;
    }

    private LxiIndexCommit(IndexCommit aIndexCommit, long aTransactionId) {
        this.luceneCommit = aIndexCommit;
        this.transactionId = aTransactionId;
    }

    long getTransactionId() {
        return this.transactionId;
    }

    IndexCommit getLuceneCommit() {
        return this.luceneCommit;
    }
}
