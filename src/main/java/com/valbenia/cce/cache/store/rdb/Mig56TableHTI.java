/*
 * Holds the HTI column names and takes the table name from the naming policy of the given access.
 */
package com.valbenia.cce.cache.store.rdb;

final class Mig56TableHTI extends GrsTableAbstract
{
  public static final String HOME_ID = "home_id";
  public static final String INSTANCE_ID = "instance_id";
  public static final String REVISION_ID = "revision_id";

  protected Mig56TableHTI(GrsDatabaseAccess connection)
  {
    super(connection.getNamingPolicy().getNameForTableHTI(), connection);
  }

}
