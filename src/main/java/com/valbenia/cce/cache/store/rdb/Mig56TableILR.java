/*
 * Holds the ILR column names, with the table name supplied by the access's naming policy.
 */
package com.valbenia.cce.cache.store.rdb;

final class Mig56TableILR extends GrsTableAbstract
{
  public static final String INSTANCE_ID = "instance_id";
  public static final String REFERENCE = "reference";

  protected Mig56TableILR(GrsDatabaseAccess connection)
  {
    super(connection.getNamingPolicy().getNameForTableILR(), connection);
  }

}
