/*
 * Holds the left and right side accesses of a comparison and declares the callbacks that a
 * comparer calls while it walks the records. These callbacks register, look up and remove extras,
 * diff paired contents, report visited blocs and handle replaced records. Subclasses decide how
 * the differences they receive are recorded.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.DcsSide;
import com.daldador.adaptation.OcrReference;

import java.util.EnumMap;
import java.util.Map;

/**
 * Receives the differences found while comparing the left and right sides.
 */
public abstract class CtvCompareHandler<T extends CtvCompareSideAccess> {

  /**
   * The constructor fills this with exactly the two given accesses, one per DcsSide value.
   */
  private final Map<DcsSide, T> sides = new EnumMap<>(DcsSide.class);

  protected CtvCompareHandler(final T aLeft, final T aRight) {
    sides.put(DcsSide.LEFT, aLeft);
    sides.put(DcsSide.RIGHT, aRight);

  }

  protected abstract void registerExtra(final CfrOccurrence aRev, final DcsSide aSide);

  protected abstract void computeDifferenceBetweenContents(final CfOccurrence aLeft, final CfOccurrence aRight);

  protected abstract void unregisterExtra(final OcrReference aRef, final DcsSide aSide);

  protected abstract OcrReference getExtraReference(final DcsSide aSide, final Object aRecordKey);

  protected final T getSide(final DcsSide aSide) {
    return sides.get(aSide);
  }

  /**
   * Compares cache identity, not content, so two distinct but equal caches give false.
   */
  final boolean isSameCache() {
    return getSide(DcsSide.LEFT).getBlocCache() == getSide(DcsSide.RIGHT).getBlocCache();
  }

  protected abstract void visitBloc();

  protected abstract boolean handlesPotentialAsExtra();

  protected abstract void handleReplace(final CtvCompareUnresolvedCommon<T> aComparer, final CfrOccurrence aLeft,
      final CfrOccurrence aRight);

}
