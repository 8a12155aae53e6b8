/*
 * Connects the clean-history date form to WfAjaxComponentCleanHistory by passing the component
 * name, two service identifiers and the info message to WfServiceSelectDate.
 */
package com.valbenia.workflow.impl.execution.ui;

import com.valbenia.i18n.WorkflowMessages;

import javax.servlet.http.HttpServletRequest;

final class WfServiceCleanHistoryFromDate extends WfServiceSelectDate{

  public WfServiceCleanHistoryFromDate(HttpServletRequest request) {
    super(request,
        WfAjaxComponentCleanHistory.COMPONENT_NAME,
        "cleanHistoryFromDate",
        "cleanHistoryFromDateRun",
        WorkflowMessages.get_Workflow_Services_CleanHistory_Infos());
  }

}
