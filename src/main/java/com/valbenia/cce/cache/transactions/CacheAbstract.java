/*
 * Keeps a CfCache and routes change bookkeeping to that cache's local transaction context, so
 * subclasses can register, test, count, remove and collect the objects that changes affect. Each
 * call looks the context up again rather than holding it. When the cache has no local context,
 * isChanged returns false, removeChanges does nothing and collectChanges returns an empty list.
 */
package com.valbenia.cce.cache.transactions;

import com.daldador.adaptation.CfCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class CacheAbstract {
    private final CfCache cache;

    protected CacheAbstract(CfCache aCache) {
        cache = aCache;
    }

    /**
     * Shares the other instance's CfCache, so both read and write the same local transaction
     * context.
     */
    protected CacheAbstract(CacheAbstract aCache) {
        cache = aCache.cache;
    }

    protected final CfCache getCache() {
        return cache;
    }

    private TxTransactionContextWriteable getLocalTransactionContext() {
        return getCache().getLocalTransactionContext();
    }

    protected final <T> void registerChange(TxChange<T> aChange, T aAffected) {
        getLocalTransactionContext().registerChange(aChange, aAffected);
    }

    /**
     * Stops at the first change kind whose recorded set holds aAffected.
     */
    protected final <T> boolean isChanged(Iterable<? extends TxChange<T>> aChanges, T aAffected) {
        TxTransactionContextWriteable txContext = getLocalTransactionContext();
        if (null == txContext) {
            return false;
        }
        for (final TxChange<T> chg : aChanges) {
            if (txContext.hasChange(chg, aAffected)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the other queries, there is no null check on the context here.
     */
    protected final <T> int countChanges(Iterable<? extends TxChange<T>> changes) {
        TxTransactionContextWriteable txContext = getLocalTransactionContext();
        return txContext.countAffected(changes);
    }

    protected final <T> void removeChanges(Iterable<? extends TxChange<T>> all, T aAffected) {
        TxTransactionContextWriteable txContext = getLocalTransactionContext();
        if (null == txContext) {
            return;
        }
        for (final TxChange<T> chg : all) {
            txContext.removeChange(chg, aAffected);
        }
    }

    /**
     * Without a context the result is an immutable empty list; otherwise it is a new list that
     * callers may modify.
     */
    protected final <T> List<T> collectChanges(Iterable<? extends TxChange<T>> aChanges) {
        TxTransactionContextWriteable txContext = getLocalTransactionContext();
        if (null == txContext) {
            return Collections.<T> emptyList();
        }
        List<T> collector = new ArrayList<>();
        txContext.collect(aChanges, collector);
        return collector;
    }

}
