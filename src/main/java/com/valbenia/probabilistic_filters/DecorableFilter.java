package com.valbenia.probabilistic_filters;

/**
 * Keys arrive as two 64-bit hashes, and each filter decides how to use them.
 */
interface DecorableFilter
{
  public boolean mayContain(long h1, long h2);

  /**
   * Try to insert a key value.
   *
   * @return whether the key was present before, whether the filter was modified and whether the
   *         key is present after the call
   */
  public OperationResult tryInsert(long h1, long h2);

  /**
   * Returns the same OperationResult form as inserts.
   */
  public OperationResult tryDelete(long h1, long h2);

  public void clear(boolean freeMemory);
}
