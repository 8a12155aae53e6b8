package com.daldador.adaptation;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.comparison.DifferenceBetweenContents;
import com.valbenia.service.comparison.ExtraAdaptationOnRight;

/**
 * This class is used to specify the reconciliation of a source contribution
 * made of an addition.
 *
 */
@EBXInternalAPI
final class DcsReconciliation_Add_Modify extends DcsReconciliationSourceAddition {

	protected DcsReconciliation_Add_Modify(ExtraAdaptationOnRight sourceAddition, DifferenceBetweenContents targetModification) {
		super(sourceAddition);
	}

	/*
	 * (non-Javadoc)
	 * @see com.daldador.adaptation.DcsReconciliationStatement#isConflict()
	 */
	@Override
	public boolean isConflict() {
		// A source addition met by a target modification is always reported as a conflict,
		// regardless of the content of either change.
		return true;
	}

}
