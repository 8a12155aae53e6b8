package com.valbenia.cce.rdb.ddl;

/**
 * Builder pattern of a "insert into tableName select..." statement.
 */
final class DdlObject_SqlInsertSelect extends DmlOperation
{
    /** Content of the SELECT clause. */
    private final String selectQuery;

    /**
     * Constructor.
     */
    protected DdlObject_SqlInsertSelect(String aTableName, String aQuery)
    {
        super(aTableName);
        // The query is stored as given with no check. It supplies the rows inserted into the
        // table.
        this.selectQuery = aQuery;
    }

    @Override
    protected void acceptBuilder(DdlBuilder aVisitor)
    {
        aVisitor.performSqlInsert(this);
    }

    /**
     * Returns the content of the select query to use to create the new tuples.
     *
     */
    public String getSelectQuery()
    {
        return this.selectQuery;
    }

}
