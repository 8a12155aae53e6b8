/*
 * Computes a derived value: the next time after now that matches the record's schedule pattern,
 * read as a cron expression. An empty pattern, or one that fails to parse, yields null instead of
 * an error.
 */
package com.valbenia.scheduler.repository;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.valbenia.scheduler.quartz.CronExpression;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;

import java.text.ParseException;
import java.util.Date;

public final class ScheduleNextRun implements ValueFunction
{

    public void setup(final ValueFunctionContext aContext)
    {
    }

    public Object getValue(final Adaptation anAdaptation)
    {
        final String theSchedulePattern = anAdaptation.getString(SchedulerAdaptationPaths._schedulePatternPath);
        if (StringUtils.isEmpty(theSchedulePattern))
        {
            return null;
        }
        CronExpression theCronExpression;
        try
        {
            theCronExpression = new CronExpression(theSchedulePattern);
            // A new CronExpression is built on each call against the current clock, so the result
            // moves forward as time passes.
            return theCronExpression.getNextValidTimeAfter(new Date());
        }
        catch (final ParseException e)
        {
            return null;
        }
    }
}
