/*
 * Keeps the task scheduler in step with the cron table by reacting to its record events. Creation
 * registers the record's cron task and deletion removes it. A modification removes the task before
 * the change and adds the rebuilt one after it, so the scheduler ends up with the record's current
 * values. The handler and the scheduler are both looked up for the repository of the dataset being
 * changed.
 */
package com.valbenia.scheduler.repository;

import com.valbenia.build.EBXReflection;
import com.valbenia.scheduler.CronTask;
import com.valbenia.scheduler.SchedulerHandler;
import com.valbenia.scheduler.TaskScheduler;
import com.valbenia.schema.trigger.AfterCreateOccurrenceContext;
import com.valbenia.schema.trigger.AfterModifyOccurrenceContext;
import com.valbenia.schema.trigger.BeforeDeleteOccurrenceContext;
import com.valbenia.schema.trigger.BeforeModifyOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;

import java.text.ParseException;

@EBXReflection
public final class TriggerCronTable extends TableTrigger {
	@Override
	public void setup(TriggerSetupContext aContext) {
		// nothing to do
	}

	@Override
	public void handleAfterCreate(AfterCreateOccurrenceContext aContext) throws OperationException {
		final CronTask newJob = SchedulerHandler.getInstance(aContext.getAdaptationHome().getRepository())
				.getCronTask(aContext.getAdaptationOccurrence(), true);
		// A record for which the handler builds no task is not scheduled, and nothing is raised.
		if (newJob == null) {
			return;
		}
		try {
			TaskScheduler.getScheduler(aContext.getAdaptationHome().getRepository()).addCronTask(newJob);
		} catch (final ParseException ex) {
			// A ParseException from adding the task is rethrown as an OperationException, so the
			// trigger's caller sees the failure.
			throw OperationException.createError(ex);
		}
	}

	@Override
	public void handleBeforeDelete(BeforeDeleteOccurrenceContext aContext) throws OperationException {
		final CronTask oldJob = SchedulerHandler.getInstance(aContext.getAdaptationHome().getRepository())
				.getCronTask(aContext.getAdaptationOccurrence(), false);
		if (oldJob == null) {
			return;
		}
		TaskScheduler.getScheduler(aContext.getAdaptationHome().getRepository()).deleteCronTask(oldJob);
	}

	@Override
	public void handleBeforeModify(BeforeModifyOccurrenceContext aContext) throws OperationException {
		// Paired with handleAfterModify: this removes the scheduled entry before the change, and
		// that method adds the rebuilt entry after it.
		final CronTask oldJob = SchedulerHandler.getInstance(aContext.getAdaptationHome().getRepository())
				.getCronTask(aContext.getAdaptationOccurrence(), false);
		if (oldJob == null) {
			return;
		}
		TaskScheduler.getScheduler(aContext.getAdaptationHome().getRepository()).deleteCronTask(oldJob);
	}

	@Override
	public void handleAfterModify(AfterModifyOccurrenceContext aContext) throws OperationException {
		final CronTask newJob = SchedulerHandler.getInstance(aContext.getAdaptationHome().getRepository())
				.getCronTask(aContext.getAdaptationOccurrence(), true);
		if (newJob == null) {
			return;
		}
		try {
			TaskScheduler.getScheduler(aContext.getAdaptationHome().getRepository()).addCronTask(newJob);
		} catch (final ParseException ex) {
			throw OperationException.createError(ex);
		}
	}
}
