/*
 * Stands for a line that could not be parsed, holding the raw text and either the exception or the
 * message explaining why. Every constructor chains to super(null), so its time stamp is always
 * null.
 */
package com.daldador.core.report;

import com.daldador.base.misc.OToString;

/** 
 * A version of log line for unknown.
 * <br>
 *  
 */

public final class FsmLineUnknown extends AbstractFsmLine {

  protected Exception exception = null;

  protected String message = null;
  
  protected String line = LogDefinitions.Undefined;
  
  protected String logVersion = null;
  
  
  

   /** 
    * Constructor for this class. 
   */

  public FsmLineUnknown(String line) {
       
    super(null);

    this.line = line;
  }


  
  
  public FsmLineUnknown(String line, Exception ex) {
    
    this(line);
    this.exception = ex;
  }
  
  
  
  public FsmLineUnknown(String line, String msg) {
      
    this(line);
    this.message = msg;
  }
  
      

  

  /**
   * Prefers the exception's message. With neither an exception nor a message, as after the
   * one-argument constructor, it returns null rather than the base class text.
   */
  public String getUnknownMessage() {
        
    if (this.exception != null) {
      return this.exception.getMessage();
    } else {
      return this.message;
    }
  }

  
  
  
  
  public boolean isUnknown() {

      return true;
  }
  
  
  
  
  protected final void setLogVersion(String newLogVersion) {
    
    this.logVersion = newLogVersion;
  }
  
  
  
  
  public final String toString() {
    return new OToString(this).
    
       appendKeyValue("exception=", this.exception)
       
        .finish();
  }

}
