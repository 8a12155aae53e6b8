/*
 * Supplies the older table names, each placed after the CF40_ prefix, which itself follows the
 * repository prefix when the factory has one.
 */
package com.valbenia.cce.cache.store.rdb;

/**
 * Old names for databases created with version 4.11 or before.
 */
final class GrsNamingPolicy411AndBefore extends GrsNamingPolicy {

  public static final GrsNamingPolicy SINGLETON = new GrsNamingPolicy411AndBefore();

  private static final String DATABASE_PREFIX = "CF40_";

  @Override
  protected String getDatabaseObjectsFullPrefix(CfpRdbStoreFactory aFactory) {
    // A null repository prefix counts as empty, so the full prefix is then CF40_ alone; with a
    // prefix P it becomes P followed by CF40_.
    String prefix = aFactory.getRepositoryPrefixOrNull();
    return (prefix == null ? "" : prefix) + DATABASE_PREFIX;
  }

  @Override
  protected String getNameForTableHTI() {
    return "HLK_INSTANCE";
  }

  @Override
  protected String getNameForTableHTB() {
    return "HLK_TABLE_BLOC";
  }

  @Override
  protected String getNameForTableHOM() {
    return "HOME";
  }

  @Override
  protected String getNameForTableILR() {
    return "INSTANCE";
  }

  @Override
  protected String getNameForTableIRV() {
    return "INSTANCE_CONTENT";
  }

  @Override
  protected String getNameForTableREP() {
    return "REPOSITORY";
  }

  @Override
  protected String getNameForTableTLR() {
    return "TABLE";
  }

  @Override
  protected String getNameForTableBRV() {
    return "TABLE_BLOC";
  }

}
