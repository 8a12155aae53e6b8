/*
 * A log line marking a server start, carrying the log version it was read under; isStarting is the
 * only predicate it turns to true. Level and category stay Undefined because Mapper_Log_1_0 sets
 * them only on session lines.
 */
package com.daldador.core.report;

import com.daldador.base.misc.OToString;

import java.util.Date;

/** 
 * A version of lot line for server start.
 * <br>
 *   
 */

public final class FsmLineStart extends AbstractFsmLine {

  protected String version = LogDefinitions.Undefined;

  
  
  /** 
   * Constructor for this class. 
   */
  
  public FsmLineStart(Date newTimeStamp, String newVersion) {

    super(newTimeStamp);
    this.version = newVersion;
  }


  
  
  public String getVersion() {

    return this.version;
  }
  

  
  
  
  public boolean isStarting() {

      return true;
  }

  

  public final String toString() {
    return new OToString(this).
       
       appendKeyValue("version", this.version)
        .finish();
  }
}
