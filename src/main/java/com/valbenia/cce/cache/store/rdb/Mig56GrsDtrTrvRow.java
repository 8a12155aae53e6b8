package com.valbenia.cce.cache.store.rdb;

import com.valbenia.cce.cache.dataset.DstReference;
import com.valbenia.cce.cache.table.TblCache;
import com.valbenia.cce.cache.table.TblHeader;

/**
 * Describes one dataset-table revision row built during migration, without loading a table cache,
 * so getTblCache is refused. Instances never change: inDataspace and withTlrAndLoc return copies.
 * A row made with the public constructor has dataspace id -1 until inDataspace sets it.
 * withTlrAndLoc replaces the header and revision and goes through that same constructor, so its
 * copy also has dataspace id -1.
 */
final class Mig56GrsDtrTrvRow implements GrsDtrTrvRow {
  private final long dspId;
  private final GrsCtvHolder revision;
  private final long dstId;
  private final TblHeader header;
  private final DstReference parentDataset;

  private Mig56GrsDtrTrvRow(
      long dspId,
      long dstId,
      DstReference aParentRef,
      TblHeader header,
      GrsCtvHolder revision) {
    this.dspId = dspId;
    this.revision = revision;
    this.dstId = dstId;
    this.header = header;
    this.parentDataset = aParentRef;
  }

  Mig56GrsDtrTrvRow(long aDstId, DstReference aParentRef, TblHeader header, GrsCtvHolder revision) {
    this(-1, aDstId, aParentRef, header, revision);
  }

  @Override
  public long getDataspaceId() {
    return dspId;
  }

  @Override
  public long getRevisionId() {
    // The revision id is read from the holder on each call rather than stored in this row.
    return revision.getId();
  }

  @Override
  public GrsCtvHolder getRevision() {
    return revision;
  }

  @Override
  public long getDatasetReferenceId() {
    return dstId;
  }

  @Override
  public DstReference getParentDatasetReference() {
    return parentDataset;
  }

  @Override
  public TblHeader getHeader() {
    return header;
  }

  @Override
  public TblCache getTblCache() {
    throw new UnsupportedOperationException();
  }

  GrsDtrTrvRow withTlrAndLoc(TblHeader aTlr, GrsCtvHolder aLoc) {
    return new Mig56GrsDtrTrvRow(dstId, parentDataset, aTlr, aLoc);
  }

  GrsDtrTrvRow inDataspace(long aDataspaceId) {
    return new Mig56GrsDtrTrvRow(aDataspaceId, dstId, parentDataset, header, revision);
  }
}
