/*
 * Holds a home's status as stored in the homes table: an optional lock, data purge and history
 * purge, plus a child-branch-creation flag, on top of the profile and timestamp kept by its parent
 * bean.
 */
package com.valbenia.cce.cache.dataspace;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class RtaStatusBean extends RtaProfileAndTimestampBean {

	private boolean childBranchCreationAllowed;
	private RtaLockBean lock;
	private RtaPurgeDataBean purge;
	private RtaPurgeHistoryBean historyPurge;

	public RtaLockBean getLock() {
		return this.lock;
	}
	
	public void setLock(RtaLockBean aLock) {
		this.lock = aLock;
	}

	public RtaPurgeDataBean getPurge() {
		return this.purge;
	}

	public void setPurge(RtaPurgeDataBean purge) {
		this.purge = purge;
	}

	public RtaPurgeHistoryBean getHistoryPurge() {
		return historyPurge;
	}

	public void setHistoryPurge(RtaPurgeHistoryBean historyPurge) {
		this.historyPurge = historyPurge;
	}
	
	/**
	 * Locked exactly when a lock bean is set, so setLock(null) is what unlocks a home.
	 */
	public boolean isLocked() {
		return this.lock != null;
	}

	public boolean isChildBranchCreationAllowed() {
		return this.childBranchCreationAllowed;
	}

	public void setChildBranchCreationAllowed(boolean childBranchCreationAllowed) {
		this.childBranchCreationAllowed = childBranchCreationAllowed;
	}
}
