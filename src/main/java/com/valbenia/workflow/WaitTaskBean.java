package com.valbenia.workflow;

import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.boot.VM;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.OperationException;

import java.util.Map;

/**
 * Extend this class to configure the onStart and onResume methods in the wait tasks of your process models.
 *
 * @see WaitTaskOnResumeContext
 * @see WaitTaskOnStartContext
 */
@EBXPublicAPI
public abstract class WaitTaskBean
{

  /**
   * A wait task is waiting for an external event.
   * <p>
   * This method is executed on the start of the wait task node in the process.
   *
   * @param aContext
   *          Context of the workflow process execution.
   * @throws OperationException
   *           Thrown in case of process instance execution errors.
   */
  public abstract void onStart(WaitTaskOnStartContext aContext) throws OperationException;

  /**
   * Manages the map of parameters provided by WaitTaskResumeMessage.
   * <p>
   * Default implementation sets the variables values with parameters. If a variable name is not defined in the data context, a warning message
   * is written to the workflow log and the parameter is ignored.
   *
   * @param aContext
   *          Context of the workflow process execution.
   * @throws OperationException
   *           Thrown in case of process instance execution errors.
   */
  public void onResume(WaitTaskOnResumeContext aContext) throws OperationException
  {
    Map<String, String> outputMapping = aContext.getOutputParameters();

    // Entries are applied independently. A failure to match one name does not stop the rest, and
    // no exception is raised.
    for (Map.Entry<String, String> variableNameEntry : outputMapping.entrySet())
    {
      if (!aContext.isVariableDefined(variableNameEntry.getKey()))
      {
        // The session's display policy is used to format the process label for the log line.
        DisplayPolicyImpl policy = DisplayPolicyFactory.getPolicyForSession(aContext.getSession());
        VM.log.workflowWarn("[Resume waiting - " + policy.formatUserMessage(aContext.getProcessInstance().getLabel()) + "]"
            + " The data context '" + variableNameEntry.getKey() + "' has not been found."
            + " It has been ignored for the output mapping of the wait task.");

        // This data context has not been found
        continue;
      }

      // Each value is stored as the given string under the variable of the same name.
      aContext.setVariableString(variableNameEntry.getKey(), variableNameEntry.getValue());
    }
  }
}
