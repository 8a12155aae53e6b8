package com.daldador.adaptation;

import com.daldador.adaptation.validation.persistence.PvrAdministrationHomeSpec;
import com.daldador.adaptation.validation.persistence.PvrRepositoryManager;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCacheSynchronizer;
import com.daldador.boot.BootException;
import com.daldador.boot.ConfigurationsPrinter;
import com.daldador.boot.VM;
import com.daldador.core.thread.ThreadCacheManager;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.valbenia.cce.cache.LZ4;
import com.valbenia.cce.cache.LZ4DeploymentChecker;
import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.blocs.BlkCache;
import com.valbenia.cce.cache.blocs.BlkFreeSlotState;
import com.valbenia.cce.cache.blocs.BlkReader;
import com.valbenia.cce.cache.blocs.BlkWriter;
import com.valbenia.cce.cache.dataset.DstCache;
import com.valbenia.cce.cache.dataspace.CfHomeInitializer;
import com.valbenia.cce.cache.dataspace.CfRepositoryPurgeContext;
import com.valbenia.cce.cache.dataspace.DspCache;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.RtaDataSpacesHomeSpec;
import com.valbenia.cce.cache.schema.SchCache;
import com.valbenia.cce.cache.schema.descriptors.DmdStore_Installation;
import com.valbenia.cce.cache.store.CfpInconsistentRepositoryException;
import com.valbenia.cce.cache.store.CfpStore;
import com.valbenia.cce.cache.store.CfpStoreFactory;
import com.valbenia.cce.cache.store.rdb.CfpRdbStore;
import com.valbenia.cce.cache.store.rdb.DupRemove;
import com.valbenia.cce.cache.store.rdb.Mig56PostMigrateGrs;
import com.valbenia.cce.cache.table.CfTableCacheWrapperForWrite;
import com.valbenia.cce.cache.table.TblCache;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TodoTransactions;
import com.valbenia.cce.cache.transactions.IndexSearcherRetain;
import com.valbenia.cce.cache.transactions.TxTransactionContext;
import com.valbenia.cce.cache.transactions.TxTransactionContextImpl;
import com.valbenia.cce.cache.transactions.TxTransactionContextWriteable;
import com.valbenia.cce.lucene.index.LxiRepository;
import com.valbenia.cce.lucene.index.LxiTransaction;
import com.valbenia.cce.rdb.dms.DmsMappingUpdate;
import com.valbenia.cce.rdb.resource.TxmTransactionManagerThreadLocal;
import com.valbenia.d3.D3HomeSpecForConfiguration;
import com.valbenia.d3.D3HomeSpecForSlaveReference;
import com.valbenia.d3.D3Repository;
import com.valbenia.history.repository.HvmHistoryEngine;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.RepositoryDeclaration;
import com.valbenia.instance.RepositoryId;
import com.valbenia.mappingDefinition.DataMappingOperationCheckerException;
import com.valbenia.service.OperationException;
import com.valbenia.ui.form.FormSubmitActionCustomizer;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

public final class CfCache {
	/** 
	 * Returns the {@link LxiRepository Lucene repository} associated with 
	 * this cache. 
	 *
	 */
	public LxiRepository getLuceneRepository() {
		return this.luceneRepository;
	}

	/** 
	 * Returns the {@link TxTransactionContext transaction context} that can be read from 
	 * within the current thread. A first writeable {@link TxTransactionContextWriteable transaction context}
	 * is created each time a new transaction, say a {@link UnitOfWork Unit Of Work}, is started 
	 * from within this current thread. Concurrent UoWs can run sequentially from a same
	 * thread, this is why this method must return the last transaction context started
	 * from this thread.
	 * <br>
	 * If no transaction is currently alive then this method returns the committed context
	 * that is common to all repository threads, ie. the context that you're supposed to see. 
	 *  
	 */
	public TxTransactionContext getTransactionContext() {
		// The thread's own writeable context takes precedence over the shared committed one.
		TxTransactionContextWriteable tc = this.running.get();
		if (null != tc) { return tc; }
		return getLastCommitted(); 
	}

	/**
	 * Returns the writeable transaction context defined for the current thread, if any.
	 * See {@link #getTransactionContext()} for details.
	 * 
	 */
	public TxTransactionContextWriteable getLocalTransactionContext() { 
		return this.running.get();
	}

	/**
	 * Creates a new {@link TxTransactionContextWriteable}
	 * for the {@link #getLastCommitted() last committed context} and 
	 * sets it into the current thread.
	 */
        private void setLocalTransactionContext() {
		// Inside a running unit of work this is the thread's own writeable context; otherwise it
		// is the last committed one. The new writeable wraps it, so the wrapped context can be
		// restored on unset.
		TxTransactionContext current = getTransactionContext();
		synchronized (this.living) {
			TxTransactionContextWriteable writeable = current.wrapForWrite(getLastCommitted());
			this.living.add(writeable);
			// A non-null unwrap means the current context was already a writeable one in the
			// living set.
			TxTransactionContextWriteable nested = writeable.unwrap();
			if (null != nested) {
				// the wrapped context is now represented by the new writeable one
				boolean removed = this.living.remove(current);
				assert removed;
			}
			// The thread-local needs no lock, but it is set inside the block so that the living
			// set and the running context change together.
			this.running.set(writeable); 
		}
	}

	private TxTransactionContext getLastCommitted() {
		return this.lastCommitted;
	}

	private void setLastCommitted(TxTransactionContext aLastCommitted) {
		this.lastCommitted = aLastCommitted;
	}
	
	/**
	 * Removes the writeable transaction context of the current thread, restoring
	 * the enclosing one if any.
	 *
	 */

	private void unsetLocalTransactionContext() {
		TxTransactionContextWriteable local = getLocalTransactionContext();
		// A null unwrap means no enclosing context, so the thread falls back to the last committed
		// context.
		TxTransactionContextWriteable newLocal = local.unwrap();
		synchronized (this.living) {
			boolean removed = this.living.remove(local);
			assert removed;
			if (null == newLocal) {
				// Removing the value, rather than setting null, lets getTransactionContext fall
				// back to the last committed context.
				this.running.remove();
				return;
			}
			// The enclosing context was taken out of the living set when it was wrapped, so it
			// goes back in here.
			this.living.add(newLocal);
		}
		this.running.set(newLocal);
	}
	
	/** 
	 * Propagates the given Lucene IndexSearcher to all searcher retains of living 
	 * transaction context (except for the writeable context used within this thread) 
	 * that were fetched at the given transaction time. 
	 * 
	 */
	public void registerIndexSearcher(long aValidFrom, IndexSearcher aIndexSearcher) {
			TxTransactionContextWriteable current = getLocalTransactionContext();
			synchronized (this.living) {
				for (IndexSearcherRetain context: this.living) {
					// The calling thread's own writeable context is skipped.
					if (context != current) {
						context.registerIndexSearcher(aValidFrom, aIndexSearcher);
					}
				}
			}
	}
	
	/**
	 * Notifies this cache that data of a query result will live as long as the 
	 * given retain object will remain surely reachable (ie. won't be enqueued and won't be GC'd). 
	 *
	 */
	public void registerQueryResult(Object aRetain) { 
		// Inside a transaction, no retain is added to the living set.
		if (null != this.running.get()) {
			return;  /* do not register a retain when running in a transaction */
		}
		IndexSearcherRetain retain = getLuceneRepository().newSearcherRetain(aRetain);
		synchronized (this.living) {
			this.living.add(retain);
		}
	}
	
	/** 
	 * Notifies this cache that the given retain object has died.
	 * 
	 */
	public final void notifyDied(IndexSearcherRetain retain) { 
		synchronized(this.living) { 
			// Removing a retain that is not registered leaves the set unchanged.
			this.living.remove(retain); 
		}
	}

	//
	// Blocs
	//

	/**
	 * Returns the bloc specific reader to use with the given table
	 */
	public BlkReader getBlocReader(TblTable aTable) {
		TxTransactionContextWriteable local = getLocalTransactionContext();
		if (null != local) { 
			// Inside a transaction the writer is returned, so reads see this transaction's own
			// bloc changes.
			return local.getBlocWriter(aTable); // it is pertinent to use the writer
		}
		return BlkReader.newReader(aTable.getHeader().getRecordFactory());
	} 
	
	/**
	 * Flush pending blocs (ie. variable length or large blocs that enter several memory 
	 * buffer and that are flushed asynchronously).
	 * This method must be call on mutating operations that will use a bloc reader 
	 * (like {@link #getOrLoadBlocFromLastCommitted(long)}) with the same revision ids.
	 */
	public void flushPendingBlocs() { 
		TxTransactionContextWriteable local = getLocalTransactionContext();
		if (null != local) {
			local.flushPendingBlocs();
		}
	}
	
	//
	// Synchronizers
	//
	
	/** 
	 * Creates a new unique writeable transaction context, derived from the 
	 * {@link #getLastCommitted() last committed context}, into the current thread. 
	 */
	void resetLocalTransactionContext(boolean isRollback) {
		// Indexes must be rolled back before the local context is discarded by the unset below.
		if (isRollback) {
			getLocalTransactionContext().rollbackIndexexes();
		}
		unsetLocalTransactionContext();
		// The new context wraps the enclosing one if any, or else the last committed one, which
		// may have moved since the reset context was created.
		setLocalTransactionContext();
	}

	//
	// * Resources of transaction context  
	//

	public SchCache getSchCache() {
		return getTransactionContext().getSchemas();
	}

	public DspCache getDspCache() {
		return getTransactionContext().getDataspaces();
	}

	public DstCache getDstCache() {
		return getTransactionContext().getDatasets();
	}

	public TblCache getTblCache() {
		return getTransactionContext().getTables();
	}
	
	/*
	 * Blocs handling
	 */

	public BlkCache getBlkCache() {
		return getTransactionContext().getBlocs();
	}

	/* not to be used as it is in a transaction context ... */
	public BlkCache getLastCommittedBlocs() {
		return getLastCommitted().getBlocs();
	}
	
	BlkBloc loadBlocRevision(long revId, byte[] content) {
		return getLastCommitted().getBlocs().loadBlocRevision(revId, content);
	}
	
	public BlkBloc getOrLoadBlocFromLastCommitted(long aRevisionId) {
		return getLastCommitted().getBlocs().getOrLoadBloc(aRevisionId);
	}
	
	public BlkBloc getBlocFromLastCommitted(long aRevisionId) {
		return getLastCommitted().getBlocs().getBlocFromThisCacheOnly(aRevisionId);
	}
	
	/** 
	 * @see #getBlocFromLastCommitted(long)
	 */
	public TblCache getLastCommittedCacheTables() { 
		return getLastCommitted().getTables();
	}

	//
	// Concurrent reads and writes
	//
	
	/**
	 * Locks the cache for read only operations, like blocs reads.
	 * The lock is recursive and non interruptible.
	 * Always call {@link #ccy_releaseReadLock()} within a finally block.
	 * Note that several concurrent threads can acquire this lock
	 * (except when these threads run a mutating operation). 
	 * 	</br>
	 *   e.g.:	</br>
	 * <code>
	 * 	ccy_acquireReadLock();		</br>
	 * 	try {						</br>
	 * 	  ...   					</br>
	 *  } finally {					</br>					
     *    ccy_releaseReadLock();	</br>
	 * 	}							</br>
	 * </code>
	 * 
	 * @see #ccy_releaseReadLock()
	 */
	public void ccy_acquireReadLock() {
		this.ccy_readWriteLock.readLock().lock();
	}

	/**
	 * Locks the cache for mutating operations. 
	 * Note that no other process nor thread can acquire any lock (read, write or commit)
	 * when this lock is acquired.
	 */
	private void ccy_acquireWriteLock() { 
		this.ccy_readWriteLock.writeLock().lock();
	}
	
	/**
	 * Does not check anything: holding the read lock is not verified.
	 */
	protected void ccy_assertThreadHoldsReadLock() {
	}

	/**
	 * Checks that mutating operate is globally locked.
	 */
	void ccy_assertThreadHoldsWriteLock() {
		assert(this.ccy_readWriteLock.isWriteLockedByCurrentThread());
	}

	/**
	 * Checks that mutating operate isn't globally locked.
	 */
	public void ccy_assertThreadNotHoldingWriteLock() {
		assert(!this.ccy_readWriteLock.isWriteLockedByCurrentThread());
	}

	/**
	 * Unlocks a previous lock made with {@link #ccy_acquireReadLock()}.
	 * 
	 * @see #ccy_acquireReadLock()
	 */
	public void ccy_releaseReadLock() {
		this.ccy_readWriteLock.readLock().unlock();
	}

	/**
	 * Unlocks a previous lock made with {@link #ccy_acquireWriteLock()}.
	 */
	private void ccy_releaseWriteLock() {
		ccy_releaseWriteLockLevel1();
	}

	/*
	 * Releases one hold of the write lock.
	 */
	private void ccy_releaseWriteLockLevel1() {
		this.ccy_readWriteLock.writeLock().unlock();
	}

	protected boolean _initializeCache_synched(CfRepositoryBootProcess aBootProcess) throws CfpInconsistentRepositoryException, BootException {
		this.repository.ccy_assertThreadHoldsCacheInitializationLock();
		VM.checkSettings();
		LZ4DeploymentChecker.checkLZ4IsInClasspath();
		String lz4BundleVersion = LZ4.getBundleVersionOrNull();
		// The counter is static, so only the first initialization in the VM logs the LZ4 version,
		// and only if one is known.
		if (this.INITIALIZE_CACHE_COUNT.getAndIncrement() == 0 && StringUtils.isNotEmpty(lz4BundleVersion)) {
			VM.log.kernelInfo("LZ4 Bundle-Version:" + lz4BundleVersion);
		}

		
		CfpRdbStore rdbStore = this.getStorage().getRdbStoreOrNull();
		if (rdbStore != null) {
			// The database is made ready before any home is loaded from it.
			rdbStore.boot_ensureDatabaseReadyForThisVersion();
		}
		
		// A fresh context receives the homes loaded during initialization.
		setLastCommitted(new TxTransactionContextImpl(this));
		boolean fullyOperational = getRepository().getFactory().isFullyOperational();
		boolean shallMigrateV5_V6 = Mig56PostMigrateGrs.hasLegacyTables(rdbStore);
		
		CfCacheInitializer cacheInitializer = this.getStorage().newCacheInitializer();

		cacheInitializer.prepareCacheAndLoadAllOpenHomes();
		
		aBootProcess.performInstallationLastSteps(this);

		// Any previous resources, such as those from initializeMinimalCache, have their thread
		// pools terminated by setCacheResources.
		this.setCacheResources(new CfCacheResources(this, RtaDataSpacesHomeSpec.BRANCH, RtaDataSpacesHomeSpec.INSTANCE, /* isInitialization= */false));

		// The snapshot becomes the committed state that later transactions derive from.
		setLastCommitted(this.getLastCommitted().snapshot());
		Repository repo = getRepository();
		D3Repository.Mode d3Mode = VM.properties.getD3Properties().getMode();
		// Rank 0 compilation and the installations run only when fully operational or migrating.
		// During migration, rank 1 replaces rank 0 and the D3 instances are not initialized.
		if(fullyOperational || shallMigrateV5_V6) {
			if(shallMigrateV5_V6) {
				compileAndMigrate(CfCacheSchemaCompilationRank.forRank1(repo));
			} 
			else {
				cacheInitializer.ensureSchemasCompilation(true/* rank 0 */);
			}
			this.cacheResources.getDataSpaceResources().initialize();
			DmdStore_Installation.initializeEnsuringUpToDateInstallation(this.getRepository());
			HvmHistoryEngine.initializeEnsuringUpToDateInstallation(this.getRepository());
			if(!shallMigrateV5_V6) {
				D3HomeSpecForSlaveReference.initializeInstance(this.getRepository(), d3Mode, false);
				D3HomeSpecForConfiguration.initializeInstance(this.getRepository(), d3Mode, false);
			}
		}
		
		try {
			if(shallMigrateV5_V6) {
				// The flag is set only for ranks 2 and 3; rank 1 above runs without it. The
				// finally block clears it even on failure.
				this.isMigratingV5ToV6 = true;
				compileAndMigrate(CfCacheSchemaCompilationRank.forRank2(repo));
				compileAndMigrate(CfCacheSchemaCompilationRank.forRank3(repo));
			} 
			else {
				cacheInitializer.logInfo();
				VM.log.kernelInfo("Beginning data models compilation...");
				cacheInitializer.ensureSchemasCompilation(false/* ranks > 0 now */);
				VM.log.kernelInfo("End of data models compilation...");
			}
			if(fullyOperational) {
				if(!shallMigrateV5_V6) {
					// This is the second D3 initialization pass, run after compilation of ranks
					// above 0; the first pass used false.
					D3HomeSpecForSlaveReference.initializeInstance(this.getRepository(), d3Mode, true);
					D3HomeSpecForConfiguration.initializeInstance(this.getRepository(), d3Mode, true);
				}
				CfRepositoryInstallation.ensureUpToDateInstallation(this);
			}
		} finally {
			this.isMigratingV5ToV6 = false;
		}
		
		// With duplicate checking enabled, boot never completes: duplicates are removed, the
		// repository is shut down and an exception is thrown.
		if(null != this.getStorage().getRdbStoreOrNull() && VM.properties.getTechnicalSettings().mustCheckRecordDuplicates()) {
			DupRemove.removeDuplicates(this.getRepository());
			this.getRepository().shutdown();
			throw new EbxRuntimeException("Duplicate check is complete and the repository has been shutdown. Please restart the application after setting "
					+ "ebx.persistence.boot.checkRecordDuplicates" + " to false.");
		}
		
		// True tells the caller that the V5 to V6 migration ran.
		return shallMigrateV5_V6;
	}

	private void compileAndMigrate(CfCacheSchemaCompilationRank aCompilationRank) {
		int rank = aCompilationRank.getRankNumber();
		VM.log.kernelInfo("Beginning phase " + rank + " of content migration...");
		CfCacheSchemaCompilation sc = getRepository().getSchemaCompilation();
		sc.ensureSchemasCompilation(false, aCompilationRank);
		boolean finalize = aCompilationRank.isFinalizeMigration();
		// Only the last rank in the sequence finalizes the migration, as reported by its
		// isFinalizeMigration.
		Mig56PostMigrateGrs.ensureMigration(this, aCompilationRank::mustMigrateAtRank, finalize);
		VM.log.kernelInfo("End of phase " + rank + " of content migration.");
	}

	protected void initializeMinimalCache(BranchKey branch, AdaptationReference reference) {
		this.setCacheResources(new CfCacheResources(this, branch, reference, /* isInitialization= */true));
		this.cacheResources.getDataSpaceResources().initialize();
	}

	private void setCacheResources(CfCacheResources aCacheResources) {
		if (null != this.cacheResources) {
			this.cacheResources.getThreadPools().terminateThreadPools();
		}
		this.cacheResources = aCacheResources;
	}
	
	/**
	 * Cache shutdown. Not possible to use a Repository instance after this.
	 */
	protected void shutdown() {
		VM.log.kernelInfo( "Shutting down repository cache " + this + "..." );
		// Resources and the Lucene repository are closed before the write lock is taken. Storage
		// and the raw cache are then cleared while no reader holds the lock.
		if (this.cacheResources != null) {
			this.cacheResources.shutdown();
		}
		this.luceneRepository.close();
		ccy_acquireWriteLock();
		try {
			getStorage().shutdown();
			this.rawCache.clearCache();
			// After this, getLastCommitted returns null and the cache cannot serve transaction
			// contexts.
			this.lastCommitted = null; 
		} finally {
			ccy_releaseWriteLock();
		}
	}
	
	/**
	 * Outputs a summary containing the details of the cache.
	 * 
	 * @param aPrinter  ConfigurationsPrinter instance to give details to.
	 */
	protected void toConfigurationsPrinter( ConfigurationsPrinter aPrinter )
	{
		aPrinter.addItem( CoreMessages.get_RepositoryInfo_Cache_HashCode(), toStringHashCode() );
		if ((null != this.cacheResources) && (null != this.cacheResources.getQueryCache())) {
			this.cacheResources.getQueryCache().toConfigurationsPrinter( aPrinter );
		}
	}
	
	@Override
	public String toString() {
		OToString oto = new OToString(this);
		return oto.finishWithHashCode();
	}
	
	/**
	 * Creates a Repository's cache.
	 *
	 * @param aStore         The persistent store of this cache.
	 * @param aRepository    The repository that this cache represents.
	 */
	protected CfCache(CfpStore aStore, CfRepository aRepository){
		TodoTransactions.logComment("Remove this from a running Cache (maybe a dedicated class for initialization/migration");
		this.isMigratingV5ToV6 = false;
		this.repository=aRepository;
		this.storage = new CfCache_StoreWrapper(aStore, this );
		CfpStoreFactory factory = aRepository.getFactory();
		this.luceneRepository = factory.newLuceneRepository(this, aStore);
	}
	
	//
	// Getters
	//
	
	public CfCache_StoreWrapper getStorage()
	{
		return storage;
	}
	
	public CfRepository getRepository(){ return repository;}

    public RepositoryDeclaration getRepositoryDeclaration() {
        return getRepository().getDeclaration();
    }
    
    RepositoryId getRepositoryId() {
	return getRepositoryDeclaration().getRepositoryId();
    }

	/**
	 * Access to the raw meta cache.
	 * See {@link CfCache_RawData}.
	 */
	public CfCache_RawData getRawCache() {
		return this.rawCache;
	}

	/*package*/ DspDataspace lookupHome(HomeKey aKey) {
		return getDspCache().getDataspace(aKey);
	}
	
	/**
	 * Returns an acquired "reader holder".
	 * The caller MUST invoke {@link CfxReaderHolder#release()} within the finally block of a try / finally statement.
	 */
	public CfxReaderHolder acquireReaderHolder()
	{
		return ThreadCacheManager.getThreadCache().getReaderHolder();
	}
	
	//
	// Handling of closed dataspaces
	//
	
	public void loadDatasetsForClosedDataspace( CfHomeInitializer loadContext ) {
		// Closed dataspace loading only reads storage, so the shared read lock is enough.
		ccy_acquireReadLock();
		try{
			this.getStorage().r_loadDatasetsForClosedDataspace( loadContext );
		}
		finally{ ccy_releaseReadLock(); }
	}

	
	//
	//
	// UOW Base
	//
	
	private BlkBloc uow_base_allocateTableBlocHolderForNewBloc() {
		long revisionId = this.getStorage().w_allocateNewTableBlocRevisionId();
		return this.getBlkCache().newBlocRevision(revisionId);
	}
	
	/* for mutating operations only */
	public BlkBloc uow_base_createTableBloc(int aBlocId, CfTableCacheWrapperForWrite aTableCache) {
		BlkBloc bloc = uow_base_allocateTableBlocHolderForNewBloc();
		// all the records of the new allocated bloc will be pushed to persistent layer on commit 
		aTableCache.getVector().setBloc(aBlocId, bloc.getId(), true, true);
		return bloc;
	}

	/* for mutating operations only */
	public BlkBloc uow_base_modifyTableBloc(int aBlocId, BlkBloc aBloc, CfTableCacheWrapperForWrite aTable, BlkWriter aBlockWriter) throws IOException {
		// The table revision must already be private to this transaction; only blocs may still be
		// shared.
		assert !aTable.getRevision().isShared();
		boolean isBlocShared = aTable.getVector().isShared(aBlocId);
		BlkCache cacheBlocs = this.getBlkCache();
		// A shared bloc is copied under a new revision id and the vector is repointed to it; other
		// contexts keep the old revision.
		if(isBlocShared) {
			long revisionId = this.getStorage().w_allocateNewTableBlocRevisionId();
			BlkBloc tableBloc = cacheBlocs.unshareBlocRevision(aTable, revisionId, aBloc);
			// The free-slot flag is true unless the writer reports the copied bloc as FULL.
			boolean hasFreeSlot = BlkFreeSlotState.FULL != aBlockWriter.getFreeSlotState(tableBloc);
			aTable.getVector().setBloc(aBlocId, revisionId, true, hasFreeSlot);
			return tableBloc;
		} 
		else { 
			// An unshared bloc belongs to this transaction only and is updated in place.
			return cacheBlocs.updateBlocRevision(aBloc); 
		}
	}

	// ------------------------------------------------------------------------
	
	
	//
	// UOW
	//
	
	public void runWithReadLockOnCache(Runnable aRunnable) {
		ccy_acquireReadLock();
		try {
			aRunnable.run();
		} finally {
			ccy_releaseReadLock();
		}
	}
	
	void executeWithTransactionContext(Runnable aRunnable) {
		setLocalTransactionContext();
		try {
			aRunnable.run();
		} finally { 
			unsetLocalTransactionContext();
		}
	}
	
	/**
	 * Perform a commit of the current transaction in the backend.
	 * Without a relational store, a no-database handler is used.
	 */
	protected void uow_tx_commit(UnitOfWork aWork) {
		TxTransactionContextWriteable local = getLocalTransactionContext();

		CfpRdbStore rdb = this.getStorage().getRdbStoreOrNull();
		// Without a relational store, the no-database handler is used so that the same commit path
		// runs.
		TxChangeHandler dbHandler = null == rdb ? TxChangeHandler.TxHandlerMockNoDb.NO_DB: rdb.newTxHandler(aWork);

		LxiTransaction tx = new LxiTransaction(getTransactionContext().getTransactionTime());     
		TxChangeHandler commitProcess = local.newCommitProcess(dbHandler, tx);
		
		try {
			local.prepareCommit(commitProcess);
			// This runs after the commit is prepared but before anything reaches the shared cache,
			// so a repository marked dead throws without publishing any change.
			this.getRepository().getRepositoryOwnership().checkNotMarkedDeadOrThrow();
			commitCache(commitProcess);
		} catch (Exception ex) {
			ExceptionUtils.rethrowException(ex);
		} finally {
			// Commit resources are freed whether the commit succeeded or the exception was
			// rethrown.
			commitProcess.freeResourceAfterTransaction();
		}
	}
	
	/** 
	 * Merges the current thread's writeable context into a snapshot of the last committed
	 * transaction context, commits the given handler, then publishes that snapshot as the
	 * last committed transaction context, visible by all threads.
	 */
	private synchronized void commitCache(TxChangeHandler aPersistentHandler) throws Exception {
		// Commits are serialized by this method's monitor. The merge goes into a snapshot, so
		// readers of the last committed context keep a stable view until the new one is published.
		TxTransactionContext target = this.getLastCommitted().snapshot();
		TxTransactionContextWriteable local = getLocalTransactionContext();
		local.mergeTo(target);
		// If the persistent commit throws, the snapshot is dropped and the last committed context
		// stays as it was.
		aPersistentHandler.commit();
		// Only now does the merged snapshot become visible to other threads, through the volatile
		// field.
		setLastCommitted(target); 
	}

	protected void loadTableBlocs(CfrTableBlocLoader aLoader) {
		runWithReadLockOnCache(()-> { this.getStorage().r_loadTableBlocs(aLoader); });
	}
	
	/**
	 * Try refreshing the Adaptations VM (meta model layer only) from the storage resources.
	 * This operation cannot be performed from within a unit of work.
	 *
	 */
	protected void resetStructure(SchemaCacheSynchronizer aSynchronizer)
	{
		boolean isThreadRunningUnitOfWork= TxmTransactionManagerThreadLocal.SINGLETON.isThreadRunningUnitOfWork();
		// Refreshing structure takes the global write lock, so it is refused while this thread
		// runs a unit of work.
		if(isThreadRunningUnitOfWork)
			throw new IllegalStateException("The method Repository.refreshSchemas cannot be called from within a Procedure.");
		ccy_acquireWriteLock();
		try {
			CfCacheSchemaCompilation schemaCompilation = this.getRawCache().getSchemaCompilation();
			schemaCompilation.resetStructure(aSynchronizer);
		} finally {
			// This releases one hold of the write lock, the same as ccy_releaseWriteLock.
			ccy_releaseWriteLockLevel1();
		}
	}

	public String toStringHashCode()
	{
		// The hash code is written in hexadecimal; for example, 255 gives "#ff".
		return "#" + Integer.toString(this.hashCode(), 16);
	}
	
	CfCacheResources getCacheResources() { 
		return this.cacheResources; 
	}
	
	public boolean isCacheInitialized() {
		// This is true after either full or minimal initialization.
		return this.cacheResources != null;
	}
	
	private final static AtomicInteger INITIALIZE_CACHE_COUNT = new AtomicInteger();
	private final CfRepository repository;
	private final LxiRepository luceneRepository;
	private final CfCache_StoreWrapper storage;
	private final CfCache_RawData rawCache = new CfCache_RawData(this);
	private CfCacheResources cacheResources;
	// The last committed transaction context, shared by all threads; cleared on shutdown.
	private volatile TxTransactionContext lastCommitted;
	/**
	 * Each thread sees only its own innermost writeable context, or none outside a unit of work.
	 */
	private final ThreadLocal<TxTransactionContextWriteable> running = new ThreadLocal<>();
	/**
	 * This holds both the writeable contexts and the query retains. Every access synchronizes on
	 * the set itself.
	 */
	private final Collection<IndexSearcherRetain> living = new HashSet<>();
	private final StripedReadWriteLock ccy_readWriteLock = new StripedReadWriteLock();
	private PvrRepositoryManager pvrRepo;
	private volatile boolean isMigratingV5ToV6 = false;

	public void doMappingUpdate(DmsMappingUpdate aMappingUpdate) throws OperationException,
	DataMappingOperationCheckerException {
		// The write lock excludes every reader for the whole mapping update.
		ccy_acquireWriteLock();
		try {
			aMappingUpdate.doMappingUpdate_withLockAcquired();
		} finally {
			ccy_releaseWriteLock();
		}
	}

	public void doGrsPurge(CfRepositoryPurgeContext aPurgeContext) {
		// The purge runs under the read lock, so several threads can run it at once while mutating
		// operations are excluded.
		this.ccy_acquireReadLock();
		try {
			this.getStorage().doGrsPurge(aPurgeContext);
		} finally {
			this.ccy_releaseReadLock();
		}
	}

	public void setFormSubmitActionCustomizer(FormSubmitActionCustomizer aCustomizer) {
		// This requires an initialized cache; cacheResources is null before initialization.
		this.cacheResources.setFormSubmitActionCustomizer(aCustomizer);
	}

	PvrRepositoryManager getPvrManagerOrNull() {
		// Once found, the manager is kept. While the PVR home is not mounted, null is returned and
		// the lookup is retried on the next call.
		if(pvrRepo != null) {
			return pvrRepo;
		} 
		boolean pvrMounted = lookupHome(PvrAdministrationHomeSpec.BRANCH) != null;
		if(pvrMounted) {
			pvrRepo = new PvrRepositoryManager(getRepository());
			return pvrRepo;
		}
		return null;
	}
	
	protected boolean isMigratingV5ToV6() {
		return this.isMigratingV5ToV6;
	}
}
