/*
 * Runs index file and version-directory deletions on one lazily started daemon worker thread that
 * reads requests from a shared queue. Each request carries a version id and serial, and the worker
 * skips a request whose version has gone or has a different serial. Requests that may wait are
 * parked in the worker's retry list, either at once when delayed deletion is on or after a failed
 * attempt. The retry list is flushed after the retry delay or once it passes 1024 entries. sync
 * and shutdown travel through the same queue as request objects; the caller waits on the request's
 * monitor until the worker sets its executed flag and notifies.
 */
package com.valbenia.cce.lucene.versions;

import com.daldador.boot.VM;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Implementation of {@link LvnTrackerDeleter} that will perform deletion asynchronously in another
 * background thread.
 */
final class LvnTrackerBackgroundDeleter extends LvnTrackerDeleter {

    /**
     * Base request: sync and shutdown requests keep these defaults, so they are never parked in
     * the retry list or re-run after a failure.
     */
    private abstract static class Request {
        abstract void execute(BackgroundTask aTask) throws IOException;

        boolean shouldRetry() {
            return false;
        }

        boolean canBeDelayed() {
            return false;
        }
    }

    private abstract static class RetryRequest extends Request {
        /**
         * Remaining attempts, counted down by shouldRetry from the retry count given at creation.
         */
        private int count;

        private RetryRequest(int aCount) {
            count = aCount;
        }

        @Override
        final boolean shouldRetry() {
            // Pre-decrement: with a count of 10, the first nine failures return true (count 9 down
            // to 1) and the tenth returns false, so a request is attempted at most ten times.
            return --count > 0;
        }

        @Override
        final boolean canBeDelayed() {
            return true;
        }
    }

    private static class DeleteVersion extends RetryRequest {
        final long versionId;
        final long versionSerial;

        private DeleteVersion(long aVersionId, long aVersionSerial, int aCount) {
            super(aCount);
            versionId = aVersionId;
            versionSerial = aVersionSerial;
        }

        /**
         * Returns null when the tracker no longer knows the id or the serial differs, so a
         * deletion registered for an earlier version with the same id never touches its successor.
         */
        LvnVersion getVersion(BackgroundTask aTask) {
            LvnVersion version = aTask.tracker.getVersion(versionId);
            if (version == null) {
                VM.log.persistenceDebug(()->aTask.tracker.formatMessage(versionId, "version does not exist anymore"));
                return null;
            }
            if (version.getSerial() != versionSerial) {
                VM.log.persistenceDebug(() -> aTask.tracker.formatMessage(versionId, "version recreated since delete registration"));
                return null;
            }
            return version;
        }

        @Override
        void execute(BackgroundTask aTask) throws IOException {
            LvnVersion version = getVersion(aTask);
            if (version == null) {
                return;
            }
            // A false result is turned into an IOException so the worker's catch decides, through
            // shouldRetry, whether to park the request for another attempt.
            if (aTask.tracker.dirFactory.deleteDirectory(versionId)) {
                aTask.tracker.versionDeleted(versionId);
                VM.log.persistenceDebug(() -> aTask.tracker.formatMessage(versionId, "version deleted"));
            } else {
                throw new IOException(aTask.tracker.formatMessage(versionId, "fail to delete version"));
            }
        }
    }

    private static final class DeleteFile extends DeleteVersion {
        private final String file;

        private DeleteFile(long aVersionId, long aSerialId,  String aFile, int aCount) {
            super(aVersionId, aSerialId, aCount);
            this.file = aFile;
        }

        @Override
        void execute(BackgroundTask aTask) throws IOException {
            LvnVersion version = getVersion(aTask);
            // Invalid versions are skipped here, unlike a whole-version delete, which only checks
            // existence and serial.
            if (version == null || !version.isValid()) {
                return;
            }
            VM.log.persistenceDebug(() -> aTask.tracker.formatMessage(versionId, "delete file " + file ));
            if (version.deleteFileInWrappedDirectory(file)) {
                // Added straight to the worker's retry list with a fresh retry count, bypassing
                // the queue; this runs on the worker thread, which owns that list.
                aTask.retry.add(new PendingRequest(versionId,versionSerial,aTask.retryCount));
            }
        }
    }

    private static final class PendingRequest extends DeleteVersion {

        private PendingRequest(long aVersionId, long aVersionSerial, int aCount) {
            super(aVersionId, aVersionSerial, aCount);
        }

        @Override
        void execute(BackgroundTask aTask) throws IOException {
            LvnVersion version = getVersion(aTask);
            if (version == null || !version.isValid()) {
                return;
            }
            VM.log.persistenceWarn(aTask.tracker.formatMessage(versionId, "execute pending deletion"));
            // A null file name is passed, and each true result schedules yet another
            // PendingRequest with a fresh count.
            if (version.deleteFileInWrappedDirectory(null)) {
                aTask.retry.add(new PendingRequest(versionId, versionSerial, aTask.retryCount));
            }
        }
    }

    private static final class SyncRequest extends Request {
        boolean hasPendingDelete;
        boolean executed = false;

        @Override
        synchronized void execute(BackgroundTask aTask) {
            try {
                aTask.doSync();
                hasPendingDelete = !aTask.retry.isEmpty();
            } finally {
                // Set in finally so a waiting caller wakes even when doSync throws.
                executed = true;
                notifyAll();
            }
        }
    }

    private static final class ShutdownRequest extends Request {

        private boolean executed = false;

        @Override
        synchronized void execute(BackgroundTask aTask) {
            try {
                // Setting the flag first makes the run loop exit right after this request returns.
                aTask.shutdown = true;
                aTask.doSyncOnShutdown();
            } finally {
                executed = true;
                notifyAll();
            }
        }
    }

    private static class BackgroundTask extends Thread {
        final LvnTracker tracker;
        private final boolean delayed;
        private final long retryDelay;
        final int retryCount;
        private final LinkedBlockingQueue<Request> queue;
        /**
         * Touched only by the worker thread and the requests it executes; it is lost if the thread
         * dies and is replaced.
         */
        ArrayList<Request> retry;
        /**
         * Zero means no sync has been scheduled since the retry list was last empty.
         */
        private long nextForcedSyncMs;
        boolean shutdown = false;

        BackgroundTask(LinkedBlockingQueue<Request> aQueue, LvnTracker aTracker, boolean aDelayed, int aRetryDelay, int aRetryCount) {
            super("index background deleter");
            queue = aQueue;
            retry = new ArrayList<>();
            delayed = aDelayed;
            tracker = aTracker;
            // Delay in seconds, clamped to at least 1.
            retryDelay = aRetryDelay > 0 ? aRetryDelay : 1;
            retryCount = aRetryCount;
        }

        private void doSync() {
            VM.log.persistenceDebug("start background index deletion sync");
            if (!retry.isEmpty()) {
                // The list is swapped before iterating, so requests re-added during execution land
                // in the new list and cannot disturb this loop.
                ArrayList<Request> todo = retry;
                retry = new ArrayList<>();
                for (Request req : todo) {
                    if (req.canBeDelayed()) {
                        try {
                            req.execute(this);
                        } catch (Exception ex) {
                            if (req.shouldRetry()) {
                                retry.add(req);
                            }
                        }
                    }
                }
            }
            VM.log.persistenceDebug("background index deletion sync ended");
            // Schedules the next flush retryDelay seconds ahead; for a delay of 5 that is now +
            // 5000 ms.
            nextForcedSyncMs = System.currentTimeMillis() + retryDelay * 1000L;
        }

        private void doSyncOnShutdown() {
            // One pass only: nothing is re-queued on failure, and executed counts every entry in
            // the list, including any skipped by canBeDelayed.
            int count = retry.size();
            int executed = 0, errors = 0;
            if (count < 1) return;
            VM.log.persistenceInfo(count + " delete operation to perform before shutdown");
            ArrayList<Request> list = retry;
            retry = new ArrayList<>();
            for (Request req : list) {
                executed++;
                if (req.canBeDelayed()) {
                    try {
                        req.execute(this);
                    } catch (IOException ex) {
                        VM.log.persistenceError("ignored error ", ex);
                        errors++;
                    }
                }
            }
            VM.log.persistenceInfo("shutdown delete executed, " + executed + " deletion, " + errors + " errors");
        }

        @Override
        public void run() {
            try {
                Request req;
                long timeToWait;
                nextForcedSyncMs = 0;
                while (!shutdown) {
                    if (retry.isEmpty()) {
                        // With nothing parked, the worker blocks without a timeout until a request
                        // arrives.
                        nextForcedSyncMs = 0;
                        req = queue.take();
                    } else {
                        if (nextForcedSyncMs == 0) {
                            // While nextForcedSyncMs is 0, each poll waits the full delay afresh,
                            // so the first flush after parking happens only when the queue stays
                            // quiet that long or the list passes 1024 entries.
                            timeToWait = retryDelay * 1000L;
                        } else {
                            timeToWait = (nextForcedSyncMs - System.currentTimeMillis());
                        }
                        // Floor of one second: with a remaining 300 ms the worker still waits 1000
                        // ms.
                        if (timeToWait < 1000) {
                            timeToWait = 1000;
                        }
                        req = queue.poll(timeToWait, TimeUnit.MILLISECONDS);
                        if (req == null) {
                            doSync();
                            continue;
                        }
                    }
                    assert (req != null);
                    // Only delete requests are parked in delayed mode; sync and shutdown requests
                    // always run at once.
                    if (delayed && req.canBeDelayed()) {
                        retry.add(req);
                        if (retry.size() > 1024) {
                            VM.log.persistenceWarn(retry.size() + " pending requests in background deleter, forcing synchronization");
                            doSync();
                        }
                        continue;
                    }
                    try {
                        req.execute(this);
                    } catch (Exception ex) {
                        if (req.shouldRetry()) {
                            retry.add(req);
                        }
                    }
                }
            } catch (Throwable ex) {
                if (ex instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                VM.log.persistenceError("Unexpected shutdown of background deletion task upon exception",ex);
            }
        }
    }


    private final boolean delayedDelete;
    private final int retryDelay;
    private final int retryCount;
    private final LinkedBlockingQueue<Request> queue = new LinkedBlockingQueue<>();
    private BackgroundTask backgroundTask;

    LvnTrackerBackgroundDeleter(LvnTracker aTracker) {
        // The default retry count of 10 allows ten attempts per request.
        this(aTracker, VM.getTechnicalSettings().getIndexDeleteDelayed() ,VM.getTechnicalSettings().getIndexDeleteRetryDelay(),10);
    }

    LvnTrackerBackgroundDeleter(LvnTracker aTracker, boolean aDelayed,int aRetryDelay, int aRetryCount) {
        super(aTracker);
        delayedDelete = aDelayed;
        retryDelay = aRetryDelay;
        retryCount = aRetryCount;
    }


    @Override
    public boolean isDelayed() {
        // Reports true whatever delayedDelete holds, since every operation is handed to the worker
        // thread.
        return true;
    }

    /**
     * Synchronized on the deleter so two callers cannot start two workers; a dead worker is
     * replaced before the request is queued.
     */
    private synchronized void writeQueue(Request req) {
        if (backgroundTask == null || !backgroundTask.isAlive()) {
            if (backgroundTask==null) {
                VM.log.persistenceInfo("starting background deletion task");
            } else {
                VM.log.persistenceWarn("restarting background deletion task, check log for possible errors");
            }
            backgroundTask = new BackgroundTask(queue, tracker, delayedDelete, retryDelay, retryCount);
            // Daemon, so a worker stuck on the queue does not keep the JVM alive.
            backgroundTask.setDaemon(true);
            backgroundTask.start();
        }
        try {
            queue.put(req);
        } catch (InterruptedException err) {
            VM.log.persistenceWarn("interrupted while writing to the background deletion queue");
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public synchronized void deleteFile(LvnVersion aVersion, String aFile) {
        try {
            VM.log.persistenceDebug(() -> tracker.formatMessage(aVersion, "request deletion of "+aFile));
            writeQueue(new DeleteFile(aVersion.getVersionID(), aVersion.getSerial(), aFile, retryCount));
        } catch (Exception ex) {
            // Any failure while queuing is rethrown unchecked, with the file name and version id
            // in the message.
            throw new IllegalStateException("cannot register file " + aFile + " deletion in " + aVersion.getVersionID(), ex);
        }
    }

    @Override
    public void deleteVersion(LvnVersion aVersion) {
        // When setDeletionRequested returns true, nothing is queued.
        if (aVersion.setDeletionRequested()) {
            return;
        }
        try {
            VM.log.persistenceDebug(() -> tracker.formatMessage(aVersion, "request deletion"));
            writeQueue(new DeleteVersion(aVersion.getVersionID(), aVersion.getSerial(), retryCount));
        } catch (Exception ex) {
            throw new IllegalStateException("cannot register version " + aVersion.getVersionID() + " deletion", ex);
        }
    }

    @Override
    public boolean sync() {
        SyncRequest req = new SyncRequest();
        // The lock on req is taken before queuing, so the worker's notifyAll cannot fire before
        // this thread reaches wait.
        synchronized (req) {
            VM.log.persistenceDebug("send sync request");
            writeQueue(req);
            try {
                while (!req.executed) {
                    req.wait();
                }
                VM.log.persistenceDebug("sync request executed");
                // True only if the retry list was empty once the flush finished; an interrupt
                // returns false with the flag restored.
                return !req.hasPendingDelete;
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    @Override
    public synchronized void shutdown() {
        if (backgroundTask==null || !backgroundTask.isAlive()) {
            return;
        }
        try {
            ShutdownRequest req = new ShutdownRequest();
            synchronized (req) {
                // Six waits of up to 10 s each give the 60 seconds named in the warning; -1 marks
                // completion so the later check can tell a timeout from success.
                int waitCount = 6;
                VM.log.persistenceInfo("send shutdown request to background deleter");
                writeQueue(req);
                VM.log.persistenceInfo("waiting for background deleter stop");
                while (waitCount > 0) {
                    // Each wake, early or not, uses up one of the six rounds unless executed is
                    // set.
                    req.wait(10 * 1000);
                    if (!req.executed) {
                        VM.log.persistenceInfo("still waiting for background deleter shutdown");
                        waitCount--;
                    } else {
                        waitCount = -1;
                    }
                }
                if (waitCount == 0) {
                    VM.log.persistenceWarn("background deleter still running 60 seconds after shutdown request, forcing stop");
                    backgroundTask.interrupt();
                }
                VM.log.persistenceDebug("sync request executed");
                // After an interrupt or a normal exit, the thread gets up to 10 more seconds to
                // finish.
                backgroundTask.join(10*1000);
            }
            VM.log.persistenceInfo("background deleter stopped");
        } catch (Exception ex) {
            if (ex instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            VM.log.persistenceError("unable to shutdown background deleter", ex);
        }
    }
}
