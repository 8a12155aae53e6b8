/*
 * Snapshot of JVM memory figures taken at construction, printed as comma-separated megabyte values
 * in the same column order as displayHeader, and compared with an earlier snapshot to decide
 * whether anything changed.
 */
package com.valbenia.cce.memory;

final class MemorySupervisorGlobalStats
{
    /**
     * Integer division truncates to whole megabytes, e.g. 1,572,864 bytes gives 1, so hasChanges
     * sees only changes that cross a megabyte step.
     */
    private final long maxMem = Runtime.getRuntime().maxMemory() / ONE_MEGA_BYTES;
    private final long totalMem = Runtime.getRuntime().totalMemory() / ONE_MEGA_BYTES;
    private final long freeMem = Runtime.getRuntime().freeMemory() / ONE_MEGA_BYTES;

    private static final int ONE_MEGA_BYTES = 1024 * 1024;

    protected MemorySupervisorGlobalStats()
    {
        super();
    }

    protected static void displayHeader(StringBuilder aWriter)
    {
        aWriter.append("max mem (MB)");
        aWriter.append(",");
        aWriter.append("total mem (MB)");
        aWriter.append(",");
        aWriter.append("free mem (MB)");
    }

    protected void displayStats(StringBuilder aWriter)
    {
        aWriter.append(String.valueOf(maxMem));
        aWriter.append(",");
        aWriter.append(String.valueOf(totalMem));
        aWriter.append(",");
        aWriter.append(String.valueOf(freeMem));
    }

    protected boolean hasChanges(MemorySupervisorGlobalStats otherStats)
    {
        return this.maxMem != otherStats.maxMem || this.totalMem != otherStats.totalMem
               || this.freeMem != otherStats.freeMem;
    }
}
