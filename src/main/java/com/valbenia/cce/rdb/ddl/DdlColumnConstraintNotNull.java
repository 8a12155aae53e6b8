package com.valbenia.cce.rdb.ddl;

import com.valbenia.cce.rdb.RdpDatabasePolicy;

/**
 * Constraint column that is always defined (not Null value allowed).
 */
final class DdlColumnConstraintNotNull
    extends DdlColumnConstraint
{

    /**
     * A single shared instance. The NOT NULL wording and its leading spacing come from the policy,
     * so they are database specific.
     */
    static final DdlColumnConstraintNotNull NOT_NULL = new DdlColumnConstraintNotNull();

    /**
     * Private constructor.
     */
    private DdlColumnConstraintNotNull()
    {
    }

    /**
     * Get SQL / DDL statement to create a column NOT NULL constraints.
     * <p>Private method, not documented.
     */
    @Override
    protected String getDatabaseConstraint(final DdlColumn aColumn, final RdpDatabasePolicy aPolicy)
    {
        return aPolicy.getConstraint_NotNull(aColumn);
    }

}
