/*
 * Declares one method that returns an instance id string or throws SchedulerException.
 */
package com.valbenia.scheduler.quartz.spi;

import com.valbenia.scheduler.quartz.SchedulerException;

public interface InstanceIdGenerator
{

    String generateInstanceId() throws SchedulerException;
}
