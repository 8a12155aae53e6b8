/*
 * Spreads one structured value over the columns of its child mappers, in child order. The
 * constructor visits the children's columns once and caches them in a flat array, which then
 * drives column counts, names, lookup by node and the per-column null tests. Writing to a prepared
 * statement and equality built from content split the value into one entry per child, each child
 * advancing the parameter index in turn; equality on an internal value instead flattens it to one
 * entry per leaf column first. Registering simple nodes, finding a unique column and reading from
 * a result set are left to subclasses.
 */
package com.valbenia.cce.rdb.xsmapping;

import com.daldador.adaptation.ICfContent;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.validation.VlnValueState;
import com.daldador.com.google.protobuf.RecordData;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.icc.IccComplexHelper;
import com.valbenia.cce.icc.IccContent;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.rqe.RqeColumn;
import com.valbenia.cce.rdb.rqe.RqeQueryBuilder;
import com.valbenia.cce.rdb.rqe.RqeRestriction;
import com.valbenia.cce.rdb.rqe.RqeRestrictionFactory;
import com.valbenia.cce.rdb.rqe.RqeRestrictionJunction;
import com.valbenia.cce.rdb.rqe.RqeTable;
import com.valbenia.cce.rm.RmDatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

/**
 * Column accessor delegated to children: xs:sequence
 * 
 * 
 */

abstract class SqaValueMapper_MultipleColumns extends SqaValueMapper
{
    /**
     * Child mappers, one per entry of the structured value; their order fixes both the column
     * order and the index used into value arrays.
     */
    private final SqaValueMapper[] children;
    /**
     * Leaf columns of all children in visit order, filled once by the constructor.
     */
    private final SqlColumn[] allColumns;

    protected SqaValueMapper_MultipleColumns(SqaValueMapper[] children)
    {
        // Children must be assigned before the visit below, because visitColumns walks them to
        // collect the leaf columns.
        this.children = children;
        final List<SqlColumn> accu = new ArrayList<SqlColumn>();
        
        SqlColumnsVisitor visitor = new SqlColumnsVisitor() {
			@Override
			public void visitColumn(SqlColumn aColumn) {
				accu.add(aColumn);
				
			}
		};
		//initial call
		this.visitColumns(visitor);
        
        allColumns = new SqlColumn[accu.size()];
        accu.toArray(allColumns);
    }

    protected final SqaValueMapper[] getChildren()
    {
        return children;
    }

    private final SqlColumn[] getAllColumns()
    {
        return allColumns;
    }

    @Override
    public final int getNumberOfColumns()
    {
        return allColumns.length;
    }

	@Override
	protected final SqaValueMapper getValueMapperAt(final TNode aNode)
	{
		for (int i=0;i<allColumns.length;i++)
		{
			SqlColumn col = allColumns[i];
			// Compares each cached column's node with the requested one and returns that column as
			// the nested mapper; a node that is not one of the leaf columns throws
			// IllegalStateException.
			if (col.getTNode().equals(aNode))
			{
				return col;
			}
		}
		throw new IllegalStateException();
	}
    
    @Override
    protected final void collectColumnNames(List<String> aCollector)
    {
        for (int i = 0; i < allColumns.length; i++)
        {
            aCollector.add(allColumns[i].getColumnName());
        }
    }

    /**
     * Depth-first: each child visits its own columns, so a nested multi-column child contributes
     * its leaves in place.
     */
    @Override
    public final void visitColumns(SqlColumnsVisitor aVisitor)
    {
        for (int i = 0; i < children.length; i++)
        {
            final SqaValueMapper child = children[i];
            child.visitColumns(aVisitor);
        }
    }
    
    /**
     * Writes all column names of the children with the given prefix and suffix.
     */
    @Override
	public final void writeAllColumns(String aPrefix, String aSuffix, StringBuilder aWriter) 
	{
        for (int i = 0; i < children.length; i++)
        {
            final SqaValueMapper child = children[i];
            child.writeAllColumns(aPrefix, aSuffix, aWriter);
        }
	}

    /**
     * Adds to the query one conjunction equating this node's columns in the local table with the
     * primary key columns of the referent table. Local columns come from this node's adapter in
     * its own table mapping; referent columns are gathered key node by key node in primary key
     * order. The i-th local column is paired with the i-th referent column and the count follows
     * the referent side, so the local columns must follow the same order as the referent key
     * columns.
     */
    @Override
   	protected final void writeJoinAcrossTableRef(TNode thisNode,CfTableFunction referentTableFunction, String thisTableName,RqeQueryBuilder aQueryBuilder) 
   	{
       	final List<RqeColumn> thisColumns = new ArrayList<RqeColumn>();

    	// Both tables are looked up or registered by name in the builder: the local one under the
    	// given name, the referent one under its database table name.
    	final RqeTable leftTable = aQueryBuilder.getOrRegisterTableByName(thisTableName);
        SqlColumnsVisitor thisVisitor = new SqlColumnsVisitor()
        {
			@Override
			public void visitColumn(SqlColumn aColumn) 
			{
				thisColumns.add(leftTable.getColumn(aColumn.getColumnName()));
				
			}
        };
    	
     	RmDatabaseTable thisTable= thisNode.getTableFunction().getDatabaseDelegateForExternalization();
    	SqaTerminalNodeAdapter adapter = thisTable.getMapping().getAdapter(thisNode);
    	adapter.visitColumns(thisVisitor);
    	
    	// get the primary key columns of the referent table
    	RmDatabaseTable referentTable = referentTableFunction.getDatabaseDelegateForExternalization();

    	final List<RqeColumn> referentColumns = new ArrayList<RqeColumn>();
    	final RqeTable rightTable = aQueryBuilder.getOrRegisterTableByName(referentTable.getTableName());
        SqlColumnsVisitor referentVisitor = new SqlColumnsVisitor()
        {
			@Override
			public void visitColumn(SqlColumn aColumn) 
			{
				referentColumns.add(rightTable.getColumn(aColumn.getColumnName()));
			}
        };


    	// we build composite restriction of: this_left_columns = referent_right_columns
    	TNode[] referentPrimaryKeyNodes = referentTableFunction.getPrimaryKeyNodes();
    	for (int i = 0 ; i < referentPrimaryKeyNodes.length ; i++)
    	{
    		adapter = referentTable.getMapping().getAdapter(referentPrimaryKeyNodes[i]);
    		adapter.visitColumns(referentVisitor);
    	}
    	

    	final RqeRestrictionJunction conj = RqeRestrictionFactory.conjunction();
    	int size = referentColumns.size();
    	for (int i=0;i<size;i++)
    	{
    		conj.addRestriction(RqeRestrictionFactory.eq(thisColumns.get(i), referentColumns.get(i)));
    	}
 
    	
    	aQueryBuilder.addRestriction(conj);
    	
   	}
    
    
    @Override
    public final int feedStatement(ICfContent anICfContent,TNode aTerminalNode,int position, DbrPreparedStatement pst) throws SQLException
    {
        // Reads the node's value, turns the inherit, null and unset states into null, then casts
        // it to one entry per child before binding.
        Object iccValue = anICfContent.getValueForTerminalNode(true, aTerminalNode);
        final Object[] iccInternalValue = IccComplexHelper.castToExpectedType(SqaValueMapper.handleUndefinedValue(iccValue));
        return feedStatementWithIccInternalValueArray(iccInternalValue, position,pst);
    }

	@Override
	public final int feedStatementWithIccInternalValue(Object anIccInternalValue, int position, DbrPreparedStatement pst) throws SQLException 
	{
        return feedStatementWithIccInternalValueArray(IccComplexHelper.castToExpectedType(anIccInternalValue), position,pst);
	}


  
	@Override
	protected final RqeRestriction getRestrictionEqual(IccContent anIccContent, TNode aTNode, RqeTable aTable) 
	{
    	RqeRestrictionJunction and = RqeRestrictionFactory.conjunction();
        // The value is cast to an array with one entry per child, in child order.
        Object iccValue = SqaValueMapper.handleUndefinedValue(anIccContent.getValueForTerminalNode(true,aTNode));
        // An undefined value becomes an is-null test on every column rather than a comparison per
        // child.
        if (iccValue == null)
        {
            return getRestrictionIsNull(aTable);
        }
        Object[] iccInternalValue = IccComplexHelper.castToExpectedType(iccValue);
        for (int i = 0; i < children.length; i++)
        {
            final SqaValueMapper child = children[i];
            Object val = iccInternalValue[i];
            and.addRestriction(child.getRestrictionEqual(val,aTable));
       }
        return and;
	}

	/**
	 * A null value still feeds null to every child, so every column gets its parameter and the
	 * returned index moves past all of them; for example two one-parameter children fed at 5 bind
	 * 5 and 6 and return 7.
	 */
	private final int feedStatementWithIccInternalValueArray(Object[] iccInternalValue, int position, DbrPreparedStatement pst) throws SQLException
    {
        if (iccInternalValue == null)
        {
            for (int i = 0; i < children.length; i++)
            {
                final SqaValueMapper child = children[i];
                position = child.feedStatementWithIccInternalValue(null, position, pst);
            }
        }
        else
        {
            for (int i = 0; i < children.length; i++)
            {
                final SqaValueMapper child = children[i];
                Object val = iccInternalValue[i];
                position = child.feedStatementWithIccInternalValue(val, position, pst);
            }
        }
        return position;
    }
    
    @Override
    public final int feedHistoryStatement(boolean onlyOperationCode,String operationCode, ICfContent aContent, TNode aTerminalNode, int position, DbrPreparedStatement pst) throws SQLException
    {
        // The content's own value is not passed through handleUndefinedValue, so null and the
        // inherit state reach the check below unchanged.
        Object iccInternalValue = aContent.getOwnValueForTerminalNode(true, aTerminalNode);
        return this.feedHistoryStatementWithIccInternalValueArray(onlyOperationCode,operationCode,iccInternalValue, position,pst);
    }

    @Override
    public final int feedHistoryStatementWithIccInternalValue(boolean onlyOperationCode,String operationCode, Object anIccInternalValue, int position, DbrPreparedStatement pst)
		throws SQLException 
	{
        return this.feedHistoryStatementWithIccInternalValueArray(onlyOperationCode,operationCode,anIccInternalValue, position,pst);
	}

    private int feedHistoryStatementWithIccInternalValueArray(boolean onlyOperationCode,String operationCode, Object iccInternalValue, int position, DbrPreparedStatement pst) throws SQLException
    {
        // Null and the inherit state are handed unchanged to every child so each still writes its
        // history parameters; any other value is cast and split by child index.
        if (iccInternalValue == null || iccInternalValue==VlnValueState.INHERIT)
        {
            for (int i = 0; i < children.length; i++)
            {
                final SqaValueMapper child = children[i];
                position = child.feedHistoryStatementWithIccInternalValue(onlyOperationCode,operationCode,iccInternalValue, position, pst);
            }
        }
        else
        {
            for (int i = 0; i < children.length; i++)
            {
                final SqaValueMapper child = children[i];
                Object val = IccComplexHelper.castToExpectedType(iccInternalValue)[i];
                position = child.feedHistoryStatementWithIccInternalValue(onlyOperationCode,operationCode, val, position, pst);
            }
        }
        return position;
    }

	private Object[] extractFinalValuesToFlatArray(Object anIccInternalObject) 
	{
		Object[] flatArray=new Object[this.getNumberOfColumns()];
		this.extractFinalValuesToFlatArray(anIccInternalObject,0,flatArray);
		return flatArray;
	}
	
    @Override
	protected final int extractFinalValuesToFlatArray(Object anIccInternalObject,int aColumnIndex, Object[] toArray)
    {
    	Object val,valFinal;
    	int pos,newPos;
    	SqaValueMapper child;
    	// The structured value comes either as a plain object array or as a RecordData; the
    	// accessor reads the i-th child value from whichever form it has.
    	IntFunction<Object> accessor=anIccInternalObject.getClass().isArray()?
    			(int i)->((Object[])anIccInternalObject)[i]:
    			(int i)->((RecordData)anIccInternalObject).getValueByIndex(i);  

    	pos=aColumnIndex;
		// Each child writes its leaf values from pos on and returns the next free slot; for
		// example children with one and two columns starting at 0 fill slot 0, then slots 1 and 2,
		// and 3 is returned.
		for (int i=0;i<children.length;i++)
		{
			child = children[i];
			val = accessor.apply(i);
			newPos = child.extractFinalValuesToFlatArray(val, pos, toArray);
			pos=newPos;
		}
		valFinal=pos;
		return (int)valFinal;
	}
    
	@Override
	protected final RqeRestriction getRestrictionEqual(Object iccInternalValue, RqeTable aRqeTable)
	{
		// The value is flattened to one entry per leaf column, sized by the column count, so each
		// cached column compares against its own slot.
		Object[] flatArray=this.extractFinalValuesToFlatArray(iccInternalValue);
    	int size = getNumberOfColumns();
    	RqeRestrictionJunction and = RqeRestrictionFactory.conjunction();
    	for (int i=0;i<size;i++)
    	{
    		SqlColumn column = getAllColumns()[i];
    		and.addRestriction(column.getRestrictionEqual(flatArray[i],aRqeTable));
    	}
    	return and;
	}

	@Override
	protected final RqeRestriction getRestrictionIsNull(RqeTable aRqeTable) 
	{
    	// Requires every leaf column to be null, one test per cached column joined by a
    	// conjunction.
    	int size = getNumberOfColumns();
	    	RqeRestrictionJunction and = RqeRestrictionFactory.conjunction();
	    	for (int i=0;i<size;i++)
	    	{
	    		SqlColumn column = getAllColumns()[i];
	    		and.addRestriction(column.getRestrictionIsNull(aRqeTable));
	    	}
	    	return and;
	}
	

	@Override
	protected final RqeRestriction getRestrictionIsNotNull(RqeTable aRqeTable) 
	{
    	int size = getNumberOfColumns();
	    RqeRestrictionJunction and = RqeRestrictionFactory.conjunction();
	    for (int i=0;i<size;i++)
	    {
	    	SqlColumn column = getAllColumns()[i];
	    	and.addRestriction(column.getRestrictionIsNotNull(aRqeTable));
	    }
	    return and;
	}

	@Override
	protected final String toStringId() 
	{
		// Column ids joined by spaces, with a space after each one including the last.
		StringBuilder sb=new StringBuilder();
		for (int i=0;i<allColumns.length;i++)
		{
			SqlColumn column = allColumns[i];
			sb.append(column.toStringId());
			sb.append(" ");
		}
		return sb.toString();
	}


}
