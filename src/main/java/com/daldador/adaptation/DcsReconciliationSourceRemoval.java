package com.daldador.adaptation;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.comparison.ExtraAdaptationOnLeft;

/**
 * This class is used to specify the reconciliation of a source contribution
 * made of a deletion.
 *
 */
@EBXInternalAPI
public abstract class DcsReconciliationSourceRemoval extends DcsReconciliationStatement {

	/**
	 * Base for statements whose source contribution removed a dataset, seen as extra on the left.
	 */
	protected DcsReconciliationSourceRemoval(ExtraAdaptationOnLeft aSourceRemoval) {
		super();
	}

}
