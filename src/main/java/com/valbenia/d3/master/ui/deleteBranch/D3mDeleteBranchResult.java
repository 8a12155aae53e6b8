/*
 * Outcome of deleting a branch: whether the master registration was removed and, for each slave,
 * whether deletion succeeded and the exception raised if not.
 */
package com.valbenia.d3.master.ui.deleteBranch;

import com.valbenia.d3.master.MdpSlave;

interface D3mDeleteBranchResult {

	// //////////////////////////////////////////
	// MEMBERS
	// //////////////////////////////////////////
	public abstract boolean isMasterBranchUnregistered();

	public abstract boolean isSuccessForSlave(MdpSlave aSlave);

	public abstract Exception getExceptionForSlave(MdpSlave aSlave);

}
