/*
 * Keeps versioned directories as in-memory ByteBuffersDirectory instances in a map keyed by
 * version, guarded by the instance lock. Nothing survives the process, and listCandidates only
 * returns versions created by this same instance.
 */
package com.valbenia.cce.lucene.versions;

import com.daldador.org.apache.commons.io.IOUtils;
import com.daldador.org.apache.lucene.store.ByteBuffersDirectory;
import com.daldador.org.apache.lucene.store.Directory;

import java.util.HashMap;
import java.util.Map;

class DirectoryFactoryForRAM extends DirectoryFactory {
    private final Map<Long, Directory> store = new HashMap<>();

    @Override
    public synchronized Directory createDirectory(long aVersion, String aTag) {
        final Directory dir = new ByteBuffersDirectory();
        store.put(aVersion, dir);
        return dir;
    }

    @Override
    protected synchronized boolean deleteDirectory(long version) {
        // Returns false for an unknown version; a removed directory is closed, with close errors
        // ignored.
        final Directory dir = store.remove(version);
        if (dir != null) {
            IOUtils.closeQuietly(dir);
            return true;
        }
        return false;
    }

    @Override
    LvnTrackerDeleter newDeleter(LvnTracker aTracker) {
        return new LvnTrackerLocalDeleter(aTracker, false);
    }

    @Override
    public synchronized Iterable<Long> listCandidates() {
        return store.keySet();
    }
}
