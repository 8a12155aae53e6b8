/*
 * Deletes workflow history for the date chosen in the date form, for administrators only. It
 * reports how many processes were deleted and how long the deletion took in milliseconds.
 */
package com.valbenia.workflow.impl.execution.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.workflow.impl.history.WfiHistoryManager;

import java.util.Date;

@EBXReflection
public final class WfAjaxComponentCleanHistory extends WfAjaxComponentSelectDate{

  public final static String COMPONENT_NAME = "WfAjaxComponentCleanHistory";

  @Override
  protected void doAjaxResponse(UIAjaxContext aResponse, Date aDate) throws OperationException{
    // A non-administrator gets an access-denied message and nothing is deleted. The base class
    // still adds the back button afterwards.
    if (!aResponse.getSession().isUserInRole(Profile.ADMINISTRATOR)){
      aResponse.add(WorkflowErrorMessages.get_Ebx_Access_Denied());
      return;
    }

    // The timing covers only deleteData: a start at 1000 ms and an end at 1350 ms put "350" in the
    // success message.
    long startTime = System.currentTimeMillis();

    Repository repository = aResponse.getCurrentHome().getRepository();
    int nbProcessesDeleted = WfiHistoryManager.deleteData(repository, aDate);

    long endTime = System.currentTimeMillis();

    if (nbProcessesDeleted > 0){
      aResponse.add(WorkflowMessages.get_Workflow_Services_CleanHistory_Success(String.valueOf(
          nbProcessesDeleted), Long.toString(endTime - startTime)));
    } else{
      aResponse.add(WorkflowMessages.get_Workflow_Services_CleanHistory_Alert_NoProcessInstance());
    }
  }

}
