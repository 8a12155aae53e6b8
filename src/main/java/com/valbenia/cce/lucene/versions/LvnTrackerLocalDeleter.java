/*
 * Deletes index files and version directories on the calling thread, either at once or, when
 * delayed or after a failure, by recording them in a map keyed by version id. Each record holds a
 * sorted set of file names or a whole-version flag that supersedes them. sync drains the map,
 * re-recording whatever fails, and shutdown is one sync pass. The map is guarded by its own
 * monitor, so registration does not wait for a running sync.
 */
package com.valbenia.cce.lucene.versions;

import com.daldador.boot.VM;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The basis implementation of index deletion
 */
class LvnTrackerLocalDeleter extends LvnTrackerDeleter {

    static final class Retry {
        private final LvnVersion version;
        final Set<String> files;
        private boolean deleteVersion;

        private Retry(LvnVersion aVersion) {
            version = aVersion;
            files = new TreeSet<>();
            deleteVersion = false;
        }
    }

    /**
     * Guarded by its own monitor, because deleteFile and deleteVersion call addRetry without
     * holding the deleter's lock.
     */
    protected final Map<Long, Retry> retries = new HashMap<>();
    private final boolean delayed;

    /**
     * Create a new delete manager.
     *
     * @param aTracker to attach this class to
     * @param aDelayed delayed deletion.
     */
    LvnTrackerLocalDeleter(LvnTracker aTracker, boolean aDelayed) {
        super(aTracker);
        delayed = aDelayed;
    }

    @Override
    public final boolean isDelayed() {
        return delayed;
    }

    private void addRetry(LvnVersion aVersion, String aFile) {
        synchronized (retries) {
            // A null file still creates the record, so the version is visited by the next sync
            // even with no file to delete.
            Retry ret = newRetry(aVersion);

            if (aFile != null) {
                // a single file is not tracked when the whole version is already to be deleted
                if (!ret.deleteVersion) {
                    ret.files.add(aFile);
                }
            }
        }
    }

    /**
     * Callers must hold the retries lock; the first LvnVersion recorded for an id is kept.
     */
    private Retry newRetry(LvnVersion aVersion) {
        return retries.computeIfAbsent(aVersion.getVersionID(), l -> new Retry(aVersion));
    }

    private void addRetry(LvnVersion aVersion) {
        synchronized (retries) {
            Retry ret = newRetry(aVersion);

            // when request to delete the whole version
            // then always do so even if deleteFile() has been called before
            ret.deleteVersion = true;
            ret.files.clear();
        }
    }

    @Override
    public final void deleteFile(LvnVersion aVersion, String aFile) {
        // Delayed mode only records the file; nothing is deleted before sync.
        if (delayed) {
            addRetry(aVersion, aFile);
            return;
        }
        VM.log.persistenceDebug(() -> tracker.formatMessage(aVersion, "delete file " + aFile));
        try {
            if (!aVersion.deleteFileInWrappedDirectory(aFile)) {
                // keep the version registered as pending
                addRetry(aVersion, null);
            }
        } catch (IOException err) {
            // On IOException the file is kept for the next sync and a warning is logged.
            addRetry(aVersion, aFile);
            VM.log.persistenceWarn(tracker.formatMessage(aVersion.getVersionID(), "fail to delete file " + aFile + " : " + err));
        }
    }

    @Override
    public final void deleteVersion(LvnVersion aVersion) {
        // Precondition: only a version no longer valid may be deleted.
        if (aVersion.isValid()) {
            throw new java.lang.IllegalArgumentException(
                tracker.formatMessage(aVersion.getVersionID(), "cannot register deletion of a valid directory"));
        }
        // Immediate mode tries once, and a failure falls through to recording; delayed mode always
        // records.
        if (!delayed && tryDeleteVersion(aVersion)) {
            return;
        }
        addRetry(aVersion);
    }

    private boolean tryDeleteVersion(LvnVersion aVersion) {
        long id = aVersion.getVersionID();
        VM.log.persistenceDebug(() -> tracker.formatMessage(aVersion, "delete version"));
        try {
            // True only when the directory was deleted, and only then is the tracker told; any
            // exception is logged and reported as false.
            boolean ret = tracker.dirFactory.deleteDirectory(id);
            if (ret) {
                tracker.versionDeleted(id);
            }
            return ret;
        } catch (Exception err) {
            VM.log.persistenceError(tracker.formatMessage(id, "cannot delete directory, retry later"), err);
            return false;
        }
    }

    @Override
    public final synchronized boolean sync() {
        Set<Long> ids;
        VM.log.persistenceDebug("begin deletion synchronization");
        // The ids are copied under the lock and each record is removed on its own, so deletions
        // run without blocking addRetry; ids added during the pass wait for the next sync.
        synchronized (retries) {
            ids = new HashSet<>(retries.keySet());
        }
        for (Long id : ids) {
            Retry retry;
            synchronized (retries) {
                retry = retries.remove(id);
            }
            if (retry != null) {
                LvnVersion version = retry.version;
                if (retry.deleteVersion) {
                    if (!tryDeleteVersion(version)) {
                        addRetry(version);
                    }
                } else {
                    boolean needRetry = false;
                    for (String file : retry.files) {
                        VM.log.persistenceDebug(() -> tracker.formatMessage(version, "delete file " + file));
                        try {
                            if (version.deleteFileInWrappedDirectory(file)) {
                                needRetry = true;
                            }
                        } catch (Exception err) {
                            // A failing file is re-recorded alone, and the other files in the set
                            // are still attempted.
                            addRetry(version, file);
                        }
                    }
                    if (needRetry) {
                        // keep the version registered as pending
                        addRetry(version, null);
                    }
                }
            }
        }
        VM.log.persistenceDebug("end deletion synchronization");
        synchronized (retries) {
            // True only when no record remains, including those re-added by this pass.
            return retries.isEmpty();
        }
    }

    @Override
    public final void shutdown() {
        // A single pass: anything that still fails stays only in the in-memory map.
        sync();
    }
}
