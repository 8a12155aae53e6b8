/*
 * Computes the next run date of a task record, or null when none can be found. A date is returned
 * only if the task is activated, its schedule key matches a schedule record in the same container,
 * and that record holds a cron pattern that parses. The result is the next valid time after the
 * moment of the call, so two reads of the same record can differ.
 */
package com.valbenia.scheduler.repository;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.misc.StringUtils;
import com.valbenia.scheduler.quartz.CronExpression;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;

import java.text.ParseException;
import java.util.Date;

/**
 * This {@link ValueFunction} computes the next run date of an activated task from the cron
 * pattern of its schedule.
 *
 */
public final class TaskNextRun
    implements ValueFunction
{

  @Override
  public Object getValue(Adaptation anAdaptation)
  {
    boolean isActivated = anAdaptation.get_boolean(SchedulerAdaptationPaths._cronActivatedPath);
    if (!isActivated)
      return null;
    Adaptation scheduleRecord = anAdaptation.getContainer().getTable(
        SchedulerAdaptationPaths._scheduleTablePath).lookupAdaptationByPrimaryKey(
        PrimaryKey.parseString(anAdaptation
            .getString(SchedulerAdaptationPaths._cronSchedulePath)));
    if (scheduleRecord == null)
      return null; // no schedule attached
    String pattern = scheduleRecord.getString(SchedulerAdaptationPaths._schedulePatternPath);
    if (StringUtils.isEmpty(pattern))
      return null; // no pattern defined
    try
    {
      CronExpression cronExpression = new CronExpression(pattern);
      return cronExpression.getNextValidTimeAfter(new Date());

    }
    catch (ParseException ex)
    {
      // A pattern that fails to parse gives null rather than an error, so it looks the same as a
      // task with no next run.
      return null;
    }
  }

  @Override
  public void setup(ValueFunctionContext aContext)
  {
    // nothing required
  }

}
