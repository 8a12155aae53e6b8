package com.daldador.core.report;

import java.util.TimeZone;

/** 
 * Various definitions for log standard.
 * <br>
 * Log versions define in 2 groups:
 * <br>
 * 1. definitions for log file (this is in log files themselves) and 
 * 2. with suffix .2 for report file (this is in report files themselves).
 * <br> 
 */

public interface LogDefinitions {

  
  /** 
   * Log version identifier.
   */
  
  static final String LogVersion_1$0 = "1.0";
  



  /** 
   * Log header.
   */
  
  static final String ServerStart_1$0 = "**** Server Started ****";







  /** 
   * Log header.
   */

  static final String ServerStop_1$0 = "**** Server Stopped ****";




  /**
   * Pattern-layout syntax: date, level left-justified in 8 columns, category in 10, thread in
   * brackets, message, newline. Mapper_Log_1_0 splits on runs of whitespace, so the padding widths
   * do not shift token positions.
   */
  static final String LogLinePrefixFormat_1$0 = "%d %-8p %-10c [%t] %m%n";


  /**
   * SimpleDateFormat pattern with one space, so a timestamp spans two whitespace tokens;
   * parseReportFileDatePattern records that count as 2.
   */
  static final String LogLineDatePattern_1$0 = "yyyy-MM-dd HH:mm:ss,SSS";






  
    /** 
   * Log version identifier.
   */
  
  static final String LogVersion_1$1 = "1.1";
  
  
  
  
  
  /**
   * Unlike 1.0, this has no trailing asterisks, so a startsWith test with it also accepts start
   * lines that carry more text after the marker.
   */
  static final String ServerStart_1$1 = "**** Server Started";


  
  /** 
   * to be used to distinguish the key value. 
   */
  
  static final String ServerStart_Key_1$1 = "kernel";
  
  
  
  /**
   * Same text as the 1.2 to 1.4 stop markers, so the marker alone cannot tell these versions
   * apart.
   */
  static final String ServerStop_1$1 = "**** Server Stopped";
  
  
  
  /** 
   * Appropriately split to handle changes of 1st values.
   */
  
  static final String LogLinePrefixFormat_1$1 = "%d %-8p %-10c [%t] %m%n";


  
  /**
   * Same pattern as 1.0, so the date still spans two tokens; from 1.2 on a trailing zone token
   * makes it three.
   */
  static final String LogLineDatePattern_1$1 = "yyyy-MM-dd HH:mm:ss,SSS";

  
  
  
  /** 
   * The final of the path (level = ..) to be used to distinguish last value. 
   */
  static final String LogFinalStatePrefix_1$1 = "FINAL";
  
  
  
  /**
   * Key marking an initial state; the 1.0 mapper instead recognises ENTRY_STATE, RE_ENTRY_STATE
   * and TIMEOUT prefixes.
   */
  static final String InitialStateKey_1$1 = "INITIAL";
  
  /** 
   * Separator in state path entries.
   */
  
  static final String StatePathSeparator_1$1 = ".";
  



  
  /** 
   * Log version identifier.
   */
  
  static final String LogVersion_1$2 = "1.2";
  
  
  
  /**
   *  '**** Logs Updated' message.
   */
  
  static final String LogUpdate_1$2 = "**** Logs Updated";
  
  /** 
   * Appropriately split to handle changes of 1st values. 
   */
  
  static final String ServerStart_1$2 = "**** Server Started";

  
  

  /**
   * Same as the 1.1 stop marker; 1.2 differs from 1.1 by the update marker, the zone in the date
   * and the activation version prefixes.
   */
  static final String ServerStop_1$2 = "**** Server Stopped";
  


 /** 
  * Appropriately split to handle changes of 1st values.
  */
  
  static final String LogLinePrefixFormat_1$2 = "%d %-8p %-10c [%t] %m%n";


  
  /** 
   * Date pattern.
   */
  
  static final String LogLineDatePattern_1$2 = "yyyy-MM-dd HH:mm:ss,SSS z";
  
  
  


  /** 
   * The final of the path (level = ..) to be used to distinguish last value. 
   */
  static final String LogFinalStatePrefix_1$2 = "FINAL";

  
  

  /** 
   * Key to flag the initial state in a log line.
   */
  static final String InitialStateKey_1$2 = "INITIAL";
    
  
  
  /** 
   * Separator in state path entries.
   */
  
  static final String StatePathSeparator_1$2 = ".";
  
  
  
  
  /** 
   * Persistent activation version prefix.
   */
  
  static final String LogLineActivationVersionPersistentPrefix_1$2 = "P";
  
  /** 
   * Temporary activation version prefix.
   */
  
  static final String LogLineActivationVersionTemporaryPrefix_1$2 = "T";
  

  







  
  /** 
   * Log version identifier.
   */
  
  static final String LogVersion_1$3 = "1.3";
  
  
  
  
  /** 
   * '**** Logs Updated' message.
   */
  
  static final String LogUpdate_1$3 = "**** Logs Updated";
  
  
  
  /** 
   * Definition split to start, stop and update.
   */
  
  static final String ServerStart_1$3 = "**** Server Started";

  
  

  
  /**
   * 1.3 keeps the 1.2 markers; the level column in the prefix format narrows from 8 to 6.
   */
  static final String ServerStop_1$3 = "**** Server Stopped";
  


 /** 
  * Appropriately split to handle changes of 1st values.
  */
  
  static final String LogLinePrefixFormat_1$3 = "%d %-6p %-10c [%t] %m%n";
  

  
  
  /** 
   * Date pattern.
   */
  
  static final String LogLineDatePattern_1$3 = "yyyy-MM-dd HH:mm:ss,SSS z";
  
  
  


  /** 
   * The final of the path (level = ..) to be used to distinguish last value. 
   */
  static final String LogFinalStatePrefix_1$3 = "FINAL";

  
  

  /** 
   * Key to flag the initial state in a log line.
   */
  static final String InitialStateKey_1$3 = "INITIAL";
    
  
  
  /** 
   * Separator in state path entries.
   */
  
  static final String StatePathSeparator_1$3 = ".";
  
  
  
  /** 
   * Persistent activation version prefix.
   */
  
  static final String LogLineActivationVersionPersistentPrefix_1$3 = "P";
  
  /** 
   * Temporary activation version prefix.
   */
  
  static final String LogLineActivationVersionTemporaryPrefix_1$3 = "T";
  

  



  
  
  
  
  
  
  
  
  /** 
   * Log version identifier.
   */
  
  static final String LogVersion_1$4 = "1.4";
  
  
  
  
  /** 
   * '**** Logs Updated' message.
   */
  
  static final String LogUpdate_1$4 = "**** Logs Updated";
  
  
  
  /** 
   * Definition split to start, stop and update.
   */
  
  static final String ServerStart_1$4 = "**** Server Started";

  
  

  
  /**
   * 1.4 defines no prefix format of its own; its date pattern still ends with a zone, giving three
   * tokens before the level.
   */
  static final String ServerStop_1$4 = "**** Server Stopped";
  


 
  
  /** 
   * Date pattern.
   */
  
  static final String LogLineDatePattern_1$4 = "yyyy-MM-dd HH:mm:ss,SSS z";
  
  
  


  /** 
   * The final of the path (level = ..) to be used to distinguish last value. 
   */
  static final String LogFinalStatePrefix_1$4 = "FINAL";

  
  

  /** 
   * Key to flag the initial state in a log line.
   */
  static final String InitialStateKey_1$4 = "INITIAL";
    
  
  
  /** 
   * Separator in state path entries.
   */
  
  static final String StatePathSeparator_1$4 = ".";
  
  
  
  /** 
   * Persistent activation version prefix.
   */
  
  static final String LogLineActivationVersionPersistentPrefix_1$4 = "P";
  
  /** 
   * Temporary activation version prefix.
   */
  
  static final String LogLineActivationVersionTemporaryPrefix_1$4 = "T";
  

  




  
  /** 
   * Token naming the log version in the server log.
   */
  static final String ServerLogVersion_Token = "logVersion";

  
  
  
  
  /** 
   * Mapper of the current log version. 
   */
  
  static final Mapper_Log CurrentLog_Mapper_Version = new Mapper_Log_1_4();
  
  
  

  /** 
   * Associations a log version and a mapper .
   * <br>Ordered from newer to older. 
   */
  
  static final Object[][] LogVersionsMapper = 
    {
    
      {LogVersion_1$4, Mapper_Log_1_4.class},
      {LogVersion_1$3, Mapper_Log_1_3.class},
      {LogVersion_1$2, Mapper_Log_1_2.class},      
      {LogVersion_1$1, Mapper_Log_1_1.class}, 
      {LogVersion_1$0, Mapper_Log_1_0.class},

    };

  

  
  
  
  /** 
   * Schema version identifier.
   */
  
  static final String SchemaVersion_1$2 = "1.2";
  
  
  /** 
   * Schema version identifier.
   */
  
  static final String SchemaVersion_1$1 = "1.1";
  
  
  /** 
   * Schema version identifier.
   */
  
  static final String SchemaVersion_1$0 = "1.0";
  
  
  
  
  /** 
   * Associations a log version and a list of schema versions .
   * <br>Ordered from newer to older. 
   */
  
  
  static final Object[][] LogVersionToSchemaVersions = 
  {
    {LogVersion_1$4, new String[] {SchemaVersion_1$2, SchemaVersion_1$1}},
    {LogVersion_1$3, new String[] {SchemaVersion_1$2, SchemaVersion_1$1}},
    {LogVersion_1$2, new String[] {SchemaVersion_1$2, SchemaVersion_1$1}},
    {LogVersion_1$1, new String[] {SchemaVersion_1$2, SchemaVersion_1$1}}, 
    {LogVersion_1$0, new String[] {SchemaVersion_1$0}}, 

  };
  
    
    
     /** 
   * Logging symbolic parameters to build the xml.
   */

    static final String LogFsmLevel = "info";

    
    /** 
     * Logging symbolic parameters to build the xml.
     */

    static final String LogFsmCategory = "log.fsm";

    
    /** 
     * Default value. 
     */
    
    static final String Version_Undefined = "undefined";
    
    

    /** 
     * Keyword to put in log report, must be supported by Schema.
     */
    
    static final String Undefined = "undefined";
    
    
    /** 
     * A global time zone for whole report.
     */
    
    static final TimeZone TimeZoneRef = TimeZone.getTimeZone("GMT");
    
    
    
    /**
     * Path inside the web application; under WEB-INF a servlet container does not serve it
     * directly to clients.
     */
    final static String REPORT_DESCRIPTION_PATH_PREFIX = "/WEB-INF/ebx/reporting";
  
}
