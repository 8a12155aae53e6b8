/*
 * Deletes a delivery branch on a chosen set of slaves and, optionally, from the master. perform
 * asks the master node to delete the branch on each slave in turn, recording for each slave either
 * its exception or null. Only when the unregister flag is set and every slave succeeded does it
 * remove the branch and all dependent records from the master repository. The outcome is returned
 * as a result view over the per-slave map and the unregister flag.
 */
package com.valbenia.d3.master.ui.deleteBranch;

import com.valbenia.d3.D3NodeAsMasterImpl;
import com.valbenia.d3.master.MdpDeliveryBranch;
import com.valbenia.d3.master.MdpSlave;
import com.valbenia.service.OperationException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class D3mDeleteBranchHandler {

	// //////////////////////////////////////////
	// STATIC
	// //////////////////////////////////////////
	protected static D3mDeleteBranchHandler create(D3NodeAsMasterImpl aD3NodeAsMaster, List<MdpSlave> someSlaves, MdpDeliveryBranch aBranch, boolean isUnregister) {
		return new D3mDeleteBranchHandler(aD3NodeAsMaster, someSlaves, aBranch, isUnregister);
	}

	// //////////////////////////////////////////
	// VARIABLES
	// //////////////////////////////////////////
	private final D3NodeAsMasterImpl d3NodeAsMaster;
	private final List<MdpSlave> slaves;
	private final MdpDeliveryBranch branch;
	private final boolean isUnregisterIfSuccess;

	// //////////////////////////////////////////
	// METHODS
	// //////////////////////////////////////////
	private D3mDeleteBranchHandler(D3NodeAsMasterImpl aD3NodeAsMaster, List<MdpSlave> someSlaves, MdpDeliveryBranch aBranch, boolean shallUnregisterFromMaster) {
		this.d3NodeAsMaster = aD3NodeAsMaster;
		this.slaves = someSlaves;
		this.branch = aBranch;
		this.isUnregisterIfSuccess = shallUnregisterFromMaster;
	}

	protected final D3mDeleteBranchResult perform() {

		final Map<MdpSlave, Exception> exceptionBySlave = new HashMap<MdpSlave, Exception>();
		for (MdpSlave slave : this.slaves) {
			try {
				this.d3NodeAsMaster.deleteDeliveryBranch(this.branch.getBranchKey(), slave);
				// A null entry marks success. The catch below stores the failure instead, so one
				// failing slave does not stop the remaining ones.
				exceptionBySlave.put(slave, null);
			} catch (Exception ex) {
				exceptionBySlave.put(slave, ex);
			}
		}

		final boolean unregisterFromMaster;
		// With an empty slave list this check passes, so the branch can be removed from the master
		// without a deletion on any slave.
		if (this.isUnregisterIfSuccess && this.isOperationSucceed(exceptionBySlave)) {
			try {
				this.d3NodeAsMaster.getMasterRepository().getMasterFactory().getBranchFactory().deleteBranchAndAllDependantRecords(this.branch);
				unregisterFromMaster = true;
			} catch (OperationException ex) {
				// A master-side failure is rethrown unchecked, so perform returns no result and
				// the per-slave outcomes do not reach the caller.
				throw new RuntimeException(ex);
			}
		} else {
			unregisterFromMaster = false;
		}

		D3mDeleteBranchResult result = new D3mDeleteBranchResult() {

			@Override
			public boolean isMasterBranchUnregistered() {
				return unregisterFromMaster;
			}

			@Override
			public boolean isSuccessForSlave(MdpSlave aSlave) {
				// getExceptionForSlave returns null both for successful slaves and for slaves that
				// were not in the list, so this reports true for either.
				return getExceptionForSlave(aSlave) == null;
			}

			@Override
			public Exception getExceptionForSlave(MdpSlave aSlave) {
				return exceptionBySlave.get(aSlave);
			}
		};
		return result;
	}

	private final boolean isOperationSucceed(Map<MdpSlave, Exception> exceptionBySlave) {
		for (Map.Entry<MdpSlave, Exception> entry : exceptionBySlave.entrySet()) {
			if (entry.getValue() != null) {
				return false;
			}
		}

		return true;
	}

}
