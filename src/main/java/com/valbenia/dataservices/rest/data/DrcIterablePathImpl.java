/*
 * Splits a request path once, in the constructor, into its first extended action and an iterator
 * over its segments. Both next and nextAsPrimaryKey consume that same iterator.
 */
package com.valbenia.dataservices.rest.data;

import com.daldador.adaptation.PrimaryKey;
import com.valbenia.dataservices.rest.DrcRequestURIHelper;

import java.util.Iterator;

final class DrcIterablePathImpl implements DrcIterablePath
{
    // ----------------- Public Static Attributes -----------------

    static final DrcIterablePath EMPTY_PATH_ITERATOR = new DrcIterablePathImpl("");


    // ----------------- Constructor -----------------

    DrcIterablePathImpl(String aPath)
    {
        super();
        extendedAction = DrcRequestURIHelper.getFistExtendedActionOrNull(aPath);
        iterator = DrcRequestURIHelper.createPathIterator(aPath);
    }


    // ----------------- Public Methods -----------------

    @Override
    public String getExtendedAction()
    {
        return extendedAction;
    }

    @Override
    public boolean hasNext()
    {
        return iterator.hasNext();
    }

    @Override
    public PrimaryKey nextAsPrimaryKey()
    {
        // This shares the iterator with next, so each call of either method advances one segment.
        return PrimaryKey.parseString(iterator.next());
    }

    @Override
    public String next()
    {
        return iterator.next();
    }


    // ----------------- Private Attributes -----------------

    private final String extendedAction;
    /**
     * The iterator is single-pass; once exhausted, it cannot restart.
     */
    private final Iterator<String> iterator;
}
