/*
 * Leaf of the value-mapper tree: binds one schema node to exactly one database column, so it has a
 * width of one, is its own unique column and is its own mapper for any node. Reads go from the
 * result set through the DbmType field reader, then the node's ICC adapter, to an internal value.
 * Writes convert an internal value to an external one and hand it to the DbmType parameter writer,
 * one parameter per call. The isFinalNodeInsideTableRef flag decides whether statement values are
 * taken as external values directly or fetched as internal values and converted.
 */
package com.valbenia.cce.rdb.xsmapping;

import com.daldador.adaptation.ICfContent;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.history.HvmOperationCode;
import com.valbenia.cce.icc.IccAdapter;
import com.valbenia.cce.icc.IccContent;
import com.valbenia.cce.rdb.datatype.DbmType;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.rqe.RqeColumn;
import com.valbenia.cce.rdb.rqe.RqeQueryBuilder;
import com.valbenia.cce.rdb.rqe.RqeRestriction;
import com.valbenia.cce.rdb.rqe.RqeRestrictionFactory;
import com.valbenia.cce.rdb.rqe.RqeTable;
import com.valbenia.cce.rm.RmDatabaseTable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * Represents a {@link SqaTerminalNodeAdapter} in the global Database definition.
 * <p>The <code>SqaTerminalNodeAdapter</code> that maps directly an EBX node with a DB column.
 */
public final class SqlColumn extends SqaValueMapper
{

    private final TNode tnode;
    private final String columnName;
    /**
     * True when the factory parsed the column path as a record-key path, meaning the node sits
     * inside a table reference; such values are fetched in internal form and converted through the
     * node's ICC adapter.
     */
    private final boolean isFinalNodeInsideTableRef;
    private final DbmType dbType;

    /**
     * Copies the node, column name and table-ref flag from the factory's current state, so it must
     * run inside createSqlColumn after those fields are set for this column.
     */
    protected SqlColumn(DbmType aDbType, SqlColumnFactory aFactory)
    {
        this.tnode = aFactory.getTNode();
        this.dbType = aDbType;
        this.columnName = aFactory.getTsdColumn().getColumnNameInDB();
        this.isFinalNodeInsideTableRef = aFactory.isFinalNodeInsideTableRef();
    }

    public TNode getTNode()
    {
        return this.tnode;
    }

    @Override
    protected SqlColumn getUniqueColumnOrNull()
    {
        return this;
    }

    DbmType getDbType()
    {
        return this.dbType;
    }

    /**
     * @return the name of <code>this</code>
     */
    public String getColumnName()
    {
        return this.columnName;
    }

    @Override
    protected SqaValueMapper getValueMapperAt(TNode aNode)
    {
        // A single column has no sub-nodes, so every node lookup resolves to this mapper.
        return this;
    }

    /**
     * Indicates if values stored in the field are {@link String} ({@link Types#VARCHAR} or {@link Types#LONGVARCHAR}).
     * 
     * @return the value as indicated above
     */
    public boolean isStringType()
    {
        return this.dbType.isStringType();
    }

    @Override
    protected void visitColumns(SqlColumnsVisitor aVisitor)
    {
        aVisitor.visitColumn(this);
    }


    @Override
    protected int extractFinalValuesToFlatArray(Object iccInternalValue, int positionInFlatArray, Object[] flatArray)
    {
        // Takes exactly one slot. For example, called with position 3, it writes slot 3 and
        // returns 4 for the next mapper.
        flatArray[positionInFlatArray] = iccInternalValue;
        return positionInFlatArray + 1;
    }

    @Override
    protected void feedSimpleNodesMapping(TNode aNode, SqaSimpleNodesValueMapping aMapping)
    {
        aMapping.feedWithValueMapper(this, aNode);
    }

    /**
     * Returns the ICC value converted to JDBC equivalent object. <p> This depends
     * on the type defined in the JDBC data-model
     * of the database if underlying ICC function is the corresponding standard one or real type of the ICC node.
     * <p> Any enum type is converted to String. Any {@link Period} type is converted to {@link Integer}.
     * <p><code>anEBXValue</code> must NOT be null.
     * 
     * @param anEBXValue an object with a type as indicated above
     * @return an object with a type as indicated above
     */
    public Object convertNotNullEBXValueToJDBCObject(Object anEBXValue)
    {
        return this.dbType.convertNotNullEBXValueToJDBCObject(anEBXValue);
    }

    private Object readResultSetField(int columnIndex, ResultSet aResultSet) throws SQLException
    {
        return this.dbType.readResultSetField(columnIndex, aResultSet);
    }

    private void writeStatementParameter(Object anExternalValue, int parameterIndex, DbrPreparedStatement pst) throws SQLException
    {
        Object stmtValue = handleUndefinedValue(anExternalValue);
        this.dbType.writeStatementParameter(stmtValue, parameterIndex, pst);
    }

    @Override
    protected void writeAllColumns(String aPrefix, String aSuffix, StringBuilder aWriter)
    {
        // Emits prefix, name and suffix with nothing added; for example, prefix "t." and suffix ",
        // " give "t.COL, ".
        aWriter.append(aPrefix);
        aWriter.append(this.columnName);
        aWriter.append(aSuffix);
    }

    @Override
    protected void writeJoinAcrossTableRef(
        TNode thisNode,
        final CfTableFunction referentTableFunction,
        String thisTableName,
        RqeQueryBuilder aQueryBuilder)
    {
        // Both tables are fetched or registered in the builder. Then one equality restriction is
        // added per column of the referent table's adapter for this node, each compared against
        // this single left column.
        final RqeTable leftTable = aQueryBuilder.getOrRegisterTableByName(thisTableName);
        final RqeColumn leftCol = leftTable.getColumn(this.columnName);
        RmDatabaseTable referentTable = referentTableFunction.getDatabaseDelegateForExternalization();
        final RqeTable rightTable =
            aQueryBuilder.getOrRegisterTableByName(referentTable.getTableName());

        // The adapter comes from the referent table's own mapping for the same node, so the join
        // follows how that node is stored there.
        SqaTerminalNodeAdapter adapter = referentTable.getMapping().getAdapter(this.tnode);
        SqlColumnsVisitor visitor = new SqlColumnsVisitor()
        {
            @Override
            public void visitColumn(SqlColumn aColumn)
            {
                RqeRestriction joinCondition = RqeRestrictionFactory.eq(leftCol, rightTable.getColumn(aColumn.getColumnName()));
                aQueryBuilder.addRestriction(joinCondition);
            }
        };
        //let's visit the columns of the "other" table to handle any n-tuple foreign key where the referenced table has more than 1 column in his PK
        adapter.visitColumns(visitor);
    }

    @Override
    protected int getNumberOfColumns()
    {
        return 1;
    }

    @Override
    protected void collectColumnNames(List<String> aCollector)
    {
        aCollector.add(this.columnName);
    }

    /**
     * Outside a table reference, history statements read the record's own value and others read
     * getValueForTerminalNode(false, ...). Inside one, the internal value is fetched and converted
     * through the ICC adapter. Exactly one parameter is consumed, and the next index is returned.
     */
    private int feedStatement(ICfContent anICfContent, TNode aTerminalNode, int parameterIndex, DbrPreparedStatement pst, boolean isHistoryStmt)
        throws SQLException
    {
        Object externalValue;
        if (!this.isFinalNodeInsideTableRef)
        {
            if (isHistoryStmt)
            {
                externalValue = anICfContent.getOwnValueForTerminalNode(false, aTerminalNode);
            }
            else
            {
                externalValue = anICfContent.getValueForTerminalNode(false, aTerminalNode);
            }
        }
        else
        {
            Object iccInternalValue = anICfContent.getValueForTerminalNode(true, aTerminalNode);
            externalValue = this.convertIccInternalValueToExternalValue(iccInternalValue);
        }
        this.writeStatementParameter(externalValue, parameterIndex, pst);
        return parameterIndex + 1;
    }

    @Override
    protected int feedStatement(ICfContent anICfContent, TNode aTerminalNode, int parameterIndex, DbrPreparedStatement pst) throws SQLException
    {
        // Regular statements always take the non-history value path.
        return this.feedStatement(anICfContent, aTerminalNode, parameterIndex, pst, false);
    }

    @Override
    protected RqeRestriction getRestrictionEqual(IccContent anIccContent, TNode aTerminalNode, RqeTable aRqeTable)
    {
        RqeColumn qc = aRqeTable.getColumn(this.columnName);
        Object externalValue;
        // Uses the same table-ref branching as feedStatement, without the history variant. The
        // resulting value goes to convertNotNullEBXValueToJDBCObject, which expects non-null
        // input.
        if (!this.isFinalNodeInsideTableRef)
        {
            externalValue = anIccContent.getValueForTerminalNode(false, aTerminalNode);
        }
        else
        {
            Object iccInternalValue = anIccContent.getValueForTerminalNode(true, aTerminalNode);
            externalValue = this.convertIccInternalValueToExternalValue(iccInternalValue);
        }
        return RqeRestrictionFactory.eqParameter(qc, convertNotNullEBXValueToJDBCObject(externalValue));
    }

    @Override
    protected int feedStatementWithIccInternalValue(Object iccInternalValue, int parameterIndex, DbrPreparedStatement pst)
        throws SQLException
    {
        this.writeStatementParameter(convertIccInternalValueToExternalValue(iccInternalValue), parameterIndex, pst);
        return parameterIndex + 1;
    }

    @Override
    protected int feedHistoryStatement(
        boolean onlyOperationCode,
        String operationCode,
        ICfContent anICfContent,
        TNode aTerminalNode,
        int parameterIndex,
        DbrPreparedStatement pst) throws SQLException
    {
        // Starting at index 5: writing the value and a non-anonymisation code returns 7. With
        // onlyOperationCode set, it returns 6. With onlyOperationCode and the anonymisation code,
        // it returns 5 and writes nothing.
        if (!onlyOperationCode)
        {
            // The post-increment hands over the current index and advances the local counter
            // itself, so the index returned by feedStatement is not needed.
            this.feedStatement(anICfContent, aTerminalNode, parameterIndex++, pst, true);
        }

        if (this.mustBeRegistered(operationCode))
        {
            pst.setString(parameterIndex++, operationCode);
        }
        return parameterIndex;
    }

    @Override
    protected int feedHistoryStatementWithIccInternalValue(
        boolean onlyOperationCode,
        String operationCode,
        Object iccInternalValue,
        int parameterIndex,
        DbrPreparedStatement pst) throws SQLException
    {
        if (!onlyOperationCode)
        {
            // Same index bookkeeping as feedHistoryStatement, but the value is already in internal
            // form.
            this.feedStatementWithIccInternalValue(iccInternalValue, parameterIndex++, pst);
        }

        if (this.mustBeRegistered(operationCode))
        {
            pst.setString(parameterIndex++, operationCode);
        }
        return parameterIndex;
    }



    /**
     * False only for the anonymisation code, so the history feeders write no operation-code
     * parameter in that case.
     */
    private boolean mustBeRegistered(String anOperationCode)
    {
        // No registering of anonymisation history row
        return !HvmOperationCode.OP_ANONYMISATION.equalsCode(anOperationCode);
    }

    @Override
    protected Object readIccInternalValue(int columnIndex, ResultSet aResultSet) throws SQLException
    {
        // The raw field is passed to the list-element ICC adapter even when it is null; no null
        // check is made here.
        Object externalValue = this.readResultSetField(columnIndex, aResultSet);

        IccAdapter iccAdapter = getTNode().getIccAdapterForListElement();
        return iccAdapter.convertExternalValueOrNullToInternalIccValue(externalValue);
    }

    /**
     * Utility method mostly for inner implementation.
     * @param iccInternalValue a not null Value
     * @return the external value for the terminal value.
     */
    public Object convertIccInternalValueToExternalValue(Object iccInternalValue)
    {
        IccAdapter iccAdapter = getTNode().getIccAdapterForListElement();
        return iccAdapter.convertToExternalValueIncludingSpecialValues(iccInternalValue);
    }

    @Override
    protected RqeRestriction getRestrictionEqual(Object iccInternalValue, RqeTable aRqeTable)
    {
        // Unlike the content-based overload, the value is already internal and is always converted
        // before becoming a JDBC parameter.
        Object criterionValue = this.convertIccInternalValueToExternalValue(iccInternalValue);
        RqeColumn qc = aRqeTable.getColumn(this.columnName);
        return RqeRestrictionFactory.eqParameter(qc, convertNotNullEBXValueToJDBCObject(criterionValue));
    }

    @Override
    protected RqeRestriction getRestrictionIsNull(RqeTable aRqeTable)
    {
        RqeColumn qc = aRqeTable.getColumn(this.columnName);
        return RqeRestrictionFactory.isNull(qc);
    }

    @Override
    protected RqeRestriction getRestrictionIsNotNull(RqeTable aRqeTable)
    {
        RqeColumn qc = aRqeTable.getColumn(this.columnName);
        return RqeRestrictionFactory.isNotNull(qc);
    }

    @Override
    protected String toStringId()
    {
        // For example, a node id "N" and column "COL" give "N - COL".
        return this.tnode.toStringId() + " - " + this.columnName;
    }

}
