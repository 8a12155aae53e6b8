/*
 * Abstract reconciliation statement for a source contribution that is a modification. Subclasses
 * map each occurrence-level change on the source side (creation, deletion or modification) to its
 * own nested statement, whose isConflict result callers can check.
 */
package com.daldador.adaptation;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.comparison.DifferenceBetweenContents;
import com.valbenia.service.comparison.DifferenceBetweenOccurrences;
import com.valbenia.service.comparison.ExtraOccurrenceOnLeft;
import com.valbenia.service.comparison.ExtraOccurrenceOnRight;

/**
 * This class is used to specify the reconciliation of a source contribution
 * made of a modification.
 *
 */
@EBXInternalAPI
public abstract class DcsReconciliationSourceModification extends DcsReconciliationStatement {

	protected DcsReconciliationSourceModification(DifferenceBetweenContents sourceModification) {
		super();
	}

	/**
	 * A created occurrence is given as one found only on the right side.
	 */
	public abstract DcsReconciliationStatement getStatementForSourceOccurrenceCreation(ExtraOccurrenceOnRight occurrenceOnRight);

	/**
	 * A deleted occurrence is given as one found only on the left side.
	 */
	public abstract DcsReconciliationStatement getStatementForSourceOccurrenceDeletion(ExtraOccurrenceOnLeft occurrenceOnLeft);

	public abstract DcsReconciliationStatement getStatementForSourceOccurrenceModification(DifferenceBetweenOccurrences occurrenceDiff);

}
