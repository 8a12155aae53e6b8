/*
 * Declares how a Job is built from the TriggerFiredBundle that JobStore.triggerFired returns.
 */
package com.valbenia.scheduler.quartz.spi;

import com.valbenia.scheduler.quartz.Job;
import com.valbenia.scheduler.quartz.SchedulerException;

public interface JobFactory
{
    Job newJob(final TriggerFiredBundle bundle) throws SchedulerException;
}
