package com.valbenia.cce.lucene.index;

import com.daldador.boot.VM;
import com.daldador.org.apache.lucene.index.IndexWriter;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.cache.table.CtvCompareHandler;
import com.valbenia.cce.cache.table.CtvCompareSideAccess;
import com.valbenia.cce.cache.table.CtvCompareUnresolved;
import com.valbenia.cce.cache.table.TableImpl;
import com.valbenia.cce.cache.table.TblRevision;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Effective;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Model;
import com.valbenia.cce.lucene.versions.LvnVersion;
import com.valbenia.schema.Path;

import java.io.IOException;
import java.util.List;

/**
 * Candidate slot that holds no index yet: opening it builds the index.
 */
final class LxiCandidateFreeSlot extends LxiCandidate
{

  /**
   * A free slot holds no index yet, so finders can always use it to build a new one.
   */
  @Override
  boolean isFreeSlot()
  {
    return true;
  }

  /**
   * There is nothing on disk to remove for a free slot, so deleting it does nothing.
   */
  @Override
  void delete(LxiRepository aRepository)
  {
  }

  /**
   * Result of opening a slot. singleRevisionChain is true for a rebuild from scratch and false for
   * a rebuild by copy from a base revision.
   */
  final class OpenResult
  {
    OpenResult(IndexSearcher aSearcher, boolean aSingleRevisionChain) {
      super();
      this.searcher = aSearcher;
      singleRevisionChain = aSingleRevisionChain;
    }
    final IndexSearcher searcher;
    final boolean singleRevisionChain;
    IndexSearcher getSearcher() {
      return this.searcher;
    }
    boolean isSingleRevisionChain() {
      return this.singleRevisionChain;
    }
  }

  /**
   * Reasons for rebuilding an index from scratch instead of copying a base index.
   */
  private static enum  RebuildFromScratchReason
  {
    EMPTY ( "emtpy table" ),
    PARENT_EMPTY("parent table is empty"),
    DATASET_ROOT("dataset root"),
    EXPLICITELY_DISABLED("table function explicitely disables record history"),
    NO_PARENT("table revision has no parent"),    
    TEST("incremental rebuild is disabled for test purpose"),
    NO_DB_STORAGE("table is not stored in database");
    
    private final String logString;
    private RebuildFromScratchReason ( String logString )
    {
      this.logString = logString;
    }
    
    /**
     * Checks run in this order: empty table, no database storage, dataset root, record history
     * disabled, then copy disabled by the probe. Returns null when a copy from a base index may be
     * tried.
     */
    static RebuildFromScratchReason mustRebuildFromScracth( final TableImpl aTable )
    {      
      {
        // Empty table case 
        if (aTable.getRevision().getTableVector().isEmpty())
        {
          return RebuildFromScratchReason.EMPTY;
        }
      }
      {
        // Table not stored in database
        if (null == aTable.getCache().getStorage().getRdbStoreOrNull())
        {
          return RebuildFromScratchReason.NO_DB_STORAGE;
        }
      }


      {
        // Detect explicitly disabled record history
        final CfTableFunction tableFunction = aTable.getTableFunction();
        // Only the dataset root has no table function; the assert checks this when assertions are
        // enabled.
        if (null == tableFunction)
        {
          // This is the dataset root
          assert Path.ROOT == aTable.getTablePath();
          return RebuildFromScratchReason.DATASET_ROOT;
        }
        else
        {
          if (tableFunction.isDisableRecordVersioning())
          {
            return RebuildFromScratchReason.EXPLICITELY_DISABLED;
          }
          if (! LxiIndexerProbe.INSTANCE.isBuildByCopyActivated())
          {
            return RebuildFromScratchReason.TEST;
          }         
        }
      }
      
      return null;
    }
  }

  /**
   * Create a new index by starting from the index of a base revision and applying the differences,
   * or rebuild it from scratch when no suitable base exists.
   * @throws IOException if opening the base indexes fails.
   */
  OpenResult tryOpenInternal(final LxiOpener aOpener, long aStartTime) throws IOException
  {
    final LxiIndexable table = aOpener.getIndexable();

    final TableImpl tableImpl = table.unwrap(); 
    // Pending blocs are flushed before the table vector and revision chain are read, so the
    // rebuild sees the current content.
    tableImpl.getCache().flushPendingBlocs();

    {
      // Detect directly the cases where the rebuild starts from scratch without any copy.
      RebuildFromScratchReason fromScratchReason = RebuildFromScratchReason.mustRebuildFromScracth(tableImpl);
      if (null != fromScratchReason)
      {
        return rebuildFromScratch(table, fromScratchReason, aStartTime);
      }
    }
    
    // 0. Get the revision chain, from the table revision down to its ancestors
    final List<TblRevision> rebuildPath = LxiRebuildChain.getRevisionChain(table);
    // Element 0 of the chain is the target revision itself. A single-element chain or a null head
    // means there is no ancestor to copy from.
    if ((1==rebuildPath.size()) || null == rebuildPath.get(0))
    {
      // There is no parent revision
      return rebuildFromScratch(table, RebuildFromScratchReason.NO_PARENT, aStartTime);
    }

    // 1. Search for parent indexes
    TblRevision baseRev = rebuildPath.get(1); // Skip 'tableRev'
    
    {
      // Copying an empty parent index gains nothing over indexing the target directly.
      if (baseRev.getTableVector().isEmpty())
      {
        // Empty parent table case
        return rebuildFromScratch(table, RebuildFromScratchReason.PARENT_EMPTY, aStartTime);
      }
    }

    long baseId = baseRev.getId();
    LxiIndex baseIx = this.getLxiRepository().getOrCreateIndex(baseId);
    LxiIndexableForRebuild baseIndexable = new LxiIndexableForRebuild(tableImpl, baseRev, rebuildPath.subList(1, rebuildPath.size()));
    // Uses the parent index only if it is already open. Otherwise every level of the chain is
    // opened below.
    IndexSearcher baseSearcher = baseIx.getSearcherIfOpenOrNull(table, aOpener.getStrategy());
    if (null==baseSearcher)
    {
      // The base index is not open: open every level of the chain, from the oldest revision
      // up to the direct parent, so that missing indexes get rebuilt.
      for (int i=rebuildPath.size()-1; i>0; --i)
      {
        // Walks from the oldest ancestor (i = size-1) down to the direct parent (i = 1). Each
        // level gets the sub-chain starting at itself, so it can rebuild from its own ancestors.
        // With a chain of 4 revisions, levels 3, 2 and 1 are opened in that order, and
        // baseRev/baseIx end on the direct parent.
        baseRev = rebuildPath.get(i);
        baseId = baseRev.getId();
        baseIx = this.getLxiRepository().getOrCreateIndex(baseId);
        baseIndexable = new LxiIndexableForRebuild(tableImpl, baseRev, rebuildPath.subList(i, rebuildPath.size()));
        baseSearcher = baseIx.open(baseIndexable, aOpener.getStrategy());
      } 
    }
    // 2. Rebuild this index by copy
    VM.log.persistenceDebug("Rebuilding index "+this+" from base revision 0x"+Long.toHexString(baseId)+" for table "+tableImpl);
    // Times the copy step only, separately from aStartTime, which may include opening the
    // ancestors.
    final long aRebuildStartTime=System.currentTimeMillis(); 
    LxiIndexerProbe.INSTANCE.handleRebuildStart(tableImpl.toTableCache(),rebuildPath.get(0),baseRev);
    // Copies the base index into this slot as a new version. Its commit is then matched to the
    // base revision's last modifying transaction.
    LvnVersion version = baseIx.createVersionFromThisIndex(baseIndexable, this, aOpener.getStrategy());
    LxdIndexDescriptor_Effective descriptor = baseIx.getDescriptor(baseIndexable);
    LxiIndexCommit commit = LxiIndexCommit.findCommit(version, baseRev.getLastModifyTx());
    // Read before the writer is created, and passed to the rebuilding state and to unsetRunning.
    long lastCommittedTransaction = table.getLastCommittedTransaction();
    IndexWriter writer=null;
    try {
      writer = this.newWriter(version, descriptor, commit);
      LxiStateRebuilding rebuildState = new LxiStateRebuilding(this.index, descriptor, writer, lastCommittedTransaction, this.slotId);
      index.setState(rebuildState);

      // Update the copied base index with the differences between the base revision
      // and the target revision.
      final CtvCompareHandler<CtvCompareSideAccess> handler = CtvIndexDiffRecord.newDiff(rebuildState, tableImpl, rebuildPath.get(0), baseRev);
      rebuildState.forWrite(table, null);

      final CtvCompareUnresolved comparator = new CtvCompareUnresolved(handler);
      comparator.compare();

      // The rebuild is committed before the running flag is cleared with the transaction read
      // above.
      rebuildState.commitRebuid();
      rebuildState.unsetRunning(lastCommittedTransaction);
      LxiIndexerProbe.INSTANCE.handleRebuildEnd(tableImpl.toTableCache(),rebuildPath.get(0));
      logRebuildInfo(table.getRevision(),null,aRebuildStartTime,rebuildState.getVisistedBlocCount(),rebuildState.getIndexedRecords());
      return new OpenResult(rebuildState.open(table), false);
    } catch (Throwable ex) {
      // On any failure, including errors, the writer is closed if it was created, and the
      // throwable is rethrown.
      throw LxiCandidate.closeWriterAfterExceptionAnRethrow(writer, ex);
    }
  }


  /**
   * Log specifics info about the rebuild.
   * @param aRevision
   * @param aFromScratch
   * @param aStartTime
   * @param aBlockCount
   * @param aRecordCount
   */
  private void logRebuildInfo(TblRevision aRevision, RebuildFromScratchReason aFromScratch,long aStartTime, long aBlockCount, long aRecordCount )
  {
    // A null reason means a rebuild by copy, so the log line carries no reason.
    final String reason = (aFromScratch != null) ? " from scratch (" + aFromScratch.logString + ")" : "";    
    VM.log.persistenceInfo("Index "+this.getSlotIdString()+" rebuild"+reason+" on table revision " + aRevision+". Completed in "+(System.currentTimeMillis()-aStartTime)+ " ms. "+aBlockCount +" blocs visited, "+aRecordCount +" records indexed");
  }

  /**
   * Into this free slot index, recording from scratch, i.e. no copy.
   *
   * @param aTable
   * @param aReason
   * @param aStartTime
   */
  private OpenResult rebuildFromScratch(final LxiIndexable aTable,  RebuildFromScratchReason aReason, long aStartTime) 
      {
    final TblRevision tableRevision = aTable.getRevision();
    LxdIndexDescriptor_Model  model = aTable.getDescriptor();
    // The new version is created empty, keyed by this slot and the model's field digests. All
    // fields are then set active.
    LvnVersion v = this.index.getRepository().createEmptyVersion(this.slotId,model.getFieldDigests(),aTable.getRevision().getHeader().toStringId());
    long lastCommittedTransaction = aTable.getLastCommittedTransaction();
    IndexWriter writer=null;
    try {
      writer = this.newWriter(v, model,null);
      LxiStateRebuilding rebuildState = new LxiStateRebuilding(this.index, model.allActive(), writer, lastCommittedTransaction, this.slotId);
      LxiIndexerProbe.INSTANCE.handleRebuildStart(aTable.unwrap().toTableCache(),tableRevision,null);
      rebuildState.forWrite(aTable, null);      
      // An empty table still gets an empty committed index; only the record visit is skipped.
      if (!tableRevision.getTableVector().isEmpty())
      {
        final LxiIndexAllRecords visitor = new LxiIndexAllRecords(aTable.unwrap().toTableCache(), rebuildState);
        tableRevision.getTableVector().accept(visitor);      
      }
      
       rebuildState.commitRebuid();
      
      LxiIndexerProbe.INSTANCE.handleRebuildEnd(aTable.unwrap().toTableCache(),tableRevision);
      logRebuildInfo(tableRevision,aReason,aStartTime,rebuildState.getVisistedBlocCount(),rebuildState.getIndexedRecords());
      return new OpenResult(rebuildState.open(aTable), true);
    } catch (Throwable ex) {
      throw closeWriterAfterExceptionAnRethrow(writer, ex);
    }   
  }

  @Override
  IndexSearcher tryOpen(final LxiOpener aOpener) throws IOException
  {
    final OpenResult res;
    final LxiIndexable table=aOpener.getIndexable();
    long topLevelStartTime;
    // An LxiIndexableForRebuild comes from the ancestor loop of a parent rebuild. Such nested
    // opens get -1 as the top-level start time, so only the outermost call logs the start and end
    // warnings.
    if (table instanceof LxiIndexableForRebuild)
    {
      // Means we are in recursive call        
      topLevelStartTime=-1;
      res=tryOpenInternal(aOpener, System.currentTimeMillis());
    }
    else
    {
      topLevelStartTime=System.currentTimeMillis();
      VM.log.persistenceWarn("Rebuild index "+this.getSlotIdString()+" on "+table+" started");
      res=tryOpenInternal(aOpener, topLevelStartTime);
    }
    // The chain summary is logged only at top level and only after a rebuild by copy.
    if (topLevelStartTime !=-1 && !res.isSingleRevisionChain())
      {
        long topLevelStopTime=System.currentTimeMillis();
        VM.log.persistenceWarn("End of index chain rebuilt for "+this.getSlotIdString()+" on "+table+". Completed in "+(topLevelStopTime-topLevelStartTime)+ " ms.");
      }
    return res.getSearcher();
    
  }

  @Override
  void handleOpeningException(Exception ex)
  {
    final LxiRepository repo = this.getLxiRepository();
    final LvnVersion v = repo.getVersionByInternalRepresentation(slotId);
    // A null version means the failure came before the version was created, so there is nothing to
    // delete.
    if (null == v)
    {
      // Create the version failed with an exception 
    }
    else
    {
      try {
        // Delete the version left by the failed index creation
        repo.getTracker().deleteVersion(v,true);
      } catch (Exception ex2) {
        // If the cleanup fails, the original exception is attached as suppressed and only that one
        // error is logged.
        ex2.addSuppressed(ex);
        logError("Fail to delete invalid directory on free slot "+this.getSlotIdString(),ex2);
        return;
      }
    }
    logError("Cannot create index on free slot "+this.getSlotIdString(),ex);
  }

  private LxiRepository getLxiRepository()
  {
    return this.index.getRepository();
  }

  /**
   * @param aIndex
   * @param aVersionId
   */
  LxiCandidateFreeSlot(final LxiIndex aIndex, final long aVersionId)
  {
    // The slot id is the version id this slot would hold.
    super(aVersionId);
    this.slotId = aVersionId;
    this.index = aIndex;
  }


  private final long slotId;
  private final LxiIndex index;

  @Override
  long getSlotId()
  {
    return this.slotId;
  }
}
