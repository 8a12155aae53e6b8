/*
 * Immutable value describing the primary key of a table: its version number, whether that version
 * rolls back to an existing one, whether a persisted key field was deleted, and when the key last
 * changed. The constructor is package-private, so only code in this package can build one.
 */
package com.valbenia.cce.cache.schema.descriptors;

import java.util.Date;

public final class DmdPrimaryKey
{

  /**
   * Fallback value: version 0, both flags false and no modification date.
   */
  static final DmdPrimaryKey DEFAULT = new DmdPrimaryKey(0, false, false, null);

  private final int pkVersionNumber;
  private final boolean isRollBackToExistingPKVersion;
  private final boolean hasDeletedPkField;
  /**
   * May be null, as in DEFAULT.
   */
  private final Date lastPkModificationDate;

  DmdPrimaryKey(
    int pkVersion, boolean isRollBackToExistingPKVersion, boolean aHasDeletedPkField, Date aLastPkModificationDate)
  {
    this.pkVersionNumber = pkVersion;
    this.isRollBackToExistingPKVersion = isRollBackToExistingPKVersion;
    this.hasDeletedPkField = aHasDeletedPkField;
    this.lastPkModificationDate = aLastPkModificationDate;
  }

  public int getPkVersionNumber()
  {
    return this.pkVersionNumber;
  }

  public boolean isRollBackToExistingPKVersion()
  {
    return this.isRollBackToExistingPKVersion;
  }

  /**
   * Indicates whether the primary key contains at least one persisted field that has been deleted.
   */
  boolean hasDeletedPkField()
  {
    return this.hasDeletedPkField;
  }

  public Date getLastPkModificationDate()
  {
    return this.lastPkModificationDate;
  }

}
