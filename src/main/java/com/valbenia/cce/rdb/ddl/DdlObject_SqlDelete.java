package com.valbenia.cce.rdb.ddl;

/**
 * Builder pattern of a "delete from tableName where..." statement.
 */
final class DdlObject_SqlDelete extends DmlOperation
{

    /** Content of the WHERE clause (may be null). */
    private final String whereClause;

    /**
     * Constructor.
     */
    protected DdlObject_SqlDelete(String aTableName, String aClause)
    {
        super(aTableName);
        // A null clause is stored as is, and getWhereClause then returns null, so callers must
        // handle null.
        this.whereClause = aClause;
    }

    @Override
    protected void acceptBuilder(DdlBuilder aVisitor)
    {
        aVisitor.performSqlDelete(this);
    }

    /**
     * Returns the where clause of this SqlDelete (may be null)
     *
     */
    public String getWhereClause()
    {
        return this.whereClause;
    }

}
