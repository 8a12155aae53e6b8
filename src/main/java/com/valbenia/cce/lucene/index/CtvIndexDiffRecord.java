/*
 * Turns a comparison of two table states into index edits through the handler hooks that the
 * comparison calls. The left side is the state the index must reach and the right side is the
 * state it holds now. A record found only on the left is created, one found only on the right is
 * deleted, and one found on both sides is updated from its left copy. Every edit, and every block
 * visit, goes to the shared LxiStateRebuilding.
 */
package com.valbenia.cce.lucene.index;

import com.daldador.adaptation.DcsSide;
import com.daldador.adaptation.OcrReference;
import com.daldador.base.misc.ExceptionUtils;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfOccurrenceDefinedLocally;
import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.CfrOccurrence;
import com.valbenia.cce.cache.table.CtvCompareHandler;
import com.valbenia.cce.cache.table.CtvCompareSideAccess;
import com.valbenia.cce.cache.table.CtvCompareSideAccessWithTxId;
import com.valbenia.cce.cache.table.CtvCompareUnresolvedCommon;
import com.valbenia.cce.cache.table.TblRevision;
import com.valbenia.cce.cache.table.TblTableInTransaction;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * A Comparator that update an index in lock-step with the comparison
 */


final class CtvIndexDiffRecord<T extends CtvCompareSideAccess> extends CtvCompareHandler<T>
{
  /**
   * Maps the side that alone holds a record to its index action: a record only in the left
   * (target) state is created, and one only in the right (starting) state is deleted.
   */
  private static final Map<DcsSide,LxiIndexingAction> SIDE_ACTIONS = new EnumMap<>(DcsSide.class);

  static
  {
    SIDE_ACTIONS.put(DcsSide.LEFT,  LxiIndexingAction.CREATE);
    SIDE_ACTIONS.put(DcsSide.RIGHT, LxiIndexingAction.DELETE);
  }

  /**
   * Left reads the table at aTargetTx and right reads it at aStartTx, so records present at the
   * target but not at the start are created, and the reverse are deleted; swapping the arguments
   * would invert every action.
   */
  public static CtvIndexDiffRecord<CtvCompareSideAccessWithTxId> newDiffByTxID(LxiStateRebuilding aState, TblTableInTransaction aTable,long aStartTx, long aTargetTx)
  {

    CtvCompareSideAccessWithTxId left   = new CtvCompareSideAccessWithTxId(aTable, aTargetTx);
    CtvCompareSideAccessWithTxId right  = new CtvCompareSideAccessWithTxId(aTable, aStartTx);

    return new CtvIndexDiffRecord<>(left, right, aState);
  }

  /**
   * Same orientation as newDiffByTxID, but it compares the table vectors of two revisions; aTable
   * must unwrap to a CfTableCache or the cast throws ClassCastException.
   */
  public static CtvIndexDiffRecord<CtvCompareSideAccess> newDiff(LxiStateRebuilding aState, TblTableInTransaction aTable, TblRevision aToRebuild, TblRevision aBase)
  {
    CfTableCache tc = (CfTableCache) aTable.unwrap();

    CtvCompareSideAccess left   = new CtvCompareSideAccess(tc, aToRebuild.getTableVector());
    CtvCompareSideAccess right  = new CtvCompareSideAccess(tc, aBase.getTableVector());

    return new CtvIndexDiffRecord<>(left, right, aState);
  }

  private final LxiStateRebuilding indexState;

  private CtvIndexDiffRecord(T aLeft, T aRight, LxiStateRebuilding aState)
  {
    super(aLeft, aRight);
    indexState = aState;
  }

  /**
   * Binds the raw revision to the table of the side it came from, then hands it to the overload
   * that indexes it.
   */
  @Override
  protected void registerExtra(CfrOccurrence aRev,  DcsSide aSide)
  {
     CfOccurrenceDefinedLocally occ = new CfOccurrenceDefinedLocally(aRev,getSide(aSide).getTable());
     registerExtra(occ,aSide);
  }

  private void registerExtra(CfOccurrence occ, DcsSide aSide)
  {
    try
    {
      indexState.indexRecord(SIDE_ACTIONS.get(aSide), occ);
    }
    catch (IOException ex)
    {
      // The IOException from the index is passed to ExceptionUtils.rethrowException instead of
      // being declared by this hook.
      ExceptionUtils.rethrowException(ex);
    }
  }


  @Override
  protected void computeDifferenceBetweenContents(CfOccurrence aLeft, CfOccurrence aRight)
  {
    // Reference equality: the same occurrence on both sides, including both being null, means
    // nothing changed, so nothing is indexed.
    if (aLeft==aRight)
    {
      return ;
    }
    if (aLeft == null)
    {
      registerExtra(aRight, DcsSide.RIGHT);
      return;
    }
    if (aRight == null )
    {

      registerExtra(aLeft, DcsSide.LEFT);
      return ;
    }
    // Both sides hold a distinct occurrence, so the document is written from the left copy, which
    // is the state the index must reach.
    try {
      indexState.  indexRecord(LxiIndexingAction.UPDATE, aLeft);
    }
    catch (IOException ex)
    {
      ExceptionUtils.rethrowException(ex);
    }
  }

  /**
   * No extra reference is kept here: getExtraReference always returns null, and unregistering is
   * refused.
   */
  @Override
  protected void unregisterExtra(OcrReference aRef, DcsSide aSide)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  protected OcrReference getExtraReference(DcsSide aSide, Object aRecordKey)
  {
    return null;
  }

  @Override
  protected void handleReplace(CtvCompareUnresolvedCommon<T> aVisitor, CfrOccurrence aLeft, CfrOccurrence aRight)
  {
    try
    {
      // Only the left revision, bound to the left table, is indexed, as an UPDATE, the same way
      // computeDifferenceBetweenContents treats a record present on both sides.
      CfOccurrence left  = new CfOccurrenceDefinedLocally(aLeft,getSide(DcsSide.LEFT).getTable());

      indexState.indexRecord(LxiIndexingAction.UPDATE, left);
    }
    catch (IOException ex)
    {
      ExceptionUtils.rethrowException(ex);
    }
  }

  @Override
  protected boolean handlesPotentialAsExtra()
  {
    return true;
  }

  @Override
  protected void visitBloc()
  {
    indexState.visitBloc();
  }


}
