/*
 * Reads naming limits once from the database's JDBC metadata, plus the reserved words of a given
 * policy, and keeps them as immutable values for the naming code to query. The constructor opens a
 * connection, derives the lengths and name patterns, and always closes the connection before
 * returning or failing.
 */
package com.valbenia.cce.rdb;

import com.daldador.boot.BootException;
import com.valbenia.cce.rdb.resource.DbrCommonServices;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.util.regex.Pattern;

public final class RdpDatabaseLimitations
{
    private final RdpReservedWords reservedWords;
    private final int maxNbColumnsInTable;
    private final int maxColumnNameLength;
    private final int maxTableNameLength;
    private final int maxIndexNameLength;
    private final Pattern columnNamePattern;
    private final Pattern notColumnNamePattern;

    RdpDatabaseLimitations(final RdpDatabasePolicy aPolicy, final DbrCommonServices dbServices)
    {
        reservedWords = new RdpReservedWords();
        // Reserved words come only from the policy; nothing is read from the database metadata for
        // them.
        aPolicy.getReservedWords().forEach(reservedWords::addReservedWord);

        Connection cx = null;
        try
        {
            cx = dbServices.getConnection();
            final DatabaseMetaData metaData = cx.getMetaData();
            
            final int declaredMaxColumnNameLength = metaData.getMaxColumnNameLength();
            final int declaredMaxTableNameLength = metaData.getMaxTableNameLength();

            // 0 means the limit is unknown or unlimited
            maxColumnNameLength = declaredMaxColumnNameLength==0?255:declaredMaxColumnNameLength;
            maxTableNameLength = declaredMaxTableNameLength==0?255:declaredMaxTableNameLength;
            // Unlike the two name lengths, a reported 0 is kept as 0 here.
            maxNbColumnsInTable = metaData.getMaxColumnsInTable();

            final String extraNameCharacters = metaData.getExtraNameCharacters();
            // Driver-specific extra characters are inserted as they are into both character
            // classes, so the whole-name pattern and its single-character complement accept and
            // reject the same set.
            final String regExp = "[a-zA-Z0-9_"+extraNameCharacters+"]*";
            final String regExpCompletion = "[^a-zA-Z0-9_"+extraNameCharacters+"]";
            columnNamePattern = Pattern.compile('^'+regExp+'$');
            notColumnNamePattern = Pattern.compile(regExpCompletion);
            // Index names share the column name limit: a driver reporting 0 for columns gives 255
            // here too.
            maxIndexNameLength = maxColumnNameLength;
        }
        catch (final Exception ex)
        {
            // Any failure, including one from a metadata call, aborts startup.
            throw new BootException("Unable to retrieve information on database..", ex);
        }
        finally
        {
            // Runs even when getConnection failed, so cx may still be null here.
            dbServices.closeConnection(cx);
        }
    }

    public int getMaxNbColumnsInTable()
    {
        return maxNbColumnsInTable;
    }

    public boolean isReservedWord(final String aWord)
    {
        return reservedWords.isReservedWord(aWord);
    }

    public int getMaxColumnNameLength()
    {
        return maxColumnNameLength;
    }

    public int getMaxTableNameLength()
    {
        return maxTableNameLength;
    }

    public Pattern getColumnNamePattern()
    {
        return columnNamePattern;
    }

    Pattern getNotColumnNamePattern()
    {
        return notColumnNamePattern;
    }

    
    int getMaxIndexNameLength()
    {
        return maxIndexNameLength;
    }

}
