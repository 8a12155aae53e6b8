/*
 * Reads lines written in log format 1.0 and turns each into FsmLineStart, FsmLineStop or
 * FsmLineSession, or into FsmLineUnknown when a checked step fails, instead of throwing. The
 * constructor must call parseReportFileDatePattern first, because readLine splits lines by the
 * number of space-separated pieces in the date pattern. getStateHistory and isInitialState then
 * work on the session lines readLine produced. The macro getters throw because format 1.0 defines
 * none.
 */
package com.daldador.core.report;

import com.daldador.base.misc.DateUtils;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.persistence.ReportException;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/** 
 * The log 1.0.
 <br>Interpretation are done line by line. 
  
 */

public final class Mapper_Log_1_0 extends Mapper_Log {

  
  /** 
   * Constructor for this class. 
   */
  
  protected Mapper_Log_1_0() {
    
    // The 1.0 pattern contains one space, so this sets the piece count to 2 and keeps the pattern
    // text for error messages.
    parseReportFileDatePattern(LogDefinitions.LogLineDatePattern_1$0);
  }
  
  
  /** 
   * The date pattern of the log lines. 
   */
  
  public String getLogLineDatePattern() {
    
    return LogDefinitions.LogLineDatePattern_1$0;
  }
  

  
  public String getLogLinePrefixFormat() {
    
    return LogDefinitions.LogLinePrefixFormat_1$0;
  }

  
  
  
  public String getMacro_LogFsmFinalStatePrefix() {
    
    throw new ShouldNotBeCalledException("this version does not implement this feature.");
  }

  
  

  public String getMacro_ServerStart() {
    
    throw new ShouldNotBeCalledException("this version does not implement this feature.");
  }
  
  
  
  
  public String getMacro_ServerStop() {
    
    throw new ShouldNotBeCalledException("this version does not implement this feature.");
  }

  
  
  public String getMacro_ServerUpdate() {
    
    throw new ShouldNotBeCalledException("this version does not implement this feature.");
  }

  
  
  public final String getMapperLogVersion() {
    
    return LogDefinitions.LogVersion_1$0;
  }
  
  
  

  public String getStateHistory(List<FsmLineSession> fsmSessionLineList) {
    
    Iterator<FsmLineSession> ite = fsmSessionLineList.iterator();
    StringBuilder buf = new StringBuilder();
    FsmLineSession lineSession = null;

    // Joins each line's current state with single spaces, so states A, B, C give "A B C"; an empty
    // list gives an empty string.
    for (int lineIdx = 0; ite.hasNext(); lineIdx++) {
      lineSession = ite.next();
      
      if (lineIdx > 0) {
        buf.append(" ");
        
      }
      buf.append(lineSession.getCurrentState());
    }

    return buf.toString();
  }

  
  
  
  
  public boolean isInitialState(FsmLineSession lineSession) {
    
    if (lineSession == null) {
      return false;
    }
    
    // ENTRY_STATE and RE_ENTRY_STATE prefixes always count. A TIMEOUT state counts only when the
    // line also named a new state, tested by reference against the Undefined default.
    return
      ((lineSession.getCurrentState().startsWith("ENTRY_STATE")) ||
      (lineSession.getCurrentState().startsWith("RE_ENTRY_STATE")) ||
      (lineSession.getCurrentState().startsWith("TIMEOUT") && lineSession.getNewState() != LogDefinitions.Undefined))
      ;
      
  }
  

  
  
  
  
  
  

    
  
  /** 
   * Read line of the log.
   */

  
  public AbstractFsmLine readLine(String line) {

    

    // With a piece count of 2 the limit is 6: date, time, level, category, thread, and the rest of
    // the line kept whole. Fewer than 6 pieces means the line is too short and is reported as
    // malformed.
    List<String> tokensBegin = Arrays.asList(line.split("\\s+", 4 + this.logLineDatePatternColonsQty));
    if (tokensBegin.size() < 4 + this.logLineDatePatternColonsQty) {
      return new FsmLineUnknown(
          line, 
          new ReportException(
              "fsm log line '" + line + 
                "' is malformed (syntax is " + this.logLineDatePatternDatePattern + " level category ...) for logVersion=" + getMapperLogVersion())
          );
    }
    
    
    StringBuilder buf = new StringBuilder();
    for (int i = 0; i < this.logLineDatePatternColonsQty; i++) {
      if (i != 0) {
        buf.append(" ");
      }
      buf.append(tokensBegin.get(i));
    }
    


    Date timeStamp = null;
    try {
      
       timeStamp = 
        DateUtils.getSimpleDateFormat(this.logLineDatePatternDatePattern)
          .parse(buf.toString());
    
    } catch (ParseException ex) {
      
      return new FsmLineUnknown(
          line, 
          new ReportException("date malformed : " + buf.toString() + " (format = " + this.logLineDatePatternDatePattern + ") for logVersion=" + getMapperLogVersion() + ". exception=" + ex));
    }
    
    // Piece 5 is the tail; trim drops the surrounding whitespace that the limited split leaves on
    // the last piece.
    String restOfLine = tokensBegin.get(3 + this.logLineDatePatternColonsQty).trim();
    
    
    // Start and stop markers return before level and category are read, so those lines keep
    // Undefined and are never marked ignored.
    if (restOfLine.startsWith(LogDefinitions.ServerStart_1$0)) {
      return new FsmLineStart(timeStamp, "1.0");
    } else if (restOfLine.startsWith(LogDefinitions.ServerStop_1$0)) {
      return new FsmLineStop(timeStamp, "1.0");

    }

      // At most 9 pieces: ip, session, activation, current state, pane, event, an unread token,
      // Page=<..> or State=<..>, then extra text.
      List<String> tokens = Arrays.asList(restOfLine.split("\\s+", 9));
      if (tokens.size() < 8) {
        return new FsmLineUnknown(line,
            new ReportException("line does not have enough colons for logVersion=" + getMapperLogVersion()));
      }
      
      



      FsmLineSession newLine = new FsmLineSession(timeStamp);
      
      newLine.setRawLine(line);
      
      // Level and category are the pieces right after the date; setCategory flags the line ignored
      // unless the category is log.fsm. The thread piece is not stored.
      newLine.setLevel(tokensBegin.get(this.logLineDatePatternColonsQty));
      newLine.setCategory(tokensBegin.get(1 + this.logLineDatePatternColonsQty));
      
      newLine.setIpAddressV4(tokens.get(0));
      newLine.setSessionID(tokens.get(1));
      newLine.setActivationID(tokens.get(2));
      newLine.setCurrentState(tokens.get(3));
      newLine.setCurrentPane(tokens.get(4));
      
      
      
      // A one-character event token yields an empty string here.
      newLine.setIncomingEvent(tokens.get(5).substring(1));
      
      
      
      String newStateOrPage = tokens.get(7);
      // Without this check, indexOf would return -1 and the substring calls below would throw
      // StringIndexOutOfBoundsException.
      if ((newStateOrPage.startsWith("Page=<") || newStateOrPage.startsWith("State=<"))
          && newStateOrPage.indexOf(">") < 0) {
        return new FsmLineUnknown(line,
            new ReportException("page or state token '" + newStateOrPage + "' has no closing '>' for logVersion=" + getMapperLogVersion()));
      }
      // For Page=<P2>, the value runs from index 6, just after the prefix, up to the first '>',
      // giving P2. A token with neither prefix leaves both newPane and newState Undefined.
      if (newStateOrPage.startsWith("Page=<")) {
        newLine.setNewPane(
            newStateOrPage.substring(6, newStateOrPage.indexOf(">")));
      }
      if (newStateOrPage.startsWith("State=<")) {
        newLine.setNewState(
            newStateOrPage.substring(7, newStateOrPage.indexOf(">")));
      }
      
      // Extra text is stored when a 9th piece is present; it keeps all its words.
      if (tokens.size() == 9) {
        newLine.setExtraMessage(tokens.get(8));
      }
      
      return newLine;

    
  }

  
  

  
  
  
  

  
 
  
  
  
 
  
  
    
}
