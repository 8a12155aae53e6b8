package com.valbenia.cce.rm;

import com.daldador.adaptation.CfEditionState;
import com.daldador.adaptation.CfnChangeUnit;
import com.daldador.adaptation.OcRDefined;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.NcgNodeContentGetter;
import com.valbenia.cce.cache.table.TableImpl;
import com.valbenia.cce.icc.IccContent;
import com.valbenia.cce.icc.IccTupleEntity;
import com.valbenia.instance.DefinitionMode;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Record read from a database row. Its values are held in an XtbTupleData built from the result
 * set, at a column offset that is 0 by default. That data also serves as the primary-key revision
 * and as the tuple entity. Node reads go through each node's content getter, and applied changes
 * are written into that data.
 */
public final class XtbTuple extends CfOccurrence
{
	private final XtbTableImpl table;
	private final XtbTupleData data;

	public XtbTuple(ResultSet aResultSet, XtbTableImpl aTable) throws SQLException { 
		this(aResultSet, aTable, 0);
	}

	private XtbTuple(XtbTupleData data, XtbTableImpl aTable) {
		this.table=aTable;
		this.data=data;
	}

	public XtbTuple(ResultSet aResultSet, XtbTableImpl aTable, int offSet) throws SQLException { 
		// The row data is built from the result set with the given offset before the fields are
		// set.
		this(new XtbTupleData(aResultSet, aTable, offSet), aTable);
	}

	@Override
	public final TableImpl getTableImpl()
	{
		return this.table;
	}

	XtbTupleData getData()
	{
		return this.data;
	}

	@Override
	public DefinitionMode getDefinitionMode()
	{
		return DefinitionMode.DEFINE_ROOT;
	}

	@Override
	public CfEditionState getEditionState()
	{
		return data.getEditionState();
	}

	@Override
	public OcRDefined getOcRReference()
	{
		// The reference carries only the record key, built from this tuple.
		return OcRDefined.newReferenceKeyOnly(getIccRecordKey());
	}

	@Override
	public IccContent getPrimaryKeyRevision()
	{
		return data;
	}

	@Override
	public final Object getIccRecordKey() {
		// This tuple acts as the key holder for its own table.
		return AdaptationTableBridge.buildIccRecordKeyFromKeyHolder(this, getTableImpl());
	}

	/**
	 * @return false from databases.
	 */
	@Override
	public boolean isVirtualRoot()
	{
		return false;
	}

	@Override
	public IccTupleEntity getRevisionEntityAsTuple()
	{
		return this.data;
	}

	@Override
	protected boolean getUpToDateRecord_basicCheckWithFreshRecord(CfOccurrence freshRecord)
	{
		XtbTuple freshRec=(XtbTuple) freshRecord;
		// Compares last-modification times only: fresh 1005 against own 1000 returns true, equal
		// times return false.
		if (freshRec.getTimeOfLastModificationAsLong()!=getTimeOfLastModificationAsLong())
		{
			return true;
		}
		return false;
	}

	/**
	 * @return false: a record read from the database is never deleted.
	 */
	@Override
	public boolean isDeleted()
	{
		return false;
	}

	@Override
	public Object[] copyThisContentToRawValuesOfXtbTuple(boolean performArchiveImport, TNodeRoot targetTNode)
	{
		return data.copyThisContentToRawValuesOfXtbTuple(performArchiveImport, targetTNode, getTNode());
	}

	@Override
	protected void applyChange(CfnChangeUnit aChangeUnit)
	{
		// The change's internal value is stored in the row data under the node at the change's
		// target path.
		TNode targetNode = getTNode(aChangeUnit.getTargetPath());
		Object internalIccValue = aChangeUnit.getSourceValue(/*internalValue */true);

		data.setInternalIccValue(internalIccValue, targetNode);
	}

	@Override
	public Object getValueForTerminalNode(boolean isInternalIccValue, TNode aNode)
	{
		NcgNodeContentGetter ncg=aNode.getNodeContentGetter();
		// The node's content getter chooses how the value is read and is given this tuple to read
		// from.
		return ncg.getXtbTuple_Value(isInternalIccValue, this, aNode);
	}  

	@Override
	public Object getOwnValueForTerminalNode(boolean isInternalIccValue, TNode aNode)
	{
		NcgNodeContentGetter ncg=aNode.getNodeContentGetter();
		return ncg.getXtbTuple_OwnValue(isInternalIccValue, this, aNode);
	}

	@Override
	public Object getInheritedValueForTerminalNode(boolean isInternalIccValue, TNode aNode)
	{
		NcgNodeContentGetter ncg=aNode.getNodeContentGetter();
		return ncg.getXtbTuple_InheritedValue(isInternalIccValue, this, aNode);
	}

	public Object getRawValue(boolean isInternalIccValue, TNode aNode) {
		// Reads straight from the row data, without going through the node's content getter.
		return data.getValueForTerminalNode(isInternalIccValue, aNode);
	}
}
