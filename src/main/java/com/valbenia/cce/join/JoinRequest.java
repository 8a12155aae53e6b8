/*
 * Public entry point: each performJoin overload builds a join context for its table shape and runs
 * it, reporting every match and orphan to the JoinAction given at construction.
 */
package com.valbenia.cce.join;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.TblTableInTransaction;

/**
 * Performs a join between the records of two tables, either directly or through an association table.
 * <p>
 * Matches and orphans are reported to a {@link JoinAction}.
 * <p>
 * 
 * @see JoinAction
 */
public final class JoinRequest
{
    private final JoinAction joinAction;

    public JoinRequest(JoinAction aJoinAction)
    {
        this.joinAction = aJoinAction;
    }

    /**
     * Pairs records whose primary keys are equal; the context constructor checks that both tables
     * share a primary key structure.
     */
    public void performJoin(TblTableInTransaction aLeftTable, //
            TblTableInTransaction aRightTable)
    {
        final JoinContextOnTwo ctx = new JoinContextOnTwo(joinAction, aLeftTable, null, aRightTable);
        ctx.performJoin();
    }

    public void performJoin(TblTableInTransaction aLeftTable, //
            TNode aJoinNode, //
            TblTableInTransaction aRightTable)
    {
        // A null node is rejected here because the two-table context reads null as the primary-key
        // join of the first overload.
        if (aJoinNode == null)
        {
            throw new IllegalArgumentException("Join node is null.");
        }
        final JoinContextOnTwo ctx = new JoinContextOnTwo(joinAction, aLeftTable, aJoinNode, aRightTable);
        ctx.performJoin();
    }

    public void performJoin(TblTableInTransaction aLeftTable, //
            TNode aLeftJoinNode, //
            TblTableInTransaction anAssociationTable, //
            TNode aRightJoinNode, //
            TblTableInTransaction aRightTable)
    {
        final JoinContextOnThree ctx = new JoinContextOnThree(joinAction, aLeftTable, aLeftJoinNode, anAssociationTable, aRightJoinNode,
            aRightTable);
        ctx.performJoin();
    }

}
