/*
 * Builds each job instance from a fired trigger bundle by merging the job's and trigger's data
 * into one map and passing it, with the job class, to ScheduledTaskConfigurator; configuration
 * errors become a SchedulerException localized for the log.
 */
package com.valbenia.scheduler;

import com.daldador.boot.VM;
import com.valbenia.scheduler.quartz.JobDataMap;
import com.valbenia.scheduler.quartz.SchedulerException;
import com.valbenia.scheduler.quartz.simpl.SimpleJobFactory;
import com.valbenia.scheduler.quartz.spi.TriggerFiredBundle;

public final class SchedulerJobFactory extends SimpleJobFactory
{
  @Override
  public ScheduledTask newJob(TriggerFiredBundle aBundle)
    throws SchedulerException
  {
    JobDataMap jobDataMap = new JobDataMap();
    jobDataMap.putAll(aBundle.getJobDetail().getJobDataMap());
    // Trigger entries are added after job entries, so on a duplicate key the trigger's value wins.
    jobDataMap.putAll(aBundle.getTrigger().getJobDataMap());
    ScheduledTaskConfigurator configurator = new ScheduledTaskConfigurator(aBundle.getJobDetail().getJobClass(),
            jobDataMap.entrySet());
    try
    {
      return configurator.getTaskConfigured();
    }
    catch (ScheduledTaskConfigurationException ex)
    {
      throw new SchedulerException(ex.getErrorMessage().formatMessage(VM.getLocalization().getLocaleForLog()));
    }
  }
}
