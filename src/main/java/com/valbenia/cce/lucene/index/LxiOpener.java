/*
 * A Callable that produces a searcher for one index. If the index state changed since this opener
 * was created, it delegates opening to the current state. Otherwise it finds candidates and tries
 * to open one, and if none opens it syncs the repository and tries once more. When no searcher
 * results, it throws IllegalStateException.
 */
package com.valbenia.cce.lucene.index;

import com.daldador.org.apache.lucene.search.IndexSearcher;

import java.io.IOException;
import java.util.concurrent.Callable;

final class LxiOpener implements Callable< IndexSearcher > {

    private final LxiIndex index;
    private final LxiIndexable spec;
    private final LxiState entryState;

    private final LxiRebuildStrategy rebuildStrategy;

    private IndexSearcher searcher;


    LxiOpener(final LxiIndex aIndex, final LxiState aEntryState, final LxiIndexable aSpec, final LxiRebuildStrategy aStrategy) {
        index = aIndex;
        spec = aSpec;
        rebuildStrategy = aStrategy;
        entryState = aEntryState;
    }

    @Override
    public IndexSearcher call() throws IOException {

        final LxiState currentState = index.getState();
        // Identity comparison: a different state object means the state was replaced after this
        // opener was built, so that state does the opening.
        if ( currentState != entryState ) {
            searcher = currentState.ensureOpen(spec, rebuildStrategy);
        } else {

            // Only ON_OPEN closes the index before reopening; ON_REQUEST keeps it as is.
            if ( rebuildStrategy != LxiRebuildStrategy.ON_REQUEST ) {
                index.close();
            }

            // Reinstalls the state read on entry after the possible close, before the candidates
            // are searched.
            index.setState(currentState);
            LxiCandidates allCandidates = LxiCandidates.findCandidates(this, false);
            searcher = allCandidates.tryOpen( this );

            if ( searcher == null ) {
                // retry once after syncing the repository
                getRepository().sync();
                allCandidates = LxiCandidates.findCandidates(this, false);
                searcher = allCandidates.tryOpen( this );
            }

        }

        if ( null != searcher ) {
            return searcher;
        } else {
            throw new IllegalStateException( "no searcher for index" );
        }

    }


    LxiIndexable getIndexable() {
        return spec;
    }



    LxiRepository getRepository() {
        return index.getRepository();
    }

    LxiIndex getIndex() {
        return index;
    }

    LxiRebuildStrategy getStrategy() {
        return rebuildStrategy;
    }

}
