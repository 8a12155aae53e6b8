/*
 * Base for index states that hold a searcher queue, a descriptor, a slot id and an open flag. A
 * new state either gets an empty queue or takes over another state's queue, which is then reset.
 * ensureOpen and getSearcherIfOpenOrNull first ask the rebuild strategy whether the descriptor is
 * still accepted. doRebuild opens a new index when the descriptor differs, then closes the writer
 * and deletes the old version. The close paths run once, whichever comes first.
 */
package com.valbenia.cce.lucene.index;

import com.daldador.base.misc.OToString;
import com.daldador.boot.VM;
import com.daldador.org.apache.lucene.index.DirectoryReader;
import com.daldador.org.apache.lucene.index.IndexWriter;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Effective;
import com.valbenia.cce.lucene.versions.LvnVersion;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A state with one or more index searchers.
 * 
 */
@SuppressWarnings({"javadoc","nls"})
abstract class LxiStateWithSearchers extends LxiState
{
	// The first getAndSet(false) wins, so close and closeOnFailure together run their work only
	// once.
	private final AtomicBoolean open ;
	private final LxdIndexDescriptor_Effective descriptor ;
	private final LxiSearcherQueue searchers ;
	private final long slotId ;
		
	LxiStateWithSearchers(LxiIndex aIndex, LxdIndexDescriptor_Effective aDescriptor,long aSlotId)
	{
		super(aIndex) ;
		this.open = new AtomicBoolean(true) ;
		this.descriptor = aDescriptor ;
		this.searchers = new LxiSearcherQueue(this) ;
		this.slotId = aSlotId ;
	}
	
	// moves the content of the given queue into a new queue owned by this state
	private LxiSearcherQueue transitState(LxiSearcherQueue another) 
	{
		LxiSearcherQueue queue = new LxiSearcherQueue(this) ;
		queue.initializeFrom(another) ;
		// The old queue is reset so the previous state cannot close searchers the new queue now
		// owns.
		another.reset() ;
		return queue ;
	}
	
	final void initSearcherQueue(LxiStateWithSearchers another)
	{
		// Unlike the copy constructor, this leaves the source queue as it is.
		this.searchers.initializeFrom(another.searchers) ;		
	}
	
	LxiStateWithSearchers(LxiStateWithSearchers another)
	{
		super(another.getIndex()) ;
		this.open = new AtomicBoolean(true) ;
		this.descriptor = another.getDescriptor() ;
		this.slotId = another.slotId ;
		this.searchers = transitState(another.getSearcherQueue()) ;
	}
	
	@Override
	final LxdIndexDescriptor_Effective getDescriptor()
	{
		return this.descriptor ;
	}
	
	final IndexSearcher doRebuild(LxiIndexable aSpec) throws IOException
	{
		// A reference comparison: the same descriptor object as the spec's active one means there
		// is nothing to rebuild.
		if (descriptor!=aSpec.getDescriptor().allActive())
		{
			LxiRepository rep = getIndex().getRepository() ;
			long slotId = getSlotId() ;
			IndexSearcher s = doOpen(aSpec, LxiRebuildStrategy.ON_REQUEST);
			// The slot and version are this old state's, kept so they can be deleted after the new
			// index has opened.
			LvnVersion version = rep.getVersionByInternalRepresentation(slotId);
			try 
			{
				closeWriter() ;
			} 
			catch (IOException err) 
			{
				// A close failure is only logged, so the version is still deleted and the new
				// searcher still returned.
				VM.log.persistenceError("cannot close index writer for "
					+getSlotIdString()+" after rebuild", err);
			}
			rep.deleteVersion(version) ;
			return s ;
		}
		else
		{
			return getSearcher(aSpec) ;
		}
	}
	
	void closeWriter() throws IOException
	{
		// no writer here.
	}
	
	/** 
	 * Doesn't imply a release
	 */
	final LxiSearcherQueue getSearcherQueue()
	{
		return this.searchers ;
	}
	
	final IndexSearcher initSearcher(long aTx, IndexWriter aWriter,boolean useStrongRef) throws IOException
	{
		// A reader opened from the writer also sees changes that are not yet committed.
		DirectoryReader reader = DirectoryReader.open(aWriter) ;
		return getSearcherQueue().initSearcher(aTx,reader,useStrongRef) ;
	}

	final void closeSearcherQueue()
	{
		getSearcherQueue().closeAll();
	}

	@Override
	final void close()
	{
		if (open.getAndSet(false)) doClose();
	}
	
	abstract void doClose() ;
	
	@Override
	final void closeOnFailure(Throwable reason)
	{
		if (open.getAndSet(false)) doCloseOnFailure(reason) ;
	}

	void doCloseOnFailure(Throwable reason)
	{
		try 
		{
			this.searchers.closeAll();
		}
		catch (Throwable ex)
		{
			// The secondary failure is attached to the reason; it is dropped if reason is null.
			if (reason!=null) reason.addSuppressed(ex);
		}
	}
	
	@Override
	final IndexSearcher ensureOpen(LxiIndexable aTable,LxiRebuildStrategy aStrategy) throws IOException 
	{
		if (!aStrategy.acceptDescriptor(aTable.getDescriptor(), getDescriptor()))
		{
			rebuild(aTable) ;
			// The rebuild may install a new state on the index, so the searcher is taken from the
			// index's current state, not from this one.
			return getIndex().getState().getSearcher(aTable);
		}
		IndexSearcher last = getSearcherQueue().getLast();
		if (null==last) 
		{
			// With an empty queue, the index is closed and reopened.
			return getIndex().closeAndOpen(aTable,aStrategy);
		}
		else
		{
			return last ;
		}
	}
	
	@Override
	final IndexSearcher getSearcherIfOpenOrNull(LxiIndexable aSpec,LxiRebuildStrategy aStrategy) 
	{
		if (!aStrategy.acceptDescriptor(aSpec.getDescriptor(),getDescriptor()))
		{
			// A rejected descriptor returns null here without starting a rebuild.
			return null ;
		}		
		else
		{
			return getSearcherQueue().getLast() ;
		}
	}
	
	@Override
	final long getSlotId() 
	{
		return slotId ;
	}
	
	@Override
	public final String toString()
	{
		OToString oString = new OToString(this) ;
		oString.appendKeyValue("version", getSlotIdString()) ;
		oString.appendItem(searchers.toString()) ;
		return oString.finishWithHashCode() ;
	}
	
	
}
