/*
 * Base class for writers that report the outcome of an insert-style request. It fixes the request
 * and session at construction and gives subclasses read-only access to both.
 */
package com.valbenia.dataservices.rest.json.exportz;

import com.daldador.adaptation.SessionImpl;
import com.valbenia.dataservices.rest.RestException_Checked;
import com.valbenia.dataservices.rest.data.DrcRequestDataInsert;
import com.valbenia.dataservices.rest.json.JSONSerializer;
import com.valbenia.dataservices.rest.json.importz.ImportResult;

import java.io.IOException;
import java.util.List;

public abstract class DrjExternalReportAbstract<R extends DrcRequestDataInsert> {
  private final R request;
  private final SessionImpl session;

  protected DrjExternalReportAbstract(R request, SessionImpl session) {
    this.request = request;
    this.session = session;
  }
  protected final R getRequest() {
    return this.request;
  }
  protected final SessionImpl getSession() {
    return this.session;
  }

  /**
   * Subclasses write the whole report for the given import results to the serializer, and may use
   * the request's options to decide what to emit.
   */
  protected abstract void writeReport(JSONSerializer pfJSONSerializer, List<ImportResult> results) throws IOException, RestException_Checked;

}
