/*
 * Supplies the newer three-letter table names, placed directly after the repository prefix with no
 * extra prefix.
 */
package com.valbenia.cce.cache.store.rdb;

/** Defines how the database tables and DB objects are named. With 4.12, they have been renamed. */
final class GrsNamingPolicy412Plus extends GrsNamingPolicy {

  /**
   * Protected, but reachable from the whole package, where GrsNamingPolicy reads it.
   */
  static protected final GrsNamingPolicy412Plus SINGLETON = new GrsNamingPolicy412Plus();

  @Override
  protected String getDatabaseObjectsFullPrefix(CfpRdbStoreFactory aFactory) {
    // The full prefix is the repository prefix alone, so the REP table is that prefix followed by
    // REP.
    return aFactory.getRepositoryPrefix();
  }

  @Override
  protected String getNameForTableHTI() {
    return "HTI";
  }

  @Override
  protected String getNameForTableHTB() {
    return "HTB";
  }

  @Override
  protected String getNameForTableHOM() {
    return "HOM";
  }

  @Override
  protected String getNameForTableILR() {
    return "ILR";
  }

  @Override
  protected String getNameForTableIRV() {
    return "IRV";
  }

  @Override
  protected String getNameForTableREP() {
    return "REP";
  }

  @Override
  protected String getNameForTableTLR() {
    return "TLR";
  }

  @Override
  protected String getNameForTableBRV() {
    return "BRV";
  }

}
