package com.valbenia.cce.lucene.versions;

import com.daldador.org.apache.lucene.index.MergeScheduler;
import com.daldador.org.apache.lucene.store.Directory;

import java.io.IOException;
import java.nio.file.Path;
import java.util.function.Function;

/**
 * Factory for lucene versioned directories, used to create new directories or to list candidates
 * when the version tracking system is bootstraped.
 *
 */
public abstract class DirectoryFactory {

    /**
     * The file-system factory keeps one subdirectory per version under aPath, named by
     * directoryIdToString.
     */
    public static DirectoryFactory newForFileSystem(Path aPath) {
        return new DirectoryFactoryForFileSystem(aPath);
    }

    public static DirectoryFactory newforRAM() {
        return new DirectoryFactoryForRAM();
    }

    /**
     * Convert a directory id to a directory name, to be used as file name.
     * 
     * @param aId The directory id.
     * @return The name
     */
    public static final String directoryIdToString(long aId) {
        // The upper and lower 32 bits each become 8 hex digits, e.g. 0x0000000100000002 gives
        // "00000001-00000002".
        final long id = aId >> 32;
        final long slot = aId & 0xFFFFFFFFL;
        return String.format("%1$08X-%2$08X", id, slot);
    }

    /**
     * Reverses directoryIdToString. Any name that is not 17 chars with '-' at index 8, or is not
     * hex, yields 0, so 0 means "not a directory id" and callers reject it.
     */
    static final long stringToDirectoryId(String aName) {
        try {
            if (aName.length() != 17 || aName.charAt(8) != '-')
                return 0L;
            final long id = Long.parseLong(aName.substring(0, 8), 16);
            final long slot = Long.parseLong(aName.substring(9), 16);
            return (id << 32) + slot;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Create a directory for the given version.
     */
    abstract Directory createDirectory(long aVersion, String aTag) throws IOException;

    /**
     * Delete the directory representing the given version.
     */
    abstract boolean deleteDirectory(long aVersion) throws IOException;

    /**
     * This method creates the deleter object that will clean the deleted indexes later on. This can
     * be sync or background.
     */
    abstract LvnTrackerDeleter newDeleter(LvnTracker aTracker);

    /**
     * Just create and initialize the tracker.
     * 
     * @return A new tracker
     */
    public final LvnTracker createTracker() {
        // Each subclass picks the deleter through newDeleter: background on disk, local in RAM.
        return createTracker(this::newDeleter);
    }

    /**
     * Create and initialize a tracker using the given deleter factory.
     */
    final LvnTracker createTracker(Function<LvnTracker, LvnTrackerDeleter> aDeleterFactory) {
        final LvnTracker tracker = new LvnTracker(this, aDeleterFactory);
        // loadAll runs before the tracker is returned, so callers always get an already loaded
        // tracker.
        tracker.loadAll();
        return tracker;
    }

    /**
     * This method creates the MergeScheduler used for the given version.
     */
    MergeScheduler createMergeScheduler(LvnVersion aVersion) {
        return new LvnConcurentMergeScheduler();
    }

    /**
     * Returns an iterable of possible version ids, it can be an empty iterable.
     */
    public abstract Iterable<Long> listCandidates();

    boolean isSnapshotAllFiles() {
        return false;
    }

    public void setTag(Directory aDir, String aTag) {
    }

    public boolean logBootstrap() {
        return false;
    }
}
