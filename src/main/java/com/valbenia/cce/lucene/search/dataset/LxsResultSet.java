/*
 * Holds one search's query, sort, fetch size, searcher, session and highlight and access-rule
 * flags, and builds a new iterator for each iteration. The size is computed lazily by counting
 * with an iterator and then cached; isEmpty depends on it. close drops the searcher, and any later
 * call that reaches getSearcher throws IllegalStateException.
 */
package com.valbenia.cce.lucene.search.dataset;

import com.daldador.base.misc.OToString;
import com.daldador.org.apache.lucene.search.Query;
import com.daldador.org.apache.lucene.search.Sort;
import com.valbenia.search.Result;
import com.valbenia.search.ResultSet;
import com.valbenia.service.Session;

import java.util.Iterator;

class LxsResultSet implements ResultSet
{
    private final Session    session;
    private final Query      query;
    private final Sort       sort;
    private final int        fetchSize;
    private LxsMultiSearcher searcher;
    private final boolean    isHighlighted;
    private final boolean    isAccessRuleDefined;

    /**
     * -1 means the size has not been computed yet, so 0 can be cached as a real size for an empty
     * set.
     */
    private int              size = -1;

    static ResultSet create(AbstractQuickSearch aDatasetSearch)
    {
        return new LxsResultSet(aDatasetSearch);
    }

    /**
     * Builds a set with no session, highlighting off and no access rule, from parts given directly
     * rather than from a search.
     */
    LxsResultSet(Query aQuery, Sort aSort, int aFetchSize, LxsMultiSearcher aSearcher)
    {
        query = aQuery;
        sort = aSort;
        fetchSize = aFetchSize;
        searcher = aSearcher;
        session = null;
        isHighlighted = false;
        isAccessRuleDefined = false;
    }

    private LxsResultSet(AbstractQuickSearch aSearch)
    {
        searcher = aSearch.getIndexSearcher();
        query = aSearch.getQuery();
        sort = aSearch.getSort();
        session = aSearch.getSession();
        isHighlighted = aSearch.getHighlightSettings().isHighlightEnabled();
        fetchSize = aSearch.getFetchSize();
        isAccessRuleDefined = aSearch.hasAtLeastOneAccessRuleDefined();
    }


    @Override
    public final int size()
    {
        if (size == -1)
        {
            // Counts with a new iterator so that no caller's iterator loses its position. The
            // result is stored, so later size() and isEmpty() calls do not walk the results again.
            size = ((LxsResultIterator) iterator()).computeSize();
        }
        return size;
    }

    @Override
    public Iterator<Result> iterator()
    {
        return LxsResultIterator.create(this);
    }


    @Override
    public final boolean isEmpty()
    {
        return size() == 0;
    }

    @Override
    public final void close()
    {
        // Only the searcher is released; query, sort and the other fields stay readable.
        searcher = null;
    }

    public final LxsMultiSearcher getSearcher()
    {
        // A null searcher means close() was called. The message includes the query, sort and fetch
        // size from toString.
        if (searcher == null)
        {
            throw new IllegalStateException("This ResultSet is already closed. " + this.toString());
        }
        return searcher;
    }

    public final Session getSession()
    {
        return session;
    }

    public final Query getQuery()
    {
        return this.query;
    }

    public final Sort getSort()
    {
        return this.sort;
    }

    public final int getFetchSize()
    {
        return fetchSize;
    }

    public boolean isHighlighted()
    {
        return isHighlighted;
    }

    final boolean isAccessRuleDefined()
    {
        return this.isAccessRuleDefined;
    }


    @Override
    public final String toString()
    {
        return new OToString(this).appendKeyValue("query", query).appendKeyValue("sort", sort).appendKeyValue("fetchSize", fetchSize).finish();
    }

}
