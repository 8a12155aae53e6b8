/*
 * Carries a table name and a raw VALUES text for an insert statement, and hands itself to the
 * builder's performSqlInsert overload, which reads the text back.
 */
package com.valbenia.cce.rdb.ddl;

/**
 * Builder pattern of an "insert into" statement.
 */
final class DdlObject_SqlInsertValues extends DmlOperation
{
    /**
     * Stored and returned unchanged; nothing here parses or checks it.
     */
    private final String valuesString;

    /**
     * Constructor.
     */
    protected DdlObject_SqlInsertValues(String aTableName, String valuesString)
    {
        super(aTableName);
        this.valuesString = valuesString;
    }

    public String getInsertValuesString()
    {
        return this.valuesString;
    }

    @Override
    protected void acceptBuilder(DdlBuilder aVisitor)
    {
        aVisitor.performSqlInsert(this);
    }

}
