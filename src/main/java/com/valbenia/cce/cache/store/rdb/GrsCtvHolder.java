package com.valbenia.cce.cache.store.rdb;

/**
 * Revision data stored in the GRS tables, with an optional link to a row of the SHR table.
 */
public interface GrsCtvHolder {

  /** Revision ID for a transient table when it does not have any data at all. */
  long TRANSIENT_EMPTY_REVISION_ID = 0L;

  /** Value of the SHR ID when no SHR row is set. */
  long UNSET_SHR = -1L;

  /**
   * Value of getLastModifyTx() for revisions created by a migration rather than by a transaction.
   */
  long INITIAL_TRANSACTION_FOR_MIGRATED_REVISION = 0L;

  long getId();

  /**
   * The ID of the row in the SHR table for this revision.
   *
   * <p>May return {@link #UNSET_SHR}.
   *
   * @return a {@literal long}
   */
  long getShrId();

  /**
   * Defines the row of the SHR table for this revision.
   *
   * @param aShrId an ID in the SHR table
   */
  void setShrId(long aShrId);

  long getParentId();

  /**
   * Encodes the revision.
   *
   * @return a {@literal byte[]}, or {@code null}
   */
  byte[] encodeOrNull(boolean isForTable);

  /**
   * The ID of the transaction that changed this revision.
   *
   * @return a {@code long}
   */
  long getLastModifyTx();
}
