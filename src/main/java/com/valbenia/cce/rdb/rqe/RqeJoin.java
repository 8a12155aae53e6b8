package com.valbenia.cce.rdb.rqe;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * A joined table in a query. This must always be constructed along with a {@link RqeRestriction restriction} that
 * gives the join condition. Instances are created through {@link RqeJoinFactory}.
 */
public final class RqeJoin
{
    private final RqeTable joinedTable;
    private final String joinOperator;
    private final RqeRestriction joinCondition;

    /**
     * The operator string carries its own surrounding spaces.
     */
    protected RqeJoin(RqeTable aTable, RqeRestriction aRestriction, String aJoinOperator)
    {
        joinedTable = aTable;
        joinOperator = aJoinOperator;
        joinCondition = aRestriction;
    }

    /**
     * @return the tables referenced by the join condition, other than the joined table itself
     */
    protected Collection<RqeTable> getDependencies()
    {
        // Collects every table named in the join condition, then drops the joined table. For
        // example, joining b on a.id = b.a_id yields {a}.
        Set<RqeTable> requiredTables = new HashSet<>();
        joinCondition.collectRequiredTables(requiredTables);
        requiredTables.remove(joinedTable);
        return requiredTables;
    }    
    
    protected String getJoinOperator()
    {
        return joinOperator;
    }
    
    protected RqeTable getJoinedTable()
    {
        return joinedTable;
    }
    
    protected RqeRestriction getJoinCondition()
    {
        return joinCondition;
    }
}
