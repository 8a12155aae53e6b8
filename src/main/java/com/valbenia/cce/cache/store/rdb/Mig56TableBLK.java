package com.valbenia.cce.cache.store.rdb;

/**
 * Describes the BLK table naming it and has static final constants for columns names.
 */
final class Mig56TableBLK
    extends GrsTableAbstract
{

  static final String REVISION_ID = "revision_id";
  static final String BLOC_ID = "bloc_id";
  static final String CONTENT = "content";

  /**
   * This name is fixed and passed as is to GrsTableAbstract, not resolved through the naming
   * policy.
   */
  static final String TABLE_NAME = "BLK";

  Mig56TableBLK(GrsDatabaseAccess aMapper)
  {
    super(TABLE_NAME, aMapper);
  }
}
