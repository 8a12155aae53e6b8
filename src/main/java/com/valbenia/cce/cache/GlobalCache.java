package com.valbenia.cce.cache;

import com.valbenia.cce.cache.tree.BalancedTree;
import com.valbenia.cce.rdb.resource.DbrConnectionManager;
import com.valbenia.cce.rdb.resource.PersistenceHandler;

import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Read through cache with DB backing. Provides equal handling and insertion on lookup.
 *
 * @param <T>
 *            the persistable type
 * @param <P>
 *            the persistent type to wrap the previous non-peristent type with
 */
public class GlobalCache<T, P extends DBPersistent<T>>
{
    private final PersistenceHandler<? super T, P> dbHandler;
    private final BalancedTree<T, P> cache;
    private final DbrConnectionManager cxManager;
    private final Factory<T, ? extends P> factory;
    private final boolean isPreloaded;

    /**
     * Constructor.
     *
     * @param aDbHandler the object to handle the persistence of data to and from the database; must not be null
     * @param aComparator the Comparator used to order the cache; must not be null
     * @param aClass the persistent type that is Tracked and exposed by this cache
     * @param aFactory a factory to get the persistent class
     * @param aPreload whether the cache should be preloaded with all existing values
     */
    public GlobalCache(final PersistenceHandler<? super T, P> aDbHandler,
                       final Comparator<T> aComparator,
                       final Class<P> aClass,
                       final Factory<T, ? extends P> aFactory,
                       final boolean aPreload)
    {
        this(aDbHandler, aComparator, aClass, aFactory, null, aPreload);
    }

    /**
     * Constructor.
     *
     * @param aDbHandler the object to handle the persistence of data to and from the database; must not be null
     * @param aComparator the Comparator used to order the cache; must not be null
     * @param aClass the persistent type that is Tracked and exposed by this cache
     * @param aFactory a factory to get the persistent class
     */
    protected GlobalCache(final PersistenceHandler<? super T, P> aDbHandler,
                          final Comparator<T> aComparator,
                          final Class<P> aClass,
                          final Factory<T, ? extends P> aFactory,
                          final DbrConnectionManager aCxManagerOrNull,
                          final boolean aPreload)
    {
        this.factory = aFactory;
        this.dbHandler = aDbHandler;
        // Entries are keyed by the non-persistent value, taken from each persistent one through
        // get. The comparator alone decides which values count as equal.
        this.cache = BalancedTree.newCache(aClass, aComparator, DBPersistent::get);
        this.cxManager = aCxManagerOrNull;
        // The cache and cxManager must be assigned before this call, because loadCache uses both.
        if (aPreload)
        {
            loadCache();
        }
        this.isPreloaded = aPreload;
    }

    /**
     * Get a persistent copy of the given (non-persistent) data. You can pass in <code>null</code>, which will return <code>null</code>.
     *
     * @param aNotPersistent the non-persistent data
     * @return persistent copy of <code>aNotPersistent</code>
     */
    public final synchronized P getPersistent(final T aNotPersistent)
    {
        // Null in, null out, without touching the database.
        if (null == aNotPersistent)
        {
            return null;
        }

        // The whole lookup, insert and caching step runs under this instance's lock, so concurrent
        // callers cannot each insert the same value through this cache.
        P persistent = getPersistentOrNull(aNotPersistent);

        if (null == persistent)
        {
            // lookup data base id
            final long dbId;
            // A preloaded cache was filled from readAll, so a miss is treated as a new value and
            // inserted without a lookup.
            if (isPreloaded)
            {
                dbId = this.dbHandler.insert(this.cxManager, aNotPersistent, true);
            }
            else
            {
                // "read-through"
                dbId = this.dbHandler.lookupOrInsert(this.cxManager, aNotPersistent);
            }

            // cache the database id
            persistent = this.factory.withId(dbId, aNotPersistent);

            // Later calls with an equal value return this same instance.
            this.cache.setValue(aNotPersistent, persistent);
        }

        //
        // return persistent for given value
        //
        return persistent;
    }

    public final synchronized P getPersistentOrNull(final T aNotPersistent)
    {
        if (null == aNotPersistent)
        {
            return null;
        }

        // really not persistent yet.
        // look, if data exists in our cache
        return this.cache.getValue(aNotPersistent);
    }

    private synchronized void loadCache()
    {
        // Each persisted row is cached under its own non-persistent value.
        this.dbHandler.readAll(this.cxManager, (dr) -> this.cache.setValue(dr.get(), dr));
    }

    public final synchronized void put(final P aValue)
    {
        this.cache.setValue(aValue.get(), aValue);
    }

    public final synchronized void remove(final P aValue)
    {
        // Removal is done by storing null for the key.
        this.cache.setValue(aValue.get(), null);
    }

    public final synchronized List<P> filter(final Predicate<P> aPredicate)
    {
        return this.cache.collectRange(null, (o1, o2) -> 0, aPredicate, Function.identity());
    }

    @FunctionalInterface
    public interface Factory<T, P>
    {
        P withId(long dbId,
                 T aValue);
    }
}
