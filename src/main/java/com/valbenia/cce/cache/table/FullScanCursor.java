/*
 * Walks every occurrence of one table revision in bloc order and returns each as a new record of
 * the table. Blocs come from the transaction's bloc cache. On a miss, the uncached blocs from the
 * current one onward are registered and loaded as a batch. The position is a bloc id plus a slot
 * index from 0 to 255, and empty slots are skipped. A missing revision, or reaching the end of the
 * vector, makes nextOccurrence return null.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.CfrTableBlocLoader;
import com.daldador.adaptation.OcRDefinedBridge;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.blocs.BlkReader;
import com.valbenia.cce.cache.ctv.CtvTableVector;
import com.valbenia.cce.cache.transactions.TxTransactionContext;
import com.valbenia.cce.join.OccurrenceCursorForJoin;

final class FullScanCursor
  implements OccurrenceCursorForJoin
{
  /**
   * Caps how many blocs the loader holds for one batch. Cached blocs are passed over and not
   * counted.
   */
  private static final int MAX_BLOC_PER_LOAD = 1024;
  
  private final CfTableCache tableCache;
  private final CtvTableVector vector;
  private final TxTransactionContext registry;
  private final BlkReader rw;
  private final CfrTableBlocLoader preloader;
  
  private int currentBlocId = 0;
  /**
   * Starts at -1 so that the first increment reads slot 0.
   */
  private int currentOccId = -1;
  
  private BlkBloc currentBloc;

  FullScanCursor(CfTableCache aTableCache, long aTblRevisionId, TxTransactionContext aSnapshot)
  {
    this.tableCache = aTableCache;
    TblRevision rev = aSnapshot.getTables().getOrLoadTableRevision(aTblRevisionId, aTableCache.getTableHeader());
    // A null revision leaves the vector null, which ends the scan before any read.
    this.vector = null == rev? null: rev.getTableVector();
    this.registry = aSnapshot;
    this.preloader = new CfrTableBlocLoader(aTableCache.getCache());
    setBlocFromCurrentId();
    this.rw = BlkReader.newReader(aTableCache.getTableHeader().getRecordFactory());
  }

  private void setBlocFromCurrentId()
  {
    if (null == this.vector || this.currentBlocId >= this.vector.getSize())
    {
      this.currentBloc = null;
      return;
    }
    long rev = this.vector.getRevision(this.currentBlocId);
    BlkBloc blocFromCache = getBlocFromCache(rev);
    if (blocFromCache == null)
    {
      loadNextBlocBatch();
      blocFromCache = getBlocFromCache(rev);
    }
    this.currentBloc = blocFromCache;
  }

  private BlkBloc getBlocFromCache(long aBlocRevision)
  {
    return this.registry.getBlocs().getBlocFromCache(aBlocRevision);
  }

  private void loadNextBlocBatch()
  {
    int blocId = this.currentBlocId;
    // Example: with 3000 uncached blocs and nothing pending in the loader, a miss at id 0 loads
    // ids 0 to 1023.
    while (this.preloader.getNumberOfBlocsToBeLoaded() < MAX_BLOC_PER_LOAD && blocId < this.vector.getSize())
    {
      long rev = this.vector.getRevision(blocId);
      if (getBlocFromCache(rev) == null)
      {
        this.preloader.registerBlocForLoad(rev);
      }
      blocId++;
    }
    this.preloader.loadRegisteredBlocs();
  }

  @Override
  public CfOccurrence nextOccurrence()
  {
    CfOccurrence occ = null;
    int count = 0;
    while (this.currentBloc != null && occ == null)
    {
      occ = getNextOccurrence();     
      count++;
    }
    // count includes the final successful call, so 1000 empty slots followed by a hit give 1001
    // and trigger the log.
    if (count > 1000)
    {
      VM.log.kernelInfo("Blocks with many nulls (" + count + ") in " + this.tableCache.toStringId());
    }
    return occ;
  }
  
  private CfOccurrence getNextOccurrence()
  {
    this.currentOccId++;
    // a bloc holds 256 occurrence slots
    if (this.currentOccId == 256)
    {
      // Slot 256 is past the end of the bloc, so the scan moves to slot 0 of the next bloc. A null
      // bloc there means the vector is exhausted.
      this.currentOccId = 0;
      this.currentBlocId++;
      setBlocFromCurrentId();
      if (this.currentBloc == null)
      {
        return null;
      }
    }
    CfrOccurrence currentOcc = getOccurrence();
    if (currentOcc != null)
    {
      return currentOcc.newRecord(this.tableCache);
    }
    return null;
  }

  @Override
  public void close() { }

  private final CfrOccurrence getOccurrence()
  {
    return OcRDefinedBridge.extractRecordRevison(this.tableCache.getTableFunction(), this.currentBloc, this.currentBlocId, this.currentOccId, this.rw);
  }
}
