package com.valbenia.dataservices.rest.json.exportz;

import javax.json.bind.Jsonb;
import javax.json.bind.JsonbBuilder;
import javax.json.bind.JsonbConfig;

/**
 * Utility class to write the report.
 * @deprecated
 */
@Deprecated
public final class ReportSerializer {

  // One shared Jsonb instance is used for all the reports to serialize.

  private static final Jsonb jsonSerializer = JsonbBuilder.newBuilder("com.daldador.org.apache.johnzon.jsonb.JohnzonProvider").withConfig(new JsonbConfig().withNullValues(Boolean.FALSE).withFormatting(Boolean.TRUE)).build();

  private ReportSerializer() {
  }

  /**
   * Writes the report to the context's writer with the shared instance: null fields are omitted
   * and the output is indented.
   */
  public static void serialize(ReportSerializeContext aContext) { jsonSerializer.toJson(aContext.getReportDTO(), aContext.getWriter()); }
}
