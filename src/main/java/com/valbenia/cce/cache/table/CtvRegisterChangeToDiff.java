/*
 * Routes the outcome of a table comparison into a diff table instead of reporting it directly. The
 * diff table for the left and right tables is fetched or created from the diff instance on first
 * use and kept for later calls. Extra occurrences are registered, unregistered and looked up on
 * that table by side. Content differences go to the diff instance itself. A replacement is split
 * into two potential extras, and bloc visits do nothing.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.DcsDiffInstance;
import com.daldador.adaptation.DcsDiffTable;
import com.daldador.adaptation.DcsSide;
import com.daldador.adaptation.OcrReference;

final class CtvRegisterChangeToDiff<T extends CtvCompareSideAccess>
  extends CtvCompareHandler<T>
{
  
  private final DcsDiffInstance diffInstance;
  /**
   * Null until getDiffTable first runs.
   */
  private       DcsDiffTable    diffTable;
  
  CtvRegisterChangeToDiff(
    DcsDiffInstance aDiffInstance,
    T               aLeft,
    T               aRight)
  {
    super(aLeft, aRight);
    this.diffInstance = aDiffInstance;
  }
  
  /////////////////////////////////////////////////////////////////////////////////////////////////
  // Diff table
  /////////////////////////////////////////////////////////////////////////////////////////////////
  
  private DcsDiffTable getDiffTable()
  {
    // Lazy: both sides must already give their tables when the first extra call arrives, and the
    // same diff table is then reused.
    if (null == this.diffTable)
    {
      CfTableCache leftTable = getSide(DcsSide.LEFT).getTable();
      CfTableCache rightTable = getSide(DcsSide.RIGHT).getTable();

      this.diffTable = this.diffInstance.getOrCreateDeltaTable(leftTable, rightTable);
    }
    return this.diffTable;
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////
  // Delegation on diff table
  /////////////////////////////////////////////////////////////////////////////////////////////////
  
  @Override
  public void registerExtra(
    CfrOccurrence aRev,
    DcsSide       aSide)
  {
    // Only the occurrence's reference is stored, together with the side it was found on.
    getDiffTable().registerExtra(aRev.getReference(), aSide);
  }

  @Override
  public void unregisterExtra(
    OcrReference aRef,
    DcsSide      aSide)
  {
    getDiffTable().unregisterExtra(aRef, aSide);
  }

  @Override
  public OcrReference getExtraReference(
    DcsSide aSide,
    Object  aRecordKey)
  {
    DcsDiffTable diffTable2 = getDiffTable();
    return diffTable2.getExtraReference(aSide, aRecordKey);
  }

  @Override
  public void computeDifferenceBetweenContents(
    CfOccurrence aLeft,
    CfOccurrence aRight)
  {
    // Goes to the diff instance, not to the cached diff table.
    this.diffInstance.computeDifferenceBetweenContents(aLeft, aRight);
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////
  // No need to get the compare now that register extra
  /////////////////////////////////////////////////////////////////////////////////////////////////
  
  @Override
  protected void visitBloc() { }
  
  /////////////////////////////////////////////////////////////////////////////////////////////////
  // Potential extra is not reported since extra are already in diff, in invert compare, they are
  // false extra that can be ignored.
  /////////////////////////////////////////////////////////////////////////////////////////////////
   
  @Override
  protected void handleReplace(
    CtvCompareUnresolvedCommon<T> aVisitor,
    CfrOccurrence                 aLeft,
    CfrOccurrence                 aRight)
  {
    // A replaced pair becomes one potential extra per side, the right side first and then the
    // left.
    aVisitor.handlePotentialExtra(aRight, DcsSide.RIGHT);
    aVisitor.handlePotentialExtra(aLeft, DcsSide.LEFT);
  }
  
  @Override
  protected boolean handlesPotentialAsExtra()
  {
    return false;
  }
}
