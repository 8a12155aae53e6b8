/*
 * Reads version 1.3 lines, which carry their own version token right after the category. readLine
 * keeps the 1.2 checks on date, INFO level and log.fsm category. It then requires the line's
 * version token to equal getMapperLogVersion(), ignoring case, before it checks the start, stop
 * and update markers. Session fields are split exactly as in 1.2. Since the comparison calls the
 * overridable getMapperLogVersion, a subclass that returns another version makes this readLine
 * accept only lines of that version.
 */
package com.daldador.core.report;

import com.daldador.base.misc.DateUtils;
import com.daldador.base.persistence.ReportException;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Mapper_Log_1_3 extends Mapper_Log_1_2 {

  protected Mapper_Log_1_3() {
    super();
    // This repeats the pattern 1.2 already applied, so the date handling is the same as in 1.2.
    parseReportFileDatePattern("yyyy-MM-dd HH:mm:ss,SSS z");
  }
  
  @Override
  public String getLogLineDatePattern() {
    return "yyyy-MM-dd HH:mm:ss,SSS z";
  }

  @Override
  public String getMacro_LogFsmFinalStatePrefix() {
    return "FINAL";
  }

  @Override
  protected String getMacro_LogUpdate() {
    return "**** Logs Updated";
  }
  
  @Override
  public String getMacro_ServerStart() {
    return "**** Server Started";
  }

  @Override
  public String getMacro_ServerStop() {
    return "**** Server Stopped";
  }

  @Override
  public String getMacro_ServerUpdate() {
    return "**** Logs Updated";
  }

  @Override
  public String getMapperLogVersion() {
    return "1.3";
  }

  /**
   * With n = logLineDatePatternColonsQty, the prefix split now gives at most n+5 pieces. These are
   * the n date pieces, the level at n, the category at n+1, the line's version at n+2, an unused
   * token at n+3, and the rest at n+4.
   */
  @Override
  public AbstractFsmLine readLine(String line) {

    /**
     * beginning of log line : <date> <log_level> <category> <logVersion>
     */
    List<String> tokensBegin = Arrays.asList(line.split("\\s+", this.logLineDatePatternColonsQty + 5));
    /**
     * date tokens, level, category, mapper log version, one more token and the rest of the line
     */
    if (tokensBegin.size() < this.logLineDatePatternColonsQty + 5) {
      return
              new FsmLineUnknown(line, new ReportException(
              "fsm log line '" + line + "' is malformed (syntax is " + this.logLineDatePatternDatePattern + " level category ...) for logVersion=" + this.getMapperLogVersion()));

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
      timeStamp = DateUtils.getSimpleDateFormat(this.logLineDatePatternDatePattern, Locale.US).parse(buf.toString());
    } catch (ParseException ex) {
      return
              new FsmLineUnknown(line, new ReportException(
              "date malformed : " + buf.toString() + " (format = " + this.logLineDatePatternDatePattern + ") for logVersion=" + this.getMapperLogVersion() + ". exception=" + ex));
    }

    String levelInfo = tokensBegin.get(this.logLineDatePatternColonsQty);
    if (!levelInfo.equalsIgnoreCase("info")) {
      return new FsmLineUnknown(line, "log level is " + levelInfo + " (only level info is handled)");
    }

    String categoryInfo = tokensBegin.get(this.logLineDatePatternColonsQty + 1);
    if (!categoryInfo.equalsIgnoreCase("log.fsm")) {
      return new FsmLineUnknown(line, "log category is " + categoryInfo + " (only category log.fsm is handled)");
    }

    String lineLogVersion = tokensBegin.get(this.logLineDatePatternColonsQty + 2);
    // The mismatch check comes before the start, stop and update markers are tested. So even a
    // server-start line written by another version comes back as unknown.
    if (!lineLogVersion.equalsIgnoreCase(this.getMapperLogVersion())) {
      FsmLineUnknown lineUnknown = 
              new FsmLineUnknown(line, "log version in line is " + lineLogVersion + ", it does not match with current mapper " + this.getMapperLogVersion());
      // The version read from the line is stored on the returned FsmLineUnknown, which keeps the
      // value available to whatever handles the unknown line.
      lineUnknown.setLogVersion(lineLogVersion);
      return lineUnknown;
    }

    /**
     * check line is a server stop/start/update one.
     */
    String restOfLine = tokensBegin.get(this.logLineDatePatternColonsQty + 4).trim();
    // The version inside a marker line is still read from the parenthesised key=value by
    // getLogVersion. It is not compared with the prefix version token.
    if (restOfLine.startsWith(getMacro_ServerStart())) {
      String logVersion = "undefined";
      try {
        logVersion = getLogVersion(restOfLine, "logVersion");
      } catch (ReportException ex) {
        return new FsmLineUnknown(line, ex);
      }
      return
              new FsmLineStart(timeStamp, logVersion);
    }

    if (restOfLine.startsWith(getMacro_ServerStop())) {
      String logVersion = "undefined";
      try {
        logVersion = getLogVersion(restOfLine, "logVersion");
      } catch (ReportException ex) {
        return new FsmLineUnknown(line, ex);
      }
      return
              new FsmLineStop(timeStamp, logVersion);
    }
    
    if (restOfLine.startsWith(getMacro_LogUpdate())) {
      String logVersion = "undefined";
      try {
        logVersion = getLogVersion(restOfLine, "logVersion");
      } catch (ReportException ex) {
        return new FsmLineUnknown(line, ex);
      }
      return
              new FsmLineUpdate(timeStamp, logVersion);
    }
    // The limit is 14, not 13, so a trailing message with spaces stays whole in piece 13 instead
    // of being cut further.
    List<String> tokens = Arrays.asList(restOfLine.split("\\s+", 14));

    if (tokens.size() < 13) {
      return
              new FsmLineUnknown(line, new ReportException("line does not have enough colons for logVersion=" + this.getMapperLogVersion() + ")"));
    }
    FsmLineSession newLine = new FsmLineSession(timeStamp);
    newLine.setRawLine(line);
    newLine.setLevel(levelInfo);
    newLine.setCategory(categoryInfo);
    newLine.setIpAddressV4(tokens.get(0));
    newLine.setSessionID(tokens.get(1));
    newLine.setActivationID(tokens.get(2));
    newLine.setActivationType(tokens.get(3));
    newLine.setCustomizationVersion(tokens.get(4));
    newLine.setCurrentState(tokens.get(5));
    newLine.setCurrentPane(tokens.get(6));
    newLine.setCurrentPageIndex(tokens.get(7));
    newLine.setIncomingEvent(tokens.get(8));
    newLine.setNewState(tokens.get(10));
    newLine.setNewPane(tokens.get(11));
    newLine.setNewPageIndex(tokens.get(12));
    if (tokens.size() == 14) {
      newLine.setExtraMessage(tokens.get(13));
    }
    return newLine;
  }
}
