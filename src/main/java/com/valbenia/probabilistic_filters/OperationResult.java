/*
 * Flags returned by tryInsert, both by the chain and by each filter; ProbabilisticFilter reads
 * presentAfter to decide whether to add another filter.
 */
package com.valbenia.probabilistic_filters;

/**
 * The outcome of a filter operation, as three flags named by their digits: whether the key was
 * present before the call, whether the filter was modified, and whether the key is present after
 * the call. For example <code>_011</code> is a key newly inserted, and <code>_000</code> a key that
 * the filter could not take.
 */
public enum OperationResult
{
  /**
   * Returned by the chain once it is full and its last filter has rejected the key.
   */
  _000(false, false, false),
  _011(false, true, true),
  /**
   * Returned when some filter may already hold the key; nothing is written.
   */
  _101(true, false, true),
  /**
   * The chain only passes this through from a filter's own tryInsert.
   */
  _111(true, true, true);

  private final boolean presentBefore;
  private final boolean modified;
  private final boolean presentAfter;

  private OperationResult(boolean aPresentBefore, boolean aModified, boolean aPresentAfter)
  {
    this.presentBefore = aPresentBefore;
    this.modified = aModified;
    this.presentAfter = aPresentAfter;
  }

  /**
   * True when the filter may have held the key before the call (a false positive is possible).
   */
  public boolean presentBefore()
  {
    return this.presentBefore;
  }

  /**
   * True for _011 and _111 only.
   */
  public boolean modified()
  {
    return this.modified;
  }

  /**
   * False when the filter rejected the key: it cannot tell later whether the key was added.
   */
  public boolean presentAfter()
  {
    return this.presentAfter;
  }
}
