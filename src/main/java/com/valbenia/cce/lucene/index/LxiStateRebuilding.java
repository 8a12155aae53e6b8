/*
 * Holds the state used while an index is rebuilt from table data. Each record passes through
 * indexRecord, which hands it to the inherited deferred indexing and counts it. Each visited bloc
 * is counted, and progress is logged at most once per delay. commitRebuid then drains pending
 * indexing, merges and commits. open replaces the index's state with a read-only or an indexing
 * state built from this one. The procedure and searcher overrides throw, because this state is
 * never installed on an index.
 */
package com.valbenia.cce.lucene.index;

import com.daldador.boot.VM;
import com.daldador.org.apache.lucene.index.IndexWriter;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Effective;

import java.io.IOException;

@SuppressWarnings({"javadoc","nls"})
final class LxiStateRebuilding extends LxiStateWithWriter
{
	// Minimum gap between two progress log lines.
	private static final long PROGRESS_DELAY_MS = 10000;

	private long visitedBlocCount ;
	private long indexedRecordCount ;
	private long startProgressTime ;	
	private long lastProgressTime ;	

	LxiStateRebuilding(LxiStateWithWriter aWriter)
	{
		super(aWriter) ;
	}
	
LxiStateRebuilding(LxiIndex aIndex, LxdIndexDescriptor_Effective aDescriptor,IndexWriter aWriter,long aLastCommitted,long aSlotId)
{
	super(aIndex, aDescriptor, aWriter,aLastCommitted,aSlotId) ;
	this.indexedRecordCount = 0 ;
	this.visitedBlocCount = 0 ;
	this.startProgressTime = System.currentTimeMillis() ;
	this.lastProgressTime = startProgressTime ;
}

long getIndexedRecords()
{
	return indexedRecordCount ;
}

public void visitBloc()
{
	visitedBlocCount++ ;
	// Only every tenth bloc reads the clock, and showProgress throttles further by time.
	if (visitedBlocCount%10 == 0) showProgress();
}

long getVisistedBlocCount()
{
	return visitedBlocCount ;
}

private void showProgress()
{
	long curTime = System.currentTimeMillis() ;
	if (curTime-lastProgressTime<PROGRESS_DELAY_MS) return ;

	// Records per second: with 50,000 records after 20,000 ms this gives 2,500. The time check
	// above keeps the divisor at least PROGRESS_DELAY_MS, so it is never zero.
	long perf = (indexedRecordCount*1000)/(curTime-startProgressTime);
	VM.log.persistenceInfo("Rebuild index "+getSlotIdString()+" in progress. "
	+visitedBlocCount+" blocs visited and "+indexedRecordCount
	+" records indexed so far ("+perf+" records per second)." );
	lastProgressTime = curTime ;
}

@Override
Void share()
{
	throw throwShouldNotBeCalled() ;
}

// Declared to return the exception so callers can write "throw throwShouldNotBeCalled()" as the
// last statement. The method itself always throws.
private LxiException throwShouldNotBeCalled() 
{
	throw new LxiException("Should not be called, this state is never really set to an index.", this) ;
}

@Override
void commitProcedure()
{
	throw throwShouldNotBeCalled() ;	
}

@Override
void prepareCommitProcedure()
{
	throw throwShouldNotBeCalled() ;
}

@Override
void indexRecord(LxiIndexingAction aAction, CfOccurrence aRecord) throws IOException 
{
	doIndexRecord(aAction,aRecord) ;
	// The count grows only if submitting the task did not throw, so it counts submitted tasks, not
	// finished ones.
	indexedRecordCount++ ;
}

@Override
LxiIndexSearcher maybeRefreshSearcher(String... aKeyOrNull) 
{
	throw throwShouldNotBeCalled() ;
}

@Override
IndexSearcher rebuild(LxiIndexable aSpec) 
{
	throw throwShouldNotBeCalled() ;
}

@Override
void checkPkBeforeIndexing(LxiIndexingAction aAction, CfOccurrence aRecord) 
{
	// no key check during a rebuild
}

void commitRebuid() throws IOException 
{
	long cur = System.currentTimeMillis() ;
	// The summary is logged only when something was indexed and at least one second has passed,
	// which also keeps the rate's divisor non-zero.
	if (indexedRecordCount>0 && cur-startProgressTime>=1000)
	{
		long perf = (indexedRecordCount*1000)/(cur-startProgressTime);
		VM.log.persistenceInfo("Rebuild index "+getSlotIdString()+" done, waiting for commit. "
				+visitedBlocCount+" blocs visited and "+indexedRecordCount
				+" records indexed ("+perf+" records per second)." );
	}
	// The order matters: pending tasks must finish, and their errors be rethrown, before merging
	// and committing.
	awaitRecordIndexingTaskTermination();
	forceMergeIndex();
	commitIndexToDiskAndWaitForPendingMerges();
}

IndexSearcher open(LxiIndexable spec) throws IOException
{
	boolean indexShared = spec.isIndexShared();
	if (indexShared)
	{
		return openReadOnly(spec) ;
	}
	else
	{
		return openIndexing(spec) ;		
	}
}

private IndexSearcher openIndexing(LxiIndexable spec) throws IOException
{
	LxiIndex index = getIndex() ;
	LxiStateWithWriter oldState = null ;
	if (index.getState() instanceof LxiStateWithWriter) oldState = (LxiStateWithWriter) index.getState() ;
	// A procedure is concurrent when the installed state runs one for a different transaction than
	// the table's running one.
	boolean hasConcurrentProcedure = null != oldState && oldState.hasConccurrentUncommittedProcedure(spec.getRunningTransaction());
	LxiStateWithWriter newState = hasConcurrentProcedure ?
					new LxiStateConcurrentlyRebuilt(this,spec)
					: new LxiStateIndexing(this);
	boolean isInProcedure = hasConcurrentProcedure ;
	// Copies the old state's running procedure id into the new state and reports whether one was
	// set.
	if (null != oldState) isInProcedure = oldState.initStateAfterRebuild(newState);
	index.setState(newState);
	return newState.initSearcher(spec.getLastCommittedTransaction(),getWriter(),isInProcedure) ;
}

private IndexSearcher openReadOnly(LxiIndexable spec) throws IOException
{
	LxiStateWithSearchers newState = new LxiStateReadOnly(this);
	LxiIndex index = getIndex() ; 
	index.setState(newState) ;	
	IndexSearcher searcher = newState.initSearcher(spec.getLastCommittedTransaction(), getWriter(), false) ;
	// The reader is opened from the writer first, then the writer is closed because a read-only
	// state does not write.
	getWriter().close() ;
	return searcher ;
}

@Override
void logCommit(String aInfo) 
{
	// Rebuild commits log at debug level instead of the inherited info level.
	VM.log.persistenceDebug(aInfo) ;
}


}
