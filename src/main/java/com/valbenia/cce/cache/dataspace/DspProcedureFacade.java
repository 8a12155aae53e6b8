/*
 * Exposes static entry points that run dataspace lifecycle operations. Each builds one procedure
 * object and executes it against the given repository with a session. Creation returns the home
 * the procedure built, and delete does nothing when the home has no cache. A separate factory
 * picks the merge process class from the runtime type of the merge spec.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.AbstractUowMergeProcess;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.valbenia.instance.HomeCloseSpec;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.service.comparison.merge.AbstractMergeSpec;
import com.valbenia.service.comparison.merge.ChangeSetToOnePointMergeSpec;
import com.valbenia.service.comparison.merge.FourPointsMergeSpec;
import com.valbenia.service.comparison.merge.decisions.MergeDecisions;

import java.util.function.LongSupplier;

/**
 * Facade giving access to the dataspace procedures.
 *
 */
public final class DspProcedureFacade
{
	/**
	 * Constructor
	 */
	private DspProcedureFacade()
	{
		// Throwing blocks instantiation even through reflection; only the static methods are meant
		// to be used.
		throw new ShouldNotBeCalledException("Do not instantiate");
	}

	/**
	 * Creates a dataspace by executing the creation procedure.
	 */
	public static DspDataspace createDataspace(
		final HomeCreationSpec aSpec,
		CfRepository aRepository,
		LongSupplier aIdGenerator,
		final Session aSession) throws OperationException
	{
		final RtaCreateHomeProcedure proc = new RtaCreateHomeProcedure(aIdGenerator,aSpec);
		proc.executeRtaProcedure(aRepository,aSession);
		// The created home is read only after the procedure has run.
		return proc.getCreatedHome();
	}

	/**
	 * Closes a dataspace by executing the close procedure.
	 */
	public static void closeDataspace(
		final HomeCloseSpec aSpec,
		CfRepository aRepository,
		LongSupplier aIdGenerator) throws OperationException
	{
		final RtaCloseHomeProcedure proc = new RtaCloseHomeProcedure(aIdGenerator,aSpec);
		// The session comes from the close spec, not from a separate parameter.
		proc.executeRtaProcedure(aRepository,aSpec.getSession());
	}
	
	/**
	 * Reopens a dataspace by executing the reopen procedure.
	 */
	public static void reopenDataspace(
		final DspDataspace aDataspace,
		CfRepository aRepository,
		final Session aSession
		)  throws OperationException
	{
		// The dataspace is loaded before the reopen procedure is built for it.
		aDataspace.ensureLoaded();
		final RtaReopenHomeProcedure proc = new RtaReopenHomeProcedure(aDataspace);
		proc.executeRtaProcedure(aRepository,aSession);
	}
	
	/**
	 * Deletes a dataspace by executing the delete procedure, if it has a cache.
	 */
	public static void deleteHome(
		final DspDataspace aHomeToDelete,
		CfRepository aRepository,
		final Session aSession) throws OperationException
	{

		// Passing false asks for the existing cache; when there is none, the method returns
		// without running any procedure.
		if (null == aHomeToDelete.getDataspaceCache(false))
		{
			return;
		}
		final RtaDeleteHomeProcedure proc = new RtaDeleteHomeProcedure(aHomeToDelete);
		proc.executeRtaProcedure(aRepository,aSession);
	}	


	/**
	 * Creates the merge process matching the type of the merge spec.
	 */
	public static AbstractUowMergeProcess newInstance(
		final AbstractMergeSpec aSpec,
		final MergeDecisions decisions,
		ProcedureContextImpl context)
	{
		// isInstance is false for null, so a null spec falls through to the
		// IllegalArgumentException, as does any other spec type.
		if (ChangeSetToOnePointMergeSpec.class.isInstance(aSpec))
		{
			return new UowChangeSetToOnePointMergeProcess(
				(ChangeSetToOnePointMergeSpec) aSpec,
				decisions, context);
		}
		if (FourPointsMergeSpec.class.isInstance(aSpec))
		{
			return new UowFourPointsMergeProcess(
				(FourPointsMergeSpec) aSpec,
				decisions, context);
		}
		throw new IllegalArgumentException();
	}

}
