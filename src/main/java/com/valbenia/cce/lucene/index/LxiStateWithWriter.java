package com.valbenia.cce.lucene.index;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.boot.VM;
import com.daldador.org.apache.lucene.index.IndexWriter;
import com.daldador.org.apache.lucene.index.LiveIndexWriterConfig;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CtvCompareByTxId;
import com.valbenia.cce.cache.table.CtvCompareHandler;
import com.valbenia.cce.cache.table.CtvCompareSideAccessWithTxId;
import com.valbenia.cce.lucene.descriptors.LxdFieldLocation;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Effective;
import com.valbenia.cce.lucene.descriptors.LxiPreparedDocument;
import com.valbenia.cce.lucene.versions.LvnMergeScheduler;
import com.valbenia.probabilistic_filters.OperationResult;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Phaser;

/**
 * Superclass for all states which embed an index writer.
 * 
 */
@SuppressWarnings({"javadoc","nls"})
abstract class LxiStateWithWriter extends LxiStateWithSearchers
{
	// doCommitProcedure writes to disk only on the first commit or once this many records were
	// indexed since the last disk commit. Otherwise committed procedures stay in the writer until
	// a later commit or close.
	private static final long COMMIT_THRESHOLD = 10_000 ; 

	private final Phaser phaser ;
	private final IndexWriter writer ;
	private final LxiFilter filter = new LxiFilter() ;
	private final LxiCommitSynchronizer commitSynchronizer = new LxiCommitSynchronizer() ;	
	private volatile long lastCommittedProcedure ;
	// -1 means no procedure is running.
	private volatile long runningProcedure = -1 ;
	private volatile int uncommittedIndexing = 0 ;
	
	private Throwable indexingException ;

	private IndexSearcher lastCommittedStateSearcher ;
	private LxiIndexSearcher lastRefreshedInProcedure ;
	
LxiStateWithWriter(LxiIndex aIndex,LxdIndexDescriptor_Effective aDescriptor,IndexWriter aWriter,long aLastCommitted,long aSlotId)
{
	super(aIndex,aDescriptor,aSlotId) ;
	this.writer = aWriter ;
	// One party for the owning thread. Each indexing task registers itself and deregisters when
	// done, so arriveAndAwaitAdvance from the owner waits for every task submitted so far.
	this.phaser = new Phaser(1) ;
	this.lastCommittedProcedure = aLastCommitted ;
}

LxiStateWithWriter(LxiStateWithWriter aState)
{
	this(aState.getIndex(),aState.getDescriptor(),aState.writer,aState.lastCommittedProcedure,aState.getSlotId());
}

@Override
final void forWrite(LxiIndexable aTable,IndexSearcher s)
{
	if (runningProcedure!=-1 || lastRefreshedInProcedure!=null) throw new LxiSevereException("forWrite() called twice in procedure", this);
	awaitRecordIndexingTaskTermination();
	lastCommittedStateSearcher = s ;
	long runningTransactionFromTable = aTable.getRunningTransaction() ;	
	// The running transaction must not precede the last committed one.
	assert(runningTransactionFromTable>=lastCommittedProcedure);
	runningProcedure = runningTransactionFromTable ;
}


/**
 * Record indexing is deferred to an executor. Each task is registered on a Phaser. As soon
 * as the current procedure needs to refresh the searcher, it awaits that all pending indexing
 * is done and then triggers a refresh. 
 */
final void doIndexRecord(LxiIndexingAction aAction, CfOccurrence aRecord) throws IOException 
{
	checkNoExceptionInBackgroundTask() ; // always better to fix a known error before adding further records
	checkPkBeforeIndexing(aAction,aRecord) ;
	uncommittedIndexing++ ;
	final LxiPreparedDocument doc = aAction.extractValues(this,aRecord);
	// Registration must happen before the task is submitted, otherwise a concurrent await could
	// advance without waiting for this task.
	phaser.register() ;
	Callable<?> task = () ->
	{
		return aAction.feedDocumentAndAddToWriter(this,doc) ;
	} ;
	execute(() -> runTaskOnPhaser(task));
}

private final void execute(Runnable aTask)
{
	LxiIndex ix = getIndex() ;
	LxiRepository repo = ix.getRepository();
	repo.getExecutor().execute(ix,aTask); // be careful with rejected execution exception.
}

private void runTaskOnPhaser(Callable<?> task)
{
	try
	{
		task.call();
	}
	catch (Throwable t)
	{
		registerBackgroundException(t);
	}
	finally 
	{
		// Deregistering in finally keeps awaits from hanging when a task fails. The error is kept
		// and rethrown at the next check.
		phaser.arriveAndDeregister();
	}
}

/**
 * Awaits that all pending record indexing tasks are done, then rethrows any error
 * raised by them.
 */
final void awaitRecordIndexingTaskTermination()
{
	phaser.arriveAndAwaitAdvance(); 
	checkNoExceptionInBackgroundTask() ;
}

abstract void checkPkBeforeIndexing(LxiIndexingAction aAction, CfOccurrence aRecord) throws IOException ;

/**
 * Check the PK before creating the indexing task. 
 * When the key may already have been indexed in the current procedure, pending indexing is
 * awaited and the searcher refreshed, so that a create on an existing key is detected.
 */
final void doCheckPkBeforeIndexing(LxiIndexingAction aAction, CfOccurrence aRecord) throws IOException
{
	LxdFieldLocation<?> loc = getDescriptor().getPkField().getLocation() ;
	boolean isCreate = aAction==LxiIndexingAction.CREATE ;
	String pk = (String) loc.extractValue(aRecord) ;
	OperationResult addToFilter = this.filter.addToFilter(pk);
	// A key seen before may already be indexed by a pending task. A key the filter does not report
	// after adding cannot be relied on either. Both cases wait for indexing and refresh, so the
	// lookup below sees it.
	boolean already = addToFilter.presentBefore();
	boolean reject = !addToFilter.presentAfter() ;
	if (already||reject)
	{
		awaitRecordIndexingTaskTermination();
		doRefreshLastSearcher(false) ;
		// The refresh cleared the filter, so the key is added again.
		this.filter.addToFilter(pk);
	}
	else
	{
		if (null==lastRefreshedInProcedure)
		{
			lastRefreshedInProcedure = getSearcherQueue().getLast() ;
		}
	}
	// check doc id (may be primary or array)
	if (isCreate && -1!=LxiUtils.lookupByKeyString(lastRefreshedInProcedure,pk)) throw new LxiDuplicateKeyException(pk,this);
}


@Override
final boolean hasConccurrentUncommittedProcedure(long aRunning)
{
	// True only while another transaction has a procedure running.
	return (-1!=runningProcedure && runningProcedure!=aRunning) ;
}

private LxiIndexSearcher doRefreshLastSearcher(boolean aFreeFilterMemory) throws IOException
{
	return doRefreshLastSearcher(runningProcedure,aFreeFilterMemory);
}

private LxiIndexSearcher doRefreshLastSearcher(long aRunningTransaction,boolean aFreeFilterMemory) throws IOException
{
	this.filter.clear(aFreeFilterMemory) ;
	lastRefreshedInProcedure = getSearcherQueue().refreshLast(aRunningTransaction,false);
	return lastRefreshedInProcedure ;
}

final void doPrepareCommitProcedure()
{
	if (-1==runningProcedure) return ;
	// The id is captured now because unsetRunning may reset runningProcedure before the task runs.
	long runningTransaction = runningProcedure ;
	execute(() -> taskRefreshSearcherOnPrepareCommitProcedure(runningTransaction)) ;
	this.filter.clear(true) ;
}

/**
 * Cancels all running changes and remove the concerned transaction.
 * @throws IOException 
 */
@Override
final void rollbackProcedure() throws IOException
{
	awaitRecordIndexingTaskTermination();
	getSearcherQueue().rollbackTransaction(runningProcedure);
	getWriter().rollback() ;
	unsetRunning(-1) ;
}

@Override
final void truncate() throws IOException
{
	// With no procedure, pending work is committed and the writer closed. With one running, it is
	// rolled back as in rollbackProcedure.
	if (runningProcedure==-1)
	{
		commitIndexToDiskAndWaitForPendingMerges();
		closeWriter() ;
	}
	else
	{
		awaitRecordIndexingTaskTermination();
		getSearcherQueue().rollbackTransaction(runningProcedure);
		getWriter().rollback() ;	
		unsetRunning(-1) ;
	}
}

private void taskRefreshSearcherOnPrepareCommitProcedure(long aRunningTransaction)
{
	try
	{
		phaser.arriveAndAwaitAdvance(); // indexing done
		commitSynchronizer.setReadyToCommit() ;
		doRefreshLastSearcher(aRunningTransaction,true);
	}
	catch (Throwable err)
	{
		registerBackgroundException(err);
	}
	finally
	{
		// Signalled even on failure, so doCommitProcedure never blocks forever. A failure is
		// rethrown there by the next exception check.
		commitSynchronizer.setReadyToSwitchReferences() ;
	}
}

final void doCommitProcedure() throws IOException
{
	if (-1==runningProcedure) return ;
	long lastCommittedTx = lastCommittedProcedure ;
	// Set before any disk commit so the commit data records the new transaction id.
	lastCommittedProcedure = runningProcedure ;
	// await that the background refresh task is done before committing
	commitSynchronizer.awaitReadyToCommit() ;
	checkNoExceptionInBackgroundTask() ; 
	if (0==lastCommittedTx || uncommittedIndexing>=COMMIT_THRESHOLD)
	{
		// a l'initialisation on commit forcement. ensuite uniquement quand on a fait 10000 indexations non commitees
		commitIndexToDisk();
	}
	commitSynchronizer.awaitReadyToSwitchReferences() ;
	taskSwitchReferencesOnCommit();	
	// Registers the searcher captured in forWrite as valid from the previous committed
	// transaction. A rollback passes -1 and registers nothing.
	unsetRunning(lastCommittedTx);
}

final void unsetRunning(long aValidFrom)
{
	if (aValidFrom!=-1) getIndex().getRepository().getCache().registerIndexSearcher(aValidFrom,lastCommittedStateSearcher) ;
	runningProcedure = -1 ;	
	lastCommittedStateSearcher = null ;
	lastRefreshedInProcedure = null ;	
}

/**
 * This is the cornerstone of the caching action in the procedure :
 * - first cache the last searcher when first called.
 * - refresh it when the filter is detected.
 * 
 */
@Override
LxiIndexSearcher getSearcher(LxiIndexable aSpec, String... aKeyOrNull) throws IOException 
{
	long tableTx = aSpec.getRunningTransaction() ;
	// Other transactions get the queue's searcher for their own id. Only the running procedure
	// sees its uncommitted changes.
	if (runningProcedure!=tableTx)
	{
		return getSearcherQueue().getSearcher(tableTx) ;
	}
	else
	{
		return maybeRefreshSearcher(aKeyOrNull);		
	}
}

abstract LxiIndexSearcher maybeRefreshSearcher(String...aKeyOrNull) throws IOException ;

final LxiIndexSearcher doMaybeRefreshSearcher(String... aKeyOrNull) throws IOException
{
	// With no key given, every call refreshes. Otherwise it refreshes only when the filter may
	// contain one of the keys.
	if (null==aKeyOrNull || 0==aKeyOrNull.length || this.filter.mayContainAny(aKeyOrNull))
	{
		awaitRecordIndexingTaskTermination();
		return doRefreshLastSearcher(false) ;
	}		
	else
	{
		if (null==lastRefreshedInProcedure)
		{
			lastRefreshedInProcedure = getSearcherQueue().getLast();
		}
		return lastRefreshedInProcedure ;
	}		
}

/**
 * Transmits the new version to queue.
 */
private void taskSwitchReferencesOnCommit()
{
	try
	{
		checkNoExceptionInBackgroundTask() ;
		getSearcherQueue().switchReferences(lastCommittedProcedure,lastRefreshedInProcedure,this) ;
	}
	finally
	{
		this.commitSynchronizer.reset() ;
	}
}

final void forceMergeIndex() throws IOException
{
	waitForPendingMerges(); // the previous merge may have requested an await for pending merge
	writer.maybeMerge();
	waitForPendingMerges();
}

private synchronized void waitForPendingMerges()
{
	Throwable tragic = writer.getTragicException();
	if (null==tragic)
	{
		LiveIndexWriterConfig config = writer.getConfig() ;
		// The writer must be configured with LvnMergeScheduler, or this cast fails.
		LvnMergeScheduler sched = (LvnMergeScheduler) config.getMergeScheduler() ;
		sched.waitForPendingMerge();
		tragic = writer.getTragicException();
		if (null==tragic) return ;
	}
	// A tragic writer error, found before or after waiting, is rethrown.
	ExceptionUtils.rethrowException(tragic) ;
}

void logCommit(String aInfo)
{
	VM.log.persistenceInfo(aInfo) ;
}

/**
 * Commits the pending changes to disk, recording the last committed transaction id
 * in the commit data.
 */
final void commitIndexToDisk() throws IOException
{
	awaitRecordIndexingTaskTermination() ;
	// Nothing to commit, so there is no disk write and no log line.
	if (! writer.hasUncommittedChanges() && uncommittedIndexing==0) return ;
	long changes = uncommittedIndexing ;
	uncommittedIndexing = 0 ;
    // Stored in hexadecimal, e.g. transaction 255 is recorded as txId "ff".
    String txID = Long.toString(lastCommittedProcedure,16);
    Map.Entry<String,String> commitData = new AbstractMap.SimpleImmutableEntry<>("txId", txID);
	writer.setLiveCommitData(Collections.singleton(commitData)) ;
	writer.commit();
	logCommit("Index "+getTag()+" committed to disk at transaction id="+lastCommittedProcedure+(changes>0 ? " ("+changes+" changes)" :" (metadata modified)"));
}

final IndexWriter getWriter()
{
	return writer ;
}

final boolean initStateAfterRebuild(LxiStateWithWriter aNewState)
{
	aNewState.runningProcedure = this.runningProcedure ;
	return -1!=runningProcedure ;
}

private synchronized void checkNoExceptionInBackgroundTask()
{
	// The writer's tragic exception stays set, so it is picked up again on each check even after a
	// stored error has been cleared.
	if (null==indexingException) indexingException = writer.getTragicException();
	if (null==indexingException) return ;
    Throwable ex = indexingException;
    indexingException = null; // keep the index usable as much as possible but there is a pending error.
    ExceptionUtils.rethrowException(ex);
}

private synchronized void registerBackgroundException(Throwable ex)
{
	if (ex==indexingException) return ; // an exception cannot be added as suppressed to itself.
	if (null==indexingException)
	{
		// The first error stays primary; later ones are attached as suppressed.
		indexingException = ex ;
	}
    else
    {
    	indexingException.addSuppressed(ex) ;
    }
}

final void doRecover(LxiStateRebuilding aState,LxiIndexable aTable,long aFromTransaction,long aTargetTransaction)
{
	VM.log.persistenceWarn("Recovering index "+getSlotIdString()+" for table "+aTable+" from transaction "+aFromTransaction+" to "+aTargetTransaction);
	long rebuildStartTime = System.currentTimeMillis() ;
	CtvCompareHandler<CtvCompareSideAccessWithTxId> handler = CtvIndexDiffRecord.newDiffByTxID(aState,aTable.unwrap(),aFromTransaction,aTargetTransaction) ;
	CtvCompareByTxId compare = new CtvCompareByTxId(handler) ;
	compare.compare() ;
	long rebuildEndTime = System.currentTimeMillis() ;
	long time = rebuildEndTime-rebuildStartTime ;
	long records = aState.getIndexedRecords() ;
	// Guarded so an empty or sub-millisecond recovery does not divide by zero.
	String perf = (time>0 && records>0) ? " ("+(records*1000)/time+" records per second)" : "" ;
	VM.log.persistenceInfo("Index recovery for "+getSlotIdString()+" completed in "+(rebuildEndTime-rebuildStartTime)+" ms. "+aState.getVisistedBlocCount()+" blocs visited, "+aState.getIndexedRecords()+" records indexed"+perf+".");
}

final void recoverCurrentProcedure(LxiIndexable aTable,LxiStateRebuilding aState)
{
	doRecover(aState, aTable,lastCommittedProcedure,runningProcedure);
}

@Override
final void doClose()
{
	awaitRecordIndexingTaskTermination();
	closeState(this::commitIndexToDiskAndWaitForPendingMerges);	
}

@Override
void doCloseOnFailure(Throwable reason)
{
	try 
	{
		this.writer.rollback(); // delete all pending changes.
	}
	catch (Throwable ex)
	{
		if (reason!=null) reason.addSuppressed(ex);
	}
	// Releases any thread still waiting on the phaser.
	phaser.forceTermination() ;
	super.doCloseOnFailure(reason);
}

final Void commitIndexToDiskAndWaitForPendingMerges() throws IOException
{
	commitIndexToDisk();
	waitForPendingMerges();
	return null ;
}

private void closeState(Callable<Void> aAction)
{
	closeSearcherQueue() ;
	try
	{
		aAction.call();
		// Reached only if the commit succeeded. On failure the exception is rethrown and the
		// writer is not closed.
		closeWriter() ;
	}
	catch (Exception ex)
	{
		ExceptionUtils.rethrowException(ex) ;
	}
	
}

@Override
final void closeWriter() throws IOException
{
	writer.close() ;			
}

}
