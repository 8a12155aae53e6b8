/*
 * Holds the fields split out of one session log line. Each field is a string that starts as
 * LogDefinitions.Undefined until a mapper's readLine fills it through the final setters.
 * Mapper_Log_1_0 builds one per parsed session line and reads it back in getStateHistory and
 * isInitialState. Among the type predicates, it answers true only to isSession.
 */
package com.daldador.core.report;

import com.daldador.base.misc.OToString;

import java.util.Date;

/** 
 * A version of log line for a session activity.
 * <br>
 * All values are split in a log line to be useful. 
 *  
 */

public final class FsmLineSession extends AbstractFsmLine {

  /**
   * The whole unsplit input line; toString prints only this value.
   */
  protected String rawLine = LogDefinitions.Undefined;
  
  protected String ipAddressV4 = LogDefinitions.Undefined;

  protected String sessionID = LogDefinitions.Undefined;

  protected String activationID = LogDefinitions.Undefined;
  
  protected String activationType  = LogDefinitions.Undefined;
  
  protected String customizationVersion  = LogDefinitions.Undefined;
  
  protected String currentState = LogDefinitions.Undefined;
  
  protected String currentPane = LogDefinitions.Undefined;
  
  protected String currentPageIndex = LogDefinitions.Undefined;
  
  /**
   * Mapper_Log_1_0 stores the event token here with its first character removed.
   */
  protected String incomingEvent = LogDefinitions.Undefined;
  
  /**
   * Stays the shared LogDefinitions.Undefined instance unless a State=<...> token is read.
   * Mapper_Log_1_0.isInitialState tests it with != against that instance, so an unset value is
   * what keeps a TIMEOUT line from counting as initial.
   */
  protected String newState = LogDefinitions.Undefined;
  
  

  

  /**
   * Filled by Mapper_Log_1_0 from a Page=<...> token. On one line at most one of newPane and
   * newState is set, since the token can start with only one of the two prefixes.
   */
  protected String newPane = LogDefinitions.Undefined;
  
  protected String newPageIndex = LogDefinitions.Undefined;
  
  /**
   * Set only when the line carries text after the eighth piece; that text keeps its inner spaces.
   */
  protected String extraMessage = LogDefinitions.Undefined;
  
  
  
  

  
  /** 
   * Constructor for this class. 
   */
  
  public FsmLineSession(Date newTimeStamp) {

    super(newTimeStamp);
  }
  
  
  
  
  

  
  public String getActivationID() {
    
    return this.activationID;
  }
  
  public String getActivationType() {
    
    return this.activationType;
    
  }
  
  
  public String getCurrentPageIndex() {
  
    return this.currentPageIndex;
  }
  
  
  public String getCurrentPane() {
  
    return this.currentPane;
  }

  
  /**
   * Getter. 
   */
  
  public final String getCurrentState() {
    
    return this.currentState;
  }
  
  
  public String getCustomizationVersion() {
    
    return this.customizationVersion;
  }
  
  

  public String getExtraMessage() {
    
    return this.extraMessage;
  }

  

  public String getIncomingEvent() {
    
    return this.incomingEvent;
  }
  
  
  
  public String getIpAddressV4() {
    
    return this.ipAddressV4;
  }
  
  

  public String getNewPageIndex() {
  
    return this.newPageIndex;
  }
  
  
  public String getNewPane() {
  
    return this.newPane;
  }

  
  /**
   * Getter. 
   */
  
  public final String getNewState() {
    
    return this.newState;
  }
  
  

  public String getRawLine() {
    
    return this.rawLine;
  }
  
  
  
  public String getSessionID() {
    
    return this.sessionID;
  }
  
  

  
  public boolean isSession() {
  
    return true;
  }
  
  

  
  public final void setActivationID(String newActivationID) {
    
    this.activationID = newActivationID;
  }
  

  
  public final void setActivationType(String newActivationType) {
    
    this.activationType = newActivationType;
  }
  
  

  
  public final void setCurrentPageIndex(String newCurrentPageIndex) {
  
    this.currentPageIndex = newCurrentPageIndex;
  }
  
  
  public final void setCurrentPane(String newCurrentPane) {
  
    this.currentPane = newCurrentPane;
  }

  
  /**
   * Setter. 
   */
  
  public final void setCurrentState(String newCurrentState) {
    
    this.currentState = newCurrentState;
  } 
  
  
  public final void setCustomizationVersion(String newCustomizationVersion) {
    
    this.customizationVersion = newCustomizationVersion;
  }
  
 
  
  public final void setExtraMessage(String newExtraMessage) {
    
    this.extraMessage = newExtraMessage;
  }
  
  

  public final void setIncomingEvent(String newIncomingEvent) {
    
    this.incomingEvent = newIncomingEvent;
  }
  
  
  
  public final void setIpAddressV4(String newIpAddressV4) {
    
    this.ipAddressV4 = newIpAddressV4;
  }
  
  
  
  
  public final void setNewPageIndex(String newNewPageIndex) {
  
    this.newPageIndex = newNewPageIndex;
  }
  
  
  public final void setNewPane(String newNewPane) {
  
    this.newPane = newNewPane;
  }

  
  /**
   * Setter. 
   */
  
  public final void setNewState(String newNewState) {
    
    this.newState = newNewState;
  }
  
  

  public final void setRawLine(String newRawLine) {
    
    this.rawLine = newRawLine;
  }
  
  
  
  public final void setSessionID(String newSessionID) {
    
    this.sessionID = newSessionID;
  }
  
  

  
  /**
   * Delegates formatting to OToString with the raw line as the only item, so the split fields do
   * not appear in the output.
   */
  public final String toString() {
    return new OToString(this).
        
      appendItem(this.rawLine)
        .finish();
  }
  
  
  
}
