/*
 * Plans a join of two tables, matched either on their primary keys when no join node is given, or
 * on a reference field of the right table that points to the left table. The constructor checks
 * that the tables and node fit one of these two shapes. Strategy choice then picks per-record
 * lookups or a sort-merge, and createDrivingCursor reads that choice back to decide which table
 * drives the loop and in what order.
 */
package com.valbenia.cce.join;

import com.daldador.adaptation.PrimaryKeySpec;
import com.daldador.adaptation.RCpNode;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.schema.info.SchemaFacetTableRef;

final class JoinContextOnTwo extends JoinContext<JoinContextOnTwo>
{
    private final TNode joinNode;

    private final boolean isCollationSensitive;

    JoinContextOnTwo(JoinAction aJoinAction, TblTableInTransaction aLeftTable, TNode aJoinNode, TblTableInTransaction aRightTable)
    {
        super(aJoinAction, aLeftTable, aRightTable);
        // With no join node, records are paired on primary key, so the two primary keys are
        // checked for the same structure.
        if (aJoinNode == null)
        {
            final PrimaryKeySpec leftSpec = aLeftTable.getPrimaryKeySpec();
            final PrimaryKeySpec rightSpec = aRightTable.getPrimaryKeySpec();
            leftSpec.checkSamePrimaryKeyStructure(rightSpec);
        }
        else
        {
            // The node must be a field of the right table, with a table reference that targets the
            // left table; each failed condition throws IllegalArgumentException.
            if (aRightTable.getTableNode() != aJoinNode.getTableNode())
            {
                throw new IllegalArgumentException("Join node does not belong to the right table.");
            }
            final SchemaFacetTableRef tableRef = aJoinNode.getFacetOnTableReference();
            if (tableRef == null)
            {
                throw new IllegalArgumentException("Join node is not a tableRef.");
            }
            if (tableRef.getTableNode() != aLeftTable.getTableNode())
            {
                throw new IllegalArgumentException("Join node does not refer to the left table.");
            }
        }
        this.joinNode = aJoinNode;
        this.isCollationSensitive = JqsCollationUtils.isCollationSensitive(aLeftTable);
    }

    TNode getJoinNode()
    {
        return joinNode;
    }

    RCpNode getComparator()
    {
        return getLeftTable().getTableFunction().getIccRecordKeyComparator();
    }

    @Override
    JqsJoinQueryStrategy<JoinContextOnTwo> chooseAndCreateStrategy()
    {
        final TblTableInTransaction leftTable = getLeftTable();
        final TblTableInTransaction rightTable = getRightTable();
        // Lookup strategies need all three conditions: a collation-sensitive left key, a
        // left-exclusive join and a relational right table. Whether the left table is relational
        // then selects index or table lookup.
        if (isCollationSensitive && !getJoinAction().requiresFullJoin() && isRelational(rightTable))
        {
            if (isRelational(leftTable))
            {
                return new JqsOnTwo_LookupInIndex(this);
            }
            return new JqsOnTwo_LookupInTable(this);
        }

        /*
         * Sort-merge: the joining cursor is either a tree built in memory from the right table,
         * or a request on the right table sorted on the join node.
         */
        final OccurrenceCursorForJoin joiningCursor;
        if (isCollationSensitive && isRelational(rightTable))
        {
            /*
             * the right table is sorted in memory:
             */
            if (joinNode == null)
            {
                joiningCursor = new JoinTree(rightTable);
            }
            else
            {
                /*
                 * The right records are indexed on the join node, using the comparator of the
                 * left primary key, so that they are iterated in the order of the driving cursor.
                 */
                joiningCursor = new JoinTree(rightTable, getJoinNode(), leftTable.getComparatorForPrimaryKey());
            }
        }
        else
        {
            /*
             * driving cursor (sort-merge):
             */
            joiningCursor = createSortedRequestResult(rightTable, getJoinNode());
        }

        return new JqsMergeOnTwo(joiningCursor, this);
    }

    @Override
    OccurrenceCursorForJoin createDrivingCursor(JqsJoinQueryStrategy<JoinContextOnTwo> aStrategy)
    {

        // Sort-merge strategies are driven by the left table in primary-key order, held in memory
        // when its key is collation sensitive and the table is relational. Lookup strategies are
        // driven by the right table, sorted on the join node, or on primary key when the node is
        // null.
        if (aStrategy.isSortMergeAlgorithm())
        {
            final TblTableInTransaction leftTable = getLeftTable();
            if (isCollationSensitive && isRelational(leftTable))
            {
                return new JoinTree(leftTable);
            }
            return createSortedRequestResult(leftTable, null);
        }

        final TblTableInTransaction rightTable = getRightTable();
        return createSortedRequestResult(rightTable, getJoinNode());
    }

}
