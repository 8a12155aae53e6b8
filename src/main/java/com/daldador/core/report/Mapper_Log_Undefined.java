/*
 * A mapper with no line format. Its date pattern and prefix format are null, readLine returns null
 * rather than an FsmLineUnknown, getStateHistory returns an empty string, and isInitialState is
 * always false. Each marker getter throws ShouldNotBeCalledException. It declares no constructor,
 * so parseReportFileDatePattern is never called here.
 */
package com.daldador.core.report;

import com.daldador.base.misc.ShouldNotBeCalledException;

import java.util.List;

public final class Mapper_Log_Undefined extends Mapper_Log {

  @Override
  public String getLogLineDatePattern() {
    return null;
  }
  
  @Override
  public String getLogLinePrefixFormat() {
    return null;
  }

  @Override
  public String getMacro_LogFsmFinalStatePrefix() {
    throw new ShouldNotBeCalledException("this version does not implement this feature.");
  }

  @Override
  public String getMacro_ServerStart() {
    throw new ShouldNotBeCalledException("this version does not implement this feature.");
  }

  @Override
  public String getMacro_ServerStop() {
    throw new ShouldNotBeCalledException("this version does not implement this feature.");
  }

  @Override
  public String getMacro_ServerUpdate() {
    throw new ShouldNotBeCalledException("this version does not implement this feature.");
  }

  @Override
  public String getMapperLogVersion() {
    return "undefined";
  }

  @Override
  public String getStateHistory(List<FsmLineSession> fsmSessionLineList) {
    return "";
  }

  @Override
  public boolean isInitialState(FsmLineSession lineSession) {
    return false;
  }

  /**
   * Callers get null here, not an AbstractFsmLine, for every input, including an empty line.
   */
  @Override
  public AbstractFsmLine readLine(String line) {
    return null;
  }
}
