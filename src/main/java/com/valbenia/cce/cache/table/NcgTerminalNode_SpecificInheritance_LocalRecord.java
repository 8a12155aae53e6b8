package com.valbenia.cce.cache.table;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfContent;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.icc.IccContent;

/**
 * This class implements Ina for single record inheritance. Contrary to foreign key ina, only the current
 * record is considered in this case.
 *
 */
final class NcgTerminalNode_SpecificInheritance_LocalRecord extends NcgTerminalNode_SpecificInheritance
{
	/**
	 * Field of the same record whose value is inherited.
	 */
	private final TNode sourceField;

	protected NcgTerminalNode_SpecificInheritance_LocalRecord(TNode aSourceField)
	{
		sourceField = aSourceField;
	}

	@Override
	protected Object getInheritedValue(boolean isInternalIccValue, IccContent aRecordContext, CfContent anInstance, TNode thisNode)
	{
		// No lookup is needed, so there is no missing-record case; the value comes from
		// sourceField of the same record.
		return getValueFromSourceRecord(isInternalIccValue, aRecordContext, sourceField, thisNode);
	}

	@Override
	public Adaptation getLinkedRecord(Adaptation aRecord, TNode aNode)
	{
		// we always return the record itself
		return aRecord;
	}
}
