/*
 * Deletes workflow history in repeated batches until a count limit or an exhausted selection ends
 * it, or a time budget runs out. init must run first to set the limits and the history tables;
 * execute() then runs this object as a procedure through a programmatic service under a system
 * session, once per batch. Each batch asks the subclass for main processes, deletes them with
 * their descendants and updates the counters that decide termination, after which publications no
 * longer referenced are removed.
 */
package com.valbenia.workflow.impl.history;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.SessionImpl;
import com.daldador.boot.VM;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;

import java.util.Date;
import java.util.Set;

abstract class WfiAbstractDeleteEventProcedure extends WfiAbstractDeleteHistoryProcedure {

	/** Variables initialized in init method **/
	private Date date;
	private int mainProcessMaxCount;
	private int mainProcessBatchSize;
	private long timeout;

	private int deletedMainProcessesCount;
	private int deletedProcessesCount;
	private boolean isTerminated;

	protected final void init(
            final Repository aRepository,
			final Date aDate,
			final int aMainProcessMaxCount,
			final int aMainProcessBatchSize,
			final long aTimeout)
            throws OperationException {
		this.initFields(aRepository);
		this.date = aDate;

		this.mainProcessMaxCount = aMainProcessMaxCount;
		this.mainProcessBatchSize = aMainProcessBatchSize;
		this.timeout = aTimeout;
		this.deletedMainProcessesCount = 0;
		this.deletedProcessesCount = 0;
	}

	final int getDeletedProcessesCount() {
		return this.deletedProcessesCount;
	}

	@Override
	public final void execute()
			throws OperationException
	{
		// (1) Initializations
		final AdaptationHome home = this.historyDataSet.getHome();
		final Session session = SessionImpl.createSessionForSystem(home.getRepository());
		// With a timeout of 60000 the budget ends one minute from now, but it is only checked
		// between batches, so a running batch is never cut short.
		final long maxEndTime = System.currentTimeMillis() + this.timeout;

		// (2) Loop on the main processes to delete till you reach this.mainProcessMaxCount
		final ProgrammaticService service = ProgrammaticService.createForSession(session, home);
		do {
			// (2a) The work to be done
			final ProcedureResult result = service.execute(this);
			if (result.hasFailed()) {
				final OperationException operationException = result.getException();
				if( operationException != null ) {
					throw operationException;
				} else {
					throw OperationException.createError("Unknown error while executing programmatic service");
				}
			}

			// (2b) Leave if timeout is exceeded
			if (System.currentTimeMillis() > maxEndTime) {
				// Stopping here leaves publication cleanup undone unless the batch just run
				// already met the end condition.
				VM.log.workflowWarn("Workflow history deletion was interrupted after executing more than " + this.timeout + " milliseconds. History of " + this.deletedProcessesCount + " workflows were deleted.");
				return;
			}

		} while (!this.isTerminated);
	}

	@Override
	public void execute(final ProcedureContext aContext)
			throws Exception
	{
		aContext.setBlockingConstraintsDisabled(true);

		// (1) Select processes to delete
		final Set<Adaptation> mainProcesses = this.selectMainProcessesToDelete();

		// (2) Delete process
		for (final Adaptation process : mainProcesses) {
			this.deleteProcessHistoryRecursively(
					aContext,
					process);
			this.deletedProcessesCount += 1;
		}

		// (3) Set isTerminated and deletedMainProcessesCount
		this.deletedMainProcessesCount += mainProcesses.size();
		// Example: batch size 100 and maximum 250 end after the third full batch, at 300 deleted,
		// since a batch is not trimmed to the maximum; a batch of 40 ends at once because fewer
		// candidates than a batch were found, and with a positive batch size an empty batch ends
		// it too.
		if (this.deletedMainProcessesCount >= this.mainProcessMaxCount || mainProcesses.size() < this.mainProcessBatchSize) {
			this.deletePublicationsIfNotReferenced(aContext);
			this.isTerminated = true;
		}
	}

	//==================================
	// Helpers for children classes
	//==================================
	protected final Date getDate() { return this.date; }

	final int getMainProcessBatchSize() { return this.mainProcessBatchSize; }
}
