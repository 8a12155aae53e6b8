/*
 * Plans a join from the left table to the right table through an association table. The strategy
 * is a single SQL query when the association and right tables are both relational and the left key
 * is not collation sensitive. Otherwise a merge walks the association rows in left-key order and
 * looks up each right record, either through an index or in the table. Collation sensitivity is
 * judged on the left table's primary key only.
 */
package com.valbenia.cce.join;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.TableSizeEstimation;
import com.valbenia.cce.cache.table.TblTableInTransaction;

final class JoinContextOnThree extends JoinContext<JoinContextOnThree>
{
    private final TNode leftJoinNode;

    private final TblTableInTransaction associationTable;

    private final TNode rightJoinNode;

    private final boolean isCollationSensitive;

    JoinContextOnThree(JoinAction aJoinAction, //
            TblTableInTransaction aLeftTable, //
            TNode aLeftJoinNode, //
            TblTableInTransaction anAssociationTable, //
            TNode aRightJoinNode, //
            TblTableInTransaction aRightTable)
    {
        super(aJoinAction, aLeftTable, aRightTable);
        this.leftJoinNode = aLeftJoinNode;
        this.associationTable = anAssociationTable;
        this.rightJoinNode = aRightJoinNode;
        this.isCollationSensitive = JqsCollationUtils.isCollationSensitive(aLeftTable);
    }

    @Override
    JqsAbstractMerge<JoinContextOnThree> chooseAndCreateStrategy()
    {
        final TblTableInTransaction leftTable = getLeftTable();
        final TblTableInTransaction rightTable = getRightTable();

        if (isRelational(associationTable) && isRelational(rightTable) && !isCollationSensitive)
        {
            return new JqsMergeOnThree_SqlQuery(this);
        }

        // A relational association table with a collation-sensitive key is sorted in memory with
        // the left primary-key comparator; in every other case the request sorts it on the left
        // join node.
        final OccurrenceCursorForJoin joiningCursor;
        if (isRelational(associationTable) && isCollationSensitive)
        {
            joiningCursor = new JoinTree(associationTable, leftJoinNode, leftTable.getComparatorForPrimaryKey());
        }
        else
        {
            joiningCursor = createSortedRequestResult(associationTable, leftJoinNode);
        }

        if (isRelational(rightTable) && !isVeryLarge(rightTable))
        {
            return new JqsMergeOnThree_LookupInIndex(joiningCursor, this);
        }

        return new JqsMergeOnThree_LookupInTable(joiningCursor, this);
    }

    @Override
    OccurrenceCursorForJoin createDrivingCursor(JqsJoinQueryStrategy<JoinContextOnThree> aStrategy)
    {
        final TblTableInTransaction leftTable = getLeftTable();
        if (isRelational(leftTable) && isCollationSensitive)
        {
            return new JoinTree(leftTable);
        }

        return createSortedRequestResult(leftTable, null);
    }

    /**
     * An unknown size never counts as very large. The bound is 2,097,152 (1024 * 1024 * 2), so a
     * relational right table estimated at 3,000,000 gets the table lookup strategy instead of the
     * index lookup.
     */
    private boolean isVeryLarge(TblTableInTransaction aRightTable)
    {
        final TableSizeEstimation estimation = aRightTable.getSizeEstimation();
        if (estimation.isUnknown())
        {
            return false;
        }

        final long estimatedSize = estimation.getEstimation();
        return estimatedSize > 1024 * 1024 * 2;
    }

    TblTableInTransaction getAssociationTable()
    {
        return associationTable;
    }

    TNode getJoinNodeToSource()
    {
        return leftJoinNode;
    }

    TNode getJoinNodeToTarget()
    {
        return rightJoinNode;
    }

}
