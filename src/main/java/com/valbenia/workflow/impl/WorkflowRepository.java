/*
 * Holds the workflow services of one repository: the definitions and executions homes, helper
 * groups for definitions, execution and configuration, and an executor for history grouping. One
 * instance per repository is cached in the repository resources under REPOSITORY_CACHE_ID.
 * getRepository reads that cache and, on a miss, newInstance builds and registers the instance
 * under a lock. Most accessors delegate to the helper groups, and the execute methods run
 * procedures through a ProgrammaticService on one of the homes. startWorkingThreads and stop
 * bracket the execution helper's working life, and stop also drops the cached instance.
 */
package com.valbenia.workflow.impl;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfRepositoryResources;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.transactions.grouping.GroupingProcedureExecutor;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;
import com.valbenia.workflow.WorkflowExecutionsHomeSpec;
import com.valbenia.workflow.WorkflowHistoryHomeSpec;
import com.valbenia.workflow.impl.configuration.WfcHelper;
import com.valbenia.workflow.impl.configuration.WfcMailHelper;
import com.valbenia.workflow.impl.configuration.WfcNotificationMessageHelper;
import com.valbenia.workflow.impl.configuration.WfcViewsCustomizationHelper;
import com.valbenia.workflow.impl.definition.WfsHelper;
import com.valbenia.workflow.impl.definition.WfsPCoordinateHelper;
import com.valbenia.workflow.impl.definition.WfsPLinkHelper;
import com.valbenia.workflow.impl.definition.WfsPNodeHelper;
import com.valbenia.workflow.impl.definition.WfsProcessDefinitionHelper;
import com.valbenia.workflow.impl.execution.UIHttpComponentHelper;
import com.valbenia.workflow.impl.execution.WfiDefinitionCache;
import com.valbenia.workflow.impl.execution.WfiHelper;
import com.valbenia.workflow.impl.execution.WfiPriorityHelper;
import com.valbenia.workflow.impl.execution.WfiProcessInstanceHelper;
import com.valbenia.workflow.impl.execution.WfiProcessPublicationHelper;
import com.valbenia.workflow.impl.execution.WfiPublicationCache;
import com.valbenia.workflow.impl.execution.WfiQueueManager;
import com.valbenia.workflow.impl.execution.WfiTokenHelper;
import com.valbenia.workflow.impl.execution.WfiWaitingProcessInstanceHelper;
import com.valbenia.workflow.impl.execution.WfiWorkItemHelper;
import com.valbenia.workflow.impl.history.WfiHistoryGroupableFilter;
import com.valbenia.workflow.impl.history.WhgGroupable;
import com.valbenia.workflow.impl.history.purge.WfiHistoryPurgeImpl;
import com.valbenia.workflow.impl.history.purge.WfiHistoryPurgeRemoveMainImpl;

import java.util.List;

@EBXInternalAPI
public final class WorkflowRepository {

	/**
	 * Thrown by newInstance when the repository does not have workflow enabled.
	 */
	public static final class UnavailableException extends EbxRuntimeException {

		public UnavailableException() {
			super("Workflow repository is unavailable");
		}
	}

	/**
	 * Field initializers run before the constructor body, so these helpers receive this while both
	 * homes are still unset.
	 */
	private final WfsHelper                         definitionHelper           = new WfsHelper(this);
	private final WfiHelper                         executionHelper            = new WfiHelper(this);
	private final WfcHelper                         configurationHelper        = new WfcHelper(this);
	private final GroupingProcedureExecutor<WhgGroupable> historyExecutor;
	private static final String                            REPOSITORY_CACHE_ID = "ebx.workflow";

	private final AdaptationHome                                                executionsHome;
	private final AdaptationHome                                                definitionsHome;

	/**
	 * Resolves through the home's repository, so every home of one repository yields the same
	 * instance.
	 */
	public static WorkflowRepository getRepositoryForHome(final AdaptationHome aHome) {
		return getRepository(aHome.getRepository());
	}

	/**
	 * Lock-free lookup first; only a cache miss goes to the synchronized newInstance.
	 */
	public static WorkflowRepository getRepository(final Repository aRepository) {
		WorkflowRepository rep = getRepositoryOrNull(aRepository);
		if (rep != null) {
			return rep;
		}
		return newInstance(aRepository);
	}

	private static synchronized WorkflowRepository newInstance(final Repository aRepository) {
		// Re-checked under the class lock, because another thread may have registered the instance
		// between the caller's lookup and acquiring the lock; concurrent callers thus share one
		// instance.
		WorkflowRepository rep = getRepositoryOrNull(aRepository);
		if (rep != null) {
			return rep;
		}



		// Both casts assume a CfRepository; any other Repository implementation fails with
		// ClassCastException.
		if (!((CfRepository) aRepository).isWorkflowEnabled()) {
			throw new UnavailableException();
		}



		// A missing branch for either home is fatal, and nothing is registered until both lookups
		// succeed.
		AdaptationHome executionsHome = aRepository.lookupHome(WorkflowExecutionsHomeSpec.BRANCH);
		if (executionsHome == null) {
			throw new EbxRuntimeException(
					"Lookup for branch '" + WorkflowExecutionsHomeSpec.BRANCH.getName() + "' failed");
		}


		AdaptationHome definitionsHome = aRepository.lookupHome(WorkflowDefinitionsHomeSpec.BRANCH);
		if (definitionsHome == null) {
			throw new EbxRuntimeException(
					"Lookup for branch '" + WorkflowDefinitionsHomeSpec.BRANCH.getName() + "' failed");
		}


		WorkflowRepository newRep = new WorkflowRepository(definitionsHome, executionsHome);

		// Registration makes later getRepositoryOrNull calls return this instance. The two history
		// purge objects are registered alongside it under their own cache ids.
		getCfRepositoryResources(aRepository).registerSpecificCache(REPOSITORY_CACHE_ID, newRep);

		getCfRepositoryResources(aRepository)
				.registerSpecificCache("ebx.workflow.history", new WfiHistoryPurgeImpl());


		getCfRepositoryResources(aRepository)
				.registerSpecificCache("ebx.workflow.history.main", new WfiHistoryPurgeRemoveMainImpl());

		return newRep;
	}

	/**
	 * Returns null when nothing is registered under REPOSITORY_CACHE_ID, including after stop.
	 */
	private static WorkflowRepository getRepositoryOrNull(final Repository aRepository) {
		return (WorkflowRepository) getCfRepositoryResources(aRepository).getSpecificCache(REPOSITORY_CACHE_ID);
	}

	private static CfRepositoryResources getCfRepositoryResources(final Repository aRepository) {
		return ((CfRepository) aRepository).getCfRepositoryResources();
	}

	/**
	 * Homes are assigned first because getRepository, used below to find the history home, reads
	 * the executions home.
	 */
	private WorkflowRepository(final AdaptationHome aDefinitionsHome, final AdaptationHome anExecutionsHome) {
		definitionsHome = aDefinitionsHome;
		executionsHome = anExecutionsHome;

		DirectoryHandler dir;
		// Any failure obtaining the directory handler is rethrown unchecked. Construction then
		// aborts, so the cache registration in newInstance never happens.
		try {
			dir = DirectoryHandler.getInstance(anExecutionsHome.getRepository());
		} catch (Exception anEx) {
			throw new RuntimeException(anEx);
		}
		dir.getDirectoryImplementation();

		// History grouping runs against the history branch, with WfiHistoryGroupableFilter's
		// constructor supplied as the filter factory.
		AdaptationHome historyDataspace = getRepository().lookupHome(WorkflowHistoryHomeSpec.BRANCH);
		historyExecutor = new GroupingProcedureExecutor<>(historyDataspace,
				WfiHistoryGroupableFilter::new);
	}

	/*
	 * this repository is common for wfs, wfi & wfc, so gets the repository from any of them en passant
	 */
	public Repository getRepository() {
		return getWorkflowExecutionsHome().getRepository();
	}

	public WfsPLinkHelper getPLinkHelper() {
		return definitionHelper.getPLinkHelper();
	}

	public WfsPCoordinateHelper getPCoordinateHelper() {
		return definitionHelper.getPCoordinateHelper();
	}

	public WfsPNodeHelper getPNodeHelper() {
		return definitionHelper.getPNodeHelper();
	}

	public WfsProcessDefinitionHelper getProcessDefinitionHelper() {
		return definitionHelper.getProcessDefinitionHelper();
	}

	public WfcNotificationMessageHelper getNotificationMessageHelper() {
		return configurationHelper.getNotificationMessageHelper();
	}

	public WfcMailHelper getMailHelper() {
		return configurationHelper.getMailHelper();
	}

	public WfcViewsCustomizationHelper getViewsConfigurationHelper() {
		return configurationHelper.getViewsCustomizationHelper();
	}

	public Integer getInboxCounterCacheExpiry() {
		return configurationHelper.getInboxCounterConfigHelper().getInboxCounterCacheExpiry();
	}

	public Integer getInboxCounterRefreshPeriodicityOnUI() {
		return configurationHelper.getInboxCounterConfigHelper().getInboxCounterRefreshPeriodicityOnUI();
	}

	/**
	 * Paired with stop, which calls executionHelper.stop.
	 */
	public void startWorkingThreads() {
		executionHelper.start();
	}

	public WfiWorkItemHelper getWorkItemHelper() {
		return executionHelper.getWorkItemHelper();
	}


	public WfiProcessPublicationHelper getProcessPublicationHelper() {
		return executionHelper.getProcessPublicationHelper();
	}

	public WfiProcessInstanceHelper getProcessInstanceHelper() {
		return executionHelper.getProcessInstanceHelper();
	}

	public WfiQueueManager getQueueManagerHelper() {
		return executionHelper.getQueueManager();
	}

	public WfiPublicationCache getPublicationCache() {
		return executionHelper.getPublicationCache();
	}

	public WfiDefinitionCache getDefinitionCache() {
		return executionHelper.getDefinitionCache();
	}

	public WfiPriorityHelper getPriorityHelper() {
		return executionHelper.getPriorityHelper();
	}

	public WfiTokenHelper getTokenHelper() {
		return executionHelper.getTokenHelper();
	}

	public WfiWaitingProcessInstanceHelper getWaitingProcessInstanceHelper() {
		return executionHelper.getWaitingProcessInstanceHelper();
	}

	public UIHttpComponentHelper getUIHttpComponentHelper() {
		return executionHelper.getUIHttpComponentHelper();
	}

	public void stop() {
		VM.log.kernelInfo("Stopping workflow repository");
		// Registering null removes the cached instance, so a later getRepository builds a new one.
		// The execution helper is then stopped and the history executor closed.
		getCfRepositoryResources(getRepository()).registerSpecificCache(REPOSITORY_CACHE_ID, null);
		executionHelper.stop();
		historyExecutor.close();
	}

	public static String getMessageForLog(final String aMessage) {
		return "Workflow: " + aMessage;
	}

	public Adaptation getWorkflowExecutionsAdaptation() {
		return this.executionsHome.findAdaptationOrNull(WorkflowExecutionsHomeSpec.INSTANCE);
	}


	/**
	 * The home of the WfES (deployment/execution) data model.
	 */
	public AdaptationHome getWorkflowExecutionsHome() {
		return this.executionsHome;
	}

	/**
	 * The home of the WfDM (workflow process modeling) data model.
	 */
	public AdaptationHome getWorkflowDefinitionsHome() {
		return this.definitionsHome;
	}

	/**
	 * Single executor created in the constructor and closed by stop.
	 */
	public GroupingProcedureExecutor<WhgGroupable> getHistoryExecutor() {
		return this.historyExecutor;
	}

	/**
	 * Its purpose is to convert procedure failures into OperationExceptions.
	 */
	public ProcedureResult executeProcedureForExecutionsAndThrowExceptions(final Session aSession,
			final Procedure aProcedure) throws OperationException {
		// Runs with the caller's session on the executions home. A failed result is turned into
		// its stored OperationException; otherwise the result is returned.
		ProgrammaticService ps = ProgrammaticService.createForSession(aSession, getWorkflowExecutionsHome());
		ProcedureResult procedureResult = ps.execute(aProcedure);
		if (procedureResult.hasFailed()) {
			throw procedureResult.getException();
		} else {
			return procedureResult;
		}
	}

	public ProcedureResult executeListOfProceduresForAHomeAndThrowExceptions(final AdaptationHome aHome,
			final Session aSession, final List<Procedure> listOfProcedures) throws OperationException {
		ProgrammaticService ps = ProgrammaticService.createForSession(aSession, aHome);
		// The list is wrapped in one procedure, so all of them run in a single execute call, in
		// list order, sharing one ProcedureContext. An exception from one stops the loop, so later
		// procedures do not run.
		final ProcedureResult result = ps.execute(new Procedure() {
			@Override
			public void execute(final ProcedureContext aPContext) throws Exception {
				for (Procedure mdpProcedure : listOfProcedures) {
					mdpProcedure.execute(aPContext);
				}
			}
		});
		if (result.hasFailed()) {
			throw result.getException();
		} else {
			return result;
		}
	}

	public ProgrammaticService getProgrammaticServiceForExecutions() {
		// Uses the execution helper's system user session rather than a caller session.
		return ProgrammaticService.createForSession(executionHelper.getSystemUserSession(),
				getWorkflowExecutionsHome());
	}

	public ProcedureResult executeProcedureForDefinitions(final Session aSession, final Procedure aProcedure) {
		ProgrammaticService ps = ProgrammaticService.createForSession(aSession, getWorkflowDefinitionsHome());
		// Unlike the executions variants, failures are not thrown; the caller must check hasFailed
		// on the returned result.
		return ps.execute(aProcedure);
	}

	public String getTokenStateMachineConstRef() {
		return executionHelper.getTokenStateMachineConstRef();
	}

	public Session getSystemUserSession() {
		return executionHelper.getSystemUserSession();
	}

	public static final String WORKFLOW_PREFIX = "ebx-workflow";
}
