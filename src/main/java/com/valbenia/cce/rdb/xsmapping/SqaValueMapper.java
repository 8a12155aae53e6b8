package com.valbenia.cce.rdb.xsmapping;

import com.daldador.adaptation.ICfContent;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.validation.VlnValueState;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.icc.IccContent;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.rqe.RqeQueryBuilder;
import com.valbenia.cce.rdb.rqe.RqeRestriction;
import com.valbenia.cce.rdb.rqe.RqeTable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * Super class of database value mappers. <BR>
 * A value mapper is used to interpret values from ICC and map them to SQL columns.
 * 
 */

abstract class SqaValueMapper
{
    /**
     * Every feed method binds its values starting at the given parameter index and returns the
     * index after the last one it bound. A mapper without columns returns the index unchanged.
     */
    protected SqaValueMapper()
    {
        super();
    }

    /**
     * Number of columns of this hierarchy
     */
    protected abstract int getNumberOfColumns();

    /**
     * Collect aggregated column names
     */
    protected abstract void collectColumnNames(List<String> aCollector);

    /**
     * Iterate table columns along the right order
     */
    protected abstract void visitColumns(SqlColumnsVisitor aVisitor);

    /**
     * Extracts the final values of an ICC internal object into a flat array, starting at the given position.
     */
    protected abstract int extractFinalValuesToFlatArray(Object anIccInternalObject, int aColumnIndex, Object[] toArray);

    protected abstract void feedSimpleNodesMapping(TNode aNode, SqaSimpleNodesValueMapping aCollector);

    /**
     * Writes all column names with the given prefix and suffix.
     */
    protected abstract void writeAllColumns(String aPrefix, String aSuffix, StringBuilder aWriter);

    protected abstract void writeJoinAcrossTableRef(TNode aSourceErpKeyNode,CfTableFunction aReferentTable, String anAliasOfLocalTable, RqeQueryBuilder aQueryBuilder) ;

 
    protected abstract SqlColumn getUniqueColumnOrNull();

	protected abstract SqaValueMapper getValueMapperAt(final TNode aNode);

    protected abstract int feedStatement(ICfContent anICfContent, TNode aTerminalNode,int position,DbrPreparedStatement pst) throws SQLException;

    /**
     * Comparison is by identity, so only these exact state constants become null. Every other
     * value, including null, is returned as is. The history paths do not call this, so they can
     * still see INHERIT.
     */
    protected static final Object handleUndefinedValue(Object anIccValue)
    {
        if (VlnValueState.INHERIT==anIccValue || VlnValueState.NULL==anIccValue || VlnValueState.UNSET==anIccValue)
        {
            return null;
        }
        else
        {
            return anIccValue;
        }
    }

	protected abstract RqeRestriction getRestrictionEqual(IccContent anIccContent,TNode aTerminalNode,RqeTable aTable) ;

	protected abstract int feedStatementWithIccInternalValue(Object anIccInternalValue,int position,DbrPreparedStatement pst) throws SQLException;

	protected abstract int feedHistoryStatement(boolean onlyOperationCode,String operationCode, ICfContent aContent,TNode aTerminalNode, int position, DbrPreparedStatement pst) throws SQLException;

	protected abstract int feedHistoryStatementWithIccInternalValue(boolean onlyOperationCode, String operationCode,
			Object anIccInternalValue,int position, DbrPreparedStatement pst) throws SQLException;

	protected abstract Object readIccInternalValue(int anColumnIndex,ResultSet aResultSet) throws SQLException;

	protected abstract RqeRestriction getRestrictionEqual(Object internalIccValue,RqeTable qb);

	protected abstract RqeRestriction getRestrictionIsNull(RqeTable qb);

	protected abstract RqeRestriction getRestrictionIsNotNull(RqeTable qb);

	protected abstract String toStringId() ;

	/**
	 * Final so that every mapper prints the same way. Subclasses only supply toStringId.
	 */
	@Override
	public final String toString() {
		return new OToString(this).appendItem(toStringId()).finishWithHashCode();
	}
	
	
}
