/*
 * Fixed set of six transaction states, each a single shared instance with a text label. The
 * is-methods compare by identity, so a state is only recognised if it is one of these constants.
 * Only CLEAN is visible outside the package.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;

public final class TxState {
  private final String label;
  static final TxState NEW = new TxState("new");
  static final TxState MODIFIED_SHARED_REVISION = new TxState("modifiedSharedRevision");
  static final TxState DIRTY = new TxState("dirty");
  static final TxState DELETED = new TxState("deleted");
  static final TxState NEW_DELETED = new TxState("new-deleted");
  public static final TxState CLEAN = new TxState("clean");

  /**
   * Because the constructor is private, the six constants are the only instances that can exist,
   * which is what makes the == comparisons below correct.
   */
  private TxState(String aLabel) {
    this.label = aLabel;
  }

  public String getLabel() {
    return this.label;
  }

  public String toString() {
    return new OToString(this)
        .appendBasic(this.label)
        .finish();
  }

  public boolean isDirty() {
    return this == DIRTY;
  }

  boolean isClean() {
    return this == CLEAN;
  }

  public boolean isDelete() {
    return this == DELETED;
  }

  public boolean isNew() {
    return this == NEW;
  }

  public boolean isModifiedSharedRevision() {
    return this == MODIFIED_SHARED_REVISION;
  }

  public boolean isNewDelete() {
    return this == NEW_DELETED;
  }
}
