/*
 * Maps bloc ids to 64-bit references: bit 0 marks a locally modified bloc, bit 1 marks a bloc that
 * may have a free occurrence slot, and the remaining bits hold the bloc revision. Ids are grouped
 * into pages of 256, with page = id >>> 8, so bloc 600 is on page 2. accept walks the blocs in id
 * order for a CtvVisitor and fetches a bloc through the visitor's registry only when
 * visitBlocReference asks for it. EMPTY is a shared zero-sized instance that rejects bloc reads
 * and updates.
 */
package com.valbenia.cce.cache.ctv;

import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.UowError;
import com.daldador.org.apache.lucene.util.packed.GrowableWriter;
import com.daldador.org.apache.lucene.util.packed.PagedGrowableWriter;
import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.blocs.BlkCache;
import com.valbenia.cce.cache.blocs.BlkWriter;
import com.valbenia.cce.cache.table.CfTableCacheWrapperForWrite;

import java.io.IOException;

public abstract class CtvTableVector {

  static final long IS_LOCAL_MASK= 1;//lowest bit
  //set when the bloc may have a free occurrence slot
  protected static final long MAY_HAVE_FREE_SLOT_MASK = 2;//2nd lowest bit

  static final int PAGE_SIZE= 256;
  private static final int PAGE_BITS= Integer.numberOfTrailingZeros(PAGE_SIZE);

  public static CtvTableVector newTableVector(){
    // Both writers start with no entries and widen their bit width as larger values are stored;
    // the revision pages hold 256 values each.
    GrowableWriter initMins= new GrowableWriter(2, 0, 0);
    PagedGrowableWriter initRevisions= new PagedGrowableWriter(0, PAGE_SIZE, 8, 0);
    return new CtvTableVectorImpl(0, 0, 0, initMins, initRevisions);
  }

  public static final CtvTableVector EMPTY= new CtvTableVectorEmpty();

  static boolean isShared(long aBlocReference){
    return 0==(aBlocReference & IS_LOCAL_MASK);
  }

  static boolean mayHaveFreeSlot(long aBlocReference) {
    return 0!=(aBlocReference & MAY_HAVE_FREE_SLOT_MASK);
  }

  static int pageNumber(int aBlocId){
    return aBlocId>>>PAGE_BITS;
  }

  public static long toRevision(long aBlocReference){
    // Drops both flag bits, e.g. reference 4003 gives revision 1000 with the local and free-slot
    // flags both set.
    return aBlocReference >>> 2;
  }


  CtvTableVector(){

  }

  public abstract long getReference(int aBlocId);

  public final boolean isShared(int aBlocId){
    long ref = getReference(aBlocId);
    return isShared(ref);
  }

  public abstract BlkBloc getBloc(int aBlocId, BlkCache aRegistry);

  public final long getRevision(int aBlocId){
    long ref = getReference(aBlocId);
    return toRevision(ref);
  }

  /**
   * Adds or update a revisionID, either from shared state or user state
   */
  public abstract void setBloc(int aBlocId, long aRev, boolean isLocal, boolean aHasFreeSlot);

  public abstract CtvTableVector snapshot();

  public abstract void setAllBlocsAsShared();

  public abstract int getLocalCount();

  public abstract int getSize();

  public abstract boolean isEmpty();

  public abstract void notifyOccurrenceDelete(int aBlocId);

  /**
   * @return the id of the first bloc having a free slot, or of a newly created bloc if there is none
   */
  public abstract int getBlocWithFreeSlot(CfTableCacheWrapperForWrite aTable, UnitOfWork uow, BlkWriter aRw) throws UowError, IOException;

  public final void accept(CtvVisitor aVisitor){
    if (!aVisitor.visitTableVector(this)) {
      return;
    }

    // Fetched once, after visitTableVector has accepted, and reused for every bloc that gets
    // resolved.
    BlkCache reg = aVisitor.getRegistry();

    // The size is read again on each iteration, so a visitor that grows the vector extends the
    // walk.
    for (int i= 0; i < getSize(); i++) {
      if (aVisitor.visitBlocReference(i, getReference(i))) {
        BlkBloc bloc= getBloc(i, reg);
        bloc.accept(aVisitor);
      }
    }
  }

  private static final class CtvTableVectorEmpty extends CtvTableVector {
    @Override
    public void setAllBlocsAsShared() {
      throw throwImmutableTableVector();
    }

    /**
     * Throws by itself, so the outer throw at each call site is never reached; it only lets those
     * methods end in a throw statement.
     */
    private static UnsupportedOperationException throwImmutableTableVector() {
      throw new UnsupportedOperationException("Can't update the state of the Empty TableVector!");
    }

    @Override
    public void setBloc(int aBlocId, long aRev, boolean isLocal, boolean aHasFreeSlot) {
      throw throwImmutableTableVector();
    }

    @Override
    public void notifyOccurrenceDelete(int aBlocId) {
      throw throwImmutableTableVector();
    }

    @Override
    public BlkBloc getBloc(int aBlocId, BlkCache aRegistry) {
      throw throwImmutableTableVector();
    }

    @Override
    public int getBlocWithFreeSlot(CfTableCacheWrapperForWrite aTable, UnitOfWork uow, BlkWriter aRw) throws UowError, IOException {
      throw throwImmutableTableVector();
    }

    /**
     * Counts stay answerable, so visiting EMPTY reaches no bloc, and an encoder's size estimate
     * comes out as zero.
     */
    @Override
    public int getLocalCount() {
      return 0;
    }

    @Override
    public long getReference(int aBlocId) {
      throw throwImmutableTableVector();
    }

    @Override
    public int getSize() {
      return 0;
    }

    @Override
    public boolean isEmpty() {
      return true;
    }

    @Override
    public CtvTableVector snapshot() {
      throw throwImmutableTableVector();
    }

  }

}
