/*
 * Holds the column names of the IRV table, whose name comes from the naming policy of the given
 * database access.
 */
package com.valbenia.cce.cache.store.rdb;

final class Mig56TableIRV extends GrsTableAbstract
{
  static final String INSTANCE_ID = "instance_id";
  static final String REVISION_ID = "revision_id";
  static final String PARENT_REFERENCE = "parent_reference";
  static final String CONTENT_TYPE = "content_type";
  static final String RECORD_ID = "record_id";
  static final String REVISION_DATE = "revision_date";
  static final String CONTENT = "content";

  /**
   * The naming policy, not a constant, decides the table name passed to the superclass.
   */
  protected Mig56TableIRV(GrsDatabaseAccess connection)
  {
    super(connection.getNamingPolicy().getNameForTableIRV(), connection);
  }

}
