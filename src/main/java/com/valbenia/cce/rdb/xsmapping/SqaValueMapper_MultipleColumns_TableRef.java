/*
 * Maps a table reference that spans several columns to one composite array value. Each child
 * mapper reads its own run of consecutive result-set columns, and the read is all-or-nothing: one
 * null child makes the whole value null. For simple-node mapping, this whole mapper is registered
 * against the node rather than each child.
 */
package com.valbenia.cce.rdb.xsmapping;

import com.daldador.base.schema.definition.TNode;

import java.sql.ResultSet;
import java.sql.SQLException;

final class SqaValueMapper_MultipleColumns_TableRef extends SqaValueMapper_MultipleColumns
{
    protected SqaValueMapper_MultipleColumns_TableRef(SqaValueMapper[] children)
    {
        super(children);
    }

    @Override
    protected SqlColumn getUniqueColumnOrNull()
    {
        // A multi-column reference has no single representative column, so this always answers
        // null.
        return null;
    }

    @Override
    protected final void feedSimpleNodesMapping(TNode aNode, SqaSimpleNodesValueMapping aMapping)
    {
        aMapping.feedWithValueMapper(this, aNode);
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
                return null; //in a tableref, if one column is null, the getValue returns null in the dom
            }
            values[i] = val;
            // Advance by the child's width so the next child starts at its own first column. For
            // example, with widths 1 and 2 starting at 3, the first child reads column 3 and the
            // second reads from column 4.
            columnIndex += adapter.getNumberOfColumns();
        }
        return values;
    }

}
