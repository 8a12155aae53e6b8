/*
 * A quick search over exactly one table described by a TableSearchSpec. The spec supplies the
 * query and searcher and the highlight settings, the table count is fixed at one, and results come
 * back as an LxsResultSet built from this search.
 */
package com.valbenia.cce.lucene.search.dataset;

import com.valbenia.search.HighlightSettings;
import com.valbenia.search.ResultSet;
import com.valbenia.search.TableSearchSpec;

public final class LxsTableSearch extends AbstractQuickSearch
{
    private final TableSearchSpec spec;

    public LxsTableSearch(TableSearchSpec aSpec)
    {
        this.spec = aSpec;
    }

    @Override
    protected void extractQueryAndSearcher()
    {
        addQueryAndSearcher(spec);
    }

    @Override
    TableSearchSpec getSpec()
    {
        return spec;
    }

    @Override
    ResultSet createResultSet()
    {
        return LxsResultSet.create(this);
    }

    @Override
    protected int getNumberOfTables()
    {
        return 1;
    }

    @Override
    final HighlightSettings getHighlightSettings()
    {
        return getSpec().getHighlightSettings();
    }

}
