/*
 * Base type for one parsed server log line. It keeps the time stamp, level and category, plus an
 * ignore flag derived from the category. Subclasses report their kind by overriding one of the is*
 * predicates, all of which return false here, so callers can branch on the line type without
 * instanceof.
 */
package com.daldador.core.report;

import com.daldador.base.misc.JavaClassUtils;

import java.util.Date;

/** 
 * Abstraction of a line read in the server.log file.
 */

public abstract class AbstractFsmLine {


  /** 
   * A server start line.
   */

  public static int SERVER_START = 0;


  /** 
   * Similar to server start. 
   */
  public static int SERVER_STOP = 1;


  /** 
   * A session line.
   */
  
  public static int SESSION_LOG = 2;
  
  
  public static int OTHER_VERSION_OR_WRONG_FORMAT = 3;
  
  
  
  
  /** 
   * WRONG Format. 
   */
  
  public static int WRONG_FORMAT = 4;
  

  /**
   * Final and set only by the constructor; FsmLineUnknown passes null, so it may be null.
   */
  protected final Date timeStamp;

  protected String level = LogDefinitions.Undefined;

  protected String category = LogDefinitions.Undefined;

  protected boolean ignore = false;
  
  /** 
   * Constructor for this class. 
   */
  
  public AbstractFsmLine(Date newTimeStamp) {

    this.timeStamp = newTimeStamp;
  }


  
  
  public String getCategory() {

    return this.category;
  }
  
  
  public String getIgnoreMessage() {
    
    if (this.ignore) {
      // Yields "<short class name> ignored (wrong category x)" for category x; kept lines get an
      // empty string, not null.
      return JavaClassUtils.getShortName(AbstractFsmLine.this.getClass()) + " ignored (wrong category " + this.category + ")";
    } else {
      return "";
    }
    
  }
    
  
  public String getLevel() {

    return this.level;
  }
  

  public Date getTimeStamp() {

    return this.timeStamp;
  }

  
  
  public String getUnknownMessage() {

      return JavaClassUtils.getShortName(AbstractFsmLine.this.getClass()) + " unknown";
  }


  
  
  public boolean isIgnore() {
    
    return this.ignore;
  }
  
  
  public boolean isSession() {
  
    return false;
  }

  public boolean isStarting() {

    return false;
  }

  public boolean isStopping() {

    return false;
  }

  public boolean isUnknown() {
    
      return false;    
  }
  
  public boolean isUpdate() {
    
      return false;    
  }

  
  
  
  /**
   * Any category other than LogDefinitions.LogFsmCategory, compared ignoring case, marks the line
   * ignored. Nothing resets ignore to false, so a later matching category leaves it set. A null
   * argument throws NullPointerException from equalsIgnoreCase.
   */
  public final void setCategory(String newCategory) {

    this.category = newCategory;
    if (!newCategory.equalsIgnoreCase(LogDefinitions.LogFsmCategory)) {
      this.ignore = true;
    }
  }
  
  
  
  

  public final void setLevel(String newLevel) {

    this.level = newLevel;
  }
}
