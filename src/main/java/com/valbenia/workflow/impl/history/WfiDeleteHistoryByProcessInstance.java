/*
 * Deletes the history of one given main process and all its descendants in a single procedure run
 * under a system session. The constructor stores the process and initializes the history tables;
 * execute() runs the inherited deletion once and rethrows a failure, wrapping a failure without an
 * exception in a generic OperationException.
 */
package com.valbenia.workflow.impl.history;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;

import java.util.Collections;
import java.util.Set;

@SuppressWarnings("serial")
final class WfiDeleteHistoryByProcessInstance extends WfiAbstractDeleteHistoryProcedure {

	/** The value of this attribute is set in the constructor */
	private final Adaptation processToDelete;
	
	
	WfiDeleteHistoryByProcessInstance(
            Repository aRepository,
			Adaptation processToDelete)
            throws OperationException {
		super();
		this.processToDelete = processToDelete;
		this.initFields(aRepository);
	}

	@Override
	@SuppressWarnings("synthetic-access")
	public final void execute()
			throws OperationException
	{
		// Initializations
		final AdaptationHome home = this.historyDataSet.getHome(); 
		final Session session = SessionImpl.createSessionForSystem(home.getRepository());

		final ProgrammaticService service = ProgrammaticService.createForSession(session, home);
		final ProcedureResult result = service.execute(this);
		if (!result.hasFailed()) return;
		final OperationException operationException = result.getException();
		if( operationException != null ) {
			throw operationException;
		} else {
			throw OperationException.createError("Unknown error while executing programmatic service");
		}
	}

	@Override
	@SuppressWarnings("synthetic-access")
	Set<Adaptation> selectMainProcessesToDelete()
			throws OperationException
	{
		// The selection is the one process, and only when the history utilities report it is not
		// execution data; otherwise the procedure fails with an error instead of deleting, so the
		// null branch of the inherited execute is never reached.
		Set<Adaptation> listOfMainProcesses = WfiHistoryUtils.isNotProcessExecutionData(this.historyDataSet,this.processToDelete)?Collections.singleton(this.processToDelete):null;
		if(listOfMainProcesses==null) throw OperationException.createError("You cannot remove history from a Process which has not been deleted in execution");
		return listOfMainProcesses ;
	}

}
