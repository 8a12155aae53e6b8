/*
 * Reports whether a table's primary key contains a string field, following reference fields
 * through to the referenced table's own primary key. A complex key field is an error.
 */
package com.valbenia.cce.join;

import com.daldador.adaptation.PrimaryKeySpec;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.schema.info.SchemaFacetTableRef;

final class JqsCollationUtils
{
    static boolean isCollationSensitive(TblTableInTransaction aTable)
    {
        final PrimaryKeySpec primaryKeySpec = aTable.getPrimaryKeySpec();
        return isCollationSensitive(primaryKeySpec);
    }

    private static boolean isCollationSensitive(PrimaryKeySpec aSpec)
    {
        for (TNode node : aSpec.getTNodes())
        {
            if (isCollationSensitiveField(node))
            {
                return true;
            }
        }
        return false;
    }

    private static final boolean isCollationSensitiveField(TNode aNode)
    {
        if (aNode.isComplex())
        {
            throw new IllegalStateException("A primary key field cannot be of a complex type: " + aNode.toStringId());
        }

        // A non-string simple field never makes a key collation sensitive.
        if (!aNode.getType().isSimpleType_String())
        {
            return false;
        }

        // A plain string field is sensitive. A string field that references another table takes
        // its sensitivity from that table's key, recursively.
        final SchemaFacetTableRef tableRef = aNode.getFacetOnTableReference();
        if (tableRef == null)
        {
            // not a table reference
            return true;
        }

        final TNode targetTableNode = (TNode) tableRef.getTableNode();
        final PrimaryKeySpec targetPrimaryKeySpec = targetTableNode.getTableFunction().getPrimaryKeySpec();
        return isCollationSensitive(targetPrimaryKeySpec);
    }
}
