/*
 * Guards one index slot of a repository with a read-write lock and forwards most operations to a
 * replaceable state object, which starts closed. Searches, writes and commit steps run under the
 * read lock; share, unsharing, rollback, truncate and close take the write lock, and the last
 * three install a closed state. When an action throws and the converted exception's
 * shouldCloseIndex is true, the state is swapped for a closed one recording the cause, and the
 * exception is rethrown. If only the read lock was held, the lock is upgraded first.
 */
package com.valbenia.cce.lucene.index;

import com.daldador.base.misc.OToString;
import com.daldador.boot.VM;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Effective;
import com.valbenia.cce.lucene.descriptors.LxiPreparedDocument;
import com.valbenia.cce.lucene.versions.DirectoryFactory;
import com.valbenia.cce.lucene.versions.LvnVersion;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Predicate;

public final class LxiIndex {
    private final LxiRepository repository;
    /**
     * Only replaced through setState under the write lock; isShared and toString read it without
     * locking.
     */
    private LxiState state;
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    LxiIndex(LxiRepository repository) {
        this.repository = repository;
        this.state = new LxiStateClosed(this);
    }

    /**
     * Text for messages: the version and its tag, or that no version exists for the slot.
     */
    String getSlotTag(long aSlotId) {
        LvnVersion version = repository.getVersionByInternalRepresentation(aSlotId);
        if (version == null) {
            return "version " + DirectoryFactory.directoryIdToString(aSlotId) + " does not exist";
        }
        return version + "," + version.getTag();
    }

    /**
     * Uses getState, so it must run while a lock is held.
     */
    private LxiException toLxiException(Throwable ex) {
        if (ex instanceof LxiException) {
            return (LxiException) ex;
        }
        return new LxiSevereException(ex, getState());
    }

    private <T> T doWithReadLock(Callable<T> aAction) {
        Lock l = lock.readLock();
        l.lock();
        try {
            return aAction.call();
        } catch (Throwable ex) {
            // Snapshot taken before upgrading: the read lock is dropped briefly, so another thread
            // may replace the state meanwhile, which closeOnFailure checks.
            LxiState before = getState();
            LxiException lxiEx = toLxiException(ex);
            if (lxiEx.shouldCloseIndex()) {
                doWithLockUpgrade(
                        () -> {
                            closeOnFailure(before, ex);
                            return null;
                        });
            }
            throw lxiEx;
        } finally {
            l.unlock();
        }
    }

    private Void closeOnFailure(LxiState aBefore, Throwable aCause) {
        LxiState now = getState();
        // The old state's own closeOnFailure runs only if it is still the snapshot, or when there
        // is no snapshot (null from callHandlingThrowable); a closed state with the cause is
        // installed either way.
        if (now == aBefore || aBefore == null) {
            now.closeOnFailure(aCause);
        }
        setState(new LxiStateClosed(this, aCause));
        return null;
    }

    private <T> T doWithWriteLock(Callable<T> aAction) {
        Lock l = lock.writeLock();
        l.lock();
        try {
            return callHandlingThrowable(aAction);
        } finally {
            l.unlock();
        }
    }

    <T> T doWithLockUpgrade(Callable<T> aAction) {
        // The write lock is reentrant, so with it already held the action just runs.
        if (lock.isWriteLockedByCurrentThread()) {
            return callHandlingThrowable(aAction);
        }
        // A ReentrantReadWriteLock cannot upgrade, so the caller's read hold is dropped, the write
        // lock taken and the read hold retaken, which a writer may do. After the write lock is
        // released below, the caller holds only its read lock again. Without a read hold, unlock
        // throws IllegalMonitorStateException.
        Lock r = lock.readLock();
        Lock w = lock.writeLock();
        r.unlock();
        w.lock();
        r.lock();
        try {
            return callHandlingThrowable(aAction);
        } finally {
            w.unlock();
        }
    }

    /**
     * Both callers hold the write lock, so closeOnFailure may replace the state directly, with no
     * snapshot to compare.
     */
    private <T> T callHandlingThrowable(Callable<T> aAction) {
        try {
            return aAction.call();
        } catch (Throwable ex) {
            LxiException lxiEx = toLxiException(ex);
            if (lxiEx.shouldCloseIndex()) {
                closeOnFailure(null, ex);
            }
            throw lxiEx;
        }
    }

    public void forWrite(LxiIndexable aTable) {
        doWithReadLock(() -> doForWrite(aTable));
    }

    private Void doForWrite(LxiIndexable aTable) throws IOException {
        IndexSearcher s = getState().ensureOpen(aTable, LxiRebuildStrategy.ON_OPEN);
        // getState is read again after ensureOpen, so forWrite goes to whatever state is current
        // after opening.
        getState().forWrite(aTable, s);
        return null;
    }

    public void share() {
        doWithWriteLock(() -> getState().share());
    }

    /**
     * Copies this index's current slot into a free slot of the index with aNewIndexId, created if
     * needed, and returns that index. The source is wrapped to report the new id and not shared.
     * If no free slot accepts the copy, the repository is synced, candidates are searched again
     * and the copy is retried once; a second IllegalStateException propagates.
     */
    public LxiIndex newUnsharedIndex(LxiIndexable aSourceTable, long aNewIndexId) {
        return doWithWriteLock(
                () -> {
                    getState().ensureOpen(aSourceTable, LxiRebuildStrategy.ON_OPEN);
                    LxiIndex ix = getRepository().getOrCreateIndex(aNewIndexId);
                    LxiIndexable forUnshare = new LxiIndexableForUnshare(aSourceTable, aNewIndexId);
                    LxiOpener opener =
                            new LxiOpener(
                                    ix, ix.state, forUnshare, LxiRebuildStrategy.ON_OPEN);
                    LxiCandidates slots = LxiCandidates.findCandidates(opener, true);
                    try {
                        createVersionFromThisIndex(
                                forUnshare, slots, LxiRebuildStrategy.ON_OPEN);
                    } catch (IllegalStateException ex) {
                        getRepository().sync();
                        slots = LxiCandidates.findCandidates(opener, true);
                        createVersionFromThisIndex(
                                forUnshare, slots, LxiRebuildStrategy.ON_OPEN);
                    }
                    return ix;
                });
    }

    void prepareCommitProcedure() {
        doWithReadLock(
                () -> {
                    getState().prepareCommitProcedure();
                    return null;
                });
    }

    void commitProcedure() {
        doWithReadLock(
                () -> {
                    getState().commitProcedure();
                    return null;
                });
    }

    public void rollbackProcedure() {
        doWithWriteLock(
                () -> {
                    this.getState().rollbackProcedure();
                    setState(new LxiStateClosed(this));
                    return null;
                });
    }

    public void truncate() {
        doWithWriteLock(
                () -> {
                    getState().truncate();
                    setState(new LxiStateClosed(this));
                    return null;
                });
    }

    public void close() {
        close(s -> true);
    }

    void close(Predicate<LxiState> aCondition) {
        // Locks directly rather than via doWithWriteLock, so exceptions from close() propagate
        // unconverted; reentrancy lets closeAndOpen call this while upgraded.
        Lock l = lock.writeLock();
        l.lock();
        try {
            LxiState oldState = getState();
            if (aCondition.test(oldState)) {
                oldState.close();
                setState(new LxiStateClosed(this));
            } else {
                // With assertions enabled a failing condition throws here; without them the old
                // state is closed yet stays current.
                assert false;
                oldState.close();
            }
        } finally {
            l.unlock();
        }
    }

    IndexSearcher open(LxiIndexable aSpec, LxiRebuildStrategy aStrategy) {
        return doWithReadLock(() -> getState().ensureOpen(aSpec, aStrategy));
    }

    IndexSearcher closeAndOpen(LxiIndexable aSpec, LxiRebuildStrategy aStrategy) {
        // Callers must hold the read lock, as doWithLockUpgrade requires; close() then reenters
        // the write lock and the closed state reopens with aStrategy.
        return doWithLockUpgrade(
                () -> {
                    close();
                    return getState().ensureOpen(aSpec, aStrategy);
                });
    }

    IndexSearcher rebuild(LxiIndexable aSpec) {
        return doWithReadLock(() -> getState().rebuild(aSpec));
    }

    public IndexSearcher getSearcher(LxiIndexable aSpec) {
        return doWithReadLock(() -> doGetSearcher(aSpec));
    }

    IndexSearcher getSearcherIfOpenOrNull(LxiIndexable aSpec, LxiRebuildStrategy aStrategy) {
        return doWithReadLock(() -> getState().getSearcherIfOpenOrNull(aSpec, aStrategy));
    }

    LxiIndexSearcher getSearcherForPkLookup(LxiIndexable aTable, String... aKey) {
        return doWithReadLock(() -> doGetSearcher(aTable, aKey));
    }

    private LxiIndexSearcher doGetSearcher(LxiIndexable aSpec, String... aKeyOrNull)
            throws IOException {
        getState().ensureOpen(aSpec, LxiRebuildStrategy.ON_OPEN);
        return getState().getSearcher(aSpec, aKeyOrNull);
    }

    public void indexRecord(LxiIndexingAction aAction, CfOccurrence aRecord) {
        doWithReadLock(
                () -> {
                    getState().indexRecord(aAction, aRecord);
                    return null;
                });
    }

    LxiState getState() {
        // The read test counts read holds of any thread, not only this one.
        assert lock.isWriteLockedByCurrentThread() || lock.getReadLockCount() > 0;
        return state;
    }

    LxiState getStateWithLockForTest() {
        return doWithReadLock(
                () -> {
                    return getState();
                });
    }

    void setState(LxiState state) {
        assert lock.isWriteLockedByCurrentThread();
        // Setting the same object again does not detach it.
        if (this.state != null && this.state != state) {
            this.state.detach();
        }
        this.state = state;
    }

    LxiRepository getRepository() {
        return repository;
    }

    /**
     * Runs inside newUnsharedIndex's write-locked action. Tries the free candidates in order,
     * tagging with the revision header id; a failed creation is logged and the next slot tried,
     * and the first success is returned.
     */
    private LvnVersion createVersionFromThisIndex(
            LxiIndexable aIndexable, LxiCandidates aCandidates, LxiRebuildStrategy aStrategy)
            throws IOException {
        getState().ensureOpen(aIndexable, aStrategy);
        long baseId = getState().getSlotId();
        for (LxiCandidate target : aCandidates.getCandidates()) {
            if (target.isFreeSlot()) {
                try {
                    String tag = aIndexable.getRevision().getHeader().toStringId();
                    return getRepository().createVersionFrom(target, baseId, tag);
                } catch (Exception ex) {
                    String msg = "Cannot create version in slot ";
                    msg += DirectoryFactory.directoryIdToString(target.getSlotId());
                    msg += " with parent " + DirectoryFactory.directoryIdToString(baseId);
                    VM.log.persistenceError(msg, ex);
                }
            }
        }
        // No candidate was free or every creation failed; newUnsharedIndex catches this to sync
        // and retry.
        throw new IllegalStateException("No usable free slot found.");
    }

    LvnVersion createVersionFromThisIndex(
            LxiIndexable aIndexable, LxiCandidateFreeSlot aTarget, LxiRebuildStrategy aStrategy) {
        return doWithReadLock(
                () -> {
                    getState().ensureOpen(aIndexable, aStrategy);

                    long baseId = getState().getSlotId();

                    // Here the tag is the table's full location in the repository, and failures go
                    // through doWithReadLock's handling instead of being logged.
                    return getRepository()
                            .createVersionFrom(
                                    aTarget,
                                    baseId,
                                    aIndexable.unwrap().toFullLocationInRepository());
                });
    }

    public LxdIndexDescriptor_Effective getDescriptor(LxiIndexable aSpec) {
        return doWithReadLock(
                () -> {
                    getState().ensureOpen(aSpec, LxiRebuildStrategy.ON_OPEN);
                    return getState().getDescriptor();
                });
    }

    public void removeDuplicate(LxiIndexable aSpec, long aRef) throws IOException {
        LxdIndexDescriptor_Effective descriptor = getDescriptor(aSpec);
        LxiPreparedDocument prepared = descriptor.borrowPrepared();
        prepared.setIdToDelete(aRef);
        // The current state is cast to LxiStateWithWriter; any other state type throws
        // ClassCastException.
        LxiIndexingAction.DELETE.doIndex(((LxiStateWithWriter)this.state), prepared);
    }

    public boolean isShared () {
        return this.state.isShared();
    }

    @Override
    public String toString() {
        OToString oString = new OToString(this);
        oString.appendKeyValue("State:", state.toString());
        return oString.finishWithHashCode();
    }
}
