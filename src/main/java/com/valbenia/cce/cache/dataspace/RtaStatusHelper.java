package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.service.extensions.LockSpec;

import java.util.Date;

/**
 * Static helpers for reading and updating the status bean of a home record, and for locking and
 * unlocking branches.
 */
public final class RtaStatusHelper {


	/** 
	 * Utility class. Do not instantiate nor inherit
	 */
	private RtaStatusHelper() {		
		throw new ShouldNotBeCalledException("Do not instantiate.");
	}


	/**
	 * Unlock the given EBX® DataSpace branch.
	 * 
	 * @param aBranch must be a non-null branch, otherwise an IllegalArgumentException is thrown
	 */
	public static void unlock(LockSpec spec, DspDataspace aBranch, Session aSession) throws OperationException {
		setLock(spec, aBranch, aSession, false);
	}

	/**
	 * Lock the given EBX® DataSpace branch.
	 * 
	 * @param aBranch must be a non-null branch, otherwise an IllegalArgumentException is thrown
	 */
	public static void lock(LockSpec spec, DspDataspace aBranch, Session aSession) throws OperationException {
		setLock(spec, aBranch, aSession, true);
	}

	private static void setLock(LockSpec spec, DspDataspace aBranch, Session aSession, boolean forLock) throws OperationException {
		if (aBranch == null) {
			throw new IllegalArgumentException("No branch is specified (the argument is null).");
		}
		// Versions and other non-branch homes are rejected before any procedure is built.
		if (!aBranch.isBranch()) {
			throw new IllegalArgumentException("Home specified (" + aBranch.getKey().format() + ") is not a branch.");
		}

		// Creation of the procedure
		RtaStatusProcedure proc = new RtaStatusProcedure(spec, forLock, aBranch);

		// Executing the procedure
		proc.executeRtaProcedure(aBranch.getRepository(), aSession);
	}

	

	
	/**
	 * Never returns null. A record without a status yields a new empty bean, which is not written
	 * back.
	 */
	static RtaStatusBean getStatusBean(Adaptation aHomeRecord) {
		RtaStatusBean status = (RtaStatusBean)aHomeRecord.get(RtaRepositoryAdaptationPaths._homes_StatusPath);
		return status == null ? new RtaStatusBean() : status;
	}
	
	/**
	 * A null status is replaced by a new bean, so the result is always non-null.
	 */
	protected static RtaStatusBean setLock(RtaStatusBean status, RtaLockBean aLock) {
		if (status == null) {
			status = new RtaStatusBean();
		}
		status.setLock(aLock);
		return status;
	}

	static RtaStatusBean unsetLock(RtaStatusBean status) {
		// Unlike setLock, a null status stays null here.
		if (status == null) {
			return status;
		}
		status.setLock(null);
		return status;
	}
	
	
	protected static RtaStatusBean setHistoryPurgeRequest(RtaStatusBean status, Date start, Date end, Profile aProfile) {
		if (status == null) {
			status = new RtaStatusBean();
		}
		RtaPurgeHistoryBean historyPurge = setHistoryPurgeRequest(status.getHistoryPurge(), start, end, aProfile);
		status.setHistoryPurge(historyPurge);
		return status;
	}

	
	static RtaPurgeHistoryBean setHistoryPurgeRequest(RtaPurgeHistoryBean history, Date start, Date end, Profile aProfile) {
		if (history == null) {
			history = new RtaPurgeHistoryBean();
		}
		// Each request overwrites the timestamp, profile and range of any earlier request.
		// aProfile must be non-null.
		history.setTimestamp(new java.util.Date());
		history.setProfile(aProfile.format());
		history.setHistoryPurgeRequest(true);
		history.setHistoryPurgeRequestFrom(start);
		history.setHistoryPurgeRequestTo(end);
		return history;
	}

	static RtaStatusBean unsetHistoryPurgeRequest(RtaStatusBean status) {
		if (status == null) {
			return status;
		}
		// Clears the whole history purge entry, not just the request flag. Null in gives null out.
		RtaPurgeHistoryBean historyPurge = status.getHistoryPurge();
		if (historyPurge == null) {
			return status;
		}
		status.setHistoryPurge(null);
		return status;
	}		

	/**
	 * Returns true if the specified home is locked by another user
	 * and false in opposite case.
	 * @param aHome
	 * @param aSession
	 * @return true if the home is locked, the session is not the system user, the user is not the lock owner
	 * and has no special privilege on the home
	 */
	public static boolean isLockedByAnotherUser(DspDataspace aHome, SessionImpl aSession) {
		// Not locked while the cache is not initialized
		if (!aHome.getRepository().getCache().isCacheInitialized()) {
			return false;
		}
		RtaStatusBean status = aHome.getStatusBean();
		if ((status.isLocked()) && (!aSession.isSystemUser())) {
			Profile currentUser = aSession.getUserReference();
			Profile lockOwner = DspBridge.getLockOwner(aHome);
			boolean lockedByAnotherUser = !((currentUser.equals(lockOwner)) || aSession.isSpecialPrivilegeOnHome(aHome));
			if (lockedByAnotherUser) {
				return true;
			}
		}
		return false;
	}	
}
