/*
 * Holds the column names of the HOM table and takes the table name from the naming policy of the
 * given database access instead of a fixed string.
 */
package com.valbenia.cce.cache.store.rdb;

final class Mig56TableHOM extends GrsTableAbstract
{
  public static final String HOME_ID = "home_id";
  static final String PARENT_HOME_ID = "parent_home_id";
  static final String HOME_NAME = "home_name";
  static final String HOME_TYPE = "home_type";
  static final String CREATION_DATE = "creation_date";
  static final String TERMINATION_DATE = "termination_date";

  protected Mig56TableHOM(GrsDatabaseAccess connection)
  {
    super(connection.getNamingPolicy().getNameForTableHOM(), connection);
  }

}
