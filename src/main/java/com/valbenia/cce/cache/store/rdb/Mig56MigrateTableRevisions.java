package com.valbenia.cce.cache.store.rdb;

import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Migrates the table revisions of the legacy HTI rows to DTR and TRV.
 * The rows are read ordered by instance, revision and home, so that the DTR rows of a revision
 * are inserted once per home and each TRV row is inserted only once.
 */
final class Mig56MigrateTableRevisions extends Mig56ResultSetReader<Mig56MigrateStructures, Void>
{
    Mig56MigrateTableRevisions(Mig56MigrateStructures aMigration)
    {
        super(aMigration);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    DbrPreparedStatementController getStatement()
    {
        Mig56GrsAccess migFacade = getMig56Access();
        String hti = migFacade.getHtiTableName();
        String tar = migFacade.getTarTableName();
        String tlr = migFacade.getTlrTableName();
        GrsDatabaseAccess grsAccess = migFacade.getGrsAccess();
        String dtr = grsAccess.getTableDTR().getTableName();
        String dsp = grsAccess.getTableDSP().getTableName();
        // The inner join drops rows whose home is not in DSP. The outer joins keep homes with no
        // tables, which then carry null TAR and TLR columns. The ORDER BY groups rows by revision
        // and then home, which processIrv depends on.
        String sql = "SELECT hti.instance_id,  hti.revision_id,  hti.home_id,  tar.TAR_ID,  tlr.xs_path,  tlr.content_type" //
                     + " FROM " + hti + " hti" //
                     + " INNER JOIN " + dsp + " dsp ON hti.home_id=dsp.dsp_id" //
                     + " LEFT OUTER JOIN " + dtr + " dtr ON hti.home_id=dtr.dsp_id" //
                     + " LEFT OUTER JOIN " + tar + " tar ON dtr.trv_id=tar.TAR_ID" //
                     + " LEFT OUTER JOIN " + tlr + " tlr ON tar.TABLE_RID=tlr.table_rid AND tlr.instance_id=hti.instance_id ORDER BY hti.instance_id, hti.revision_id, hti.home_id";
        return new DbrPreparedStatementController(sql);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    boolean advanceOnInit()
    {
        // The cursor must already be on a row, because processIrv reads the current row before
        // calling next.
        return true;
    }

    // Iterates on the rows of the passed instance and revision: inserts the DTR rows once per home
    // and the TRV rows of the joined tables, then stops on the first row of another revision.
    // Returns the number of homes processed.
    int processIrv(int aInstanceId, int aRevisionId, Mig56GrsDtrTrvRow aRevHeader, Mig56GrsDtrTrvRow aRevValues) throws SQLException
    {
        ResultSet rst = getResult();
        // -1 means no row of the requested revision has been seen yet.
        long lastHome = -1L;
        Mig56MigrateStructures mig = getMigration();
        int count = 0;
        do
        {
            int instanceId = rst.getInt("instance_id");
            int revisionId = rst.getInt("revision_id");
            // Another revision on the very first row means that row was not consumed by an earlier
            // dataset header. Otherwise the row stays current for the next call.
            if(instanceId != aInstanceId || revisionId != aRevisionId)
            {
                if(-1L == lastHome)
                {
                    throw new IllegalStateException("There are unprocessed tables associated with" //
                                                    + irvLogString(instanceId, revisionId) //
                                                    + "but the corresponding dataset header have not been processed. Already processing:" //
                                                    + irvLogString(aInstanceId, aRevisionId) + ".");
                }
                return count; // revision is fully processed
            }
            long dspId = rst.getLong("home_id");
            // Rows of one home are contiguous, so each home gets its header and values DTR rows
            // exactly once.
            if(dspId != lastHome)
            {
                insertDtr(dspId, aRevHeader);
                insertDtr(dspId, aRevValues);
                count++;
                lastHome=dspId;
            }
            int tarId = rst.getInt("TAR_ID");
            String path = rst.getString("xs_path");
            String contentType = rst.getString("content_type");
            if(!rst.wasNull()) // skip rows where the outer joins found no table
            {
                mig.maybeInsertTrv(tarId, path, contentType, aRevValues);
            }
        }
        while(rst.next());
        // Reached only when the result set is exhausted.
        return count;
    }
    
    static String irvLogString(int aInstanceId, int aRevisionId)
    {
        return " IRV(instance id=" + aInstanceId + ", revision id=" + aRevisionId + ") ";
    }

    private void insertDtr( long aDspId, Mig56GrsDtrTrvRow aRev)
    {
        GrsDtrTrvRow dtr = aRev.inDataspace(aDspId);
        getMigration().insertDtr(dtr);
    }
}
