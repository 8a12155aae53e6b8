/*
 * Reads and writes the REL table, which holds one row per installed patch id. insertPatch writes a
 * row with a null t_stamp and the product version, and updateEndTimeForPatch later sets t_stamp to
 * the current time. readPatchLevelInfo then tells three cases apart: no row, a row without an end
 * time, and a completed row. Both write methods do nothing while the script environment says REL
 * is not installed. The four statements are built once from the table name and prepared against
 * whichever connection is passed in.
 */
package com.valbenia.cce.rdb.installation;

import com.daldador.boot._ProductInfo;
import com.valbenia.cce.rdb.resource.DbrCommonServices;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.resource.DbrTableStatements_AbstractNoDbmDatabase;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Table used to record each cumulative data structure migration installed in the database.</p>
 */
public final class DbuDatabaseTableREL extends DbrTableStatements_AbstractNoDbmDatabase
    {
    public static final String TABLE_NAME        = "REL";

    public static final String PRODUCT_INFO      = "product_info";
    
    /* Columns */
    static final String                             UPDATE_ID                 = "update_id";
    static final String                             T_STAMP                   = "t_stamp";

    /*
     * PREPARED STATEMENT Datamodel update
     */
private final DbrPreparedStatementController                  pstINSERT_PATCH;
private final DbrPreparedStatementController                  pst_UPDATE_END_TIME;
private final DbrPreparedStatementController                  pstREAD_PATCH_LEVEL_INFO;
private final DbrPreparedStatementController                  pstREAD_ALL_PATCHES;


    // ////////////////////////////////////////
    // Constructors
    // ////////////////////////////////////////

    protected DbuDatabaseTableREL(DbrCommonServices dbServices )
        {
        super(TABLE_NAME, dbServices);
        // Positional VALUES: the patch id, a NULL end time, and the product version, matching the
        // column order created by the DBU.1 script.
        pstINSERT_PATCH = new DbrPreparedStatementController("INSERT  INTO " + getTableName() + " VALUES (?, NULL,?)");
        // The literal column names match T_STAMP and UPDATE_ID.
        pst_UPDATE_END_TIME = new DbrPreparedStatementController("UPDATE " + getTableName() + " SET " + "t_stamp" + "=?  WHERE " + "update_id" + "=? ");
        pstREAD_PATCH_LEVEL_INFO = new DbrPreparedStatementController("SELECT " + T_STAMP + " FROM " + getTableName() + " WHERE " + UPDATE_ID + " =?");
        pstREAD_ALL_PATCHES = new DbrPreparedStatementController("SELECT " + UPDATE_ID + " FROM " + getTableName());

        }


 // ////////////////////////////////////////
 //  Operations
 // ////////////////////////////////////////         
    void insertPatch(final DbuProductUpgradeScript aScript, Connection cx) throws SQLException
        {
        // Skipped until the DBU.1 script has succeeded, because before that the table may not
        // exist.
        if (!aScript.getScriptEnvironment().isTableRELInstalled())
        	{
        	return;
        	}
        DbrPreparedStatement pst = null;
        try {
            pst = pstINSERT_PATCH.getPreparedStatement(cx);
            pst.setString(1, aScript.getRepositoryPatchId());
            pst.setString(2, _ProductInfo.getProductFullVersion());
            pst.executeUpdate();
        } finally {
            // The statement is closed even when the insert fails.
            mapper.closePreparedStatement(pst);
        }
    }

    void updateEndTimeForPatch(final DbuProductUpgradeScript aScript, Connection cx) throws SQLException {
        if (!aScript.getScriptEnvironment().isTableRELInstalled())
        	{
        	return;
        	}
        DbrPreparedStatement pst = null;
        try {
            pst = pst_UPDATE_END_TIME.getPreparedStatement(cx);
            // Stored as epoch milliseconds, which readPatchLevelInfo converts back to a Timestamp.
            pst.setLong(1, System.currentTimeMillis());
            pst.setString(2, aScript.getRepositoryPatchId());
            pst.executeUpdate();
        } finally {
            mapper.closePreparedStatement(pst);
        }
    }

    /**
     * Returns null when no row exists. Otherwise the level has a null timestamp when t_stamp reads
     * as 0, which JDBC getLong also returns for SQL NULL, as left by insertPatch. A value of 1500
     * gives a Timestamp 1.5 seconds after the epoch.
     */
    protected DbuPatchLevel readPatchLevelInfo(String update_id, Connection aConnection) throws SQLException {
        DbrPreparedStatement pst = null;
        ResultSet rs = null;
        try {
            pst = pstREAD_PATCH_LEVEL_INFO.getPreparedStatement(aConnection);
            pst.setString(1, update_id);
            rs = pst.executeQuery();
            if (rs.next()) {
                final long t_stamp = rs.getLong(1);
                if (t_stamp==0) {
                    return new DbuPatchLevel(null);
                }
                final Timestamp timestamp = new java.sql.Timestamp(t_stamp);
                return new DbuPatchLevel(timestamp);
            }
            // Null here is what Context.isPatchPresent treats as an absent patch.
            return null;
        } finally {
            mapper.closeResultSetAndStatement(rs, pst);
        }
    }

    /**
     * Returns every update_id in REL, an empty list for an empty table, in whatever order the
     * database gives, since there is no ORDER BY.
     */
    protected List<String> readAllPatchesId(Connection aConnection) throws SQLException {
        DbrPreparedStatement pst = null;
        ResultSet result = null;
        final List<String> allPatchesId = new ArrayList<String>();
        try {
            pst = pstREAD_ALL_PATCHES.getPreparedStatement(aConnection);
            result = pst.executeQuery();
            while (result.next()) {
                final String updateId = result.getString(1);
                allPatchesId.add(updateId);
            }
            return allPatchesId;
        } finally {
            mapper.closeResultSetAndStatement(result, pst);
        }
    }
    
    
    }
