/*
 * Immutable value for one merged home: its history id, name and end time. The package-private name
 * getter feeds the joined display names built by MergedHomesForTxId.
 */
package com.valbenia.cce.history;

public final class MergedHomeBean {
    
    private final int mergedHomeHistoryId;
    private final String mergedHomeName;
    private final long endTime;
    
    MergedHomeBean(int mergedHomeHistoryId, String mergedHomeName, long endTime) {
        this.mergedHomeHistoryId=mergedHomeHistoryId;
        this.mergedHomeName=mergedHomeName;
        this.endTime=endTime;
    }

    public int getMergedHomeHistoryId() {
        return this.mergedHomeHistoryId;
    }

    String getHomeName() {
        return this.mergedHomeName;
    }

    public long getEndTime() {
        return this.endTime;
    }

}
