package com.valbenia.search;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.lucene.search.dataset.LxsDatasetSearch;
import com.valbenia.cce.lucene.search.dataset.LxsMultiDatasetSearch;
import com.valbenia.cce.lucene.search.dataset.LxsTableSearch;

/**
 * An interface which evaluates a search specification.
 *
 * @see TableSearchSpec
 * @see DatasetSearchSpec
 * @see MultiDatasetSearchSpec
 */
@EBXAddonAPI
public interface QuickSearch {

    /**
     * Each factory builds a new executor bound to the given spec. The spec classes call these
     * factories from compile().
     */
    static QuickSearch onTable(final TableSearchSpec aSpec) {
        return new LxsTableSearch(aSpec);
    }

    static QuickSearch onDataset(final DatasetSearchSpec aSpec) {
        return new LxsDatasetSearch(aSpec);
    }

    static QuickSearch onMultipleDatasets(final MultiDatasetSearchSpec aSpec) {
        return new LxsMultiDatasetSearch(aSpec);
    }

    /**
     * The resource management is the caller's responsibility.
     * @return the result set.
     */
    ResultSet execute();
}
