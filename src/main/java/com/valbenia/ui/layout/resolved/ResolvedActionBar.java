/*
 * Holds an action bar's buttons in three ordered groups, start, middle and end, and compares,
 * hashes and prints itself by those groups. The constructor keeps the given lists without copying
 * them, so a caller that later changes one of them changes what the getters return and the
 * equality and hash results.
 */
package com.valbenia.ui.layout.resolved;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;

import java.util.List;
import java.util.Objects;

/**
 * Action Bar.
 */
@EBXInternalAPI
public final class ResolvedActionBar {

  private final List<ResolvedButton> start;
  private final List<ResolvedButton> middle;
  private final List<ResolvedButton> end;

  public ResolvedActionBar(
      List<ResolvedButton> start, List<ResolvedButton> middle, List<ResolvedButton> end) {
    this.start = start;
    this.middle = middle;
    this.end = end;
  }

  public List<ResolvedButton> getStart() {
    return start;
  }

  public List<ResolvedButton> getMiddle() {
    return middle;
  }

  public List<ResolvedButton> getEnd() {
    return end;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    ResolvedActionBar that = (ResolvedActionBar) o;
    // List equality is order-sensitive, so the same buttons in another order within a group make
    // the two bars unequal.
    return Objects.equals(start, that.start)
        && Objects.equals(middle, that.middle)
        && Objects.equals(end, that.end);
  }

  @Override
  public int hashCode() {
    return Objects.hash(start, middle, end);
  }

  @Override
  public String toString() {
    return new OToString(this)
        .appendKeyValue("start", start)
        .appendKeyValue("middle", middle)
        .appendKeyValue("end", end)
        .finish();
  }
}
