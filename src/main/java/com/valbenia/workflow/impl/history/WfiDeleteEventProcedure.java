package com.valbenia.workflow.impl.history;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RequestResult;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.workflow.impl.util.XPathPredicateBuilder;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 *
 * CONTRACT
 * Scope: main process
 * The procedure deletes batches of processes
 */
@SuppressWarnings("serial")
final class WfiDeleteEventProcedure extends WfiAbstractDeleteEventProcedure {

	WfiDeleteEventProcedure(
			final Repository aRepository,
			final Date aDate,
			final int aMainProcessMaxCount,
			final int aMainProcessBatchSize,
			final long aTimeout)
					throws OperationException
	{
		this.init(
				aRepository,
				aDate,
				aMainProcessMaxCount,
				aMainProcessBatchSize,
				aTimeout);
	}

	/**
	 * At every call of this method, select up to this.mainProcessBatchSize processes, where:
	 *  - Process is a main process
	 *  - Process has been deleted from the execution database
	 *  - Process has been ended at a date prior to this.date
	 * Return an empty list if there are no further processes to remove.
	 */
	@Override
	Set<Adaptation> selectMainProcessesToDelete() throws OperationException {
		// (1) Initializations
		final Calendar limitDateAsCalendar = Calendar.getInstance();
		limitDateAsCalendar.setTime(this.getDate());
		// Moves the limit to the start of the next day, so day D at 15:30 becomes D+1 at 00:00 and
		// every process ended on day D qualifies. A lenient Calendar rolls day 32 into the next
		// month.
		limitDateAsCalendar.set(Calendar.DAY_OF_MONTH, limitDateAsCalendar.get(Calendar.DAY_OF_MONTH) + 1);
		limitDateAsCalendar.set(Calendar.HOUR_OF_DAY, 0);
		limitDateAsCalendar.set(Calendar.MINUTE, 0);
		// Milliseconds are not reset and keep the value of the date.
		limitDateAsCalendar.set(Calendar.SECOND, 0);

		// (2) Request and cursor
		final XPathPredicateBuilder mainProcessesPb = new XPathPredicateBuilder();
		mainProcessesPb.addIsNull(WfiHPaths._Process._Parent);
		mainProcessesPb.addOlderThan(WfiHPaths._Process._EndDate, limitDateAsCalendar.getTime());

		// (3) Select this.mainProcessBatchSize processes to delete
		final RequestResult result = this.processTable.createRequestResult(mainProcessesPb.toString(), null);
		final Set<Adaptation> mainProcesses = new HashSet<>();
		try {
			// Non-removable processes are skipped but stay in the table, so every call rescans
			// them. A set smaller than the batch size is returned only when the cursor runs out,
			// which ends the outer loop.
			while (mainProcesses.size() < this.getMainProcessBatchSize()) {
				final Adaptation process = result.nextAdaptation();
				if (process == null) break;

				if (this.isProcessRemovable(process)) {
					mainProcesses.add(process);
				}
			}
		} finally {
			// The cursor is closed even if isProcessRemovable throws.
			result.close();
		}

		return mainProcesses;
	} 

}
