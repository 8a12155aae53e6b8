/*
 * Declares callbacks that take a Trigger or a candidate next fire time as a long;
 * JobStore.initialize receives one.
 */
package com.valbenia.scheduler.quartz.spi;

import com.valbenia.scheduler.quartz.Trigger;

public interface SchedulerSignaler
{

    void notifyTriggerListenersMisfired(final Trigger trigger);

    void notifySchedulerListenersFinalized(final Trigger trigger);

    void signalSchedulingChange(long candidateNewNextFireTime);

}
