/*
 * Value mapper for a node that owns no SQL column. Feeding methods bind nothing and return the
 * index they were given, so a chain of mappers passes over it without shifting later parameters.
 * Listing, visiting and flattening columns add nothing, reading yields null, and the content-based
 * equality restriction is null. The restriction methods taking a query table and the cross-table
 * join throw ShouldNotBeCalledException, so callers must not reach them through this mapper.
 */
package com.valbenia.cce.rdb.xsmapping;

import com.daldador.adaptation.ICfContent;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.icc.IccContent;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.rqe.RqeQueryBuilder;
import com.valbenia.cce.rdb.rqe.RqeRestriction;
import com.valbenia.cce.rdb.rqe.RqeTable;
import com.valbenia.schema.Path;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * Value mapper without any column. Feeding statements leaves the parameter index unchanged.
 * 
 */

final class SqaValueMapper_Dummy extends SqaValueMapper
{
	/**
	 * Path of the node in the adaptation, kept only to identify this mapper in toStringId.
	 */
	private final Path path;
	
    protected SqaValueMapper_Dummy(TNode uNode)
    {
        super();
        this.path = uNode.getPathInAdaptation();
    }

	@Override
	protected int feedHistoryStatement(boolean onlyOperationCode,String operationCode, ICfContent aContent, TNode aTerminalNode,int position, DbrPreparedStatement pst) throws SQLException
	{
		return position;
	}

	
	@Override
	protected int feedHistoryStatementWithIccInternalValue(boolean onlyOperationCode,String operationCode,Object anIccInternalValue, int position,DbrPreparedStatement pst) throws SQLException
	{
		return position;
	}

	@Override
	protected RqeRestriction getRestrictionEqual(IccContent anIccContent, TNode aTerminalNode, RqeTable aTable) 
	{
		// With no column to compare there is no restriction object to build.
		return null;
	}

	@Override
	protected void collectColumnNames(List<String> aCollector)
	{
		// nothing
		
	}

	@Override
	protected void feedSimpleNodesMapping(TNode aNode, SqaSimpleNodesValueMapping aCollector) 
	{
	}

    @Override
	protected int feedStatement(ICfContent anICfContent,TNode aTerminalNode, int position, DbrPreparedStatement pst)
	throws SQLException 
	{
    	return position;
	}

	@Override
	protected int feedStatementWithIccInternalValue(Object anIccInternalValue, int position, DbrPreparedStatement pst) throws SQLException 
	{
		return position;
	}

	@Override
	protected int getNumberOfColumns() 
	{
		// Zero columns, so a parent multi-column mapper counts nothing for this child.
		return 0;
	}

	@Override
	protected Object readIccInternalValue(int anColumnIndex,ResultSet aResultSet) throws SQLException 
	{
		return null;
	}
	


    @Override
	protected void visitColumns(SqlColumnsVisitor aVisitor) 
	{
	}

    /**
     * Writes all column names with the given prefix and suffix.
     */
    @Override
	protected void writeAllColumns(String aPrefix, String aSuffix, StringBuilder aWriter) 
	{
	}

	@Override
	protected  void writeJoinAcrossTableRef(TNode aSourceErpKeyNode,	CfTableFunction aReferentTable, String anAliasOfLocalTable, RqeQueryBuilder aQueryBuilder) 
	{
		throw new ShouldNotBeCalledException("");
	}

	@Override
	protected int extractFinalValuesToFlatArray(Object anIccInternalObject, int aColumnIndex, Object[] toArray) 
	{
    	// Writes nothing into the flat array and returns the start index, so a parent's next child
    	// begins at the same slot.
    	return aColumnIndex;
	}

	@Override
	protected RqeRestriction getRestrictionEqual(Object internalIccValue, RqeTable qb) 
	{
		throw new ShouldNotBeCalledException("");
	}

	@Override
	protected RqeRestriction getRestrictionIsNull(RqeTable qb) 
	{
		throw new ShouldNotBeCalledException("");
	}


	@Override
	protected RqeRestriction getRestrictionIsNotNull(RqeTable qb) 
	{
		throw new ShouldNotBeCalledException("");
	}

	@Override
	protected SqlColumn getUniqueColumnOrNull() 
	{
		return null;
	}
	
	@Override
	protected SqaValueMapper getValueMapperAt(final TNode aNode)
	{
		// With no columns to choose from, any nested node resolves to this mapper itself.
		return this;
	}

	@Override
	protected String toStringId() 
	{
		return "Dummy:"+path;
	}


	
	

}
