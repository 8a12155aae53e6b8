/*
 * Keeps scheduled cron tasks in step with changes to a task record and blocks deleting a task that
 * is still in use. Each handler reads every cron record and selects those whose task reference
 * equals the task's name. Before a modification, activated matching records are removed from the
 * scheduler; after it, activated matching records are added again, so the scheduler picks up the
 * changed task. Deletion fails with the in-use error if any cron record references the task,
 * whether activated or not.
 */
package com.valbenia.scheduler.repository;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.Repository;
import com.valbenia.scheduler.CronTask;
import com.valbenia.scheduler.SchedulerHandler;
import com.valbenia.scheduler.TaskScheduler;
import com.valbenia.schema.trigger.AfterModifyOccurrenceContext;
import com.valbenia.schema.trigger.BeforeDeleteOccurrenceContext;
import com.valbenia.schema.trigger.BeforeModifyOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TableTriggerExecutionContext;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;

import java.text.ParseException;

@EBXReflection
public final class TriggerTaskTable extends TableTrigger {
	
	/**
	 * Set in setup with ERROR severity; every rejected delete throws this same message.
	 */
	private UserMessage errorMessage;

	@Override
	public void handleAfterModify(AfterModifyOccurrenceContext aContext) throws OperationException {
		String jobName = aContext.getAdaptationOccurrence().getString(SchedulerAdaptationPaths._namePath);
		AdaptationTable cronTable = aContext.getOccurrenceContext().getAdaptationInstance().getTable(SchedulerAdaptationPaths._cronTablePath);
		RequestResult result = cronTable.createRequestResult(null);
		try {
			for(Adaptation cronRecord=result.nextAdaptation(); cronRecord != null; cronRecord=result.nextAdaptation()) {
				if(jobName.equals(cronRecord.getString(SchedulerAdaptationPaths._cronTaskPath))) {
					boolean isActivated = cronRecord.get_boolean(SchedulerAdaptationPaths._cronActivatedPath);
					// Only activated cron records are put on the scheduler; inactive ones that
					// reference the task are skipped.
					if (isActivated) {
						schedule(cronRecord, aContext);
					}
				}
			}
		} finally {
			result.close();
		}
	}

	@Override
	public void handleBeforeDelete(BeforeDeleteOccurrenceContext aContext) throws OperationException {
		String jobName = aContext.getAdaptationOccurrence().getString(SchedulerAdaptationPaths._namePath);
		AdaptationTable cronTable = aContext.getOccurrenceContext().getAdaptationInstance().getTable(SchedulerAdaptationPaths._cronTablePath);
		RequestResult result = cronTable.createRequestResult(null);
		try {
			for(Adaptation cronRecord=result.nextAdaptation(); cronRecord != null; cronRecord=result.nextAdaptation()) {
				if(jobName.equals(cronRecord.getString(SchedulerAdaptationPaths._cronTaskPath))) {
						// The first reference found is enough to refuse the delete; the activated
						// flag is not checked here.
						throw OperationException.createError(errorMessage);
				}
			}
		} finally {
			result.close();
		}
	}

	@Override
	public void handleBeforeModify(BeforeModifyOccurrenceContext aContext) throws OperationException {
		String jobName = aContext.getAdaptationOccurrence().getString(SchedulerAdaptationPaths._namePath);
		AdaptationTable cronTable = aContext.getOccurrenceContext().getAdaptationInstance().getTable(SchedulerAdaptationPaths._cronTablePath);
		RequestResult result = cronTable.createRequestResult(null);
		try {
			for(Adaptation cronRecord=result.nextAdaptation(); cronRecord != null; cronRecord=result.nextAdaptation()) {
				if(jobName.equals(cronRecord.getString(SchedulerAdaptationPaths._cronTaskPath))) {
					boolean isActivated = cronRecord.get_boolean(SchedulerAdaptationPaths._cronActivatedPath);
					// Uses the same activated filter as handleAfterModify, so the records removed
					// before the change are the ones added back after it.
					if (isActivated) {
						unSchedule(cronRecord, aContext);
					}
				}
			}
		} finally {
			result.close();
		}
	}
	
	private void schedule(Adaptation aCronRecord, TableTriggerExecutionContext aContext) throws OperationException {
		CronTask newCronTask = SchedulerHandler.getInstance(aContext.getAdaptationHome().getRepository())
				.getCronTask(aCronRecord, true);
		// If no task is built for the record, there is nothing to add.
		if(newCronTask == null) {
			return;
		}
		try {
			TaskScheduler.getScheduler(aContext.getAdaptationHome().getRepository()).addCronTask(newCronTask);
		} catch(final ParseException ex) {
			// A ParseException from addCronTask is rethrown as an OperationException, which ends
			// the loop in handleAfterModify.
			throw OperationException.createError(ex);
		}
	}

	@Override
	public void setup(TriggerSetupContext aContext) {
		errorMessage = CoreMessages.get_Scheduler_Task_InUse_Error();
		errorMessage.setSeverity(Severity.ERROR);
	}
	
	private void unSchedule(Adaptation aCronRecord, TableTriggerExecutionContext aContext) throws OperationException {
		Repository repository = aContext.getAdaptationHome().getRepository();
		CronTask oldCronTask = SchedulerHandler.getInstance(repository).getCronTask(aCronRecord, true);
		if(oldCronTask == null) {
			return;
		} else if ( oldCronTask.getClassToInstantiate() == null) {
			return;
		}
		try {
			TaskScheduler.getScheduler(repository).deleteCronTask(oldCronTask);
		} catch(Exception ex) {
			return;
		}
	}
}
