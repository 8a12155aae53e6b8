package com.valbenia.cce.cache.table;

/**
 * A simple DTO holding information about the parent {@link CfOccurrence} of a {@link CfOccurrence}.
 * In some cases, this parent cannot be identified ({@link #UNKNOWN}).
 */
final class CfParentOccurrence {

  /**
   * NULL and UNKNOWN both hold a null parent, so getParent cannot tell them apart. Only a
   * reference comparison with UNKNOWN distinguishes them.
   */
  private static final CfParentOccurrence NULL = new CfParentOccurrence(null);
  static final CfParentOccurrence UNKNOWN = new CfParentOccurrence(null);

  static CfParentOccurrence newParentOccurrenceOrNull(CfOccurrence aParent){
    if(null == aParent){
      return NULL;
    }
    // A non-null parent gets a new instance on every call.
    return new CfParentOccurrence(aParent);
  }

  private final CfOccurrence parent;

  private CfParentOccurrence(CfOccurrence aParent) {
    parent = aParent;
  }

  /**
   * @return the parent occurrence, or <b>null</b> if there is no parent
   * or if the parent is unknown.
   */
  CfOccurrence getParent() {
    return parent;
  }

}
