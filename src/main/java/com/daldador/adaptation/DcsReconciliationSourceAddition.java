package com.daldador.adaptation;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.comparison.ExtraAdaptationOnRight;

/**
 * This class is used to specify the reconciliation of a source contribution
 * made of an addition.
 *
 */
@EBXInternalAPI
public abstract class DcsReconciliationSourceAddition extends DcsReconciliationStatement {

	/**
	 * Base for statements whose source contribution added a dataset. Each subclass decides whether
	 * it conflicts.
	 */
	protected DcsReconciliationSourceAddition(ExtraAdaptationOnRight sourceAddition) {
		super();
	}
}
