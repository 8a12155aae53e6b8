/*
 * Builds one comparison restriction over every column a value mapper visits. Each visited column
 * takes the next value from a flat array and converts it from internal to external to JDBC form.
 * Column and value are then recorded in matching order. The flat array must hold at least one
 * value per visited column, in visit order, or next() throws NoSuchElementException.
 */
package com.valbenia.cce.rdb.xsmapping;

import com.valbenia.cce.rdb.rqe.RqeColumn;
import com.valbenia.cce.rdb.rqe.RqeRestriction;
import com.valbenia.cce.rdb.rqe.RqeTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

final class SqlRestrictionColumnVisitor implements SqlColumnsVisitor
{
    private final List<RqeColumn> allColumns = new ArrayList<RqeColumn>();
    
    private final SqlRestrictionColumnFactory factory;
    
    private final RqeTable queryTable;
    private final Iterator<Object> iccValues;
    private final List<Object> values = new ArrayList<Object>();

    protected SqlRestrictionColumnVisitor(RqeTable aRqeTable, Object[] flatValues, SqlRestrictionColumnFactory aFactory)
    {
        this.queryTable = aRqeTable;
        this.iccValues = Arrays.asList(flatValues).iterator();
        this.factory = aFactory;
    }

    @Override
    public void visitColumn(SqlColumn aColumn)
    {
        RqeColumn qc = this.queryTable.getColumn(aColumn.getColumnName());
        this.allColumns.add(qc);
        Object extValue = aColumn.convertIccInternalValueToExternalValue(iccValues.next());
        Object jdbcValue = aColumn.convertNotNullEBXValueToJDBCObject(extValue);
        //TODO we could generate a restriction here eqParameter(qc, aValue) by restriction to reduce the number of params...
        //this will affect the method createRestriction.
        this.values.add(jdbcValue);
    }

    /**
     * Call only after the visit; before that, both lists are empty.
     */
    protected RqeRestriction getRestriction()
    {
        return this.factory.createRestriction(this.allColumns, this.values);
    }
}
