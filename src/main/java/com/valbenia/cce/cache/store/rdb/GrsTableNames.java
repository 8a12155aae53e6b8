package com.valbenia.cce.cache.store.rdb;

/** All tables used by the cache, published by their alias.
 *  <p>
 *  An alias is expressed in 3 letters.
 */

public interface GrsTableNames {
  
  /**
   * REP is the only name without the G_ prefix.
   */
  String REP = "REP";
  
  String DSP = "G_DSP";
  
  String DST = "G_DST";
  
  String TLR = "G_TLR";
  
  String SCH = "G_SCH";
  
  String TRV = "G_TRV";
  
  String DTR = "G_DTR";
  
  String BLK = "G_BLK";
  
  String SHR = "G_SHR";
  
}
