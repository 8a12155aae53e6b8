package com.valbenia.cce.cache.store.rdb;

import com.valbenia.build.EBXInternalAPI;

/**
 * Describes the TAR table naming it and has static final constants for columns names.
 * 
 */
@EBXInternalAPI
final class Mig56TableTAR
    extends GrsTableAbstract
{
  /**
   * Column names are upper case, as in HTA. The table name is fixed, not derived from the naming
   * policy.
   */
  static final String TABLE_NAME = "TAR";
  static final String TAR_ID = "TAR_ID";
  static final String TABLE_RID = "TABLE_RID";

  Mig56TableTAR(GrsDatabaseAccess aMapper)
  {
    super(TABLE_NAME, aMapper);
  }

}
