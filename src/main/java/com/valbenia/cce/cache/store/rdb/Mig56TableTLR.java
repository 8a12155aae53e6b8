/*
 * Holds the TLR column names and passes the table name from the access's naming policy to the
 * superclass.
 */
package com.valbenia.cce.cache.store.rdb;

final class Mig56TableTLR extends GrsTableAbstract
{
  static final String TABLE_RID = "table_rid";
  static final String INSTANCE_ID = "instance_id";
  static final String CONTENT_TYPE = "content_type";
  public static final String XS_PATH = "xs_path";

  protected Mig56TableTLR(GrsDatabaseAccess connection)
  {
    super(connection.getNamingPolicy().getNameForTableTLR(), connection);
  }

}
