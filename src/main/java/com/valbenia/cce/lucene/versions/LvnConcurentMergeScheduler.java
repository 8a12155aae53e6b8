/*
 * Runs Lucene merges concurrently and keeps the first merge failure, with later ones attached as
 * suppressed, so waitForPendingMerge can wait for running merges and then rethrow it.
 */
package com.valbenia.cce.lucene.versions;

import com.daldador.org.apache.lucene.index.ConcurrentMergeScheduler;
import com.daldador.org.apache.lucene.index.MergePolicy;
import com.daldador.org.apache.lucene.util.IOUtils;

/**
 * Concurrent merge scheduler that remembers merge failures and rethrows them from
 * {@link #waitForPendingMerge()}.
 *
 */
class LvnConcurentMergeScheduler extends ConcurrentMergeScheduler implements LvnMergeScheduler {
    private Throwable tragic = null;

    @Override
    public final void waitForPendingMerge() {
        sync();
        // tragic is never cleared, so once it is set every later call throws.
        if (tragic != null)
            throw new MergePolicy.MergeException(tragic);
    }

    @Override
    protected final void handleMergeException(Throwable exc) {
        tragic = IOUtils.useOrSuppress(tragic, exc);
        super.handleMergeException(exc);
    }
}
