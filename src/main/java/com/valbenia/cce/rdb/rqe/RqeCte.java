/*
 * Marks a table name as a common table expression, carrying the builder whose query forms its body
 * and whether it is declared recursive.
 */
package com.valbenia.cce.rdb.rqe;

/**
 * Subclass of {@link RqeTable}: same thing, except it's a CTE.
 */
final class RqeCte extends RqeTable
{
    private final boolean recursive;
    private final RqeQueryBuilder queryBuilder;

    RqeCte(String aTableName, RqeQueryBuilder aQueryBuilder, boolean aRecursive)
    {
        super(aTableName);
        queryBuilder = aQueryBuilder;
        recursive = aRecursive;
    }

    boolean isRecursive()
    {
        return recursive;
    }

    RqeQueryBuilder getCteBodyBuilder()
    {
        return queryBuilder;
    }
}
