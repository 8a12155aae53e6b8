/*
 * Provides the shared steps for deleting workflow history: locating the history tables, removing a
 * main process together with all its descendant processes, and removing publications that no
 * process still refers to. initFields must run before any other method, since every step reads the
 * tables and repository it sets. Subclasses choose which main processes to delete and drive
 * execution; publication keys collected during process deletion are kept in one set for the
 * object's lifetime and are only acted on when deletePublicationsIfNotReferenced is called.
 */
package com.valbenia.workflow.impl.history;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiPaths;
import com.valbenia.workflow.impl.util.XPathPredicateBuilder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 
 * CONTRACT
 * Scope: main process
 * The procedure deletes the history of the selected main processes and their child processes
 */
abstract class WfiAbstractDeleteHistoryProcedure implements Procedure {

	/** Initialized in initFields method **/
	Adaptation historyDataSet;
	protected AdaptationTable processTable;

	private Repository repository;
	private Set<String> publicationTableRefValues;

	private AdaptationTable publicationTable;

	final void initFields(final Repository aRepository)
			throws OperationException
	{
		this.repository = aRepository;
		this.historyDataSet = WfiAdaptation.get(this.repository);
		this.processTable = this.historyDataSet.getTable(WfiHPaths._Process.getPathInSchema());
		this.publicationTable = this.historyDataSet.getTable(WfiHPaths._Publication.getPathInSchema());

		final WorkflowRepository workflowRepository = WorkflowRepository.getRepository(aRepository);
		workflowRepository.getWorkflowExecutionsAdaptation().getTable(WfiPaths._Execution_Process.getPathInSchema());
		this.publicationTableRefValues = new HashSet<>();
	}
	
	final void deleteProcessHistoryRecursively(
			final ProcedureContext aContext,
			final Adaptation aProcess)
					throws OperationException 
	{
		// The formatted primary key is what child rows store in their parent field, so it is used
		// to find them below.
		final String processTableRefValue = aProcess.getOccurrencePrimaryKey().format();

		// (1) Delete child processes recursively
		final XPathPredicateBuilder childProcessPb = new XPathPredicateBuilder();
		childProcessPb.addEqualString(WfiHPaths._Process._Parent, processTableRefValue);
		final List<Adaptation> childProcesses = this.processTable.selectOccurrences(childProcessPb.toString());
		for (final Adaptation childProcess : childProcesses) {
			// Children are deleted before their parent, depth first, so each row is removed only
			// after every process pointing to it is gone.
			this.deleteProcessHistoryRecursively(aContext, childProcess);
		}

		// (2) Store Publication primary key in this.publicationTableRefValues for later deletion
		final String publicationTableRefValue = aProcess.getString(WfiHPaths._Process._Publication);
		// A process with no publication adds nothing; the set keeps one entry per key however many
		// processes share it.
		if (publicationTableRefValue != null) this.publicationTableRefValues.add(publicationTableRefValue);

		// (3) Delete process
		aContext.doDelete(aProcess.getAdaptationName(), false);
	}

	/**
	 * Meant to run after the process deletions, because the check counts process rows still
	 * referring to each collected key; a publication is deleted only when none remain.
	 */
	final void deletePublicationsIfNotReferenced(final ProcedureContext aContext) throws OperationException {
		for (final String publicationTableRefValue : this.publicationTableRefValues) {
			// (1) Check if publication is referenced
			final XPathPredicateBuilder processPb = new XPathPredicateBuilder();
			processPb.addEqualString(WfiHPaths._Process._Publication, publicationTableRefValue);
			if (isEmptyRequest(this.processTable,  processPb.toString())) {
				final Adaptation publication = this.publicationTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(publicationTableRefValue));
				aContext.doDelete(publication.getAdaptationName(), false);
			}
		}
	}

	final boolean isProcessRemovable(final Adaptation adaptationForProcessInHistory) throws OperationException {
		// A process is removable if it is a main process and has been deleted from the execution DB.
		return null == adaptationForProcessInHistory.get(WfiHPaths._Process._Parent)
				&& WfiHistoryManager.isProcessHistoryNotInExecution(this.repository, adaptationForProcessInHistory);
	}

	private static boolean isEmptyRequest(final AdaptationTable aTable, final String predicate) {
		final Request request = aTable.createRequest();
		request.setXPathFilter(predicate);
		// A fetch size of 1 is enough because only whether any row matches is needed;
		// try-with-resources closes the result.
		request.setFetchSize(1);
		try(RequestResult result = request.execute()) {
			return result.isEmpty();
		}
	}

	/*************************************************
	 * To be implemented by children classes
	 ************************************************/
	/**
	 * Return the main processes whose history is to be deleted.
	 */
	abstract Set<Adaptation> selectMainProcessesToDelete() throws OperationException;

	@Override
	public void execute(final ProcedureContext aContext) throws Exception {

		// (1) Prepare to perform DB operations
		aContext.setBlockingConstraintsDisabled(true);
		// (2) Select processes to delete
		final Set<Adaptation> processesToDelete = this.selectMainProcessesToDelete();
		
		// (3) Delete process
		if (processesToDelete != null) {
			// A null selection deletes nothing; this default deletes processes but does not itself
			// call the publication cleanup.
			for (final Adaptation adaptation : processesToDelete) {
				this.deleteProcessHistoryRecursively(aContext, adaptation);
			}
		}
	}
	
	abstract void execute() throws OperationException;
	
}
