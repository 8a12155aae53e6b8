/*
 * Drives a paired walk of two table vectors. The left vector is visited bloc by bloc, the right
 * bloc with the same id is fetched alongside, and each of the 256 positions is read from both
 * sides and compared. Equal references go to revision comparison, a one-sided occurrence goes to
 * handlePotentialExtra, and differing references go to the handler's replace logic. Positional
 * state is set by visitBlocReference and visitBloc and read when occurrences are visited, so these
 * callbacks must run in that order. Right blocs beyond the left vector's size are handled as
 * right-only extras.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.DcsSide;
import com.daldador.adaptation.OcRDefined;
import com.daldador.adaptation.OcRDefinedBridge;
import com.daldador.adaptation.OcrReference;
import com.daldador.adaptation.RCpNodeAtomic;
import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.blocs.BlkCache;
import com.valbenia.cce.cache.blocs.BlkReader;
import com.valbenia.cce.cache.ctv.CtvTableVector;
import com.valbenia.cce.cache.ctv.CtvVisitingAllBlocs;
import com.valbenia.cce.cache.ctv.CtvVisitor;

/**
 * This algorithm compares two different tables based on the record references.
 *
 * On each potential paired record, we compare all revision by pair.
 *
 */
public abstract class CtvCompareUnresolvedCommon<T extends CtvCompareSideAccess> extends CtvVisitor {

  private final CtvCompareHandler<T> handler;

  /**
   * Computed once. When both sides share a cache, equal transaction info is taken as proof of a
   * perfect match, without reading contents.
   */
  private final boolean isSameCache;

  /** Compares the ICC record keys; null when the table has no function. */
  private final RCpNodeAtomic iccComparator;

  /**
   * The right bloc with the id of the left bloc being visited, or null when the right vector is
   * too short to have that id.
   */
  private BlkBloc lastVisitedBlocOnRight;

  /**
   * A position from 0 to 255 within the current bloc; the same value indexes both sides.
   */
  private int lastOccurrencePosition;

  private int lastBlocId;

  protected CtvCompareUnresolvedCommon(final CtvCompareHandler<T> aHandler) {
    this.handler = aHandler;
    this.isSameCache = handler.isSameCache();
    // Only the left table's function supplies the comparator, which is then applied to keys from
    // both sides.
    final CfTableFunction tableFunction = getTable(DcsSide.LEFT).getTableFunction();
    iccComparator = null == tableFunction ? null : tableFunction.getIccRecordKeyComparator();
  }

  protected abstract void handlePotentialExtra(final CfrOccurrence aRev, final DcsSide aSide);

  protected boolean compareBloc(final BlkBloc aBloc) {
    // By default, a left bloc that is the very instance already held for the right side is
    // skipped, since every position would read the same.
    return lastVisitedBlocOnRight != aBloc;
  }

  protected final CtvTableVector getVector(final DcsSide aSide) {
    return getSide(aSide).getVector();
  }

  protected final BlkReader getBlocReader(final DcsSide aSide) {
    return getSide(aSide).getBlocReader();
  }

  protected final CfTableCache getTable(final DcsSide aSide) {
    return getSide(aSide).getTable();
  }

  final T getSide(final DcsSide aSide) {
    return handler.getSide(aSide);
  }

  private boolean equalsRef(final OcRDefined aLeft, final OcRDefined aRight) {
    if (aLeft == aRight)
      return true;
    // With no table function there is no comparator, so any two references count as equal and
    // pairing rests on position alone.
    if (null == iccComparator)
      return true;
    final Object leftKey = aLeft.getIccRecordKey();
    final Object rightKey = aRight.getIccRecordKey();
    return iccComparator.isEqualForBasicValues(leftKey, rightKey);
  }

  protected abstract boolean skipOnSameVector();

  @Override
  protected final boolean visitTableVector(final CtvTableVector aTableVector) {
    final CtvTableVector compared = getSide(DcsSide.RIGHT).getVector();
    if (skipOnSameVector() && aTableVector == compared)
      return false;
    final int compSize = compared.getSize();
    final int visitedSize = aTableVector.getSize();
    // Both vectors are empty, so there is nothing to compare.
    if (0 == visitedSize && 0 == compSize)
      return false;

    // With a shared bloc cache, only blocs whose revisions differ are preloaded; otherwise every
    // bloc of both sides is preloaded.
    if (trustBlocRevisions())
      loadBlocsOfDifferentRevisions();
    else
      loadAllBlocs();
    // The left walk never reaches right blocs past its own size, so each of them is handled here.
    // For example, a left size of 3 and a right size of 5 handle ids 3 and 4.
    for (int i = aTableVector.getSize(); i < getVector(DcsSide.RIGHT).getSize(); i++)
      handleExtraBlocOnRight(i);
    // True only when the left vector has blocs to walk.
    return 0 != visitedSize;
  }

  private void loadBlocsOfDifferentRevisions() {
    final CfCache cache = getSide(DcsSide.LEFT).getTable().getCache();
    final CtvTableVector right = getSide(DcsSide.RIGHT).getVector();
    final CtvPreloadBlocsWithDifferentRevisions v = new CtvPreloadBlocsWithDifferentRevisions(cache, getRegistry(), right);
    getSide(DcsSide.LEFT).getVector().accept(v);
    v.loadRegisteredBlocs();
  }

  private void loadAllBlocs() {
    for (final DcsSide side : DcsSide.values()) {
      final T access = getSide(side);
      CtvVisitingAllBlocs.preloadAllBlocs(access.getTable().getCache(), access.getVector());
    }
  }

  @Override
  protected final boolean visitBlocReference(final int aBlocId, final long aReference) {
    final CtvTableVector comparedCtv = getVector(DcsSide.RIGHT);
    if (comparedCtv.getSize() > aBlocId) {
      // With a shared cache, an equal right revision means the bloc is skipped; lastBlocId then
      // keeps its previous value.
      if (skipCompareWithinRevision(comparedCtv, aBlocId, aReference))
        return false;
      lastVisitedBlocOnRight = comparedCtv.getBloc(aBlocId, getBlocCache(DcsSide.RIGHT));
      handler.visitBloc();
    } else
      lastVisitedBlocOnRight = null;
    lastBlocId = aBlocId;
    return true;
  }

  @Override
  public final boolean visitBloc(final BlkBloc aBloc) {
    handler.visitBloc();
    // The handler is notified before the compareBloc check, so skipped blocs still reach it.
    if (compareBloc(aBloc)) {
      lastOccurrencePosition = 0;
      // a bloc holds 256 occurrences
      while (lastOccurrencePosition < 256) {
        // Left and right reads both use lastBlocId and lastOccurrencePosition, which keeps the two
        // sides aligned on the same slot.
        final CfrOccurrence occ = getCurrentLeftOccurrence(aBloc);
        visitOccurrence(occ);
        ++lastOccurrencePosition;
      }
    }
    return false;
  }

  @Override
  public final void visitOccurrence(final CfrOccurrence aOccurence) {
    final CfrOccurrence rightRev = null == lastVisitedBlocOnRight ? null : getCurrentRightOccurrence();
    visitRevisions(aOccurence, rightRev);
  }

  /**
   * The outcomes are: equal refs in a shared cache with identical tx info mean no action; other
   * equal refs are compared as revisions; a missing left gives a right extra; a missing right
   * gives a left extra; differing refs go to handleReplace. When both are null,
   * handlePotentialExtra receives null for RIGHT.
   */
  private void visitRevisions(final CfrOccurrence aLeft, final CfrOccurrence aRight) {
    if (null != aLeft && null != aRight) {
      final OcRDefined leftRef = aLeft.getReference();
      final OcRDefined rightRef = aRight.getReference();
      if (equalsRef(leftRef, rightRef)) {
        if (isSameCache && aLeft.equalsTxInfo(aRight))
          return; // perfect match
        handlePotentialDifferenceBetweenRevisions(aLeft, aRight);
        return;
      }
    }
    // extra register
    if (null == aLeft) {
      handlePotentialExtra(aRight, DcsSide.RIGHT);
      return;
    }
    if (null == aRight) {
      handlePotentialExtra(aLeft, DcsSide.LEFT);
      return;
    }
    handler.handleReplace(this, aLeft, aRight);
  }

  final void registerExtra(final CfrOccurrence aRev, final DcsSide aSide) {
    handler.registerExtra(aRev, aSide);
  }

  final void unregisterExtra(final OcrReference aRef, final DcsSide aSide) {
    handler.unregisterExtra(aRef, aSide);
  }

  final OcrReference getExtraReference(final DcsSide aSide, final Object aRecordKey) {
    return handler.getExtraReference(aSide, aRecordKey);
  }

  protected final boolean handlesPotentialAsExtra() {
    return handler.handlesPotentialAsExtra();
  }

  /**
   * Wraps a raw revision in a view bound to that side's table, which the occulting checks and the
   * content diff work on.
   */
  final CfOccurrence createView(final CfrOccurrence aRevision, final DcsSide aSide) {
    final CfTableCache table = getTable(aSide);
    return new CfOccurrenceDefinedLocally(aRevision, table);
  }

  private void handlePotentialDifferenceBetweenRevisions(final CfrOccurrence aLeft,
      final CfrOccurrence aRight) {
    if (aLeft.isOcculting() && aRight.isOcculting())
      return;
    final CfOccurrence leftOcc = createView(aLeft, DcsSide.LEFT);
    final CfOccurrence rightOcc = createView(aRight, DcsSide.RIGHT);
    handlePotentialDifferenceBetweenOccurrences(leftOcc, rightOcc);
  }

  /**
   * If exactly one side occults, the other side's revision becomes an extra on its own side; for
   * example, a left occult registers the right revision as a RIGHT extra. If neither occults, the
   * handler diffs the contents.
   */
  final void handlePotentialDifferenceBetweenOccurrences(final CfOccurrence aLeft, final CfOccurrence aRight) {
    final boolean leftOccult = aLeft.isOccurrenceOcculting();
    final boolean rightOccult = aRight.isOccurrenceOcculting();
    if (leftOccult && rightOccult)
      return;
    if (leftOccult || rightOccult)
      registerExtra((CfrOccurrence) (leftOccult ? aRight : aLeft).getRevisionEntity(), leftOccult ? DcsSide.RIGHT : DcsSide.LEFT);
    else
      handler.computeDifferenceBetweenContents(aLeft, aRight);
  }

  private CfrOccurrence getCurrentRightOccurrence() {
    return getLastOccurrenceRevision(lastVisitedBlocOnRight, DcsSide.RIGHT);
  }

  private CfrOccurrence getCurrentLeftOccurrence(final BlkBloc aBloc) {
    return getLastOccurrenceRevision(aBloc, DcsSide.LEFT);
  }

  private CfrOccurrence getLastOccurrenceRevision(final BlkBloc aBloc, final DcsSide aSide) {
    return getOccurrenceRevision(aBloc, aSide, lastBlocId, lastOccurrencePosition);
  }

  /**
   * Reads the occurrence at a bloc slot through the table function and the side's reader. This is
   * package-visible and non-final, so a subclass can read as of a transaction instead.
   */
  CfrOccurrence getOccurrenceRevision(final BlkBloc aBloc, final DcsSide aSide, final int aBlocId, final int aPosition) {
    final CfTableFunction function = getTable(aSide).getTableFunction();
    final BlkReader rw = getBlocReader(aSide);
    return OcRDefinedBridge.extractRecordRevison(function, aBloc, aBlocId, aPosition, rw);
  }

  /**
   * The left side's bloc cache serves as the registry of this visitor.
   */
  @Override
  protected final BlkCache getRegistry() {
    return getBlocCache(DcsSide.LEFT);
  }

  protected final BlkCache getBlocCache(final DcsSide aSide) {
    return getSide(aSide).getBlocCache();
  }

  /**
   * Revision numbers stand in for bloc contents only when both sides share one bloc cache.
   */
  protected boolean trustBlocRevisions() {
    return getRegistry() == getBlocCache(DcsSide.RIGHT);
  }

  /**
   * Example: with a shared cache, if the right revision at aBlocId equals the revision decoded
   * from the left reference, the result is true and the bloc is not compared.
   */
  protected final boolean skipCompareWithinRevision(final CtvTableVector compared, final int aBlocId, final long aReference) {
    return trustBlocRevisions() && compared.getRevision(aBlocId) == CtvTableVector.toRevision(aReference);
  }

  /**
   * Fetched from the right cache; each of the 256 slots, even an empty one that reads as null, is
   * passed to handlePotentialExtra as RIGHT.
   */
  private void handleExtraBlocOnRight(final int aBlocId) {
    final BlkBloc compBloc = getVector(DcsSide.RIGHT).getBloc(aBlocId, getBlocCache(DcsSide.RIGHT));
    for (int j = 0; j < 256; j++) {
      final CfrOccurrence occ = getOccurrenceRevision(compBloc, DcsSide.RIGHT, aBlocId, j);
      handlePotentialExtra(occ, DcsSide.RIGHT);
    }
  }

  public final void compare() {
    // Pending blocs of both sides are flushed first; then the left vector accepts this object and
    // drives the whole comparison.
    for (final DcsSide side : DcsSide.values())
      getSide(side).getTable().getCache().flushPendingBlocs();
    getVector(DcsSide.LEFT).accept(this);
  }

}
