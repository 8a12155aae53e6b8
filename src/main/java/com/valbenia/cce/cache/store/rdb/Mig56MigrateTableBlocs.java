/*
 * Reads, for one table header, each legacy bloc whose revision is linked through the ATB table to
 * a TRV row of that header and has no row yet in the new bloc table. It parses the bloc's zipped
 * content against the header's root node and inserts the result under the same id. migrate drives
 * the loop over the query. migrateBlocRewriteIfNeeded retries a bloc once with invalid-character
 * filtering after an XMLStreamException. migrateBloc does the parsing and the insertion. The
 * thread's reader holder is shared by every bloc of one call and released when the loop ends, even
 * on failure.
 */
package com.valbenia.cce.cache.store.rdb;

import com.daldador.adaptation.CfxReaderHelper;
import com.daldador.adaptation.CfxReaderHolderImpl;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.boot.VM;
import com.daldador.core.thread.ThreadCacheManager;
import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.table.TblHeader;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.xml.stream.XMLStreamException;

/**
 * Migrates the legacy blocs of a table that are not yet present in the new bloc table.
 */
final class Mig56MigrateTableBlocs extends Mig56ResultSetReader<Mig56MigrateData, Void>
{
    Mig56MigrateTableBlocs(Mig56MigrateData aMigration)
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
        String atb = migFacade.getAtbTableName();
        String blk = migFacade.getLegacyBlkTableName();
        GrsDatabaseAccess grs = migFacade.getGrsAccess();
        String trv = grs.getTableTRV().getTableName();
        String ptb = grs.getTableBLK().getTableName();

        // The NOT EXISTS clause skips blocs already present in the new table, so a rerun after a
        // partial run only migrates the rest; the single placeholder is the TLR id bound by
        // setParameter.
        String sql = "SELECT blk.revision_id, blk.content" //
                     + " FROM " + blk + " blk" //
                     + " WHERE  EXISTS (SELECT 1 FROM " + atb + " atb INNER JOIN " + trv
                     + " trv ON trv.trv_id= atb.tar_id" //
                     + " WHERE blk.revision_id=atb.revision_id AND trv.tlr_id=? )" //
                     + " AND  NOT  EXISTS (SELECT 1 FROM " + ptb + " ptb WHERE ptb.blk_id=blk.revision_id)";
        return new DbrPreparedStatementController(sql);
    }
    
    /**
     * Migrates bloc content for the passed table.
     * @param aHeader table header to migrate.
     * @throws SQLException 
     */
    void migrate(TblHeader aHeader) throws SQLException
    {
        final String tableForLog = aHeader.toStringId();
        VM.log.persistenceInfo("Starting the migration of blocs for table " + tableForLog + ".");
        int count = 0;
        ResultSet rst = executeWithParameters( p -> setParameter(p, aHeader));
        // One reader holder from the thread cache is reused for every bloc of this table and
        // released in the finally block, whether or not a bloc fails.
        CfxReaderHolderImpl reader = (CfxReaderHolderImpl)ThreadCacheManager.getThreadCache().getReaderHolder();
        try
        {
            while(rst.next())
            {
                long blocId = rst.getLong("revision_id");
                byte[] blocBytes = rst.getBytes("content");
                try
                {
                    migrateBlocRewriteIfNeeded(aHeader, reader, blocId, blocBytes);
                }
                catch(Exception anEx)
                {
                    // The wrapper adds the bloc id and table to the message; the first failing
                    // bloc stops the whole table.
                    throw ExceptionUtils.rethrowException(new RuntimeException("Error migrating bloc " + blocId + " for table " + aHeader.toStringId(), anEx));
                }
                count++;
                // Progress is logged at 1000, 2000 and so on; the final total is logged after the
                // loop.
                if(0 == (count % 1000))
                {
                    VM.log.persistenceInfo(count + " blocs migrated for table " + tableForLog + ".");
                }
            }
        }
        finally
        {
            reader.releaseReader();
        }
        VM.log.persistenceInfo("Migration of blocs for table " + tableForLog + " complete (" + count + " blocs migrated).");
    }

    private void migrateBlocRewriteIfNeeded(TblHeader aHeader, CfxReaderHolderImpl aReader,
                                 long aBlocId, byte[] blocBytes) throws Exception
    {
        try
        {
            // Only an XMLStreamException triggers the second, filtering read; any other exception
            // propagates, as does any failure of the filtering read.
            migrateBloc(aHeader, aReader, aBlocId, blocBytes, false);
        }
        catch(XMLStreamException anEx)
        {
            // read again, filtering out invalid characters
            migrateBloc(aHeader, aReader, aBlocId, blocBytes, true);
        }
    }
    
    private void migrateBloc(TblHeader aHeader, CfxReaderHolderImpl aReader,
                                 long aBlocId, byte[] aBlocBytes, boolean isFilterInvalidCharacters) throws Exception
    {
        // The stored bytes are wrapped by InputStreamWithGZipHeader before the reader consumes
        // them as a zipped stream.
        try(InputStream gzStream = new ByteArrayInputStream(aBlocBytes);
            InputStream gzStreamWithHeader = new InputStreamWithGZipHeader(gzStream))
        {
            CfxReaderHelper helper = CfxReaderHelper.createForMigration(aHeader.getRootOrNullNode());
            aReader.setHandlerForBlocInSpecificDocument(helper);
            if(isFilterInvalidCharacters)
                aReader.filterZippedStreamAndClose(gzStreamWithHeader);
            else
                aReader.readZippedStreamAndClose(gzStreamWithHeader);
            // Flushing first puts the parsed content into the helper's bloc; only bloc 0 is kept,
            // stored under the legacy revision id.
            helper.flushBlocs();
            BlkBloc bloc = new BlkBloc(aBlocId, helper.getBloc(0).getBytes());
            getMigration().insertBloc(bloc, false);
        }
    }

    private void setParameter(DbrPreparedStatement aPst, TblHeader aHeader) throws SQLException
    {
        aPst.setLong(1, aHeader.getId());
    }
}
