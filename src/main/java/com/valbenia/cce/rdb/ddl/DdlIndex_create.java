package com.valbenia.cce.rdb.ddl;

import java.util.ArrayList;
import java.util.List;

/**
 * A builder object to create a Database Index.
 * <p>
 * An extra builder pattern can be used to add columns after creation.
 */
public final class DdlIndex_create extends SqlOperation
{
    private final String tableName;
    private final List<String> columnNames = new ArrayList<String>();

    /**
     * Constructor.
     * @param indexName NOT null, NOT empty
     * @param aTableName NOT null, NOT empty
     */
    protected DdlIndex_create(String indexName, String aTableName)
    {
        super(indexName);
        this.tableName = aTableName;
    }

    String getTableName()
    {
        return this.tableName;
    }

    List<String> getColumnNames()
    {
        // A fresh copy is returned, so callers cannot add columns that skip the duplicate check in
        // addColumn. The order in which columns were added is kept.
        return new ArrayList<String>(this.columnNames);
    }

    /**
     * Indicates if the DDL Index to be created includes a column with the given name.
     *
     * @param aColumnName a column name to check.
     *
     * @return true if the provided column name belong to the DDL Index to be created.
     */
    public boolean containsColumnWithName(String aColumnName)
    {
        return this.columnNames.contains(aColumnName);
    }

    /**
     * Adds a column to the DDL Index to be created.
     * <p>
     * <b>WARNING:</b> the order to add columns is important, since the index for columns <code>(C1,C2,C3)</code> is not the same as the index
     * for columns <code>(C2,C3,C1)</code>.
     * </p>
     *
     * @param aColumnName the column to be added.
     */
    public void addColumn(String aColumnName)
    {
        // A second add of the same name is rejected, so the list never holds duplicates. Names are
        // compared with equals, so case matters.
        if (containsColumnWithName(aColumnName))
        {
            throw new IllegalArgumentException("The column " + aColumnName + " is already defined on this index: " + this);
        }
        this.columnNames.add(aColumnName);
    }

    @Override
    protected void acceptBuilder(DdlBuilder aVisitor)
    {
        aVisitor.createIndex(this);
    }

    @Override
    protected void acceptChecker(SqlChecker aSqlChecker) throws SqlCheckerException
    {
        // add an index on a table:
        aSqlChecker.assertExistsTable(getTableName());

        // Only the index name is passed here, not the table name.
        aSqlChecker.assertNotExistsIndexWithSameName(getName());

        aSqlChecker.assertExistColumns(this.tableName, this.columnNames);
        aSqlChecker.assertNotExistsIndexOnSameColumns(this.tableName, this.columnNames);
    }
}
