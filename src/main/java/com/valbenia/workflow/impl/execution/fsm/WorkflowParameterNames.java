/*
 * Declares the request parameter names of workflow UI handling as shared ParameterName constants,
 * so readers and writers of a request use the same names; each name built in this file starts with
 * a dollar sign.
 */
package com.valbenia.workflow.impl.execution.fsm;

import com.daldador.base.schema.path.ParameterName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.UIHttpConstants;

@EBXInternalAPI
public interface WorkflowParameterNames
{
  ParameterName selectTaskIndex                             = ParameterName.forName("$selectTaskIndex");
  ParameterName wfi_workItem_filter_state                   = ParameterName.forName("$wfi_workItem_filter_state");
  /**
   * Reuses UIHttpConstants.PNAME_SELECT_WORKFLOW_WORKITEM_KEY rather than a new dollar-prefixed
   * name, so it is the same object as that constant.
   */
  ParameterName wfi_workitem_key                            = UIHttpConstants.PNAME_SELECT_WORKFLOW_WORKITEM_KEY;
  ParameterName wfi_processInstance_key                     = ParameterName.forName("$wfi_processInstance_key");
  ParameterName wfi_commentOpeningMode                      = ParameterName.forName("$wfi_commentOpeningMode");
  ParameterName wfi_waitTask_eventId                        = ParameterName.forName("$wfi_waitTask_eventId");
  ParameterName wfi_waitTask_stepId                         = ParameterName.forName("$wfi_waitTask_stepId");
  ParameterName showHiddenTasks                             = ParameterName.forName("$showHiddenTasks");
}
