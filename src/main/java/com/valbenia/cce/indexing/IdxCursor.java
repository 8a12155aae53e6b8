package com.valbenia.cce.indexing;

import com.valbenia.cce.cache.table.CfTableCache;

/**
 * A cursor on a tree index.
 *
 */
public interface IdxCursor {

  /**
   * Table cache given at construction of the cursor.
   */
  public CfTableCache getTableCache();

  /**
   * Returns the current index key.
   */
  public Object getCurrentKey();

  /**
   * Checks if this Cursor is no more positioned on an existing node. This is the case when the last
   * call to {@link #moveToNextKey()} returned false.
   */
  public boolean isBeyondLastKey();

  /**
   * Tells if the current index key is beyond the end value.
   *
   */
  public boolean isBeyondSliceEnd(Object currentKey, Object sliceEnd, boolean reverse);

  /**
   * Orders two index keys with the tree comparator; isBeyondSliceEnd relies on this, flipping the
   * sign for reverse cursors.
   */
  public int compareIndexKeys(Object v1, Object v2);

  /**
   * Move to the next index value in the index.
   *
   */
  public boolean moveToNextKey();

  /**
   * Positions the cursor on the key equal to sliceStart, or else on the next greater key (the next
   * lower key if the cursor is reverse).
   */
  public void positionToSliceStart(Object sliceStart);
}
