/*
 * Serves as a lookup key for G_TRV reads: it carries only a revision id, plus the table header and
 * cache that readFromDb needs to build the revision. The other accessors throw
 * UnsupportedOperationException, so it only works where getRevisionId, getHeader and getTblCache
 * are the only accessors called.
 */
package com.valbenia.cce.cache.store.rdb;

import com.valbenia.cce.cache.dataset.DstReference;
import com.valbenia.cce.cache.table.TblCache;
import com.valbenia.cce.cache.table.TblHeader;

final class GrsTrvLookup implements GrsDtrTrvRow
{
  private final long revisionId;
  private final TblHeader header;
  private final TblCache tblCache;

  GrsTrvLookup(long revisionId, TblHeader header, TblCache tblCache)
  {
    super();
    this.revisionId = revisionId;
    this.header = header;
    this.tblCache = tblCache;
  }

  @Override
  public long getDataspaceId()
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public long getRevisionId()
  {
    return revisionId;
  }

  @Override
  public GrsCtvHolder getRevision()
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public long getDatasetReferenceId()
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public DstReference getParentDatasetReference()
  {
    throw new UnsupportedOperationException(); 
  }

  @Override
  public TblHeader getHeader()
  {
    return header;
  }

  @Override
  public TblCache getTblCache()
  {
    return tblCache;
  }
}
