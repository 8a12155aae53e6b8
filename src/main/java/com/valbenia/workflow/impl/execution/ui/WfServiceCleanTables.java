/*
 * Runs WfServiceCleanTablesProcedure on the current dataset through the context's execute, then
 * ends the service. All the consistency deletions happen within that one procedure run.
 */
package com.valbenia.workflow.impl.execution.ui;

import com.valbenia.service.Procedure;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

final class WfServiceCleanTables extends WfiAbstractService{

  public WfServiceCleanTables(HttpServletRequest request) {
    super(request);
  }

  @Override
  public void handleResponse() throws IOException{
    Procedure proc = new WfServiceCleanTablesProcedure(this.getAdaptation());
    getContext().execute(proc);
    endService();
  }
}
