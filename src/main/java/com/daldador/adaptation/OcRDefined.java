/*
 * Addresses a record by its bloc id and its occurrence position within that bloc, plus an ICC
 * record key. Record lookups and position inspection go through OcRDefinedBridge using the
 * transaction context of the given table cache. Equality, hashing and COMPARATOR use only the two
 * positions; the key is carried for getIccRecordKey and debug output.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfOccurrenceDefinedLocally;
import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.CfrOccurrence;
import com.valbenia.cce.cache.table.NcgNodeContentGetter;
import com.valbenia.cce.cache.transactions.TxTransactionContext;
import com.valbenia.cce.icc.IccRecordKeyHelper;

import java.util.Comparator;

/**
 * Address to a record. This is a logical indirection.
 * 
 */
public final class OcRDefined implements OcROccurrenceReference {

	private static final class ReferenceComparator implements Comparator<Object> {
		/**
		 * Orders by bloc id, then by occurrence id.
		 */
		private int compareReferences(OcRDefined o1, OcRDefined o2) {
			if (o1.blocId == o2.blocId)
				return (o1.occurrenceId - o2.occurrenceId);

			// For blocs 2 and 5 this returns -3, placing bloc 2 first; within one bloc the
			// occurrence ids decide.
			return (o1.blocId - o2.blocId);
		}

		@Override
		public int compare(Object o1, Object o2) {
			if (o1 == o2)
				return 0;

			// Nulls sort after any reference; the cast below throws ClassCastException for objects
			// that are not OcRDefined.
			if (null == o1)
				return 1;

			if (null == o2)
				return -1;

			return compareReferences((OcRDefined) o1, (OcRDefined) o2);
		}
	}

	/** Orders references by bloc id, then occurrence id; nulls last. */
	public static final Comparator<Object> COMPARATOR = new ReferenceComparator();

	private final int blocId;

	private final int occurrenceId;

	private final Object iccRecordKey;

	public static OcRDefined createReference(int aBlocId, int aOccurrenceId, Object aIccRecordKey) {
		return new OcRDefined(aBlocId, aOccurrenceId, aIccRecordKey);
	}

	public static OcRDefined newReferenceKeyOnly(Object aIccRecordKey) {
		// Both positions are -1, so under equals all key-only references are equal to one another,
		// whatever their keys.
		return new OcRDefined(-1, -1, aIccRecordKey);
	}

	private OcRDefined(int aBlocId, int aOccurrenceId, Object anIccRecordKey) {
		this.blocId = aBlocId;
		this.occurrenceId = aOccurrenceId;
		this.iccRecordKey = anIccRecordKey;
	}

	@Override
	public final Object getIccRecordKey() {
		return iccRecordKey;
	}

	/**
	 * Returns true if the other reference points to the same bloc and
	 * occurrence position.
	 */
	public final boolean equalsToReference_ignoringRevisionChange(OcRDefined other) {
		if (this == other)
			return true;

		if (null == other)
			return false;

		if (other.occurrenceId != occurrenceId)
			return false;

		if (other.blocId != blocId)
			return false;

		return true;
	}

	@Override
	public final boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;

		if (!OcRDefined.class.isInstance(obj))
			return false;

		final OcRDefined other = (OcRDefined) obj;

		// The ICC record key is not compared, matching hashCode, which also mixes only bloc and
		// occurrence ids.
		return this.equalsToReference_ignoringRevisionChange(other);
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		// For bloc 5 and occurrence 3: (31 * 1 + 5) * 31 + 3 = 1119.
		result = prime * result + blocId;
		result = prime * result + occurrenceId;
		return result;
	}

	@Override
	public final CfOccurrence createView(CfrOccurrence aRevision, CfTableCache tableThatIsViewed) {
		return new CfOccurrenceDefinedLocally(aRevision, tableThatIsViewed);
	}

	@Override
	public final Object getValueInResolvedView(boolean isInternalIccValue, TNode aTNode, CfrOccurrence thisRevision,
			CfTableCache tableThatIsViewed) {
		final NcgNodeContentGetter ncg = aTNode.getNodeContentGetter();

		return ncg.getOcRDefined_Value(isInternalIccValue, thisRevision, tableThatIsViewed, aTNode);
	}

	public final int getBlocId() {
		return blocId;
	}

	@Override
	public final BlkBloc getBloc(CfTableCache aTableCache) {
		// The bloc is resolved through the vector held by the table cache itself, not through a
		// transaction's table revision as lookupOccurrence does.
		return aTableCache.getVector().getBloc(blocId, aTableCache.getCache().getBlkCache());
	}

	@Override
	public final int getOccurrenceId() {
		return occurrenceId;
	}

	@Override
	public final CfrOccurrence lookupOccurrence(CfTableCache aTableCache) {
		final TxTransactionContext txContext = aTableCache.getCache().getTransactionContext();

		// Passes throwIfMissing false, so a missing bloc or record gives null instead of
		// MissingRecordException.
		return OcRDefinedBridge.lookupOccurrence(txContext, aTableCache, blocId, occurrenceId, false);
	}

	final void inspectPosition(CfTableCache aTableCache) {
		final TxTransactionContext txContext = aTableCache.getCache().getTransactionContext();

		// Only logs diagnostics about the position; nothing is returned.
		OcRDefinedBridge.inspectPosition(txContext, aTableCache, blocId, occurrenceId);
	}

	/**
	 * @see com.daldador.adaptation.OcROccurrenceReference#toStringId()
	 */
	@Override
	public final String toStringId() {
		return "index:" + getOccurrenceId() + " in bloc id=" + blocId;
	}

	/**
	 * Returns the complete reference as a <tt>String</tt>. Only usable in
	 * debug.
	 */
	@Override
	public final String toString() {
		OToString oto = new OToString(this);

		oto.appendItem(toStringId());
		oto.appendKeyValue("iccRecordKey", IccRecordKeyHelper.toString(iccRecordKey));

		return oto.finishWithHashCode();
	}
}
