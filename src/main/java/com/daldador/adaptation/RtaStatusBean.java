/*
 * Holds a home's mutable status: an optional lock, a data purge, a history purge and a
 * child-branch-creation flag, on top of the inherited profile and timestamp. `RtaStatusHelper`
 * creates and updates these beans.
 */
package com.daldador.adaptation;

final public class RtaStatusBean extends RtaProfileAndTimestampBean {

	private RtaLockBean lock;
	private RtaPurgeDataBean purge;
	private RtaPurgeHistoryBean historyPurge;
	
	private boolean childBranchCreationAllowed;

	public RtaLockBean getLock() {
		return this.lock;
	}

	public void setLock(RtaLockBean lock) {
		this.lock = lock;
	}

	public RtaPurgeDataBean getPurge() {
		return this.purge;
	}

	public void setPurge(RtaPurgeDataBean purge) {
		this.purge = purge;
	}

	public RtaPurgeHistoryBean getHistoryPurge() {
		return this.historyPurge;
	}

	public void setHistoryPurge(RtaPurgeHistoryBean historyPurge) {
		this.historyPurge = historyPurge;
	}
	
	/**
	 * Locked state is derived purely from a lock bean being present, so clearing the lock to null
	 * unlocks.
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
