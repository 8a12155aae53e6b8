/*
 * Orders Adaptation records by converting each to a CfOccurrence and delegating the comparison to
 * the RCpNode, after handling null arguments first.
 */
package com.daldador.adaptation;

import com.valbenia.cce.cache.table.CfOccurrence;

import java.util.Comparator;

/**
 * This is the key comparator for a key based on a table.
 *
 */
public final class RCpComparatorOnAdaptation implements Comparator<Adaptation> {

	private final RCpNode rcpNode;

	public RCpComparatorOnAdaptation(RCpNode rcpNode) {
		this.rcpNode=rcpNode;
	}

	@Override
	public int compare(Adaptation a1, Adaptation a2) {
		// Two nulls compare equal; a single null takes the negated getGreaterReturnCode, so it
		// sorts opposite to the non-null side.
		if (a1==null) {
			if (a2==null) {
				return 0;
			}
			return -rcpNode.getGreaterReturnCode();
		}
		if (a2==null) {
			return rcpNode.getGreaterReturnCode();
		}

		CfOccurrence r1=AdaptationBridge.toCfOccurrence(a1);
		CfOccurrence r2=AdaptationBridge.toCfOccurrence(a2);

		return rcpNode.compareRecords(r1,r2);		
	}

}
