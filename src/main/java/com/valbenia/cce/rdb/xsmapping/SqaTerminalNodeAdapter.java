/*
 * Ties one terminal schema node to the value mapper that lays it out over SQL columns, and to an
 * aggregated list. Each operation forwards to that mapper, adding the stored terminal node where
 * the mapper needs it to read the value from content or to find the node's query table in a
 * predicate builder. Statement-feeding methods take the next parameter index and return the index
 * after what they bound, so callers can chain adapters in column order.
 */
package com.valbenia.cce.rdb.xsmapping;

import com.daldador.adaptation.ICfContent;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.icc.IccContent;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.rqe.RqeColumn;
import com.valbenia.cce.rdb.rqe.RqeQueryBuilder;
import com.valbenia.cce.rdb.rqe.RqeRestriction;
import com.valbenia.cce.rdb.rqe.RqeRestrictionFactory;
import com.valbenia.cce.rdb.rqe.RqeTable;
import com.valbenia.cce.rdb.xsdeclaration.TsdAggregatedList;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Top level SQL column holder for a terminal node; delegates the database mapping to its value mapper.
 */

public final class SqaTerminalNodeAdapter
{
    private final TNode        terminalNode;
    private final SqaValueMapper valueMapper;
    private final TsdAggregatedList tsdAggregatedList;

    protected SqaTerminalNodeAdapter(SqaValueMapper aValueMapper, TNode aTerminalNode, TsdAggregatedList aList)
    {
        this.terminalNode = aTerminalNode;
        this.valueMapper = aValueMapper;
        this.tsdAggregatedList = aList;
    }

    public TNode getTerminalNode()
    {
        return terminalNode;
    }
   
    protected SqaValueMapper getValueMapper()
    {
    	return valueMapper;
    }
   
    /**
     * The terminal node itself yields the whole mapper; any other node is resolved inside the
     * mapper, which for a multi-column mapper means the leaf column on that node, throwing if none
     * matches.
     */
    protected SqaValueMapper getValueMapper(TNode aNode)
    {
    	if (aNode.equals(terminalNode))
    	{
    		return valueMapper;
    	} else 
    	{
    		return valueMapper.getValueMapperAt(aNode);
    	}
    }
  
    protected int getNumberOfColumns()
    {
    	return valueMapper.getNumberOfColumns();
    }


    public TsdAggregatedList getTsdAggregatedList()
    {
        return tsdAggregatedList;
    }

    public void visitColumns(SqlColumnsVisitor aVisitor)
    {
        valueMapper.visitColumns(aVisitor);
    }

    protected void feedSimpleNodesMapping(SqaSimpleNodesValueMapping aMapping)
    {
        valueMapper.feedSimpleNodesMapping(terminalNode,aMapping);
    }

	public void writeAllColumns(String columnNamePrefix, String columnNameSuffix, StringBuilder aWriter) 
	{
		valueMapper.writeAllColumns(columnNamePrefix, columnNameSuffix, aWriter);
	}

	public SqlColumn getUniqueColumnOrNull() 
	{
		return valueMapper.getUniqueColumnOrNull();
	}

	/**
	 * Binds the node's value from the content starting at the given index and returns the
	 * following free index; a column-less mapper binds nothing and returns the index it was given.
	 */
	protected int feedStatement(ICfContent content,int position, DbrPreparedStatement pst) throws SQLException
	{
		return valueMapper.feedStatement(content, terminalNode, position, pst);
	}

	/**
	 * Builds an equality restriction from the node's value in the content and adds it to the
	 * query; for a multi-column mapper an undefined value becomes an is-null test on every column.
	 */
	protected void feedRestriction(IccContent anIccContent, RqeQueryBuilder qb, RqeTable aTable)
	{
		RqeRestriction restriction = valueMapper.getRestrictionEqual(anIccContent,terminalNode,aTable);
		qb.addRestriction(restriction);
	}

	protected int feedStatementWithIccInternalValue(Object internalIccValue,int position, DbrPreparedStatement pst) throws SQLException
	{
		return valueMapper.feedStatementWithIccInternalValue(internalIccValue, position, pst);
	}

	public int feedHistoryStatement(boolean onlyOperationCode,String operationCode, ICfContent aContent, int position, DbrPreparedStatement pst) throws SQLException
	{
		return valueMapper.feedHistoryStatement(onlyOperationCode,operationCode,aContent, terminalNode, position, pst);
	}

	protected Object readIccInternalValue(int anColumnIndex,ResultSet aResultSet) throws SQLException
	{
		return valueMapper.readIccInternalValue(anColumnIndex,aResultSet);
	}

	/**
	 * The query table is looked up per terminal node through the predicate builder, so the
	 * restriction targets that node's table.
	 */
	protected RqeRestriction getRestrictionEqual(Object internalIccValue,SqmPredicateBuilder qb) 
	{
		return valueMapper.getRestrictionEqual(internalIccValue,qb.getQueryTable(terminalNode));
	}

	protected RqeRestriction getRestrictionEqualCaseInsensitive(Object internalIccValue,SqmPredicateBuilder qb) 
	{
		SqlColumn column = valueMapper.getUniqueColumnOrNull();
		// Letter case only matters on a single string column.
		if (column == null || !column.isStringType())
		{
			return valueMapper.getRestrictionEqual(internalIccValue,qb.getQueryTable(terminalNode));
		}
		// Reached only for a single string column, so the value is cast to String and compared
		// case-insensitively on that column of the node's query table.
		RqeColumn qc = qb.getQueryTable(terminalNode).getColumn(column.getColumnName());
		return RqeRestrictionFactory.eqCiParameter(qc,(String)internalIccValue);
	}
	protected RqeRestriction getRestrictionIsNull(SqmPredicateBuilder qb) 
	{
		return valueMapper.getRestrictionIsNull(qb.getQueryTable(terminalNode));
	}
	protected RqeRestriction getRestrictionIsNotNull(SqmPredicateBuilder qb) 
	{
		return valueMapper.getRestrictionIsNotNull(qb.getQueryTable(terminalNode));
	}

	@Override
	public String toString() 
	{
		// Identifies the adapter by the terminal node's id plus its hash code.
		return new OToString(this).appendItem(terminalNode.toStringId()).finishWithHashCode();
	}
}
