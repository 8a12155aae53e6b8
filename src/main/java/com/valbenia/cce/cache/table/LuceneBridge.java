/*
 * Returns the index of the table's current revision, or null when the table has no revision.
 */
package com.valbenia.cce.cache.table;

import com.valbenia.cce.lucene.index.LxiIndex;

public final class LuceneBridge
{
  public static LxiIndex getIndex(TblTableInTransaction aTable)
  {
    TblRevision revision = aTable.unwrap().getRevision();
    if (null == revision)
    {
      return null;
    }
    return revision.getIndex();
  }
}
