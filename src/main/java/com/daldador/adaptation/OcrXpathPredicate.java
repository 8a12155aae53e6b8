package com.daldador.adaptation;

import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTableInTransaction;

/**
 * A reference to a {@link Adaptation} using an xpath predicate; the first matching record is used.
 */
final class OcrXpathPredicate implements OcrReference {

	OcrXpathPredicate(String xpathPredicate) {this.xpathPredicate=xpathPredicate;}
	private final String xpathPredicate;



	/**
	 * The XPath is a predicate.
	 */
	@Override
	public Object getIccRecordKey() {
		// The predicate string itself is returned as the key, so instances with the same predicate
		// give equal keys.
		return this.xpathPredicate;
	}

	@Override
	public CfOccurrence lookupOccurrence(TblTableInTransaction aTable, boolean aIncludeOcculting) {
		AdaptationTable adaptationTable= aTable.getAdaptationTable();		
		// Only the first record matching the predicate is taken. aIncludeOcculting is passed
		// through unchanged.
		Adaptation ada = adaptationTable.lookupFirstRecordMatchingPredicate(false,this.xpathPredicate, aIncludeOcculting);		
		return AdaptationBridge.toCfOccurrence(ada);
	}
}
