/*
 * Wraps GlobalCache for table headers and offers two factory configurations that differ in sort
 * order, connection manager and preloading. Both order headers first by TblHeader.getCacheId. Both
 * give the parent cache a function that turns an id and a header into withId's copy.
 */
package com.valbenia.cce.cache.table;

import com.valbenia.cce.cache.GlobalCache;
import com.valbenia.cce.rdb.resource.DbrConnectionManager;
import com.valbenia.cce.rdb.resource.PersistenceHandler;

import java.util.Comparator;

public final class TblHeaderCache extends GlobalCache<TblHeader, TblHeader>
{

    /**
     * Compares on the packed cache id alone, with no connection manager and no preloading. Headers
     * built from root nodes carry a table number in that id.
     */
    public static final TblHeaderCache onRootNodes(PersistenceHandler<TblHeader, TblHeader> aDbHandler)
    {
        final Comparator<TblHeader> comp = Comparator.comparingLong(TblHeader::getCacheId);
        return new TblHeaderCache(aDbHandler, comp, null, false);
    }

    /**
     * Adds the schema path as a tie-breaker and enables preloading through the connection manager.
     * Path-based headers have no root node, so two tables in one schema with equal content type
     * share a cache id and differ only by path.
     */
    public static final TblHeaderCache onPath(PersistenceHandler<TblHeader, TblHeader> aDbHandler, DbrConnectionManager aCxManager)
    {
        final Comparator<TblHeader> comp = Comparator.comparingLong(TblHeader::getCacheId)
                .thenComparing(Comparator.comparing(TblHeader::getPathInSchema));
        return new TblHeaderCache(aDbHandler, comp, aCxManager, true);
    }

    private TblHeaderCache(
            PersistenceHandler<TblHeader, TblHeader> aDbHandler,
            Comparator<TblHeader> aComparator,
            DbrConnectionManager aCxManagerOrNull,
            boolean aPreload)
    {
        super(aDbHandler, aComparator, TblHeader.class, (id, np) -> np.withId(id), aCxManagerOrNull, aPreload);
    }

}
