/*
 * A log line for a logs-update marker, holding the version given at construction and answering
 * true to isUpdate only. Its toString shows just that version through OToString.
 */
package com.daldador.core.report;

import com.daldador.base.misc.OToString;

import java.util.Date;

/** 
 * A version of log line for server update.
 * <br>
 *  
 */

public final class FsmLineUpdate extends AbstractFsmLine {

  protected String version = LogDefinitions.Undefined;
  

  
  /** 
   * Constructor for this class. 
   */
  
  public FsmLineUpdate(Date newTimeStamp, String newVersion) {

    super(newTimeStamp);
    this.version = newVersion;
  }
  


  
  
  public String getVersion() {

    return this.version;
  }
  
  

  
  
  public boolean isUpdate() {
    
      return true;    
  }
  
  
  

  
  
  public final String toString() {
    return new OToString(this).
    
       appendKeyValue("version=", this.version)
        
        .finish();
  }
}
