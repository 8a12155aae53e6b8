/*
 * Pairs a report with the writer it will be serialized to, for ReportSerializer to read back
 * through the two getters. Both are fixed at construction and neither is checked for null.
 */
package com.valbenia.dataservices.rest.json.exportz;

import java.io.Writer;

/**
 * Context for serializing a report.
 *
 * @see ReportSerializer
 * @deprecated
 */
@Deprecated
public final class ReportSerializeContextImpl implements ReportSerializeContext {

  private final ReportDTO report;
  private final Writer writer;

  public ReportSerializeContextImpl(Writer aWriter, ReportDTO aReport) {
    writer = aWriter;
    report = aReport;
  }

  @Override
  public Writer getWriter() {
    return writer;
  }

  @Override
  public ReportDTO getReportDTO() {
    return report;
  }
}
