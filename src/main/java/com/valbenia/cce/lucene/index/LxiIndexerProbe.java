/*
 * A process-wide probe singleton that the indexer notifies at the start and end of each rebuild.
 * By default it delegates to a production implementation that does nothing, and activateProbing
 * swaps in a recording implementation. While recording, start and end notifications are filtered
 * by table path, so only rebuilds of the monitored table are kept, keyed by revision id. Tests
 * then ask didRebuild, didRebuildFromScratch and getTotalTime. Activation must come before the
 * rebuild to observe, since each activation installs a fresh recorder with no records;
 * deactivateProbing restores the do-nothing behaviour.
 */
package com.valbenia.cce.lucene.index;

import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.TblRevision;
import com.valbenia.cce.cache.trie.CompressedPositionTree;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Test only hook into the indexing logic.
 * The indexing logic behaviour is different in test or in production.<br/>
 * The hook to discriminate between test mode and production mode can be used through this class.
 */
public final class LxiIndexerProbe {

    /**
     * Operations shared by the production and test probes; the facade below only ever calls
     * through this interface.
     */
    private interface LxiIndexerProbeInterface {
        void setTableToMonitor(final Path pkTablePath);
        void deactivateBuildByCopy();
        void activateBuildByCopy();
        boolean isBuildByCopyActivated();
        boolean accept( final CfTableCache aTableCache );
        void handleRebuildStart( final TblRevision aRevisionBeingRebuilt, final TblRevision aBaseToCopy );
        void handleRebuildEnd( final TblRevision aRevisionBeingRebuilt );
        boolean didRebuild(CfTableCache aTableCache);
        boolean didRebuildFromScratch(CfTableCache aTableCache);
        long getTotalTime();
    }

    private static final class LxiIndexerProbeForProduction implements LxiIndexerProbeInterface {

        @Override public void setTableToMonitor(final Path pkTablePath) {/* Do nothing */}
        @Override public void deactivateBuildByCopy() {/* Do nothing */}
        @Override public void activateBuildByCopy() {/* Do nothing */}
        /**
         * Production reports build by copy as active; only the test probe can switch it off.
         */
        @Override public boolean isBuildByCopyActivated() { return true; }
        /**
         * Returning false makes the facade skip every start and end notification, so nothing is
         * ever recorded in production.
         */
        @Override public boolean accept(final CfTableCache aTableCache) { return false; }
        @Override public void handleRebuildStart( final TblRevision aRevisionBeingRebuilt, final TblRevision aBaseToCopy ) { /* Do nothing on this path */ }
        @Override public void handleRebuildEnd( final TblRevision aRevisionBeingRebuilt ) { /* Do nothing on this path */ }
        @Override public boolean didRebuild(final CfTableCache aTableCache) { return false; }
        @Override public boolean didRebuildFromScratch(final CfTableCache aTableCache) { return false; }
        @Override public long getTotalTime() {return 0L;}

    }

    /**
     * Records wall-clock rebuild timings for one monitored table; all state lives in this
     * instance, so a new activation starts with no records.
     */
    private static final class LxiIndexerProbeForTest implements LxiIndexerProbeInterface {

        private boolean withBuildByCopy = true;
        // Access to this field should only be done if tablePath is meaningful.
        private CompressedPositionTree<RebuildRecord> rebuilds = CompressedPositionTree.newCache();
        /**
         * Null until setTableToMonitor runs; accept compares every notified table against it.
         */
        private Path tablePath;

        @Override
        public void setTableToMonitor(final Path aTablePath) { tablePath = aTablePath ;}
        @Override
        public void deactivateBuildByCopy() { withBuildByCopy = false; }
        @Override
        public void activateBuildByCopy() { withBuildByCopy = true; }
        @Override
        public boolean isBuildByCopyActivated() { return withBuildByCopy; };

        @Override
        public boolean accept( final CfTableCache aTableCache ) {
            final Path pkPath = aTableCache.getTablePath();
            // A rebuild is recorded only when the cache's table path compares equal to the
            // monitored path.
            return pkPath.compareTo(tablePath) == 0;
        }
        @Override
        public void handleRebuildStart( final TblRevision aRevisionBeingRebuilt, final TblRevision aBaseToCopy ) {
            final long rebuiltRevision = aRevisionBeingRebuilt.getId();
            // Each revision id may be started only once per activation; with assertions disabled,
            // a second start replaces the earlier record.
            assert null == rebuilds.get(rebuiltRevision);
            // hasModel is true when a base revision to copy from was supplied, and false for a
            // rebuild from scratch.
            final RebuildRecord rec = new RebuildRecord( System.currentTimeMillis(), aBaseToCopy != null );
            rebuilds.put(rebuiltRevision, rec);
        }
        @Override
        public void handleRebuildEnd( final TblRevision aRevisionBeingRebuilt ) {
            final long rebuiltRevision = aRevisionBeingRebuilt.getId();
            final RebuildRecord record = rebuilds.get( rebuiltRevision );
            // An end without a matching start fails here; with assertions disabled, the next line
            // throws a NullPointerException instead.
            assert null != record;
            record.end = System.currentTimeMillis();
        }

        @Override
        public boolean didRebuild( final CfTableCache aTableCache ) {
            // Looks up the revision the cache holds now, so the answer concerns that revision
            // only.
            final long rebuiltRevision = aTableCache.getRevision().getId();
            return rebuilds.get(rebuiltRevision) != null;
        }

        @Override
        public boolean didRebuildFromScratch( final CfTableCache aTableCache ) {
            final long rebuiltRevision = aTableCache.getRevision().getId();
            final RebuildRecord rebuildRecord = rebuilds.get(rebuiltRevision);
            // Example: a start with a null base stores hasModel false, so this returns true; a
            // start with a base returns false; an unknown revision returns false.
            return rebuildRecord != null && !rebuildRecord.hasModel;
        }

        @Override
        public long getTotalTime() {
            final Collection<Long> individualTimes = new ArrayList<>();
            // The full long range selects every record and maps each to end minus start; for
            // example, records of 1000 to 1250 and 2000 to 2100 milliseconds sum to 350.
            rebuilds.collectRange(individualTimes,
                    Long.MIN_VALUE, Long.MAX_VALUE,
                    rec -> true,
                    rec -> (rec.end - rec.start) );
            return individualTimes.stream().mapToLong(t -> t).sum();
        }

    }

    /**
     * start and end are System.currentTimeMillis values; end stays 0 until handleRebuildEnd runs
     * for the revision.
     */
    private static final class RebuildRecord {
        private final long start;
        private final boolean hasModel;
        private long end;
        private RebuildRecord( final long aStart, final boolean hasModel) {
            start = aStart;
            this.hasModel = hasModel;
        }
    }

    /**
     * The single shared instance; the private constructor prevents others.
     */
    public static final LxiIndexerProbe INSTANCE = new LxiIndexerProbe();

    private LxiIndexerProbe() {}

    /**
     * Replaced wholesale by activateProbing and deactivateProbing, which drops any records held by
     * the previous probe.
     */
    private LxiIndexerProbeInterface actualProbe = new LxiIndexerProbeForProduction();

    private void setTableToMonitor( final Path aTablePath ) {
        actualProbe.setTableToMonitor(aTablePath);
    }

    private void setBuildByCopy(final boolean byCopy) {
        if ( byCopy ) {
            actualProbe.activateBuildByCopy();
        } else {
            actualProbe.deactivateBuildByCopy();
        }
    }

    public boolean isBuildByCopyActivated() {
        return actualProbe.isBuildByCopyActivated();
    }

    /**
     * The new recorder is installed first, so the build-by-copy flag and the table path apply to
     * it and not to the previous probe.
     */
    public void activateProbing(final boolean activateRebuildByCopy, final Path tableToMonitor) {
        actualProbe = new LxiIndexerProbeForTest();
        setBuildByCopy(activateRebuildByCopy);
        setTableToMonitor(tableToMonitor);
    }

    /**
     * Any recorded rebuilds are discarded; queries then return false and a total time of 0.
     */
    public void deactivateProbing() {
        actualProbe = new LxiIndexerProbeForProduction();
    }

    /**
     * Called by the indexer for every table; accept decides whether the notification reaches the
     * recorder.
     */
    void handleRebuildStart( final CfTableCache aTableCache, final TblRevision aRevisionBeingRebuilt, final TblRevision aBaseToCopy ) {
        if ( actualProbe.accept( aTableCache )) {
            actualProbe.handleRebuildStart( aRevisionBeingRebuilt, aBaseToCopy );
        }
    }

    void handleRebuildEnd( final CfTableCache aTableCache, final TblRevision aRevisionBeingRebuilt ) {
        if (actualProbe.accept(aTableCache)) {
            actualProbe.handleRebuildEnd(aRevisionBeingRebuilt);
        }
    }

    public boolean didRebuild( final CfTableCache aTableCache ) {
        return actualProbe.didRebuild(aTableCache);
    }

    public boolean didRebuildFromScratch( final CfTableCache aTableCache ) {
        return actualProbe.didRebuildFromScratch(aTableCache);
    }
    public long getTotalTime() {
        return actualProbe.getTotalTime();
    }

}
