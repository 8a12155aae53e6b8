/*
 * Deletes completed main process instances up to a date the user picks in a date form, then
 * reports how many were removed. initLabels sets the submit button and the intro text. onSubmit
 * reads the chosen date, moves it one day forward as the cut-off, and passes it to the
 * repository's process instance helper. It returns the RESULT outcome on success and on failure,
 * so the result panel is always shown.
 */
package com.valbenia.workflow.impl.execution.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.service.OperationException;
import com.valbenia.userservice.UserServiceEventContext;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.ui.WfServiceSelectDateDisplayContent;

import java.util.Calendar;
import java.util.Date;

@EBXReflection
final class WfServiceCleanWorkflowFromDate extends WfServiceSelectDateDisplayContent {

  @Override
  protected UserServiceEventOutcome onSubmit(UserServiceEventContext aContext) {
    Date dateRawValue = getSelectedDate(aContext);
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(dateRawValue);
    // We add 1 to the DAY_OF_MONTH to include all workflows of this day
    calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
    Date date = calendar.getTime();
    WorkflowRepository workflowRepository = WorkflowRepository.getRepository(aContext.getRepository());
    try
    {
      int nbProcessesDeleted = workflowRepository.getProcessInstanceHelper().cleanCompletedMainProcessInstances(date);
      // A count of zero means no instance matched the cut-off, and gets its own alert text.
      if (nbProcessesDeleted > 0)
      {
        setResultInfoMessage(WorkflowMessages.get_Workflow_Services_CleanWorkflow_Success(String.valueOf(nbProcessesDeleted)));
      }
      else
      {
        setResultInfoMessage(WorkflowMessages.get_Workflow_Services_CleanWorkflow_Alert_NoProcessInstance());
      }
    }
    catch (OperationException ex)
    {
      // The logged text shows the shifted date, which is one day after the date the user picked.
      WorkflowError error = new WorkflowError(WorkflowErrorMessages.get_Ebx_TechnicalError(),
          "An error occurred when trying to clean workflows from date :" + date,
          ex);
      error.log();
      // The failure goes to the context's messages, and the result message from initLabels is left
      // as it was.
      aContext.addMessage(WorkflowErrorMessages.get_Workflow_Services_Fail());
    }
    return WfServiceSelectDateDisplayContent.SelectDateEventOutcome.RESULT;
  }

  @Override
  protected void initLabels() {
    setSubmitButtonLabel(WorkflowMessages.get_Workflow_Services_Button_Clean());
    // This intro text stays as the result message when the clean fails, because onSubmit replaces
    // it only on success.
    setResultInfoMessage(WorkflowMessages.get_Workflow_Services_CleanWorkflow_Infos());
  }
}
