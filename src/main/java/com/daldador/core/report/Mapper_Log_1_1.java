/*
 * Reads version 1.1 FSM log lines into typed line objects and supplies the fixed strings of that
 * format. readLine splits a line into a date prefix, level, category, one unused token and the
 * rest. The rest is checked against the server start and stop markers, whose version comes from
 * getLogVersion. Otherwise it is split into fields for an FsmLineSession. Unreadable lines come
 * back as FsmLineUnknown instead of being thrown, and getStateHistory and isInitialState work on
 * the FsmLineSession lists this produces.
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
import java.util.regex.Pattern;

public class Mapper_Log_1_1 extends Mapper_Log {

  /**
   * readLine uses logLineDatePatternColonsQty and logLineDatePatternDatePattern but never sets
   * them. Each subclass constructor runs this one first and then passes its own pattern, so the
   * most derived pattern is applied last.
   */
  protected Mapper_Log_1_1() {
    super();
    parseReportFileDatePattern("yyyy-MM-dd HH:mm:ss,SSS");
  }
  
  @Override
  public String getLogLineDatePattern() {
    return "yyyy-MM-dd HH:mm:ss,SSS";
  }

  
  @Override
  public String getLogLinePrefixFormat() {
    return "%d %-8p %-10c [%t] %m%n";
  }

  /**
   * The key pattern is a regex that must occur somewhere in lineExtract. The
   * extract must then split on '(' and ')' into at least five pieces, and the third must hold
   * key=value. Only the text after the first '=' is returned: "logVersion=1.1" gives "1.1", and
   * "a=b=c" gives "b".
   */
  public final String getLogVersion(String lineExtract, String logVersionKeyPattern) throws ReportException {
    // find() accepts the key anywhere in the extract, so this check passes even when the key is
    // outside the parentheses.
    if (!Pattern.compile(logVersionKeyPattern).matcher(lineExtract).find()) {
      throw new ReportException(
              "fsm log line '" + lineExtract + "' does not contain kernel"
      + " (syntax : **** Server Started/Server Stopped/Logs Updated ("
      + logVersionKeyPattern + "=X.Y) ****) for logVersion " + this.getMapperLogVersion());
    }
    // This splits on each single '(' or ')', and split drops trailing empty pieces, so text ending
    // in a parenthesis yields fewer pieces. For example, "x(y(k=v)z)w" gives x, y, k=v, z, w: five
    // pieces, with k=v at index 2.
    List<String> tokens = Arrays.asList(lineExtract.split("([\\(\\)])"));
    if (tokens.size() < 5) {
      throw new ReportException("fsm log line '" + lineExtract + "' is malformed"
      + " (syntax : **** Server Started/Server Stopped/Logs Updated ("
      + logVersionKeyPattern + "=X.Y) ****) for logVersion " + this.getMapperLogVersion());
    }

    // Index 2 is the text between the second and third parentheses. Without an '=' it stays one
    // piece and is rejected.
    List<String> keyValList = Arrays.asList(tokens.get(2).split("="));
    if (keyValList.size() < 2) {
      throw new ReportException("fsm log line '" + lineExtract + "' is malformed"
      + " (syntax : **** Server Started/Server Stopped/Logs Updated ("
      + logVersionKeyPattern + "=X.Y) ****) for logVersion " + this.getMapperLogVersion());
    }
    return keyValList.get(1);
  }
  
  @Override
  public String getMacro_LogFsmFinalStatePrefix() {
    return "FINAL";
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
    // Version 1.1 has no logs-updated marker, and this class's readLine never calls this getter.
    throw new ShouldNotBeCalledException("this version does not implement this feature.");
  }

  @Override
  public String getMapperLogVersion() {
    return "1.1";
  }

  @Override
  public String getStateHistory(List<FsmLineSession> fsmSessionLineList) {
    // The current state of each line is joined with single spaces, then the last line's new state
    // is added with the final-state prefix removed. For lines A to B and B to FINALC, the result
    // is "A B C". An empty list leaves lineSession null and returns an empty string.
    Iterator<FsmLineSession> ite = fsmSessionLineList.iterator();
    StringBuilder buf = new StringBuilder();
    FsmLineSession lineSession = null;
    int lineIdx = 0;
    while (ite.hasNext()) {
      lineSession = ite.next();
      if (lineIdx > 0) {
        buf.append(" ");
      }
      buf.append(lineSession.getCurrentState());
      lineIdx++;
    }
    if (lineSession != null) {
      String newSt = lineSession.getNewState();
      if (newSt.startsWith(getMacro_LogFsmFinalStatePrefix())) {
        newSt = newSt.substring(getMacro_LogFsmFinalStatePrefix().length());
      }
      buf.append(" ");
      buf.append(newSt);
    }
    return buf.toString();
  }

  @Override
  public boolean isInitialState(FsmLineSession lineSession) {
    if (lineSession == null) {
      return false;
    }
    // The first character is skipped before the INITIAL test. So "_INITIAL_X" counts as initial,
    // while "INITIAL_X" does not.
    return lineSession.getCurrentState().substring(1).startsWith("INITIAL");
  }

  /**
   * Bad content never throws; the line comes back as FsmLineUnknown. With n =
   * logLineDatePatternColonsQty, the prefix split gives at most n+4 pieces: n date pieces, the
   * level at n, the category at n+1, an unused token at n+2, and the rest at n+3 with its spaces
   * kept.
   */
  @Override
  public AbstractFsmLine readLine(String line) {

    /**
     * beginning of log line : <date> <log_level> <category>
     */
    List<String> tokensBegin = Arrays.asList(line.split("\\s+", 4 + this.logLineDatePatternColonsQty));
    /**
     * date tokens, level, category, one more token and the rest of the line
     */
    if (tokensBegin.size() < this.logLineDatePatternColonsQty + 4) {
      return
              new FsmLineUnknown(line, new ReportException(
              "fsm log line '" + line + "' is malformed (syntax is " + this.logLineDatePatternDatePattern + " level category ...) for logVersion=" + this.getMapperLogVersion()));

    }
    // The n date pieces are rejoined with single spaces, whatever whitespace separated them in the
    // line.
    StringBuilder buf = new StringBuilder();
    for (int i = 0; i < this.logLineDatePatternColonsQty; i++) {
      if (i != 0) {
        buf.append(" ");
      }
      buf.append(tokensBegin.get(i));
    }
    Date timeStamp = null;
    try {
      timeStamp = DateUtils.getSimpleDateFormat(this.logLineDatePatternDatePattern).parse(buf.toString());
    } catch (ParseException ex) {
      return
              new FsmLineUnknown(line, new ReportException(
              "date malformed : " + buf.toString() + " (format = " + this.logLineDatePatternDatePattern + ") for logVersion=" + this.getMapperLogVersion() + ". exception=" + ex));
    }

    /**
     * check line is a server stop/start one.
     */
    String restOfLine = tokensBegin.get(this.logLineDatePatternColonsQty + 3).trim();
    // Start and stop lines are matched before the session split, so they need no session fields. A
    // bad version inside them still makes the line unknown.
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
    // Indexes 0 to 10 are session fields. Piece 11, if present, holds the rest of the line as the
    // extra message.
    List<String> tokens = Arrays.asList(restOfLine.split("\\s+", 12));

    if (tokens.size() < 11) {
      return
              new FsmLineUnknown(line, new ReportException("line does not have enough colons for logVersion=" + this.getMapperLogVersion()));
    }
    FsmLineSession newLine = new FsmLineSession(timeStamp);
    newLine.setRawLine(line);
    newLine.setLevel(tokensBegin.get(logLineDatePatternColonsQty));
    newLine.setCategory(tokensBegin.get(logLineDatePatternColonsQty + 1));
    newLine.setIpAddressV4(tokens.get(0));
    newLine.setSessionID(tokens.get(1));
    newLine.setActivationID(tokens.get(2));
    // no activation_type for that version 
    // no customization version for that version
    newLine.setCurrentState(tokens.get(3));
    newLine.setCurrentPane(tokens.get(4));
    newLine.setCurrentPageIndex(tokens.get(5));
    newLine.setIncomingEvent(tokens.get(6));
    // Index 7, between the incoming event and the new state, is skipped.
    newLine.setNewState(tokens.get(8));
    newLine.setNewPane(tokens.get(9));
    newLine.setNewPageIndex(tokens.get(10));
    if (tokens.size() == 12) {
      newLine.setExtraMessage(tokens.get(11));
    }
    return newLine;
  }
}
