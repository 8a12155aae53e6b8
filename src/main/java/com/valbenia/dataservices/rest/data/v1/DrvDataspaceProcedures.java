/*
 * Static operations for REST data services that close, create, delete, lock, unlock, merge and
 * read dataspaces and snapshots for the calling session, turning repository outcomes into JAX-RS
 * HTTP exceptions. Most public methods run guards in a fixed order: the data-services access grant
 * on the key, the reserved-branch test, a lookup through DrvDataspaceHelper, then an
 * ActionPermission from the session. A disabled permission becomes a 403 LocalizedException that
 * carries its reason when one is given, and otherwise a ForbiddenException. Close and create end
 * in shared private helpers that map UowErrorWithUserMessage to a localized 400 and
 * OperationException to a 500.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.adaptation.UowErrorWithUserMessage;
import com.daldador.base.misc.thread.ThreadUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstBridge;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.RepositoryPurgeBridge;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.HomeSpecs;
import com.valbenia.instance.Repository;
import com.valbenia.instance.VersionKey;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.UnprocessableEntityException;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.rest.internal.util.RESTTypeHelper;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Profile;
import com.valbenia.service.Role;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.Session;
import com.valbenia.service.SessionPermissions;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.service.extensions.LockSpec;
import com.valbenia.service.extensions.LockSpecBridge;

import java.util.Locale;

import javax.ws.rs.BadRequestException;
import javax.ws.rs.ClientErrorException;
import javax.ws.rs.ForbiddenException;
import javax.ws.rs.InternalServerErrorException;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.core.Response;

@EBXInternalAPI
public final class DrvDataspaceProcedures {
	/**
	 * HTTP 403. It is the status of every LocalizedException thrown when a permission gives a
	 * disabled or read-only reason.
	 */
	private static final int FORBIDDEN_CODE = Response.Status.FORBIDDEN.getStatusCode();

	/**
	 * Only static methods are offered, so no instance can be created.
	 */
	private DrvDataspaceProcedures() {
	}

	/**
	 * Resolves a three-state flag. An explicit TRUE or FALSE wins, and null falls back to the
	 * VM-wide DSV property. For example, null with the property set to true yields true.
	 */
	private static boolean isDataDeletionRequested(Boolean isDataDeletionRequested) {
		if (isDataDeletionRequested == null) {
			/* default configuration of deletion data must be apply */
			return VM.properties.getDsvProperties().getDataDeletionOnCloseOrMerge();
		}
		return isDataDeletionRequested;
	}

	/**
	 * Same resolution as for data deletion, but backed by the history-deletion property, so the
	 * two flags can default differently.
	 */
	private static boolean isHistoryDeletionRequested(Boolean isHistoryDeletionRequested) {
		if (isHistoryDeletionRequested == null) {
			/* default configuration of history deletion must be apply */
			return VM.properties.getDsvProperties().getHistoryDeletionOnCloseOrMerge();
		}
		return isHistoryDeletionRequested;
	}

	/**
	 * The key-only guards come first so that D3 or reserved dataspaces are rejected with 400
	 * before any lookup. After that the home is looked up, the Reference dataspace is refused, and
	 * the close permission is checked.
	 */
	public static AdaptationHome performCloseDataspace(SessionContext aSessionContext, BranchKey aDataspaceKey) {
		Session session = aSessionContext.getSession();
		SessionPermissions perm = session.getPermissions();
		// The cast requires the session permissions to be a SessionPermissionsImpl, and any other
		// implementation fails with ClassCastException. The same cast is repeated in the other
		// operations.
		if (!((SessionPermissionsImpl) perm).isHomeAccessGrantedThroughDataServices(aDataspaceKey)) {
			throw new BadRequestException("The dataspace [" + aDataspaceKey.format() + "] is D3 concerned and cannot be closed.");
		}

		if (HomeSpecs.SINGLETON.isReservedBranch(aDataspaceKey)) {
			throw new BadRequestException("The dataspace [" + aDataspaceKey.format() + "] is reserved and cannot be closed.");
		}

		/* lookup dataspace to be close */
		AdaptationHome dataspaceToClose = DrvDataspaceHelper.lookup(aSessionContext, aDataspaceKey);
		// This test needs the looked-up home, so it can only run after the lookup, unlike the
		// key-based checks above it.
		if (dataspaceToClose.isBranchReference()) {
			throw new BadRequestException("The Reference dataspace must not be closed.");
		}

		/* check permissions to close the dataspace */
		checkPermissionsToClose(perm, dataspaceToClose, "dataspace");

		return internalPerformClose(aSessionContext, dataspaceToClose, "dataspace");
	}
	
	/**
	 * The D3 and reserved guards are applied to the snapshot's parent dataspace key, because the
	 * snapshot key itself is a VersionKey.
	 */
	public static AdaptationHome performCloseSnapshot(SessionContext aSessionContext, VersionKey aSnapshotKey) {
		/* lookup snapshot to be close */
		AdaptationHome snapshotToClose = DrvDataspaceHelper.lookup(aSessionContext, aSnapshotKey);
		/* Check that the parent dataspace exists, is not D3 and not reserved */
		AdaptationHome dataspace = snapshotToClose.getParentBranch();
		// A snapshot without a parent branch is answered with 404 rather than 400.
		if (dataspace == null) {
			throw new NotFoundException("The parent dataspace of [" + snapshotToClose.getKey().format() + "] does not exist.");
		}
		HomeKey dataspaceKey = dataspace.getKey();
		Session session = aSessionContext.getSession();
		SessionPermissions perm = session.getPermissions();
		if (!((SessionPermissionsImpl) perm).isHomeAccessGrantedThroughDataServices(dataspaceKey)) {
			throw new BadRequestException("The dataspace [" + dataspaceKey.format() + "] is D3 concerned and cannot be closed.");
		}
		if (HomeSpecs.SINGLETON.isReservedBranch(dataspaceKey)) {
			throw new BadRequestException("The dataspace [" + dataspaceKey.format() + "] is reserved and cannot be closed.");
		}
		
		/* check permissions to close the snapshot */
		checkPermissionsToClose(perm, snapshotToClose, "snapshot");

		// Runs after the permission check, so a caller without close permission gets the
		// permission's 403 before this message is reached.
		if (snapshotToClose.isInitialVersion()) {
			throw new ForbiddenException("Close operation on the [" + aSnapshotKey.format() + "'] initial snapshot is not allowed. It is closed when the dataspace is closed.");
		}
		
		return internalPerformClose(aSessionContext, snapshotToClose, "snapshot");
		
	}
	
	/**
	 * Shared by the dataspace and snapshot close paths. aHomeType only fills the fallback message
	 * when the permission gives no reason of its own.
	 */
	private static void checkPermissionsToClose(SessionPermissions permissions, AdaptationHome aHomeToClose, String aHomeType) {
		ActionPermission actionPermissionToCloseHome = permissions.getHomeActionPermissionToCloseHome(aHomeToClose);
		if (actionPermissionToCloseHome.isDisabled()) {
			UserMessage disabledReason = actionPermissionToCloseHome.getDisabledReason();
			/*
			 * forbidden case: throw the original reason when there is one
			 */
			if (disabledReason != null) {
				throw new LocalizedException(FORBIDDEN_CODE, disabledReason);
			} else {
				throw new ForbiddenException("The current user's permissions for closing the [" + aHomeToClose.getKey().format() + "] " + aHomeType + " is not granted.");
			}
		}		
	}

	/**
	 * Idempotent: a home that is already closed is returned unchanged without calling the
	 * repository, so repeating a close request succeeds.
	 */
	private static AdaptationHome internalPerformClose(SessionContext aSessionContext, AdaptationHome aHomeToClose, String aHomeType) {		
		if (!aHomeToClose.isOpen()) {
			/*
			 * Cannot close an already closed dataspace
			 *  - just return the dataspace
			 */
			return aHomeToClose;
		}
		/* close the home */
		Repository repository = aSessionContext.getRepository();
		Session session = aSessionContext.getSession();
		try {
			repository.closeHome(aHomeToClose, session);			
		} catch (ConstraintViolationException ex) {
			// 422 tells the client that a blocking foreign key still references the home, as
			// opposed to a bad request or a server failure.
			throw new UnprocessableEntityException("The specified " + aHomeType + " is being referenced by a foreign key constraint in blocking mode.");
		} catch (UowErrorWithUserMessage ex) {
			Locale locale = aSessionContext.getLocale();
			// The repository's user message is rendered in the request locale so the 400 body is
			// readable by the caller.
			throw new BadRequestException(ex.getMessageForLocale(locale));
		} catch (OperationException ex) {
			throw new InternalServerErrorException("Can not close the [" + aHomeToClose.getKey().format() + "] " + aHomeType + ".", ex);
		}
		/* return closed home */
		return aHomeToClose;
	}
	
	/**
	 * The key comes from the spec and is checked for existence before the permission, so an
	 * existing key gives 400 even to a user without rights. Unlike the other operations, no D3 or
	 * reserved-branch check is made here.
	 */
	public static AdaptationHome performCreateDataspace(SessionContext aSessionContext, HomeCreationSpec aSpec) {
		/* parse the dataspace key */
		BranchKey dataspaceKey = RESTTypeHelper.parseDataspaceKey(aSpec.getKey());
		SessionPermissions perm = aSessionContext.getSession().getPermissions();
		/* check dataspace does not exist */
		Repository repository = aSessionContext.getRepository();
		if (repository.lookupHome(dataspaceKey) != null) {
			throw new BadRequestException("The [" + dataspaceKey.format() + "] child dataspace already exists.");
		}
		/* check permission to create dataspace */
		ActionPermission actionPermissionToCreateChildBranch = perm.getHomeActionPermissionToCreateChildBranch(aSpec.getParent());
		if (actionPermissionToCreateChildBranch.isDisabled()) {
			UserMessage disabledReason = actionPermissionToCreateChildBranch.getDisabledReason();
			if (disabledReason != null) {
				throw new LocalizedException(FORBIDDEN_CODE, disabledReason);
			} else {
				throw new ForbiddenException("The current user's permissions for creating child dataspaces is not granted.");
			}
		}

		return internalPerformCreate(aSessionContext, aSpec, "dataspace");
	}

	/**
	 * The D3 guard applies to the parent dataspace; the snapshot key is then parsed and must not
	 * already exist before the permission is checked.
	 */
	public static AdaptationHome performCreateSnapshot(SessionContext aSessionContext, HomeCreationSpec aSpec) {
		Session session = aSessionContext.getSession();
		SessionPermissions perm = session.getPermissions();
		/* check if parent is not 'D3 protected' */
		AdaptationHome parent = aSpec.getParent();
		HomeKey parentKey = parent.getKey();
		if (!((SessionPermissionsImpl) perm).isHomeAccessGrantedThroughDataServices(parentKey)) {
			throw new BadRequestException("The dataspace [" + parentKey.format() + "] is D3 concerned and cannot create a snapshot.");
		}
		/* check snapshot does not exist */
		Repository repository = aSessionContext.getRepository();
		VersionKey snapshotKey = RESTTypeHelper.parseSnapshotKey(aSpec.getKey());
		AdaptationHome snapshot = repository.lookupHome(snapshotKey);
		if (snapshot != null) {
			throw new BadRequestException("The [" + snapshotKey.format() + "] snapshot already exists.");
		}
		/* check permission to create snapshot */
		ActionPermission actionPermissionToCreateChildVersion = perm.getHomeActionPermissionToCreateChildVersion(parent);
		if (actionPermissionToCreateChildVersion.isDisabled()) {
			UserMessage disabledReason = actionPermissionToCreateChildVersion.getDisabledReason();
			if (disabledReason != null) {
				throw new LocalizedException(FORBIDDEN_CODE, disabledReason);
			} else {
				throw new ForbiddenException("The current user's permissions for creating child snapshots from the [" + parentKey.format() + "] dataspace is not granted.");
			}
		}

		return internalPerformCreate(aSessionContext, aSpec, "snapshot");		
	}
	
	/**
	 * Returns the home built by repository.createHome. The aHomeType argument only shapes the 500
	 * message.
	 */
	private static AdaptationHome internalPerformCreate(SessionContext aSessionContext, HomeCreationSpec aSpec, String aHomeType) {
		/* create the specified home */
		Repository repository = aSessionContext.getRepository();
		Session session = aSessionContext.getSession();		
		try {
			return repository.createHome(aSpec, session);
		} catch (UowErrorWithUserMessage ex) {
			throw new BadRequestException(ex.getMessageForLocale(aSessionContext.getLocale()));
		} catch (OperationException ex) {
			throw new InternalServerErrorException("Can not create the [" + aSpec.getKey().format() + "] " + aHomeType + ".", ex);
		}
	}
	
	/**
	 * Two independent steps, with no user-permission check made in this method: first mark history
	 * for purge, then delete data. The history step runs only for branches with history tables
	 * when the resolved flag is true. Example: both flags null and both properties true on a
	 * branch with history tables runs both steps. If deletion fails, an earlier history mark stays
	 * in place.
	 */
	public static void performDeletion(DspDataspace aHome, SessionContext aSessionContext, Boolean isHistoryDeletionRequested, Boolean isDataDeletionRequested) {
		Repository repository = aHome.getRepository();
		// Formatted once and reused in error messages and log lines.
		String key = aHome.getKey().format();
		/* mark for history purge */
		if ((aHome.isBranch()) && (isHistoryDeletionRequested(isHistoryDeletionRequested)) && (DstBridge.hasHistoryTables(aHome))) {
			try {
				RepositoryPurgeBridge.markHomeForHistoryPurge_withoutCheckingUserPermission(repository, aHome, aSessionContext.getSession());
			} catch (UowErrorWithUserMessage ex) {
				throw new BadRequestException(ex.getMessageForLocale(aSessionContext.getLocale()));
			} catch (OperationException ex) {
				throw new InternalServerErrorException("Can not mark dataspace for history purge for [" + key + "] key.", ex);
			}
			// Logged only after the mark succeeded, because every failure above has already
			// thrown.
			VM.log.restServicesInfo("Mark dataspace for history purge for [" + key + "] key.");
		}
		/* delete the data */
		if (isDataDeletionRequested(isDataDeletionRequested)) {
			try {
				RepositoryBridge.deleteHome_withoutCheckingUserPermission(repository, aHome, aSessionContext.getSession());
			} catch (OperationException ex) {
				throw new InternalServerErrorException("Can not delete dataspace for [" + key + "] key.", ex);
			}
			VM.log.restServicesInfo("Delete dataspace for [" + key + "] key.");			
		}
	}	

	/**
	 * Converts the optional wait in seconds to milliseconds. null gives 0 (no wait), negative
	 * values give 400, values above 60 are capped. Examples: 5 gives 5000, 90 gives 60000, and 0
	 * gives 0 and is accepted despite the message's wording.
	 */
	private static int getLockWaitDurationMs(Integer aDurationInS) {
		if (aDurationInS == null) {
			return 0;
		}
		int duration = aDurationInS;
		if (duration < 0) {
			throw new BadRequestException("durationToWaitForLock parameter must be a positive value.");
		}
		/* the wait duration is capped to 60 s */
		if (duration > 60) {
			return 60000;
		}
		return duration * 1000;
	}

	/**
	 * Outcome of waiting on an existing lock, which tells performLockDataspace to fail with 409,
	 * return silently, or go on locking.
	 */
	static enum LockStatus {
		ALREADY_LOCKED_BY_ANOTHER_USER,
		ALREADY_LOCKED_BY_USER,
		PERFORM_LOCK
	}
	
	/**
	 * The start time is taken before the owner lookup, so that lookup counts toward the wait
	 * budget. An unlocked branch or a lock held by the session user is reported at once. Otherwise
	 * the method polls until the lock disappears or the budget runs out.
	 */
	private static LockStatus timedWaitForUnlockBranch(SessionContext aSessionContext, AdaptationHome aDataspaceToLock, int aWaitForLockDurationMs) {
		long start = System.currentTimeMillis();
		Profile lockedProfile = LockSpecBridge.getProfileHasLockedDataSpace(aDataspaceToLock);
		if (lockedProfile == null) {
			/* case where branch is not anymore locked */
			return LockStatus.PERFORM_LOCK;
		}
		Session session = aSessionContext.getSession();
		// Relies on Profile equality between the lock owner and the session's user reference.
		if (lockedProfile.equals(session.getUserReference())) {
			/* the session user has already locked the branch, don't try again to acquire a lock */
			return LockStatus.ALREADY_LOCKED_BY_USER;
		}
		// A zero budget, which includes an omitted duration, answers with a conflict without
		// sleeping at all.
		if (aWaitForLockDurationMs == 0) {
			return LockStatus.ALREADY_LOCKED_BY_ANOTHER_USER;
		}
		VM.log.restServicesInfo("The dataspace [" + aDataspaceToLock.getKey().format() + "] is locked by [" + lockedProfile.getLabel() + "], waiting during maximum " + aWaitForLockDurationMs / 1000 + " s to acquire the lock for [" + session.getUserReference().getLabel() + "]");
		// Polls every 250 ms. With 2000 ms the loop checks roughly eight times. Only lock presence
		// is re-read, not the owner.
		while ((System.currentTimeMillis() - start) < aWaitForLockDurationMs) {
			ThreadUtils.sleepCatchingInterrupt(250L);
			boolean isLocked = aDataspaceToLock.isLockedBranch();
			if (!isLocked) {
				/* success : branch is not locked anymore */
				return LockStatus.PERFORM_LOCK;
			}
		}
		// The budget ran out and the branch stayed locked, so the caller reports a conflict.
		return LockStatus.ALREADY_LOCKED_BY_ANOTHER_USER;
	}
	
	/**
	 * Guards in order: D3, reserved, open lookup, hidden access, waiting on an existing lock, lock
	 * permission. Only then is the lock taken, with aLockedMessage as its description.
	 */
	public static void performLockDataspace(SessionContext aSessionContext, BranchKey aDataspaceKey, UserMessage aLockedMessage, Integer aWaitForLockDurationInS) {
		Session session = aSessionContext.getSession();
		SessionPermissions perm = session.getPermissions();
		if (!((SessionPermissionsImpl) perm).isHomeAccessGrantedThroughDataServices(aDataspaceKey)) {
			throw new BadRequestException("The dataspace [" + aDataspaceKey.format() + "] is D3 concerned and cannot be locked.");
		}

		if (HomeSpecs.SINGLETON.isReservedBranch(aDataspaceKey)) {
			throw new BadRequestException("The dataspace [" + aDataspaceKey.format() + "] is reserved and cannot be locked.");
		}

		AdaptationHome dataspaceToLock = DrvDataspaceHelper.lookupOpen(aSessionContext, aDataspaceKey);

		AccessPermission accessPermission = perm.getHomeAccessPermission(dataspaceToLock);
		// A hidden dataspace is refused with 403, using the access permission's read-only reason
		// as the message when one exists.
		if (accessPermission.isHidden()) {
			UserMessage disabledReason = accessPermission.getReadOnlyReason();
			if (disabledReason != null) {
				throw new LocalizedException(FORBIDDEN_CODE, disabledReason);
			} else {
				throw new ForbiddenException("The current user's permissions for locking the [" + aDataspaceKey.format() + "] dataspace is not granted.");
			}
		}
		
		// The wait duration is parsed only inside this branch, so a negative value is rejected
		// only when the dataspace is already locked.
		if (dataspaceToLock.isLockedBranch()) {
			int waitForLockDurationMs = getLockWaitDurationMs(aWaitForLockDurationInS);
			LockStatus status = timedWaitForUnlockBranch(aSessionContext, dataspaceToLock, waitForLockDurationMs);				
			if (LockStatus.ALREADY_LOCKED_BY_ANOTHER_USER == status) {
				// The owner is looked up again so the 409 message names whoever holds the lock
				// after the wait.
				Profile lockedProfile = LockSpecBridge.getProfileHasLockedDataSpace(dataspaceToLock);
				UserMessage uM = UiMessages.get_UIDataSpaceLocked_Text(dataspaceToLock.getKey().format(), lockedProfile.getLabel());
				throw new LocalizedException(Response.Status.CONFLICT.getStatusCode(), uM);
			} else if (LockStatus.ALREADY_LOCKED_BY_USER == status) {
				/* return, the dataspace is locked by session use */
				return;
			}
			/* else, continue to acquire the lock */
		}
		
		// The same LockSpec is passed to the permission check and then used to lock, so the
		// permission is judged for the spec that is actually applied.
		LockSpec ls = new LockSpec();
		ActionPermission actionPermissionToLockHome = perm.getHomeActionPermissionToLockHome(ls, dataspaceToLock);
		if (actionPermissionToLockHome.isDisabled()) {
			UserMessage disabledReason = actionPermissionToLockHome.getDisabledReason();
			if (disabledReason != null) {
				throw new LocalizedException(FORBIDDEN_CODE, disabledReason);
			} else {
				throw new ForbiddenException("The current user's permissions for locking the [" + aDataspaceKey.format() + "] dataspace is not granted.");
			}
		}

		// The description is set only after the permission check, just before locking.
		ls.setDescription(aLockedMessage);
		try {
			ls.lock(dataspaceToLock, session);
		} catch (UowErrorWithUserMessage ex) {
			throw new BadRequestException(ex.getMessageForLocale(aSessionContext.getLocale()));
		} catch (OperationException ex) {
			throw new InternalServerErrorException("Can not lock the [" + aDataspaceKey.format() + "] dataspace.", ex);
		}
	}
	
	/**
	 * After the D3 and reserved guards, the open dataspace must have a parent branch, and the
	 * merge is run as a procedure on that parent.
	 */
	public static AdaptationHome performMergeDataspace(SessionContext aSessionContext, BranchKey aDataspaceKey) {
		Session session = aSessionContext.getSession();
		SessionPermissions perm = session.getPermissions();
		if (!((SessionPermissionsImpl) perm).isHomeAccessGrantedThroughDataServices(aDataspaceKey)) {
			throw new BadRequestException("The dataspace [" + aDataspaceKey.format() + "] is D3 concerned and cannot be merged.");
		}
		if (HomeSpecs.SINGLETON.isReservedBranch(aDataspaceKey)) {
			throw new BadRequestException("The dataspace [" + aDataspaceKey.format() + "] is reserved and cannot be merged.");
		}
		
		AdaptationHome dataspaceToMerge = DrvDataspaceHelper.lookupOpen(aSessionContext, aDataspaceKey);
		AdaptationHome parentDataspace = dataspaceToMerge.getParentBranch();
		// A dataspace without a parent branch has no merge target, so the request is answered with
		// 400.
		if (parentDataspace == null) {
			throw new BadRequestException("The dataspace [" + aDataspaceKey.format() + "] has no parent and cannot be merged.");
		}

		/* check permissions to merge the dataspace */
		ActionPermission actionPermissionToInitializeMerge = perm.getHomeActionPermissionToInitializeMerge(dataspaceToMerge);
		if (actionPermissionToInitializeMerge.isDisabled()) {
			UserMessage disabledReason = actionPermissionToInitializeMerge.getDisabledReason();
			if (disabledReason != null) {
				throw new LocalizedException(FORBIDDEN_CODE, disabledReason);
			} else {
				throw new ForbiddenException("The current user's permissions for merging the " + aDataspaceKey.format() + " dataspace is not granted.");
			}
		}

		/* try to perform procedure */
		ProcedureResult result = aSessionContext.getProcedureUtility().execute(
				(ProcedureContext aProcedureContext) -> {
					// Labels the procedure execution with the merged key so it can be recognised
					// in execution records.
					aProcedureContext.setExecutionInformation("Built-in REST service merge [" + aDataspaceKey.format() + "] dataspace.");
					// Merges the child into its parent. The procedure runs against
					// parentDataspace, which is passed as the second argument of execute.
					aProcedureContext.doMergeToParent(dataspaceToMerge);
	        	}, parentDataspace);

		// Failures come back inside the ProcedureResult rather than being thrown, so they are
		// unpacked here. A user-message error becomes a localized 400 and anything else becomes a
		// 500.
		if (result.hasFailed()) {
			Exception ex = result.getException();
			if (ex instanceof UowErrorWithUserMessage ) {
				UowErrorWithUserMessage uowError = (UowErrorWithUserMessage) ex;
				throw new BadRequestException(uowError.getMessageForLocale(aSessionContext.getLocale()));
			}
			throw new InternalServerErrorException("merge the '" + aDataspaceKey.format() + "' dataspace aborts.", result.getException());
		}
		// Returns the merged child home object.
		return dataspaceToMerge;
	}

	/**
	 * Accepts any HomeKey, snapshots included, and checks only the SELECT_DATASPACE service
	 * permission. No D3 or reserved-branch guard is applied.
	 */
	public static AdaptationHome performInformationDataspace(SessionContext aSessionContext, HomeKey aHomeKey) {
        AdaptationHome dataspace = DrvDataspaceHelper.lookup(aSessionContext, aHomeKey);
		Session session = aSessionContext.getSession();
		SessionPermissions perm = session.getPermissions();
		ActionPermission actionPermissionForService = perm.getHomeActionPermissionForService(ServiceKey.SELECT_DATASPACE, dataspace);
		if (actionPermissionForService.isDisabled()) {
			UserMessage disabledReason = actionPermissionForService.getDisabledReason();
			if (disabledReason != null) {
				throw new LocalizedException(FORBIDDEN_CODE, disabledReason);
			} else {
				throw new ForbiddenException("The current user's permissions for selecting the " + aHomeKey.format() + " dataspace is not granted.");
			}
		}
        return dataspace;
	}

	/**
	 * Returns false without consulting the directory when force was not requested. Otherwise the
	 * result is whether the session user holds the ADMINISTRATOR role.
	 */
	private static boolean checkForceByAdministrator(SessionContext aSessionContext, boolean isForceActivated) {
		if (!isForceActivated) {
			return false;
		}
		Repository repository = aSessionContext.getRepository();
		DirectoryHandler directory = DirectoryHandler.getInstance(repository);
		return directory.isUserInRole(aSessionContext.getSession().getUserReference(), Role.ADMINISTRATOR);
	}

	/**
	 * Guards: D3, reserved, open lookup, unlock permission. A dataspace that is not locked returns
	 * quietly. Only the lock owner, or an administrator who sets the force flag, can unlock.
	 */
	public static void performUnlockDataspace(SessionContext aSessionContext, BranchKey aDataspaceKey, boolean isForceByAdministrator) {
		Session session = aSessionContext.getSession();
		SessionPermissions perm = session.getPermissions();
		if (!((SessionPermissionsImpl) perm).isHomeAccessGrantedThroughDataServices(aDataspaceKey)) {
			throw new BadRequestException("The dataspace [" + aDataspaceKey.format() + "] is D3 concerned and cannot be unlocked.");
		}

		if (HomeSpecs.SINGLETON.isReservedBranch(aDataspaceKey)) {
			throw new BadRequestException("The dataspace [" + aDataspaceKey.format() + "] is reserved and cannot be unlocked.");
		}
		
		AdaptationHome dataspaceToUnlock = DrvDataspaceHelper.lookupOpen(aSessionContext, aDataspaceKey);
		LockSpec ls = new LockSpec();
		// Evaluated before the lock test, so even a request for an already unlocked dataspace
		// needs unlock permission.
		ActionPermission actionPermissionToUnlockHome = perm.getHomeActionPermissionToUnlockHome(ls, dataspaceToUnlock);
		if (actionPermissionToUnlockHome.isDisabled()) {
			UserMessage disabledReason = actionPermissionToUnlockHome.getDisabledReason();
			if (disabledReason != null) {
				throw new LocalizedException(FORBIDDEN_CODE, disabledReason);
			} else {
				throw new ForbiddenException("The current user's permissions for unlocking the [" + aDataspaceKey.format() + "] dataspace is not granted.");
			}
		}

		if (!dataspaceToUnlock.isLockedBranch()) {
			/* dataspace is already unlocked, nothing to do */
			return;
		}
		Profile lockedProfile = LockSpecBridge.getProfileHasLockedDataSpace(dataspaceToUnlock);
		/* the dataspace can only be unlock by the same user which has locked it.
		 * Moreover, special users belonging to the Administrator role can also unlock the dataspace
		 * but only in a forced mode. */
		if ((!session.getUserReference().equals(lockedProfile)) && (!checkForceByAdministrator(aSessionContext, isForceByAdministrator))) {
			// 409 Conflict, as for a lock conflict, with a message that names the lock owner and
			// the force parameter.
			throw new ClientErrorException("The dataspace [" + aDataspaceKey.format() + "] is already locked by [" + lockedProfile.getLabel() + "], an administrator can unlock it by using the [forceByAdministrator] parameter set to 'true'.", Response.Status.CONFLICT);
		}
		/* the dataspace is locked, try to unlock it */
		try {
			ls.unlock(dataspaceToUnlock, session);
		} catch (UowErrorWithUserMessage ex) {
			throw new BadRequestException(ex.getMessageForLocale(aSessionContext.getLocale()));
		} catch (OperationException ex) {
			throw new InternalServerErrorException("Can not unlock the [" + aDataspaceKey.format() + "] dataspace.", ex);
		}
	}
	
}
