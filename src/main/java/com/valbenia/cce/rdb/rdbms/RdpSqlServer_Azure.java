package com.valbenia.cce.rdb.rdbms;

/**
 * Policy for Azure SQL Server databases. Names are compared ignoring case.
 * */
public final class RdpSqlServer_Azure extends RdpSqlServer
{
    @Override
    public boolean isEqualName(String aName, String anotherName)
    {
        // This throws if aName is null and returns false if anotherName is null.
        return aName.equalsIgnoreCase(anotherName);
    }
}
