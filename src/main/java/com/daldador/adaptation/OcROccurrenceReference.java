package com.daldador.adaptation;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.CfrOccurrence;
import com.valbenia.cce.cache.table.TblTableInTransaction;

/**
 * A specific {@link OcrReference}, using the internal IccRecordKey for identifying Occurrences.
 */
interface OcROccurrenceReference extends OcrReference {

	/**
	 * Returns a {@link CfOccurrence} view for the given revision and viewed table.
	 * 
	 */
	public CfOccurrence createView(CfrOccurrence revision,CfTableCache tableThatIsViewed);

	/**
	 * Returns the value of the given node for the given revision, resolved in the viewed table.
	 * @param isInternalIccValue
	 * @param aTNode
	 * @param thisRevision
	 * @param tableThatIsViewed
	 * @return the value.
	 */
	Object getValueInResolvedView(boolean isInternalIccValue, TNode aTNode, CfrOccurrence thisRevision,CfTableCache tableThatIsViewed);

	public String toStringId();

	/**
	 * @param aTableCache the table cache where to resolve the Occurrence Id. 
	 * @return the bloc of the record, if found.
	 */
	public BlkBloc getBloc(CfTableCache aTableCache);

	public int getOccurrenceId();

	/**
	 * 
	 * @param aTableCache
	 * @return the occurrence
	 */
	public CfrOccurrence lookupOccurrence(CfTableCache aTableCache); 

	/**
	 * Default lookup by IccRecordKey. aIncludeOcculting is not used here, and true is always
	 * passed as the second argument.
	 */
	@Override
	default CfOccurrence lookupOccurrence(TblTableInTransaction aTable, boolean aIncludeOcculting) {
		return aTable.lookupRecordByIccRecordKey(getIccRecordKey(), true);
	}

}
