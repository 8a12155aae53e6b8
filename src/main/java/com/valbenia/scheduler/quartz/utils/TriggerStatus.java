package com.valbenia.scheduler.quartz.utils;

import java.util.Date;

/**
 * Status of a trigger together with its next fire time.
 *
 */
public final class TriggerStatus extends Pair {

    /**
     * Neither key is set by the constructor, so both stay null until their setters are called.
     */
    private Key key;
    private Key jobKey;

    /**
     * Construct a new trigger status with the given status and next fire time.
     */
    public TriggerStatus(final String status, final Date nextFireTime) {
        // The status is the first element and the next fire time the second, matching the casts in
        // the getters.
        super.setFirst(status);
        super.setSecond(nextFireTime);
    }

    public Key getJobKey() {
        return jobKey;
    }

    public void setJobKey(Key jobKey) {
        this.jobKey = jobKey;
    }

    public Key getKey() {
        return key;
    }

    public void setKey(Key key) {
        this.key = key;
    }

    /**
     *
     * @return the status of the trigger.
     */
    public final String getStatus() {
        return (String) getFirst();
    }

    /**
     *
     * @return the value of the next schedule fire time.
     */
    public final Date getNextFireTime() {
        return (Date) getSecond();
    }

    @Override
    public final String toString() {
        // A null next fire time prints as "null".
        return "status: " + getStatus() + ", next Fire = " + getNextFireTime();
    }
}
