package com.valbenia.dataservices.rest.json.exportz;

import java.io.Writer;

/**
 * Context for serializing a report.
 *
 * @see ReportSerializer
 * @deprecated
 */
@Deprecated
public interface ReportSerializeContext {

  /**
   * Returns the target to serialize to.
   */
  Writer getWriter();

  /**
   * Returns the object to serialize.
   *
   * @see ReportDTO
   */
  ReportDTO getReportDTO();
}
