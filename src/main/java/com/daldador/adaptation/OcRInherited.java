package com.daldador.adaptation;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfOccurrenceInherited;
import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.CfrOccurrence;
import com.valbenia.cce.cache.table.NcgNodeContentGetter;

/**
 * Occurrence reference to an inherited record: it delegates to a defined reference,
 * resolved against the table holding the revision.
 */
final class OcRInherited implements OcROccurrenceReference {

	/**
	 * 
	 * @param aKey the definition reference
	 * @param tableHoldingRevision the table holding the revision
	 */
	public OcRInherited(OcRDefined aKey, CfTableCache tableHoldingRevision) {
		this.definitionReference=aKey;
		this.tableHoldingRevision=tableHoldingRevision;
	}	

	/**
	 * Bloc and occurrence lookups always go through this table and ignore the table the caller
	 * passes in.
	 */
	private final CfTableCache tableHoldingRevision;
	private final OcRDefined definitionReference;

	@Override
	public Object getIccRecordKey()
	{
		return this.definitionReference.getIccRecordKey();
	}


	/**
	 * Creates a {@link CfOccurrenceInherited} from the given revision, the table holding the revision
	 * and the table that is viewed.
	 * 
	 * @param revision
	 * @param tableThatIsViewed
	 * @return the occurrence view
	 */
	@Override
	public final CfOccurrence createView(CfrOccurrence revision,CfTableCache tableThatIsViewed) {
		// The view gets both tables: the one holding the revision and the one being viewed.
		return new CfOccurrenceInherited(revision, this.tableHoldingRevision,tableThatIsViewed);
	}

	/*
	 * This method is used to get Value in a view.
	 * 
	 * */
	@Override
	public Object getValueInResolvedView(boolean isInternalIccValue, TNode aTNode, 
			CfrOccurrence thisRevision,
			CfTableCache tableThatIsViewed) {

		NcgNodeContentGetter ncg = aTNode.getNodeContentGetter();

		// The viewed table and the holding table are both handed on, so the value can be resolved
		// from the holding revision as seen in the viewed table.
		return ncg.getOcRInherited_Value(isInternalIccValue, thisRevision,tableThatIsViewed, tableHoldingRevision, aTNode);
	}

	/*-------------------------------------------
	 *  Overriding Object methods.
	 * -------------------------------------------
	 */

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Only the definition reference is hashed, matching equals, so two instances over
		// different holding tables hash alike.
		result = prime * result + ((this.definitionReference == null) ? 0 : this.definitionReference.hashCode());
		return result;
	}


	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if ( !(obj instanceof OcRInherited))
		{
			return false;
		}


		OcRInherited o = (OcRInherited) obj;
		// Equality ignores tableHoldingRevision. Two inherited references to the same defined
		// reference are equal whatever table holds them.
		if (!this.definitionReference.equals(o.getDefinitionReference()))
		{
			return false;
		}
		return true;
	}

	@Override
	public String toString()
	{
		return this.definitionReference.toString();
	}

	@Override
	public String toStringId(){return this.definitionReference.toStringId();}

	/**
	 * The bloc is always resolved against the table holding the revision.
	 */
	@Override
	public BlkBloc getBloc(CfTableCache aTableCache)
	{
		return this.definitionReference.getBloc(this.tableHoldingRevision);
	}

	@Override
	public int getOccurrenceId()
	{
		return this.definitionReference.getOccurrenceId();
	}

	@Override
	public CfrOccurrence lookupOccurrence(CfTableCache aTableCache) {

		// As in getBloc, the argument is not used and the lookup runs in tableHoldingRevision.
		return this.definitionReference.lookupOccurrence(this.tableHoldingRevision);

	}

	public OcROccurrenceReference getDefinitionReference() {
		return this.definitionReference;
	}

}
