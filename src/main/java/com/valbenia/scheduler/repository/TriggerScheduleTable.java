/*
 * Guards the schedule table and keeps scheduled cron tasks in step with changes to a schedule's
 * pattern. Deleting a schedule fails while any cron record names it. Before a modification, the
 * pattern change is stored in the session under this trigger's string form. After the update, a
 * non-null stored value causes every cron record naming the schedule to be removed from and added
 * back to the scheduler, and the session entry is then cleared. A transaction cancel clears the
 * entry as well.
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
import com.valbenia.schema.trigger.BeforeTransactionCancelContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.schema.trigger.ValueChange;
import com.valbenia.service.OperationException;

import java.text.ParseException;

/**
 * 
 * Intercepts  <i>schedule</i> changes when associated to a task that are referenced by associated tasks.
 *  
 * <p>Deletions of schedules referenced/used by a task is prohibited.</p>
 * 
 */
@EBXReflection
public final class TriggerScheduleTable extends TableTrigger {

	 /**
	  * Built once in setup with ERROR severity and reused for every rejected delete.
	  */
	 private UserMessage errorMessage;

	@Override
	public void handleBeforeDelete(BeforeDeleteOccurrenceContext aContext) throws OperationException {
		String scheduleName = aContext.getAdaptationOccurrence().getString(SchedulerAdaptationPaths._namePath);
		AdaptationTable cronTable = aContext.getOccurrenceContext().getAdaptationInstance().getTable(SchedulerAdaptationPaths._cronTablePath);
		// Reads every cron record with no filter and compares schedule names in Java; the result
		// is closed in finally even when the error is thrown.
		RequestResult result = cronTable.createRequestResult(null);
		try {
			for(Adaptation cronRecord=result.nextAdaptation(); cronRecord != null; cronRecord=result.nextAdaptation()) {
				if(scheduleName.equals(cronRecord.getString(SchedulerAdaptationPaths._cronSchedulePath))) {
					throw OperationException.createError(errorMessage);
				}
			}
		} finally {
			result.close();
		}
	}

	@Override
	public void setup(TriggerSetupContext aContext) {
		 errorMessage = CoreMessages.get_Scheduler_Schedule_InUse_Error();
		 errorMessage.setSeverity(Severity.ERROR);
	}	
	
	
	@Override
	public void handleBeforeModify(BeforeModifyOccurrenceContext aContext) throws OperationException {
		ValueChange chg = aContext.getChanges().getChange(SchedulerAdaptationPaths._schedulePatternPath);
		// The session key is this trigger's toString, so handleAfterModify and
		// handleBeforeTransactionCancel must use the same key to find and clear it.
		aContext.getSession().setAttribute(this.toString(), chg);
	}
	
	@Override
	public void handleAfterModify(AfterModifyOccurrenceContext aContext) throws OperationException {
		if(aContext.getSession().getAttribute(this.toString()) == null) {
			//this occurrence schedule'pattern has not been modified
			return;
		}
		String scheduleName = aContext.getAdaptationOccurrence().getString(SchedulerAdaptationPaths._namePath);
		AdaptationTable cronTable = aContext.getOccurrenceContext().getAdaptationInstance().getTable(SchedulerAdaptationPaths._cronTablePath);
		RequestResult result = cronTable.createRequestResult(null);
		try {
			for(Adaptation cronRecord=result.nextAdaptation(); cronRecord != null; cronRecord=result.nextAdaptation()) {
				if(scheduleName.equals(cronRecord.getString(SchedulerAdaptationPaths._cronSchedulePath))) {
					// Each matching cron record is rescheduled separately; a ParseException from
					// one stops the loop and propagates as an OperationException.
					reSchedule(cronRecord);
				}
			}
		} finally {
			result.close();
		}
		// Cleared so a later modify in the same session does not inherit this change.
		aContext.getSession().setAttribute(this.toString(), null);
	}
	
	private void reSchedule(Adaptation aCronRecord) throws OperationException {
		Repository repository = aCronRecord.getHome().getRepository();
		TaskScheduler scheduler = TaskScheduler.getScheduler(repository);
		SchedulerHandler schedulerHandler = SchedulerHandler.getInstance(repository);
		// A record for which the handler returns no task is left alone.
		CronTask job = schedulerHandler.getCronTask(aCronRecord, false);
		if (job == null) {
			return;
		}
		//first: unschedule
		scheduler.deleteCronTask(job);
		//second schedule it with new expression
		try {
			scheduler.addCronTask(job);
		} catch (ParseException ex) {
			throw OperationException.createError(ex);
		}
	}

	@Override
	public void handleBeforeTransactionCancel(BeforeTransactionCancelContext aContext) {	
		//initializing session tracker
		aContext.getSession().setAttribute(this.toString(), null);
	}  	
}
