/*
 * Maps a complex terminal node stored across several columns to an array holding one value per
 * child mapper, read from consecutive result-set columns. Unlike the table-reference variant, a
 * null child leaves a null slot and the remaining children are still read. Simple-node mapping
 * pairs each child mapper with the mapped node at the same index, so the two arrays must line up.
 */
package com.valbenia.cce.rdb.xsmapping;

import com.daldador.base.schema.definition.TNode;

import java.sql.ResultSet;
import java.sql.SQLException;

final class SqaValueMapper_MultipleColumns_TerminalComplex extends SqaValueMapper_MultipleColumns
{
    private final TNode[] mappedNodes;

    protected SqaValueMapper_MultipleColumns_TerminalComplex(SqaValueMapper[] children, TNode[] mappedNodesArray)
    {
        super(children);
        mappedNodes = mappedNodesArray;
    }

    @Override
    protected SqlColumn getUniqueColumnOrNull()
    {
        return null;
    }

    @Override
    protected final void feedSimpleNodesMapping(TNode aNode, SqaSimpleNodesValueMapping aMapping)
    {
        SqaValueMapper[] childrenMappers = getChildren();
        // The loop runs over mappedNodes but indexes the children with the same i. Children must
        // therefore have at least as many entries as mappedNodes, or this throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0 ; i < mappedNodes.length ; i++)
        {
            TNode childNode = mappedNodes[i];
            SqaValueMapper childMapper = childrenMappers[i];
            aMapping.feedWithValueMapper(childMapper, childNode);
        }
    }

    @Override
    protected final Object readIccInternalValue(int columnIndex, ResultSet aResultSet) throws SQLException
    {
        SqaValueMapper[] fastChildren = getChildren();
        Object[] values = new Object[fastChildren.length];
        for (int i = 0 ; i < fastChildren.length ; i++)
        {
            SqaValueMapper adapter = fastChildren[i];
            Object val = adapter.readIccInternalValue(columnIndex, aResultSet);
            if (val == null)
            {
                values[i] = null;
            }
            else
            {
                values[i] = val;
            }
            columnIndex += adapter.getNumberOfColumns();
        }

        return values;
    }
}
