/*
 * Read-only view of one joined DTR and TRV row, linking a dataspace, a revision, a dataset
 * reference, a header and a table cache.
 */
package com.valbenia.cce.cache.store.rdb;

import com.valbenia.cce.cache.dataset.DstReference;
import com.valbenia.cce.cache.table.TblCache;
import com.valbenia.cce.cache.table.TblHeader;

public interface GrsDtrTrvRow {

  long getDataspaceId();

  long getRevisionId();

  GrsCtvHolder getRevision();

  long getDatasetReferenceId();

  DstReference getParentDatasetReference();

  TblHeader getHeader();

  TblCache getTblCache();

}
