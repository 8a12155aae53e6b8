package com.valbenia.cce.rdb.ddl;

/**
 * Builder pattern of an "update <tableName> set { <columnName> = ?, .... }" statement.
 */
final class DdlObject_SqlUpdate extends DmlOperation
{

    private final String setString;

    /**
     * Constructor.
     */
    protected DdlObject_SqlUpdate(String aTableName, String setString)
    {
        super(aTableName);
        // The set clause is stored as given with no check. This class holds no WHERE clause.
        this.setString = setString;
    }

    @Override
    protected void acceptBuilder(DdlBuilder aVisitor)
    {
        aVisitor.performSqlUpdate(this);
    }

    /**
     * Returns the content of the set clause.
     * 
     */
    public String getSetString()
    {
        return this.setString;
    }

}
