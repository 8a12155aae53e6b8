package com.valbenia.cce.cache.table;

import com.daldador.adaptation.DcsDiffInstance;
import com.daldador.adaptation.DcsSide;
import com.daldador.adaptation.OcRDefined;
import com.daldador.adaptation.OcRDefinedBridge;
import com.daldador.adaptation.OcrReference;
import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.blocs.BlkReader;

/**
 * This compare version ignores blocs and revision, just compare records update timestamp and
 * contents.
 */
public final class CtvCompareByTxId extends CtvCompareUnresolvedCommon<CtvCompareSideAccessWithTxId> {

  /**
   * Create a blind diff comparison of a table at two transactions considering all data involved,
   * ignoring block and revision.
   *
   * @param aDiff
   *          the {@link DcsDiffInstance} to populate
   * @param aTableToCompare
   *          the table to compare at two different transaction date
   */
  public CtvCompareByTxId(final DcsDiffInstance aDiff, final TblTableInTransaction aTableToCompare) {
    // Both sides read the same table; only the transaction differs, the diff's start transaction
    // on the left and its end transaction on the right.
    this(new CtvRegisterChangeToDiff(aDiff, new CtvCompareSideAccessWithTxId(aTableToCompare, aDiff.getStartTx()),
        new CtvCompareSideAccessWithTxId(aTableToCompare, aDiff.getEndTx())));
  }

  /**
   * Create a blind diff comparison, ignoring block and revision.
   *
   * @param aHandler
   *          the handler receiving the differences
   */
  public CtvCompareByTxId(final CtvCompareHandler<CtvCompareSideAccessWithTxId> aHandler) {
    super(aHandler);
  }

  private long getTxId(final DcsSide aSide) {
    return getSide(aSide).getTxId();
  }

  @Override
  protected boolean skipOnSameVector() {
    // The revision read depends on each side's transaction id, so two sides resolving to the same
    // vector can still hold different records and are not skipped.
    return false;
  }

  @Override
  CfrOccurrence getOccurrenceRevision(final BlkBloc aBloc, final DcsSide aSide, final int aBlocId, final int aPosition) {
    final CfTableFunction function = getTable(aSide).getTableFunction();
    final BlkReader rw = getBlocReader(aSide);
    final long side = getTxId(aSide);
    // Reads the record revision as seen at this side's transaction id, not the bloc's latest
    // revision.
    return OcRDefinedBridge.extractRecordRevisonByTxId(function, aBloc, aBlocId, aPosition, rw, side);
  }

  private CfOccurrence lookupForPotentialMatchingRecord(final OcrReference aReference, final DcsSide aSide) {
    // A null reference means no extra is registered for that key on that side.
    if (aReference == null)
      return null;
    final OcRDefined ref = (OcRDefined) aReference;
    final BlkBloc bloc = getVector(aSide).getBloc(ref.getBlocId(), getBlocCache(aSide));
    final CfrOccurrence rev = getOccurrenceRevision(bloc, aSide, ref.getBlocId(), ref.getOccurrenceId());
    if (rev == null)
      return null;
    return createView(rev, aSide);
  }

  @Override
  protected boolean trustBlocRevisions() {
    // Bloc revisions are not used to skip blocs; every bloc of both sides is loaded.
    return false;
  }

  @Override
  protected boolean compareBloc(final BlkBloc aBloc) {
    // Every bloc is walked, even when both sides return the same bloc instance.
    return true;
  }

  @Override
  protected void handlePotentialExtra(final CfrOccurrence aRev, final DcsSide aSide) {
    if (null == aRev)
      return;
    final DcsSide opposite = aSide.opposite();
    final OcrReference oppositeRef = getExtraReference(opposite, aRev.getIccRecordKey());
    final CfOccurrence oppositeRecord = lookupForPotentialMatchingRecord(oppositeRef, opposite);
    // A non-inheriting record on the opposite side is a match. Its extra entry is withdrawn and
    // the pair is compared with left and right kept in order.
    if (null != oppositeRecord && !oppositeRecord.isOccurrenceInheriting()) {
      unregisterExtra(oppositeRef, opposite);
      final CfOccurrence occ = createView(aRev, aSide);
      final boolean reverse = aSide == DcsSide.RIGHT;
      final CfOccurrence left = reverse ? oppositeRecord : occ;
      final CfOccurrence right = reverse ? occ : oppositeRecord;
      handlePotentialDifferenceBetweenOccurrences(left, right);
      return;
    }
    // If the opposite record exists but is inheriting and this revision is occulting, the extra
    // goes to the opposite side.
    final DcsSide side = null != oppositeRecord && aRev.isOcculting() ? opposite : aSide;
    registerExtra(aRev, side);
  }

}
