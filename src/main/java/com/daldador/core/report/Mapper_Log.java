package com.daldador.core.report;

import java.util.Arrays;
import java.util.List;

/** 
 * Definition of a mapper, whose role is to give various mapping versions of the log.
 <br>
 * Log records are translated into a specific tag in report.
  
 */

public abstract class Mapper_Log {

  /** 
   * The instance used for non existing version. 
   */
  
  static public Mapper_Log MapperLogUndefined = new Mapper_Log_Undefined();
  
  
  
   
  public abstract String getLogLineDatePattern();

  public abstract String getLogLinePrefixFormat();
  
  
  /** 
   * The final of the path (level = ..) to be used to distinguish last value. 
   * <br>Normally defined for 1.1 version and after. 
   */
    
  public abstract String getMacro_LogFsmFinalStatePrefix();

  /**
   * Mapper_Log_1_0 throws ShouldNotBeCalledException from all four macro getters, so these must
   * not be called on the 1.0 mapper.
   */
  public abstract String getMacro_ServerStart();

  public abstract String getMacro_ServerStop();

  public abstract String getMacro_ServerUpdate();
  
 
  public abstract String getMapperLogVersion();

  
  /** 
   * Return the state's history.
   * @param fsmSessionLineList the context 
   * @return the history of states versions since INITIAL state
   */
  
  public abstract String getStateHistory(List<FsmLineSession> fsmSessionLineList);
  

  /** 
   * Say if on entry or re-entry.
   * @param fsmLineSession a session line
   * @return true if it is
   */
  
  public abstract boolean isInitialState(FsmLineSession fsmLineSession);
  

  /** 
   * Read the line of the context.
   * @param line the context
   * @return the object type setup by this class
   */
  
  public abstract AbstractFsmLine readLine(String line);
  
  

  
  /** 
   * Second parser to read date pattern a small number of time.
   * <br> When you analyse the size of the colon of the date pattern, and define a set of 
   * usr report lines that you want to read you just declare the way to analyse them.
   * <br> 
   * @param logLineDatePattern The syntax of the time stamp 
   */
  
  protected final void parseReportFileDatePattern(String logLineDatePattern) {
            
    // Splits on single spaces, so the count equals the whitespace tokens one timestamp takes in a
    // log line. Example: "yyyy-MM-dd HH:mm:ss,SSS z" gives 3. Repeated spaces would add empty
    // pieces to the count.
    List<String> result = Arrays.asList(logLineDatePattern.split(" "));
    
    // readLine sizes its split by this count, so it must be set first; Mapper_Log_1_0 calls this
    // method from its constructor.
    this.logLineDatePatternColonsQty = result.size();
    
    // Rejoins the pieces with single spaces; this pattern is used both to parse dates and in error
    // messages.
    for (int i = 0 ; i < result.size() ; i++) {
        
        if (i == 0) {
             this.logLineDatePatternDatePattern = result.get(i) ;
        } else {
          this.logLineDatePatternDatePattern = this.logLineDatePatternDatePattern + " " + result.get(i) ;
        }
    }
    

  }
  
  
  
  
  
  
  
  /** 
   * Counter of colons in the date pattern; used to split a line of log 
   */
  protected int logLineDatePatternColonsQty;

  
  /** 
   * Description of the date pattern; used to display a msg error. 
   */
  
  protected String logLineDatePatternDatePattern;
  
}
