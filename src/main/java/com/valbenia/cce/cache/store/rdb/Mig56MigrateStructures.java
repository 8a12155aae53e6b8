package com.valbenia.cce.cache.store.rdb;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfCacheSchemaCompilation;
import com.daldador.adaptation.CfContentType;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.schema.definition.AccessRightsSchemaDefinition;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.cce.cache.dataset.DstReference;
import com.valbenia.cce.cache.dataset.DstReferenceCache;
import com.valbenia.cce.cache.schema.SchPersistentLocation;
import com.valbenia.cce.cache.schema.SchemaNameCache;
import com.valbenia.cce.cache.table.TblHeader;
import com.valbenia.cce.cache.table.TblHeaderCache;
import com.valbenia.cce.cache.table.TblHeaderOnPath;
import com.valbenia.cce.cache.trie.CompressedPositionTree;
import com.valbenia.cce.rdb.resource.DbrConnectionManager;
import com.valbenia.schema.Path;

import java.sql.SQLException;
import java.util.BitSet;
import java.util.function.Function;

/**
 * Reads the legacy tables in order to fill the new tables of the v5 -> v6 migration.
 * The work is done in several successive passes over the legacy data.
 */
@SuppressWarnings("javadoc")
final class Mig56MigrateStructures extends Mig56MigrateAbstract {
    private SchemaNameCache schemasCache;
    private TblHeaderCache tlrCache;
    private DstReferenceCache dstCache;
    /**
     * Table vector locations keyed by TAR id, filled by pass 1; an entry is set to null once its
     * TRV row is inserted, to free memory.
     */
    private CompressedPositionTree<GrsCtvHolder> trvLocs;
    /**
     * One bit per TAR id already inserted, so a table shared by several homes or revisions gets a
     * single TRV row.
     */
    private BitSet processedTrv;
    private CfCacheSchemaCompilation schemaCompilation;

    /**
     * Runs all passes, closing the process even when one fails; any exception goes through
     * ExceptionUtils.rethrowException.
     */
    static void performDataMigration(GrsDatabaseAccess aGrsAccess)
    {
        Mig56GrsAccess access = new Mig56GrsAccess(aGrsAccess);
        try(Mig56MigrateStructures process = new Mig56MigrateStructures(access))
        {
            process.migrate();
        }
        catch(Exception ex)
        {
            ExceptionUtils.rethrowException(ex);
        }
    }

    private Mig56MigrateStructures(Mig56GrsAccess aMig56access)
    {
        super(aMig56access);
        schemaCompilation = aMig56access.getGrsAccess().getStore().getRepository().getSchemaCompilation();
    }

    private void doInitWithClosableResources() throws SQLException
    {
        // init new sequences from the legacy tables
        getMig56Access().initSequencesFromLegacyTables(getConnection());

        GrsDatabaseAccess grsAccess = getGrsAccess();
        // Read after the sequences are initialized from the legacy tables; this is only an initial
        // size, since a BitSet grows as bits are set.
        int maxTrv = (int)grsAccess.getTableTRV().nextId();
        processedTrv = new BitSet(maxTrv);

        DbrConnectionManager cxMgr = getConnectionManager();
        schemasCache = grsAccess.newCacheForSchemas(cxMgr);
        tlrCache = TblHeaderCache.onPath(grsAccess.getTableTLR(), cxMgr);
        dstCache = new DstReferenceCache(grsAccess.getTableDST(), cxMgr);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void doMigration() throws Exception
    {
        // Pass 1.
        // Split the legacy table vectors and insert their shared parts.
        trvLocs = processAll(Mig56MigrateTableVectors::new, true);

        // open the caches for schemas, table headers and datasets
        doInitWithClosableResources();

        // Pass 2.
        // Migrate the dataset headers.
        processAll(Mig56MigrateDatasetHeaders::new, true);

        // Pass 3.
        processAll(Mig56CheckDtrTrvFK::new, true);

        // Pass 4.
        // Check the legacy table vectors.
        processAll(Mig56CheckLegacyTableVectors::new, false);
    }

    /**
     * Runs one pass with a reader built on this migration and always closes it. With
     * aExecuteAndClose, pending batches are executed before returning, so later passes see the
     * inserted rows.
     */
    private <R> R processAll(Function<Mig56MigrateStructures, Mig56ResultSetReader<Mig56MigrateStructures, R>> aFactory,
                             boolean aExecuteAndClose) throws Exception
    {
        try( Mig56ResultSetReader<Mig56MigrateStructures, R> processor = aFactory.apply(this))
        {
            R result = processor.processAll();
            if(aExecuteAndClose)
                executeManagerBatches(true);
            return result;
        }
    }

    /**
     * Gets or creates a persistent TLR entry
     * @param aSch
     * @param aPath
     * @param aContentType
     * @return a persistent TLR entry
     */
    TblHeader getPersistentTlr( SchPersistentLocation aSch, Path aPath, CfContentType aContentType)
    {
        // This header is only a lookup key; the cache returns the persistent entry, creating it if
        // absent.
        TblHeader h = new TblHeaderOnPath(aSch, aPath, aContentType);
        return tlrCache.getPersistent(h);
    }

    /**
     * Returns the id of the new SHR row. Pass 1 calls it once per distinct shared part.
     */
    long insertShr(GrsCtvHolder aShr)
    {
        GrsTableSHR shr = getGrsAccess().getTableSHR();
        return shr.insert(getConnectionManager(), aShr, true);
    }

    /**
     * Inserts the passed reference in the cache, if not already present.
     * @param ref
     * @return a {@link DstReference}
     */
    DstReference getPersistent( AdaptationReference ref)
    {
        return dstCache.getPersistent(ref);
    }

    SchPersistentLocation getPersistent( SchemaName aSchemaName)
    {
        return schemasCache.getPersistent(aSchemaName);
    }

    protected CfCacheSchemaCompilation getSchemaCompilation()
    {
        return schemaCompilation;
    }

    /**
     * The dataset header table maps to the root path of the header schema with the HEADER content
     * type.
     */
    TblHeader installTlrForHeaders()
    {
        SchemaName sn = schemaCompilation.getSchemaBuilderHeader().getSchema().getSchemaName();
        SchPersistentLocation sch = getPersistent(sn);
        return getPersistentTlr(sch, Path.ROOT, CfContentType.HEADER);
    }
    /*
     * Makes sure the TLR entries for the rights table and for the root of the rights schema are persisted.
     */
    void installTlrForRights()
    {
        TblHeader rightTable = getTlrForRightTable();
        // Probe for generating a test error.
        Mig56ProbeForTests.TLR_FOR_RIGHTS_CREATION.throwExceptionIfSpecifiedForTest();
        // The probe sits between the two entries, so a simulated failure leaves the rights table
        // TLR persisted without the root one.
        getPersistentTlr(rightTable.getSchemaLocation(), Path.ROOT, CfContentType.RIGHTS);
    }

    private TblHeader getTlrForRightTable()
    {
        SchemaName sn = schemaCompilation.getSchemaBuilderAccessRights().getSchema().getSchemaName();
        SchPersistentLocation sch = getPersistent(sn);
        return getPersistentTlr(sch, AccessRightsSchemaDefinition._accessRightTablePath, CfContentType.RIGHTS);
    }

    /**
     * Allocates a new TRV id from the sequence. The returned row is kept so DTR rows can later be
     * derived from it.
     */
    Mig56GrsDtrTrvRow insertTrv(DstReference aRef, DstReference aParent, TblHeader aHeader, byte[] ctv)
    {
        GrsTableTRV trv = getGrsAccess().getTableTRV();
        GrsCtvHolder rev = new Mig56GrsCtvHolder.ForInsertInTrv(trv.nextId(), ctv);
        Mig56GrsDtrTrvRow table = new Mig56GrsDtrTrvRow(aRef.getId(), aParent, aHeader, rev);
        trv.insert(getConnectionManager(), table, false);
        return table;
    }

    /**
     * Inserts the TRV row of a legacy TAR id at most once. VALUES tables use the schema of
     * aRevForRootValues, and RIGHTS tables share the rights table TLR. Any other content type
     * throws IllegalStateException.
     */
    void maybeInsertTrv(int aTarId, String aPathStr, String aContentTypeFlag, Mig56GrsDtrTrvRow aRevForRootValues)
    {
        // The same TAR id is joined by many homes and revisions; only the first call inserts.
        if (processedTrv.get(aTarId))
            return;

        GrsCtvHolder loc = trvLocs.get(aTarId);
        // if no loc, table revision has no values, simply create an empty revision
        if(null == loc)
            loc = new Mig56GrsCtvHolder.ForInsertInTrv(aTarId, null);

        Path tablePath = Path.parse(aPathStr);
        CfContentType ct = CfContentType.parseFlag(aContentTypeFlag);
        final TblHeader tlr;
        if(CfContentType.VALUES == ct)
        {
            SchPersistentLocation sch = aRevForRootValues.getHeader().getSchemaLocation();
            tlr = getPersistentTlr(sch, tablePath, CfContentType.VALUES);
        }
        else if(CfContentType.RIGHTS == ct)
        {
            // Rights revisions all use the TLR of the rights table.
            tlr = getTlrForRightTable();
        }
        else
            throw new IllegalStateException("Unexpected content type for GRS table.");

        // The other columns of the row come from the root values revision.
        GrsDtrTrvRow toInsert = aRevForRootValues.withTlrAndLoc(tlr, loc);
        getGrsAccess().getTableTRV().insert(getConnectionManager(), toInsert, false);

        trvLocs.put(aTarId, null); // release the location once inserted
        processedTrv.set(aTarId);
    }

    void insertDtr( GrsDtrTrvRow  dtr)
    {
        getGrsAccess().getTableDTR().insert(getConnectionManager(), dtr ,false);
    }

    void deleteDtr(int aDspId, int aTrvId)
    {
        getGrsAccess().getTableDTR().deleteTableRevision(getConnectionManager(), aDspId, aTrvId);
    }
}
