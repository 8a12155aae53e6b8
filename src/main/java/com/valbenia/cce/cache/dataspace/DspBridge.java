/*
 * Static helpers that expose dataspace (home) internals to other packages: lock owner, open-branch
 * checks, descendant search, home status for a recorded activity, history presence for live and
 * deleted homes, and counts of history records past a history-purge mark. Several helpers cast
 * AdaptationHome to DspDataspace, so they expect homes implemented by that class. Helpers for
 * deleted homes read the record's home key and purge timestamp, ask the deleted-homes table for
 * the previous purge date of that key, and pass that window to HvmHistoryBridge, where a history
 * home id of -1 means no history.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CacheResources;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.Request;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.store.rdb.HomeStatus;
import com.valbenia.cce.history.HvmHistoryBridge;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.HomeSpecs;
import com.valbenia.instance.Repository;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.service.Profile;

import java.util.Date;
import java.util.function.Function;

/**
 * Gives access to internal dataspace features.
 */
@EBXInternalAPI
public final class DspBridge {

	/**
	 * Throws even when reached through reflection, so no instance can exist.
	 */
	private DspBridge() {
		throw new ShouldNotBeCalledException("Bridge must not be instantiated"); //$NON-NLS-1$
	}	
	
	/**
	 * Returns 'null' if no lock
	 */
	public static Profile getLockOwner(AdaptationHome aHome)
	{
		RtaStatusBean status = getRtaStatusBean(aHome);
		if (status.isLocked()) {
			return status.getLock().getStatusProfile();
		} 
		return null;
	}
	

	/**
	 * Looks exactly two levels down, at the versions of the home and then the branches of each
	 * version, and returns true at the first open branch; deeper descendants are not examined.
	 */
	public static boolean hasOpenBranchChild(AdaptationHome aHome)
	{
		for (AdaptationHome version : aHome.getVersionChildren()) 
		{
			for (AdaptationHome branch : version.getBranchChildren()) 
			{						
				if (branch.isBranch() && branch.isOpenBranch()) return true;						
			}
		}
		return false;
	}

	
	/**
	 * The predicate tests only isOpen, so the result is the first open descendant found by the
	 * depth-first search, whatever its kind, or null when none is open.
	 */
	public static DspDataspace getFirstOpenBranchChild(DspDataspace aHome) {
		return searchInAllDescendantHomes(aHome, descendant -> {
			if(descendant.isOpen()) {
				return descendant;
			} else {
				return null;
			}
		});
	}
	
	/**
	 * Parse the recursive children of the given home looking for the searched item. 
	 * The search will stop as soon as the searched item is found.
	 */
	private static <T> T searchInAllDescendantHomes(DspDataspace aHome, Function<DspDataspace, T> aSearchFunction)
	{
		// Starting on levels N+1
		for (DspDataspace child : aHome.getChildren()) {
			// Pre-order search: each child is tested before its own subtree, and siblings only
			// after that whole subtree. For children A (with child A1) and B, the order is A, A1,
			// B. A null result from the function means no match, so it must return null to
			// continue; a home without children yields null.
			T res = aSearchFunction.apply(child);
			if( null != res) {
				return res;
			}
			T descendantRes = searchInAllDescendantHomes(child, aSearchFunction);
			if( null != descendantRes) {
				return descendantRes;
			}
		}
		return null;
	}
	

	
	public static boolean isInSameRepository(AdaptationHome home1, AdaptationHome home2) {
		// Compares the repository objects by reference, not by equality.
		return home1.getRepository() == home2.getRepository();
	}
	
	
	/**
	 * Finds a RtaTableDeletedHomes adaptation, identified by its primary key.
	 * 
	 * @param aDeletedHomePrimaryKeyString the deleted home's primary key
	 * @return deleted home adaptation, or null
	 */
	public static Adaptation getDeletedHomeAdaptation(CfRepository aRepository, String aDeletedHomePrimaryKeyString) {
		DspResources dspResources = aRepository.getFromCacheResourcesOrNull(CacheResources::getDataSpaceResources);
		RtaTableDeletedHomes deletedHomes = dspResources.getDeletedHomesTable();
		return deletedHomes.lookupByPk(aDeletedHomePrimaryKeyString);
	}
	
	/**
	 * Get the status of a given home
	 * @return open, closed or purged
	 */
	public static HomeStatus getHomeStatus(HomeKey aHomeKey, Date recordedActivityDate, Repository aRepository) {
		// No home under this key means it no longer exists, so it counts as purged.
		AdaptationHome home = aRepository.lookupHome(aHomeKey);
		if (home == null) {
			return HomeStatus.PURGED;
		}
		// If the home creation date is after the recorded activity, then its the wrong home: i.e. it is the purge of the branch
		if (home.getCreationDate().compareTo(recordedActivityDate) > 0) {
			// Example: activity recorded at 10:00 and a home with the same key created at 11:00
			// gives PURGED, because the home that had the activity is gone.
			return HomeStatus.PURGED;
		} 
		if (home.isOpen()) {
			return HomeStatus.OPEN;
		}
		return HomeStatus.CLOSED;
	}
	
	public static boolean hasClosedParentBranch(AdaptationHome aHome) 
	{
		// A home without a parent branch gives false; otherwise the result is true when that
		// parent branch is not open.
		AdaptationHome parentBranch = aHome.getParentBranch();
		if (parentBranch == null) 
		{
			return false;
		}
		return !parentBranch.isOpenBranch();
	}
	
	public static boolean hasHistory( AdaptationHome aHome) 
	{
		int historyHomeId = HvmHistoryBridge.getHistoryHomeIdForHome(aHome);
		// getHistoryHomeIdForHome uses -1 to mean the home has no history home.
		return historyHomeId != -1;
	}
	
	
	public static boolean hasSevereError(AdaptationHome aHome) {
		boolean hasSevereError = false;
		// Scans every root dataset rather than stopping at the first hit, so each one with a
		// severe error is logged before the method returns true.
		for (DstDataset instance : ((DspDataspace) aHome)._findAllRootDatasets())
		{
			if (instance.hasSevereError())
			{
				hasSevereError = true;
				String sn = instance.getSchemaName().getCanonicalUniqueName();
				VM.log.kernelError(instance.toStringId()+ " ["
						+ sn
						+ "] has severe error.");
			}
		}
		return hasSevereError;
	}
	
	
	/**
	 * Returns 0 both when the home has no history and when it is not marked for history purge;
	 * only otherwise is the count of history records after the mark timestamp computed.
	 */
	public static int getNbHvRecordsAfterMarkingForHistoryPurge(AdaptationHome aHome) {
		int historyHomeId = HvmHistoryBridge.getHistoryHomeIdForHome(aHome);
		if (historyHomeId == -1) {
			return 0;
		}
		if( !aHome.isMarkedForHistoryPurge()) 
		{
			return 0;
		}
		RtaStatusBean status = getRtaStatusBean(aHome);
		
		Date markingTimestamp = status.getHistoryPurge().getTimestamp();
		return HvmHistoryBridge.getNbHvRecordsAfterMarkForHvPurge(historyHomeId, markingTimestamp.getTime(), aHome.getRepository());
	}
	
	/**
	 * Unlike the live-home variant, this returns -1 when no history home is found and 0 when the
	 * purge-history status is not accepted, so callers can tell the two cases apart.
	 */
	public static int getNbHvRecordsAfterMarkingForHistoryPurgeForDeletedHome(Adaptation deletedHomeRecord) {

		DspDataspace home = (DspDataspace) deletedHomeRecord.getHome();
		CfRepository rep = home.getRepository();
		HomeKey homeKey = HomeKey.parse( deletedHomeRecord.getString(RtaRepositoryAdaptationPaths._homes_homeKeyPath));
		Date purgeDate = deletedHomeRecord.getDate(RtaRepositoryAdaptationPaths._deletedHomes_timestampPath);
		
		RtaPurgeHistoryBean historyPurgeBean = (RtaPurgeHistoryBean) deletedHomeRecord.get(RtaRepositoryAdaptationPaths._deletedHomes_HistoryPurgePath);
		// The search window runs from the previous purge of the same home key to this record's
		// purge date, both in milliseconds.
		long previousPurgeDateForHomeKey = getPreviousPurgeDateForHomeKey(rep,homeKey, purgeDate);
		int historyHomeId = HvmHistoryBridge.getHistoryHomeIdForHomeKey(homeKey, previousPurgeDateForHomeKey, purgeDate.getTime(), rep);
		if (historyHomeId == -1) {
			return -1;
		}
		if( !RtaFilterOnStatus.acceptStatusForHistoryPurge(historyPurgeBean)) 
		{
			return 0;
		}
		Date markingTimestamp = historyPurgeBean.getTimestamp();
		return HvmHistoryBridge.getNbHvRecordsAfterMarkForHvPurge(historyHomeId, markingTimestamp.getTime(), rep);		
	}
	
	/**
	 * Throws ClassCastException for homes that are not DspDataspace.
	 */
	private static RtaStatusBean getRtaStatusBean(AdaptationHome aHome) {
		return ((DspDataspace)aHome).getStatusBean();
	}

	/**
	 * @return previous purge date for the given home key
	 */
	static long getPreviousPurgeDateForHomeKey(CfRepository aRepo, HomeKey homeKey,Date  purgeDate) {
	
		DspResources dspResources = aRepo.getFromCacheResourcesOrNull(CacheResources::getDataSpaceResources);
		RtaTableDeletedHomes deletedHomesTable = dspResources.getDeletedHomesTable();		
		return deletedHomesTable.getPreviousPurgeDateForHomeKey(homeKey, purgeDate);		
	}


	/**
	 * Thanks to the previous purge, it's possible to know if the deleted home has history
	 */
	
	public static boolean isDeletedHomeWithHistory(Adaptation aDeletedHome) {
		DspDataspace containingHome = (DspDataspace) aDeletedHome.getHome();
		HomeKey homeKey = HomeKey.parse(aDeletedHome.getString(RtaRepositoryAdaptationPaths._homes_homeKeyPath));
		Date purgeDate = aDeletedHome.getDate(RtaRepositoryAdaptationPaths._deletedHomes_timestampPath);
		
		// The previous purge time, in milliseconds, becomes the start of the window checked by
		// hasHistoryBetween.
		long previousPurgeTimeStamp = getPreviousPurgeDateForHomeKey(containingHome.getRepository(), homeKey, purgeDate);
		return hasHistoryBetween(aDeletedHome,new Date(previousPurgeTimeStamp), purgeDate);
	}
	
	
	/**
	 * Preconditions: all three arguments non-null and to not before from; equal dates are
	 * accepted. The home key is read from the record itself, and the repository from the record's
	 * home.
	 */
	static boolean hasHistoryBetween(final Adaptation aHome, Date from, Date to) {
		if (aHome==null) 
		{
			throw new NullPointerException("No home specified"); //$NON-NLS-1$
		}
		if (from==null) 
		{
			throw new NullPointerException("No from date specified"); //$NON-NLS-1$
		}
		if (to==null) 
		{
			throw new NullPointerException("No to date specified"); //$NON-NLS-1$
		}
		if (to.before(from)) 
		{
			throw new IllegalArgumentException("The 'to' date [" + to + "] cannot be before the 'from' date [" + from + "]"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
				
		HomeKey homeKey = HomeKey.parse(aHome.getString(RtaRepositoryAdaptationPaths._homes_homeKeyPath));
		int historyHomeId = HvmHistoryBridge.getHistoryHomeIdForHomeKey(homeKey, from.getTime(), to.getTime(), aHome.getHome().getRepository());
		return historyHomeId != -1;
	}
	
	
	public static long getHomeId(DspDataspace aHome) {
		return aHome.getId();
	}
	
	public static Request getDataspaceTablePermissionRequest(CfRepository aRepository) {
		// Builds a new request on the permissions table at each call.
		return aRepository.getFromCacheResourcesOrNull(CacheResources::getDataSpaceResources).getPermissionsTable().createRequest();
	}
	
	/**
	 * Returns true if the given home always holds the permissions info for the "Administration" user role.
	 **/
	public static boolean isTechnicalDataspaceWithForcedAdminOwner(AdaptationHome home)
	{
		// Only dataspaces reserved for administration
		if(!HomeSpecs.SINGLETON.isReservedForAdministration(home))
		{
			return false;
		}
		// Exclude history branch if history activation is disabled
		boolean isHistoryBranchWithHistoryActivationDisabled = RepositoryConstants.isHistoryBranch(home.getKey()) && VM.getFeaturesActivation().getHistoryActivation().isDisabled();
		if(isHistoryBranchWithHistoryActivationDisabled)
		{
			return false;
		}
		// Exclude directory branch if directory activation is disabled
		boolean isDirectoryBranchWithDefaultDirectoryActivationDisabled = RepositoryConstants.isDirectoryBranch(home.getKey()) && VM.getFeaturesActivation().getDefaultDirectoryActivation().isDisabled();
		if(isDirectoryBranchWithDefaultDirectoryActivationDisabled)
		{
			return false;
		}
		
		// Reached only by dataspaces reserved for administration that are neither the history
		// branch while history is disabled nor the directory branch while the default directory is
		// disabled.
		return true;
	}
}
