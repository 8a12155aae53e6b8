package com.valbenia.cce.lucene.versions;

/**
 * The deletion interface.
 */
abstract class LvnTrackerDeleter {

    final LvnTracker tracker;

    LvnTrackerDeleter(LvnTracker aTracker) {
        tracker = aTracker;
    }

    /**
     * When true, a deletion request may return before the files are actually removed.
     */
    public abstract boolean isDelayed();

    /**
     * Delete the file named <code>aFile</code> from the directory
     * <code>aVersion</code>. If some error occurs during execution, it will be retried
     * later.
     * @param aVersion version parent directory.
     * @param aFile file to delete in the version
     */
    abstract void deleteFile(LvnVersion aVersion, String aFile);

    /**
     * Delete the version and its index.
     * @param aVersion version to delete.
     */
    abstract void deleteVersion(LvnVersion aVersion);

    /**
     * Force executions, check pending file and directory deletion
     * @return true if everything is executed false if some pending deletion remains.
     */
    public abstract boolean sync();

    /**
     * Performs the outstanding deletions before stopping. Anything still failing afterwards is not
     * retried.
     */
    abstract void shutdown();
}
