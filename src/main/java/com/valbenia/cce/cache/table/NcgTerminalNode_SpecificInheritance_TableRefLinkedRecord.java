package com.valbenia.cce.cache.table;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.CfContent;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.icc.IccContent;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.schema.info.SchemaFacetTableRef;

/**
 * Inherits through a chain of foreign keys. The value is read from sourceField of the record
 * reached by the last link.
 */
final class NcgTerminalNode_SpecificInheritance_TableRefLinkedRecord extends NcgTerminalNode_SpecificInheritance
{
	/**
	 * Must hold at least one link; the first is used without a length check.
	 */
	private final Link[] links;
	private final TNode sourceField;

	protected NcgTerminalNode_SpecificInheritance_TableRefLinkedRecord(Link[] links, TNode aSourceField)
	{
		this.links = links;
		sourceField = aSourceField;
	}

	@Override
	protected Object getInheritedValue(boolean isInternalIccValue, IccContent aRecordContext, CfContent anInstance, TNode thisNode)
	{
		CfOccurrence sourceRecord = lookupSourceRecord(aRecordContext, anInstance, thisNode);
		if (sourceRecord == null)
		{
			// A broken chain (an empty key or no matching record) gives the adapter's null value.
			return thisNode.getIccAdapter().handleExternalNullValue(isInternalIccValue);
		}
		return getValueFromSourceRecord(isInternalIccValue, sourceRecord, sourceField, thisNode);
	}

	@Override
	public Adaptation getLinkedRecord(Adaptation aRecord, TNode aNode)
	{
		return lookupSourceRecord(AdaptationBridge.toCfOccurrence(aRecord), AdaptationBridge.toCfContent(aRecord.getContainer()), aNode);
	}

	// Looks up the source record by walking through the links.
	private CfOccurrence lookupSourceRecord(IccContent aRecord, CfContent anInstance, TNode thisNode)
	{
		// First lookup from aRecord through the first link
		CfOccurrence sourceRecord = lookupSourceRecordForLink(links[0], aRecord, anInstance, thisNode);
		// Any missing step ends the whole chain with null.
		if (sourceRecord == null)
			return null;

		// Then walk through the remaining links.
		for (int i = 1; i < links.length; i++)
		{
			Link link = links[i];
			// Each next lookup runs in the dataset of the record just found, so a chain can cross
			// datasets.
			sourceRecord = lookupSourceRecordForLink(link, sourceRecord, sourceRecord.getDataset().getAdaptation(), thisNode);
			if (sourceRecord == null)
				return null;
		}
		return sourceRecord;
	}

	// Looks up a source record from aRecord through a link. The source record is
	// searched in the table referenced by the link, using the value of the
	// foreign key field of aRecord as record key.
	// @param aRecord source record in aLink
	// @param anInstance the instance on which the lookup is performed.
	// @param thisNode the node for which the inheritance is resolved.
	// @return the occurrence found if any, null otherwise.
	private CfOccurrence lookupSourceRecordForLink(Link aLink, IccContent aRecord, CfContent anInstance, TNode thisNode)
	{
		TNode targetNode = aLink.getForeignField();
		// Read as an internal ICC value because the lookup takes an ICC record key.
		Object iccRecordKey = aRecord.getValueForTerminalNode(true, targetNode);
		// An empty foreign key means there is no linked record.
		if (iccRecordKey == null)
		{
			return null;
		}

		return RtcFacetBridge.lookupRecordByIccRecordKey(aLink.getTableRef(), iccRecordKey, anInstance);
	}

	/**
	 * A link to the source record in the target
	 */
	protected static final class Link
	{
		private final TNode foreignField;
		private final SchemaFacetTableRef tableRef;

		protected Link(TNode foreignKeyLinkNode, SchemaFacetTableRef aTableRef)
		{
			foreignField = foreignKeyLinkNode;
			tableRef = aTableRef;
		}

		private SchemaFacetTableRef getTableRef()
		{
			return tableRef;
		}

		private TNode getForeignField()
		{
			return foreignField;
		}

		@Override
		public String toString()
		{
			// Formats as the foreign key path, then "->", then the referenced table path.
			return foreignField.getPathInSchema().format() + "->" + tableRef.getTableNode().getPathInSchema().format();
		}
	}
}
