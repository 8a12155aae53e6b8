package com.valbenia.cce.cache.store;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfCacheInitializer;
import com.daldador.adaptation.CfrTableBlocLoader;
import com.daldador.boot.BootException;
import com.valbenia.cce.cache.dataset.DstReference;
import com.valbenia.cce.cache.dataspace.CfHomeInitializer;
import com.valbenia.cce.cache.schema.SchemaNameCache;
import com.valbenia.cce.cache.table.TableImpl;
import com.valbenia.cce.cache.table.TblCache;
import com.valbenia.cce.cache.table.TblHeader;
import com.valbenia.cce.cache.table.TblHeaderCache;
import com.valbenia.cce.cache.table.TblRevision;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.lucene.index.LxiRebuildChain;
import com.valbenia.cce.rdb.resource.DbrConnectionManager;
import com.valbenia.cce.rdb.resource.PersistenceHandler;
import com.valbenia.instance.RepositoryDeclaration;

/**
 * The interface of the Persistence Layer,
 * which reads and stores the data into a persistent store, like the RDB for instance.
 */
public interface CfpStore
{
    // =============================================
    // Bootstrap phase related methods
    // =============================================

    /**
     * <b>BOOT PHASE</b>: read and returns the repository declaration.
     */
    public RepositoryDeclaration boot_readRepositoryDeclaration()
        throws RepositoryDeclarationTableProbablyNotExistingException,
               CfpInconsistentRepositoryException,
               CfpConnectionException;

    /**
     * <b>BOOT PHASE</b>: creates the initializer of the specified cache.
     */
    public CfCacheInitializer newCacheInitializer(CfCache aCache);

    /**
     * <b>BOOT PHASE</b>: loads the datasets of a closed dataspace.
     */
    public void r_loadDatasetsForClosedDataspace(CfHomeInitializer loadContext)
        throws BootException;

    // =============================================
    // Repository life cycle
    // =============================================

    /**
     * Executed at the repository shutdown, to cleanup.
     */
    public void shutdown();


    // =============================================
    // Runtime: read methods
    // =============================================

    /**
     * <b>RUNTIME PHASE</b>: solves the implementation of the specified table.
     */
    public TableImpl r_lookupTableImpl(TblTable aTable);

    /**
     * <b>RUNTIME PHASE</b>: loads the active revisions from the dataspace.
     */
    public TblRevision r_loadActiveRevisionsFromDataspace(LxiRebuildChain.LxiChainLoader aLoader)
        ;

    /**
     * <b>RUNTIME PHASE</b>: looks up the revision with the specified identifier for a table.
     */
    public TblRevision r_lookupTableRevision(long aRevId,TblHeader aHeader,TblCache aCache);

    /**
     * <b>RUNTIME PHASE</b>: loads a group of table blocks.
     */
    public void r_loadTableBlocs(CfrTableBlocLoader aLoader)
        ;

    /**
     * <b>RUNTIME PHASE</b>: returns a persistence handler for datasets.
     */
    public PersistenceHandler<AdaptationReference,DstReference> getPersistenceHandlerForDST();

    /**
     * Creates a new cache of table headers.
     */
    public TblHeaderCache newCacheForTblHeader();

    /**
     * Creates a new cache of schemas.
     */
    public SchemaNameCache newCacheForSchemas(DbrConnectionManager aConnectionManager);


    // =============================================
    // MBean location method
    // =============================================

    /**
     * Explains where the content goes.
     */
    public String getLocationInfo();


    // =============================================
    // Runtime: specific to some kinds of storage
    // =============================================

    /**
     * Marks all blocs of a specified revision as shared.
     */
    public void immediatelyMarkAllBlocsAsShared(TblRevision aRevision);
}
