/*
 * Links a session context to a single non-system SessionImpl, and reaches the repository and
 * service manager through it. Most getters return null when no session is set. getUserReference
 * needs setSession to have been called first. The selected-record, update and obsolescence methods
 * are hooks that do nothing here for subclasses to override.
 */
package com.daldador.core.session;

import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnitOfWorkRun;
import com.daldador.base.schema.instance.SpecificAccess;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.service.UserReference;
import com.valbenia.ui.service.definition.UsdServiceManager;

@EBXInternalAPI
public abstract class SessionContext implements SpecificAccess {

	public static final Path SESSION_CONTEXT_PATH = SessionConstants._Domain.add("sessionContext");

	private SessionImpl session;

	public static final SessionContext getSessionContext(UIBuilder builder) {
		return builder.getUserSession().getSessionContext();
	}

	protected SessionContext() {
	}

	/**
	 * Returns null when no session is set, and getServiceManager passes that null on.
	 */
	public final CfRepository getRepository() {
		if (this.getSession() == null)
			return null;
		return this.getSession().getRepository();
	}

	public final UsdServiceManager getServiceManager() {
		final CfRepository rep = this.getRepository();
		if (rep == null)
			return null;
		return rep.getServiceManager();
	}

	public final SessionImpl getSession() {
		return this.session;
	}

	public final UserReference getUserReference() {
		// Has no null check, so it needs setSession to have been called first.
		return this.getSession().getUserReference();
	}

	public abstract boolean isManagerContext();

	public final void setSession(SessionImpl aSession) {
		// Rejects null and system-user sessions. Once set, the session is therefore never null and
		// never a system user.
		if (aSession == null)
			throw new IllegalArgumentException("Session cannot be null.");
		if (aSession.isSystemUser())
			throw new IllegalArgumentException("System session not allowed in this context.");

		this.session = aSession;
	}

	public void registerSelectedRecord(UnitOfWorkRun unitOfWorkRun) {
	}

	public void handleUpdates(UnitOfWorkRun unitOfWorkRun) {
	}

	/**
	 * Returns <I>true</I> when this session context is obsolete, so that the session asks for another session context.
	 */
	public boolean isObsolete() {
		return false;
	}
}
