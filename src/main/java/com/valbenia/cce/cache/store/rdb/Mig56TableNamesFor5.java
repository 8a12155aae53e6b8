package com.valbenia.cce.cache.store.rdb;

/**
 * All tables that are needed from GRS v5 are declared here. Only as needed.
 * 
 */
interface Mig56TableNamesFor5
{
  /**
   * Plain v5 table labels. Fields of an interface are implicitly public, static and final.
   */
  static final String HOM = "HOM";
  static final String HTI = "HTI";
  static final String ILR = "ILR";
  static final String TLR = "TLR";
  static final String IRV = "IRV";
  static final String TAR = "TAR";
  static final String HTA = "HTA";
  static final String BLK = "BLK";

}
