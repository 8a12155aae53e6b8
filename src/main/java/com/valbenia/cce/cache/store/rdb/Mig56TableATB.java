package com.valbenia.cce.cache.store.rdb;

/**
 * Describes the ATB table naming it and has static final constants for columns names.
 * 
 */
final class Mig56TableATB
    extends GrsTableAbstract
{
  /**
   * This table name is fixed and is not taken from the naming policy. Columns are read by these
   * names.
   */
  static final String TABLE_NAME = "ATB";
  static final String TAR_ID = "tar_id";
  static final String REVISION_ID = "revision_id";

  Mig56TableATB(GrsDatabaseAccess aMapper)
  {
    super(TABLE_NAME, aMapper);
  }
}
