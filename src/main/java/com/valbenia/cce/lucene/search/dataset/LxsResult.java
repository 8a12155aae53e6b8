/*
 * Search hit that holds a record occurrence. This base class carries neither score nor highlights,
 * and its getScore and getHighlights throw unless a subclass overrides them. The static create
 * overloads choose the class: scored, highlighted, or the plain HIDDEN instance, which has a null
 * occurrence.
 */
package com.valbenia.cce.lucene.search.dataset;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RecordHighlights;
import com.daldador.adaptation.Score;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.search.Result;

import java.util.Objects;

class LxsResult implements Result {

  /**
   * Shared result for hits the session may not see; it wraps no record, so getAdaptation returns
   * null.
   */
  static final Result HIDDEN = create(null);
  private final CfOccurrence CfOccurrence;

  private static Result create(final CfOccurrence anOccurrence) {
    return new LxsResult(anOccurrence);
  }

  public static Result create(final CfOccurrence anOccurrence, final Score aScore) {
    return new LxsScoredResult(anOccurrence, aScore);
  }

  public static Result create(
      final CfOccurrence anOccurrence,
      final Score aScore,
      final RecordHighlights aRecordHighlights) {
    return new LxsHighlightedResult(anOccurrence, aScore, aRecordHighlights);
  }

  LxsResult(final CfOccurrence aCfOccurrence) {
    CfOccurrence = aCfOccurrence;
  }

  @Override
  public final Adaptation getAdaptation() {
    return CfOccurrence;
  }

  @Override
  public Score getScore() {
    throw new ShouldNotBeCalledException(
        "This result does not contain any score. This must be activated in the search setup.");
  }

  @Override
  public RecordHighlights getHighlights() {
    throw new ShouldNotBeCalledException(
        "This result does not contain any highlights. This must be activated in the search setup.");
  }

  @Override
  public final boolean equals(final Object aO) {
    if (this == aO) {
      return true;
    }
    // Because classes are compared, a plain result and a scored result over the same occurrence
    // are not equal; scores and highlights are never compared.
    if (aO == null || getClass() != aO.getClass()) {
      return false;
    }
    final LxsResult lxsResult = (LxsResult) aO;
    return Objects.equals(CfOccurrence, lxsResult.CfOccurrence);
  }

  @Override
  public final int hashCode() {
    return Objects.hash(CfOccurrence);
  }
}
