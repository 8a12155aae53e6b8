package com.valbenia.service;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.UowCfProcedure;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;

import java.util.Map;

/**
 * <p>
 * Service using only programmatic API (as opposed to the {@link UIService} which relies on user
 * interface resources).
 * <p>
 * See examples and explanations this package's overview (<code>package.html</code>).
 * 
 */
@EBXPublicAPI
public class ProgrammaticService {
	private final SessionImpl session;
	private final DspDataspace currentHome;

	/**
	 * Creates a ProgrammaticService instance for the specified session and dataspace.
	 * 
	 * @throws IllegalArgumentException
	 *             if any argument is null
	 */
	public static ProgrammaticService createForSession(
			final Session aSession,
			final AdaptationHome aDataSpace) {
		if (aSession == null) {
			throw new IllegalArgumentException("Specified session is null.");
		}
		if (aDataSpace == null) {
			throw new IllegalArgumentException("Specified dataspace is null.");
		}
		// Casts to the internal implementations; any other Session or AdaptationHome
		// implementation fails with ClassCastException.
		return new ProgrammaticService((SessionImpl) aSession, (DspDataspace) aDataSpace);
	}

	/**
	 * Similar to
	 * {@link #createForSession(Session, AdaptationHome)}
	 * , except that procedures executed by returned ProgrammaticService object will be executed for
	 * a specified session, and this session is clone for the specified input parameters.
	 */
	public static ProgrammaticService createForSession(
			final Session aSession,
			final AdaptationHome aDataSpace,
			final Map<String, String> someInputParameters) {
		if (aSession == null) {
			throw new IllegalArgumentException("Specified session is null.");
		}
		if (aDataSpace == null) {
			throw new IllegalArgumentException("Specified dataspace is null.");
		}
		if (someInputParameters == null) {
			throw new IllegalArgumentException("Specified input parameters Map is null.");
		}

		// Procedures then run under the clone, not under aSession; the delegated call repeats the
		// null checks on the clone.
		return createForSession(aSession.clone(someInputParameters), aDataSpace);
	}

	private ProgrammaticService(
			final SessionImpl aSession,
			final DspDataspace aCurrentHome) {
	  session = aSession;
	  currentHome = aCurrentHome;
	}

	/**
	 * Executes a procedure.
	 * 
	 * @param aProcedure
	 *            The procedure to execute.
	 * @return A dedicated procedure result.
	 * @see Procedure
	 */
	public ProcedureResult execute(final Procedure aProcedure) {
		// A new unit of work per call, so each result describes only this execution.
		final UnitOfWork unitOfWork = new UowCfProcedure(aProcedure);
		unitOfWork.execute(session, currentHome);
		return unitOfWork.getProcedureResult();
	}

	/**
	 * Returns the AdaptationHome which the procedures will be executed on.
	 */
	public AdaptationHome getCurrentHome() {
		return currentHome;
	}

	/**
	 * Returns the session on behalf of which procedures are executed.
	 * <p>
	 * <b>Warning:</b> released sessions cannot be used anymore.
	 * 
	 * @return a non null session.
	 */
	public Session getSession() {
		return session;
	}

	/**
	 * Sets the specified string as trackingInfo of current session.
	 * 
	 * @param aTrackingInfo a non-null string.
	 */
	public void setSessionTrackingInfo(final String aTrackingInfo) {
	  session.setTrackingInfo(aTrackingInfo);
	}

}
