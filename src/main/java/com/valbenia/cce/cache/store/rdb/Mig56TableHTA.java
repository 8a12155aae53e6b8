package com.valbenia.cce.cache.store.rdb;

/**
 * Describes the HTA table and its columns.
 */
final class Mig56TableHTA
    extends GrsTableAbstract
{
  static final String TABLE_NAME = "HTA";
  /**
   * Column names here are upper case, unlike the lower-case names of HOM or IRV.
   */
  static final String HOM_ID = "HOM_ID";
  static final String TAR_ID = "TAR_ID";

  Mig56TableHTA(GrsDatabaseAccess aMapper)
  {
    super(TABLE_NAME, aMapper);
  }
}
