/*
 * Uses the 1.3 line layout and readLine unchanged. Because 1.3 compares each line's version token
 * with getMapperLogVersion(), this mapper accepts only lines tagged "1.4", and rejects lines
 * tagged "1.3" as unknown.
 */
package com.daldador.core.report;

public final class Mapper_Log_1_4 extends Mapper_Log_1_3 {

  protected Mapper_Log_1_4() {
    super();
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
    return "1.4";
  }
}
