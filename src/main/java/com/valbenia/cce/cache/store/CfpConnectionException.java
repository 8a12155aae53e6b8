package com.valbenia.cce.cache.store;

import java.sql.SQLException;

/**
 * An exception that is raised when the connection to the RDB is lost.
 */

public final class CfpConnectionException
    extends SQLException
{
    /**
     * Keeps the underlying cause attached to the reported loss of connection.
     */
    public CfpConnectionException(String aMessage,Throwable aThrowable)
    {
        super(aMessage,aThrowable);
    }

    public CfpConnectionException(String aMessage)
    {
        super(aMessage);
    }
}
