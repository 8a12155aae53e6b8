/*
 * Restarts the workflow token behind the current record and reports the restart using the label of
 * the token's process node. The label starts as the node string. When the node's documentation has
 * a label, that label is formatted and evaluated with the workflow expression language. If
 * evaluation fails, the unevaluated text is used instead. A completed process instance blocks the
 * restart with an error message. Otherwise the token restarts for the session user and a success
 * line is written.
 */
package com.valbenia.workflow.impl.execution.ui;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.service.OperationException;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.WorkflowLanguage;
import com.valbenia.workflow.WorkflowLanguageContext;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;
import com.valbenia.workflow.impl.execution.WfiToken;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

final class WfServiceRestartToken extends WfiAbstractService
{
  public WfServiceRestartToken(HttpServletRequest request)
  {
    super(request);
  }

  @Override
  public void handleResponse() throws IOException
  {
    final PrimaryKey occurrencePrimaryKey = getAdaptation().getOccurrencePrimaryKey();
    final WfiToken token = getWorkflowRepository().getTokenHelper().newTokenForKey(occurrencePrimaryKey);
    // The node string is the fallback label when the node has no documentation or no documented
    // label.
    String label = token.getPNodeString();
    final WfiProcessInstance processInstance = token.getProcessInstance();
    try
    {
      // Reading the node or the publication can throw MdpRecordAccessException, which is wrapped
      // in a RuntimeException. In that case the service fails instead of showing a message.
      LabelDescription documentation = token.getPNode().getDocumentation();
      if (documentation != null)
      {
      	final UserMessage labelAsUserMessage = documentation.getLabelAsUserMessage();
      	if (labelAsUserMessage != null)
      	{
      		final String labelCore = formatUserMessage(labelAsUserMessage);
      		try
      		{
      			final WfiProcessPublication processPublication = processInstance.getProcessPublication();
      			// The context carries the process definition, display policy, instance and token,
      			// so expressions inside the label can refer to them.
      			final WorkflowLanguageContext workflowLanguageContext = new WorkflowLanguageContext(processPublication.getProcessDefinition(), null, getDisplayPolicy(), processInstance, token);
      			label = WorkflowLanguage.evaluate(labelCore, workflowLanguageContext);
      		}
      		catch (WorkflowLanguage.EvaluationException ex)
      		{
      			WorkflowError error = new WorkflowError(WorkflowErrorMessages.get_Ebx_TextEvaluation(labelCore),
      					"Unable to interprete label.",
      					token,
      					ex);
      			error.log();
      			// When evaluation fails the error is logged with the token, and the formatted but
      			// unevaluated label is used instead.
      			label = labelCore;
      		}
      	}
      }
    }
    catch (MdpRecordAccessException ex)
    {
      throw new RuntimeException(ex);
    }
    // A completed process instance cannot be restarted. The error message uses the label worked
    // out above.
    if (processInstance.getState().isCompleted())
    {
      getContext().addMessage(WorkflowErrorMessages.get_Workflow_Services_RestartToken_Error_ProcessInstance_Over(label));
      return;
    }
    try
    {
      startWorkspaceWithMargin();
      // The token restarts for the session user, and the success line is written only after the
      // restart returns without an exception.
      token.restartToken(getContext().getSession().getUserReference());
      writer.add(WorkflowMessages.get_Workflow_Services_RestartToken(label));
      endWorkspaceWithMargin();
    }
    catch (OperationException ex)
    {
      // The restart error message includes both the label and the OperationException.
      getContext().addMessage(WorkflowErrorMessages.get_Workflow_Services_RestartToken_Error(label, ex));
    }
  }
}
