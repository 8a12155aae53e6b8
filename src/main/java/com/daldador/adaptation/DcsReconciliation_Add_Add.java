package com.daldador.adaptation;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.comparison.ExtraAdaptationOnRight;

/**
 * This class is used to specify the reconciliation of a source contribution
 * made of an addition.
 *
 */
@EBXInternalAPI
public final class DcsReconciliation_Add_Add extends DcsReconciliationSourceAddition {

	protected DcsReconciliation_Add_Add(ExtraAdaptationOnRight sourceAddition, ExtraAdaptationOnRight targetAddition) {
		super(sourceAddition);
	}

	/*
	 * (non-Javadoc)
	 * @see com.daldador.adaptation.DcsReconciliationStatement#isConflict()
	 */
	@Override
	public boolean isConflict() {
		// An addition on both the source and the target is always reported as a conflict, whatever
		// each addition holds.
		return true;
	}
	
}
