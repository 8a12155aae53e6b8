package com.daldador.adaptation;

import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTableInTransaction;

/**
 * 
 * This interface is the base interface to refer to an occurrence in a table.
 *
 */
public interface OcrReference {

	/**
	 * Returns a reference (a IccRecordKey) to the corresponding {@link CfOccurrence}.
	 * @return The reference to the {@link CfOccurrence}.
	 */
	public Object getIccRecordKey();

	/**
	 * Lookup the CfOccurrence in the given table.
	 * 
	 * @param aTable
	 * @param aIncludeOcculting
	 * @return the occurrence
	 */
	CfOccurrence lookupOccurrence(TblTableInTransaction aTable, boolean aIncludeOcculting);

}
