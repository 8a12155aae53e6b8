/*
 * Stores each bloc reference as a delta from a per-page minimum, which keeps the packed values
 * narrow. mins holds one revision per page, and revisions holds the reference minus that minimum
 * shifted past the two flag bits. setBloc and the flag updates all go through set, and
 * getReference adds the minimum back. setBloc maintains size and localCount, while
 * firstBlocWithFreeSlot is a scan cursor that notifyOccurrenceDelete moves back and
 * getBlocWithFreeSlot moves forward.
 */
package com.valbenia.cce.cache.ctv;

import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.UowError;
import com.daldador.boot.VM;
import com.daldador.org.apache.lucene.util.packed.GrowableWriter;
import com.daldador.org.apache.lucene.util.packed.PagedGrowableWriter;
import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.blocs.BlkCache;
import com.valbenia.cce.cache.blocs.BlkFreeSlotState;
import com.valbenia.cce.cache.blocs.BlkWriter;
import com.valbenia.cce.cache.table.CfTableCacheWrapperForWrite;

import java.io.IOException;

final class CtvTableVectorImpl extends CtvTableVector {

  /**
   * the current nb of revision ids, local + shared
   */
  private int size;

  /**
   * the current nb of local revision ids
   */
  private int localCount;

  /**
   * Id at which getBlocWithFreeSlot resumes its scan.
   */
  private int firstBlocWithFreeSlot;

  /**
   * the min of the revision ids of each page
   */
  private GrowableWriter mins;

  /**
   * the pages that contains the sub revision ids
   */
  private PagedGrowableWriter revisions;

  protected CtvTableVectorImpl(int aSize, int aLocalCount, int aFirstBlocWithFreeSlot, GrowableWriter aMins, PagedGrowableWriter aRevisions){
    size= aSize;
    localCount= aLocalCount;
    firstBlocWithFreeSlot= aFirstBlocWithFreeSlot;
    mins= aMins;
    revisions= aRevisions;
  }

  @Override
  public void setAllBlocsAsShared() {
    for(int i= 0; i<size;i++){
      set(i, getReference(i) & ~IS_LOCAL_MASK);
    }
    // Resetting the cursor to 0 makes the next free-slot search rescan from the first bloc.
    localCount= 0;
    firstBlocWithFreeSlot= 0;
  }

  @Override
  public void notifyOccurrenceDelete(int aBlocId) {
    long ref =getReference(aBlocId);
    set(aBlocId, ref | MAY_HAVE_FREE_SLOT_MASK);

    if(aBlocId< firstBlocWithFreeSlot){
      firstBlocWithFreeSlot= aBlocId;
    }
  }

  @Override
  public void setBloc(int aBlocId, long aRev, boolean isLocal, boolean aHasFreeSlot) {
    aRev <<= 2;

    // A bloc counts as new when its id is past the current size or its stored slot reads negative.
    boolean isNewBloc= aBlocId>=size || revisions.get(aBlocId)<0;

    if(isLocal){
      aRev|= IS_LOCAL_MASK;
    }

    // localCount grows only when a bloc turns local from new or shared, not when a local bloc is
    // rewritten.
    if(isLocal && (isNewBloc || isShared(aBlocId))){
      localCount++;
    }
    if(isNewBloc){
      size++;
    }
    if(aHasFreeSlot){
      aRev|= MAY_HAVE_FREE_SLOT_MASK;
    }

    set(aBlocId, aRev);
  }

  private void set(int aBlocId, long aBlocReference) {
    int pageNumber= pageNumber(aBlocId);
    // The first reference written into a page beyond the current ones sets that page's minimum,
    // e.g. reference 4003 on bloc 300 makes page 1's min 1000 and stores 4003 - 4000 = 3.
    if (pageNumber >= mins.size()) {
      int pageCount= pageNumber+1;
      mins= mins.resize(pageCount);
      revisions=revisions.resize((long) PAGE_SIZE* pageCount);
      mins.set(pageNumber, aBlocReference>>>2);
    }

    long min= mins.get(pageNumber) << 2;
    revisions.set(aBlocId, aBlocReference-min);
  }

  @Override
  public long getReference(int aBlocId) {
    int page= pageNumber(aBlocId);
    long min= mins.get(page) << 2;

    return min+ revisions.get(aBlocId);

  }

  @Override
  public BlkBloc getBloc(int aBlocId, BlkCache aRegistry) {
    // Out-of-range ids are logged and yield null, and a revision missing from the registry is
    // logged and also yields null rather than throwing.
    if(aBlocId>= size){
      VM.log.kernelError("Bloc"+aBlocId+" >= Table Vector size "+size);
      return null;
    }

    long rev=  getRevision(aBlocId);

    BlkBloc bloc= aRegistry.getBloc(rev);

    if(bloc==null){
      VM.log.kernelError("Can't find bloc"+aBlocId+", rev "+rev);
    }

    return bloc;
  }

  /**
   * create a snapshot of this TableVector,
   * making sure to not change due to the any change
   * later applied on this instance after
   * the snapshot is created
   * @return a deep copy of this instance
   */
  @Override
  public CtvTableVector snapshot() {
    // Resizing to the current size returns new writers with the same values, so later sets on this
    // instance leave the snapshot unchanged.
    GrowableWriter minsCopy= mins.resize(mins.size());
    PagedGrowableWriter revisionsCopy= revisions.resize(revisions.size());

    return new CtvTableVectorImpl(size, localCount, firstBlocWithFreeSlot, minsCopy, revisionsCopy);
  }

  @Override
  public int getLocalCount() {
    return localCount;
  }

  @Override
  public int getSize() {
    return size;
  }

  @Override
  public boolean isEmpty() {
    return 0==size;
  }

  @Override
  public int getBlocWithFreeSlot(CfTableCacheWrapperForWrite aTable, UnitOfWork uow, BlkWriter aRw) throws UowError, IOException {
    CfCache cache= aTable.getCache();
    BlkCache cacheBlocs= cache.getBlkCache();

    while(firstBlocWithFreeSlot<size){
      long ref=getReference(firstBlocWithFreeSlot);
      // Unflagged blocs are passed over without touching the bloc cache.
      if(!mayHaveFreeSlot(ref)){
        firstBlocWithFreeSlot++;
        continue;
      }

      long rev= toRevision(ref);
      BlkBloc bloc= cacheBlocs.getBloc(rev);

      BlkFreeSlotState freeSlotState=aRw.getFreeSlotState(bloc);
      // Returns without advancing the cursor, so the next call checks this bloc first.
      if(freeSlotState.hasFreeSlot(isShared(ref))){
        int blocId= firstBlocWithFreeSlot;
        aTable.txp__getBlocToModify(blocId, bloc, uow);
        return blocId;
      }

      // Clearing the flag on a full bloc lets later scans skip it without a lookup.
      if(BlkFreeSlotState.FULL==freeSlotState){
        set(firstBlocWithFreeSlot, ref & ~MAY_HAVE_FREE_SLOT_MASK);
      }

      firstBlocWithFreeSlot++;
    }

    //no bloc with free slot found, create a new bloc at the end

    int blocId = size;
    // The new bloc takes the id equal to the current size, and the cursor stays at that size.
    cache.uow_base_createTableBloc(blocId, aTable);

    return blocId;
  }

}
