/*
 * Implements the relational-database store behind one repository, using the factory's connection
 * supplier and database policy. The constructor builds the shared connection services, naming
 * policy, table-access delegates and database model that every later call uses, then lets the
 * policy initialize the database. The boot_ methods read, install, clean up or drop the
 * repository's database objects. The r_ methods load blocs, datasets and revisions, and the w_
 * methods allocate ids from repository tables. Methods that open a connection themselves release
 * it in a finally block, so the connection is returned on both success and failure.
 */
package com.valbenia.cce.cache.store.rdb;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfCacheInitializer;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfRepositoryCacheState;
import com.daldador.adaptation.CfrTableBlocLoader;
import com.daldador.adaptation.TxChangeHandler;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.OToString;
import com.daldador.base.persistence.RuntimeLoadException;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.BootException;
import com.daldador.boot.ConfigurationsPrinter;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstReference;
import com.valbenia.cce.cache.dataspace.CfHomeInitializer;
import com.valbenia.cce.cache.dataspace.CfRepositoryPurgeContext;
import com.valbenia.cce.cache.schema.SchemaNameCache;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.cache.store.CfpInconsistentRepositoryException;
import com.valbenia.cce.cache.store.CfpStoreForUpdates;
import com.valbenia.cce.cache.store.RepositoryDeclarationTableProbablyNotExistingException;
import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.TableSizeEstimation;
import com.valbenia.cce.cache.table.TblCache;
import com.valbenia.cce.cache.table.TblHeader;
import com.valbenia.cce.cache.table.TblHeaderCache;
import com.valbenia.cce.cache.table.TblRevision;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.lucene.index.LxiRebuildChain;
import com.valbenia.cce.memory.MemorySupervisor;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.ddl.execution.SseDatabaseAccess;
import com.valbenia.cce.rdb.installation.DbuDatabaseAccess;
import com.valbenia.cce.rdb.resource.DbrCommonServices;
import com.valbenia.cce.rdb.resource.DbrConnectionManager;
import com.valbenia.cce.rdb.resource.PersistenceHandler;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;
import com.valbenia.cce.rdb.rro.RroDatabaseAccess;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.RepositoryDeclaration;
import com.valbenia.instance.RepositoryDeclarationBridge;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CfpRdbStore implements CfpStoreForUpdates
{
  private final CfRepository repository;
  private final CfpRdbStoreFactory factory;
  
  private final DbrCommonServices db;
  private final DbmDatabase database;
  private final GrsDatabaseAccess grsDelegate;
  private final GrsNamingPolicy grsNamingPolicy;
  private final SseDatabaseAccess sseDelegate;
  private final RroDatabaseAccess rcrDelegate;
  private final DbuDatabaseAccess dbuDelegate;
  
  CfpRdbStore(
    CfRepository aRepository,
    CfpRdbStoreFactory aFactory)
    throws CfpConnectionException
  {
    // Assigned before any delegate is built, because the delegates below receive this and may read
    // the repository and factory through the getters.
    repository = aRepository;
    factory = aFactory;
    
    // Each delegate gets this while construction is still running, so it can only see fields
    // assigned above its own line; database and dbuDelegate are still null at this point.
    db = new DbrCommonServices(this);
    grsNamingPolicy = GrsNamingPolicy.findNamingPolicyForDatabase(this);
    grsDelegate = new GrsDatabaseAccess(this);
    sseDelegate = new SseDatabaseAccess(this);
    rcrDelegate = new RroDatabaseAccess(this);
    
    final RdpDatabasePolicy policy = this.getDatabasePolicy();
    database = new DbmDatabase(policy, this);
    dbuDelegate = new DbuDatabaseAccess(this);
    // Runs only after every field is set, so the policy sees a fully wired store; if it throws,
    // the repository is never registered on the next line.
    policy.initializeDatabase(db);
    MemorySupervisor.setMainRepository(aRepository);
  }
  
  public CfpRdbStoreFactory getFactory() { return factory;}
  public RdpDatabasePolicy getDatabasePolicy() { return factory.getDatabasePolicy(); }

  public DbmDatabase getDatabase() { return database; }
  public DbrCommonServices getDbServices() { return db; }
  
  @Override
  public String getLocationInfo()
  {
    return this.factory.getLocationInfo();
  }

  public CfRepository getRepository() { return this.repository;}

  public DbuDatabaseAccess getDbuDelegate() { return dbuDelegate; }
  public SseDatabaseAccess getSseDelegate() { return sseDelegate; }
  GrsDatabaseAccess getGrsDelegate() { return grsDelegate; }
  public RroDatabaseAccess getRcrDelegate() { return rcrDelegate; }
  
  public GrsNamingPolicy getGrsNamingPolicy() { return grsNamingPolicy; }
  
  /**
   * Plain concatenation with no separator, so the suffix must carry its own delimiter if one is
   * needed.
   */
  public String getDatabaseObjectNameWithFullPrefix(String objectNameWithoutRepositoryPrefix)
  {
    return getDatabaseObjectsPrefix() + objectNameWithoutRepositoryPrefix;
  }

  /**
   * Recomputed on each call from the naming policy and the factory rather than cached.
   */
  public String getDatabaseObjectsPrefix()
  {
    return getGrsNamingPolicy().getDatabaseObjectsFullPrefix(this.getFactory());
  }
  
  
  /**
   * Returns true only when the command equals one of four known keys and the matching declaration,
   * data migration or Lucene index cleanup has run. Any other command runs nothing and returns
   * false, leaving the caller to handle it.
   */
  public boolean executeSseScriptIfRecognizedCommand(String aCommand)
  {
    if ("EBX_SSE_SPECIFIC_GRS.6.0.0.declaration.specific".equals(aCommand))
    {
      Mig56DeclareV6.performDeclaration(this.grsDelegate);
      return true;
    }
    if ("EBX_SSE_SPECIFIC_GRS.6.0.0.mig.specific".equals(aCommand))
    {
      Mig56MigrateStructures.performDataMigration(this.grsDelegate);
      return true;
    }
    if (LuceneIndexFolderCleanupForFormatUpgrade.SSE_SPECIFIC_KEY_6_0_5.equals(aCommand))
    {
      LuceneIndexFolderCleanupForFormatUpgrade.LegacyLuceneCodec.LUCENE_84.performIndexCleanup(this.getRepository());
      return true;
    }
    if (LuceneIndexFolderCleanupForFormatUpgrade.SSE_SPECIFIC_KEY_6_1_0.equals(aCommand))
    {
      LuceneIndexFolderCleanupForFormatUpgrade.LegacyLuceneCodec.LUCENE_87.performIndexCleanup(this.getRepository());
      return true;
    }
    return false;
  }

  @Override
  public RepositoryDeclaration boot_readRepositoryDeclaration()
    throws
      RepositoryDeclarationTableProbablyNotExistingException,
      CfpInconsistentRepositoryException,
      CfpConnectionException
  {
    Connection cx = null;
    try
    {
      cx = this.db.getConnection();
      // Prerequisites are checked on the same connection before the declaration table is read.
      this.getDatabasePolicy().checkDatabasePrerequisite(cx, this.db);
      return this.grsDelegate.getTableREP().readRepository(cx);
    }
    finally
    {
      this.db.closeConnection(cx);
    }
  }
  
  /**
   * Drops in two phases: common objects first, then dynamic objects, whose statements the policy
   * collects through db. The list is cleared between phases so the first batch is not executed
   * again. Any failure becomes a BootException naming the location.
   */
  public void boot_performDatabaseDrop()
  {
    final List<String> dropStatements = new ArrayList<>();
    final String dbObjectsPrefix = this.getDatabaseObjectsPrefix();
    try
    {
      getDatabasePolicy().collectAllDropStatementsForCommonObjects(dbObjectsPrefix, dropStatements);
      this.db.executeDDLDropStatementsForTests(dropStatements);
      dropStatements.clear();
      getDatabasePolicy().collectAllDropStatements_ForDynamicObjects(dbObjectsPrefix, dropStatements, this.db);
      this.db.executeDDLDropStatementsForTests(dropStatements);
    }
    catch (Exception ex)
    {
      throw new BootException(
        "Problem when dropping repository: "+getLocationInfo(),
        ex);
    }
  }

  /**
   * Runs the policy's cleanup statements and commits, then inserts a copy of the declaration
   * stamped with this store's runtime format id, plus the reference dataspace row, and commits
   * again. A failure after the first commit leaves the cleanup in place, and no rollback is
   * attempted here.
   */
  public void boot_performDatabaseCleanup(RepositoryDeclaration aDeclaration)
  {
    final String dbObjectsPrefix = this.getDatabaseObjectsPrefix();
    Connection cx = null;
    try
    {
      cx = this.db.getConnection();
      final List<String> dropStatements = getDatabasePolicy()
        .collectCleanUpStatements(dbObjectsPrefix, this.db);
      for (String dropStatement : dropStatements)
      {
        this.db.executeDDLStatement(
          false,
          dropStatement,
          cx);
      }
      this.db.commit(cx);
      RepositoryDeclaration declarationToInsert = RepositoryDeclarationBridge.createByCopy(
        this.boot_getRuntimeFormatId(),
        aDeclaration);
      this.grsDelegate.getTableREP().insert(declarationToInsert, cx);
      this.grsDelegate.getTableDSP().insertReference();
      this.db.commit(cx);
    }
    catch (Exception ex)
    {
      throw new BootException(
        "Problem when cleaning repository: "+getLocationInfo(),
        ex);
    }
    finally
    {
      this.db.closeConnection(cx);
    }
  }

  /**
   * Patches are installed with the true flag before the declaration and reference row are written.
   * Those two writes share one commit, so a failure rolls both back.
   */
  public void boot_performDatabaseInstallation(RepositoryDeclaration declaration)
  {
    getDbuDelegate().ensureInstallationOfAllPatches(true);
    Connection cx = null;
    try
    {
      cx = this.db.getConnection();
      this.grsDelegate.getTableREP().insert(declaration, cx);
      this.grsDelegate.getTableDSP().insertReference();
      this.db.commit(cx);;
    }
    catch (Exception ex)
    {
      try
      {
        this.db.rollback(cx);;
      }
      catch (SQLException e)
      {
        // A failed rollback is only logged, so the BootException below still carries the original
        // installation failure as its cause.
        VM.log.kernelError(
          "Could not properly roll back the installation, cause: "+e+".");
      }
      final String msg = "Problem when installing repository "+declaration.toString()
        +" at: "+getLocationInfo();
      throw new BootException(msg, ex);
    }
    finally
    {
      this.db.closeConnection(cx);
    }
  }

  /**
   * The policy's format id with a fixed suffix appended, for example "F" becomes "F:256". The
   * cleanup writes this value into the re-inserted declaration.
   */
  public String boot_getRuntimeFormatId()
  {
    final RdpDatabasePolicy databasePolicy = this.getDatabasePolicy();
    return databasePolicy.getFormatId()+":256";
  }

  public void boot_ensureDatabaseReadyForThisVersion()
  {
    // Same patch routine as installation, but called with false instead of true.
    getDbuDelegate().ensureInstallationOfAllPatches(false);
  }

  @Override
  public CfCacheInitializer newCacheInitializer(CfCache aCache)
  {
    return new GrsCacheInitializer(this.grsDelegate, aCache);
  }

  @Override
  public void shutdown()
  {
    this.getDatabase().getFacadeToHvmTables().shutdown();
  }

  @Override
  public PersistenceHandler<AdaptationReference, DstReference> getPersistenceHandlerForDST()
  {
    return this.grsDelegate.getTableDST();
  }

  @Override
  public TblHeaderCache newCacheForTblHeader()
  {
    return this.grsDelegate.newCacheForTblHeader();
  }

  @Override
  public SchemaNameCache newCacheForSchemas(DbrConnectionManager aCxManager)
  {
    return this.grsDelegate.newCacheForSchemas(aCxManager);
  }

  @Override
  public void immediatelyMarkAllBlocsAsShared(TblRevision aRevision)
  {
    this.grsDelegate.immediatelyUnshareTableRevision(aRevision);
  }

  /**
   * Any exception, runtime ones included, is wrapped in a RuntimeLoadException that names the
   * loader.
   */
  @Override
  public void r_loadTableBlocs(CfrTableBlocLoader aLoader)
  {
    Connection cx = null;
    try
    {
      cx = this.db.getConnection();
      this.grsDelegate.getTableBLK().loadBlocs(aLoader, cx);
    }
    catch (Exception ex)
    {
      throw new RuntimeLoadException(
        "Problem when loading blocs: "+aLoader+".",
        ex);
    }
    finally
    {
      this.db.closeConnection(cx);
    }
  }

  @Override
  public void r_loadDatasetsForClosedDataspace(CfHomeInitializer loadContext)
  {
    this.grsDelegate.getTableDSP().loadDatasetsForClosedDataspace(loadContext.getHome());
  }

  @Override
  public CfTableCache r_lookupTableImpl(TblTable aTable)
  {
    final GrsTableDTR tableDTR = this.grsDelegate.getTableDTR();
    return tableDTR.lookup(null, aTable);
  }

  @Override
  public TblRevision r_lookupTableRevision(long aRevId, TblHeader aHeader, TblCache aTblCache)
  {
    final GrsTrvLookup forLookup = new GrsTrvLookup(aRevId, aHeader, aTblCache);
    final GrsTableTRV tableTRV = this.grsDelegate.getTableTRV();
    return tableTRV.lookup(null, forLookup);
  }

  @Override
  public TblRevision r_loadActiveRevisionsFromDataspace(LxiRebuildChain.LxiChainLoader aLoader)
  {
    return this.grsDelegate.getTableTRV().loadRevisionFromBranch(aLoader);
  }

  /**
   * A new commit process is built for each unit of work, bound to this store.
   */
  public TxChangeHandler newTxHandler(UnitOfWork aWork)
  {
    return new GrsCommitProcess(this, aWork);
  }

  /**
   * The three allocators each draw ids from a different table: DSP for homes, BLK for bloc
   * revisions and TRV for table holders.
   */
  @Override
  public long w_allocateNewHomeId()
  {
    return this.grsDelegate.getTableDSP().nextId();
  }

  @Override
  public long w_allocateNewTableBlocRevisionId()
  {
    return this.grsDelegate.getTableBLK().nextId();
  }

  @Override
  public long w_allocateNewTableHolderId()
  {
    return this.grsDelegate.getTableTRV().nextId();
  }

  /**
   * Returns true when the transaction manager is already free, since there is nothing to roll
   * back, or when the rollback succeeds. It returns false only when the rollback throws an
   * SQLException, which is logged and not propagated.
   */
  public boolean w_tx_rollback(TxmTransactionManager aTransactionManager)
  {
    if (aTransactionManager.getState().isFree()) { return true;}
    try
    {
      aTransactionManager.rollback();
      return true;
    }
    catch (SQLException ex)
    {
      VM.log.persistenceError("Database rollback failed. Trying to immediately close the connection.", ex);
      return false;
    }
  }

  public void doGrsPurge(CfRepositoryPurgeContext aPurgeContext)
  {
    try
    {
      GrsPurge.purge(this.grsDelegate, aPurgeContext);
    }
    catch (SQLException ex)
    {
      // The checked SQLException is handed to ExceptionUtils.rethrowException instead of being
      // declared on this method.
      ExceptionUtils.rethrowException(ex);
    }
  }




  /**
   * Checks whether the legacy bloc table exists by asking a Mig56TableBLK for its table name; an
   * SQLException becomes a BootException.
   */
  public boolean mig_hasLegacyV5Tables()
  {
    Connection cx = null;
    try
    {
      cx = this.db.getConnection();
      final String oldTableBLKName = new Mig56TableBLK(this.grsDelegate).getTableName();
      return this.db.isTableDefined(oldTableBLKName, cx);
    }
    catch (SQLException ex)
    {
      throw new BootException(ex);
    }
    finally
    {
      this.db.closeConnection(cx);
    }
  }


  public void toConfigurationsPrinter(ConfigurationsPrinter infos)
  {
    final CfRepositoryCacheState state = this.getRepository().getCacheState();
    // Nothing is printed once the repository cache has shut down. Otherwise database details come
    // first, followed by one size estimate for each table name the delegate reports.
    if (state == CfRepositoryCacheState.SHUTDOWN) { return;}

    toConfigurationsPrinter_dbInfos(infos);
    for (String tName : this.grsDelegate.getTableNamesForStats())
    {
      toConfigurationsPrinter_tableSize(tName, infos);
    }
  }

  private void toConfigurationsPrinter_dbInfos(ConfigurationsPrinter infos)
  {
    Connection cx = null;
    try
    {
      cx = this.db.getConnection();
      final DatabaseMetaData meta = cx.getMetaData();
      infos.addItem(CoreMessages.get_RepositoryInfo_Database_ProductName(), meta.getDatabaseProductName());
      // Splits the version on newlines so a multi-line value becomes separate items; for example
      // "A\nB" becomes ["A", "B"].
      final List<String> versionItems = Arrays.asList(meta.getDatabaseProductVersion().split("\n"));
      infos.addItem(CoreMessages.get_RepositoryInfo_Database_ProductVersion(), versionItems);
      infos.addItem(CoreMessages.get_RepositoryInfo_Database_DriverName(), meta.getDriverName());
      infos.addItem(CoreMessages.get_RepositoryInfo_Database_DriverVersion(), meta.getDriverVersion());
    }
    catch (Exception ex)
    {
      // Failures are logged and not thrown, so the table sizes are still printed when the metadata
      // cannot be read.
      VM.log.persistenceError("Could not retrieve database information.", ex);
    }
    finally
    {
      this.db.closeConnection(cx);
    }
  }

  private void toConfigurationsPrinter_tableSize(String aTableName, ConfigurationsPrinter infos)
  {
    final DbmDatabase rdb = getDatabase();
    final TableSizeEstimation sizeEstimation = getDatabasePolicy().getSizeEstimation(false, aTableName, rdb);
    final UserMessage label = CoreMessages.get_RepositoryInfo_Estimate_TableSize(aTableName);
    final String value = sizeEstimation.toSizeDisplayString();
    // The label, the display string and a key made from the table name with a leading dot; for
    // example table T gives ".T".
    infos.addItem(label, value, "."+aTableName);
  }




  @Override
  public String toString()
  {
    // Shows the location info together with the identity hash, which tells apart stores that share
    // a location.
    final OToString oto = new OToString(this);
    oto.appendBasic(this.getLocationInfo());
    return oto.finishWithHashCode();
  }
}
