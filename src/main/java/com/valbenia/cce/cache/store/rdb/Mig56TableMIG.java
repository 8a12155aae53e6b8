package com.valbenia.cce.cache.store.rdb;

/**
 * Describes the MIG table and the columns. A 'MIG' table can be used in migration procedures.
 */
abstract class Mig56TableMIG
{

  static final String TABLE_NAME = "MIG";
  static final String REVISION_ID = "revision_id";
  static final String BLOC_ID = "bloc_id";
  static final String SHR_COUNT = "shr_cnt";

  /**
   * This class only holds constants. The constructor is private and always throws, so no instance
   * can exist.
   */
  private Mig56TableMIG(GrsDatabaseAccess aMapper)
  {
    throw new UnsupportedOperationException("do not instantiate");
  }

}
