package com.valbenia.cce.rdb.ddl;

/**
 * A builder object to drop a Database Index. It is also responsible for checking that it is legal to drop the index.
 */
public final class DdlIndex_drop extends SqlOperation
{
    /**
     * Exposed through getTableName. acceptChecker does not read it.
     */
    private final String tableName;

    /**
     * Constructor.
     * @param indexName NOT null, NOT empty
     * @param aTableName NOT null, NOT empty
     */
    public DdlIndex_drop(String indexName, String aTableName)
    {
        super(indexName);
        this.tableName = aTableName;
    }

    String getTableName()
    {
        return this.tableName;
    }

    @Override
    protected void acceptBuilder(DdlBuilder aVisitor)
    {
        aVisitor.dropIndex(this);
    }

    @Override
    protected void acceptChecker(SqlChecker aSqlChecker) throws SqlCheckerException
    {
        // Only the index name is checked here, not the table name.
        aSqlChecker.assertExistsIndexWithSameName(getName());
    }
}
