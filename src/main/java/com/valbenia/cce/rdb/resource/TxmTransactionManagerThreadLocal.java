/*
 * Keeps, for each thread, a map from home key to the transaction manager working on that home, so
 * code deep in a call chain can find the manager its thread started. The map is created on the
 * first registration and stays attached to the thread afterward, even when empty. Registration
 * rejects a second manager for the same home on the same thread, and unregistration requires a
 * matching entry, so register and unregister calls must be paired.
 */
package com.valbenia.cce.rdb.resource;

import com.valbenia.instance.HomeKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-thread registry of the transaction managers (UoW or anything like the UoW), one per home.
 * <p>
 * Please see the description of {@link TxmTransactionManager} for more details.
 */
public final class TxmTransactionManagerThreadLocal
{
    public static final TxmTransactionManagerThreadLocal SINGLETON = new TxmTransactionManagerThreadLocal();
    private final ThreadLocal<Map<HomeKey, TxmTransactionManager>> threadLocal = new ThreadLocal<>();

    private TxmTransactionManagerThreadLocal()
    {

    }

    private Map<HomeKey, TxmTransactionManager> getMapInCurrentThread()
    {
        return threadLocal.get();
    }

    public boolean isThreadRunningUnitOfWork()
    {
        // An allocated but empty map counts as no unit of work, since unregistering leaves the map
        // in place.
        return getMapInCurrentThread() != null && !getMapInCurrentThread().isEmpty();
    }

    public TxmTransactionManager getTxManager(HomeKey aKey)
    {
        Map<HomeKey, TxmTransactionManager> map = getMapInCurrentThread();
        if (map == null)
        {
            return null;
        }
        return map.get(aKey);
    }

    public void registerTransactionManager(TxmTransactionManager aTxManager)
    {
        if (aTxManager == null)
        {
            return;
        }
        
        Map<HomeKey, TxmTransactionManager> map = getMapInCurrentThread();
        if (map == null)
        {
            map = new HashMap<>();
            threadLocal.set(map);
        }
        HomeKey key = aTxManager.getHomeKey();
        if (map.containsKey(key))
        {
            throw new IllegalStateException("Current thread is already executing a transaction on this home.");
        }
        map.put(key, aTxManager);
    }

    public void unregisterTransactionManager(TxmTransactionManager aTxManager)
    {
        if (aTxManager == null)
        {
            return;
        }

        Map<HomeKey, TxmTransactionManager> map = getMapInCurrentThread();
        if (map == null)
        {
            throw new IllegalStateException("Unset map.");
        }

        HomeKey key = aTxManager.getHomeKey();
        // Removal goes by home key, so any manager registered for the same home is removed; a null
        // result means nothing was registered under that key.
        if (map.remove(key) == null)
        {
            throw new IllegalStateException("Remove key.");
        }
    }
}
