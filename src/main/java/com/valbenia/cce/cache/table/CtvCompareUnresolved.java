/*
 * Compares two table caches position by position through the shared walk of
 * CtvCompareUnresolvedCommon, skipping everything when both sides hold the same vector instance. A
 * record present on only one side is looked up by its ICC record key in the opposite table. A
 * non-inheriting match found there is diffed against it; otherwise the record is registered as an
 * extra on its own side.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.DcsDiffInstance;
import com.daldador.adaptation.DcsSide;
import com.daldador.adaptation.OcRDefined;

/**
 * This algorithm compares two different tables based on the record references.
 *
 *
 */
public final class CtvCompareUnresolved extends CtvCompareUnresolvedCommon<CtvCompareSideAccess> {
  CtvCompareUnresolved(final DcsDiffInstance aDiff, final CfTableCache aLeft,
      final CfTableCache aRight) {
    this(new CtvRegisterChangeToDiff(aDiff, new CtvCompareSideAccess(aLeft), new CtvCompareSideAccess(aRight)));
  }

  public CtvCompareUnresolved(final CtvCompareHandler<CtvCompareSideAccess> aHandler) {
    super(aHandler);
  }

  @Override
  protected boolean skipOnSameVector() {
    return true;
  }

  private CfOccurrence getOppositeRecordWithSameKey(final OcRDefined aRef, final DcsSide aSide) {
    // When the handler treats potential matches as extras, no lookup is made, so the caller
    // registers the record directly.
    if (handlesPotentialAsExtra())
      return null;
    final Object key = aRef.getIccRecordKey();
    return getTable(aSide.opposite()).lookupRecordByIccRecordKey(key, true);
  }

  @Override
  protected final void handlePotentialExtra(final CfrOccurrence aRev, final DcsSide aSide) {
    if (null == aRev)
      return;
    final OcRDefined ref = aRev.getReference();
    final CfOccurrence oppositeRecord = getOppositeRecordWithSameKey(ref, aSide);
    if (null != oppositeRecord && !oppositeRecord.isOccurrenceInheriting()) {
      final OcRDefined oppositeRef = oppositeRecord.getOcRReference();
      // If this reference orders after the opposite one, nothing is registered or diffed from this
      // side; only the record whose reference orders first pairs the two.
      if (0 < OcRDefined.COMPARATOR.compare(ref, oppositeRef))
        return;
      final CfOccurrence occ = createView(aRev, aSide);
      // The pair is reordered so the LEFT record is always passed first, whichever side was
      // visited.
      final boolean reverse = aSide == DcsSide.RIGHT;
      final CfOccurrence left = reverse ? oppositeRecord : occ;
      final CfOccurrence right = reverse ? occ : oppositeRecord;
      handlePotentialDifferenceBetweenOccurrences(left, right);
      return;
    }
    registerExtra(aRev, aSide);
  }

}
