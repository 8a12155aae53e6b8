/*
 * Builds the context objects handed to user tasks and conditions, and moves component output
 * between interactions, work items and process-instance variables. Every context is built through
 * WorkflowBridge with the repository obtained from the helper given at construction. Output flows
 * in two steps. First, populateWorkItemFromMDMComponentOutput renames an interaction's output
 * parameters through the user task's output mapping and stores them on the work item. Then
 * populateDataContext copies the output stored on a work item's interaction into process-instance
 * variables. Each of these two methods persists its change through an MdpUpdateRecordEntity run by
 * the container.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.base.misc.StringUtils;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.Repository;
import com.valbenia.interactions.Interaction;
import com.valbenia.interactions.InteractionHelper;
import com.valbenia.interactions.InteractionKey;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.persistence.MdpUpdateRecordEntity;
import com.valbenia.schema.extensions.JBSServiceDeclarationKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.Session;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.workflow.ConditionBeanContext;
import com.valbenia.workflow.ConditionContext;
import com.valbenia.workflow.DataContext;
import com.valbenia.workflow.UserTaskWorkItemCompletionContext;
import com.valbenia.workflow.WfiQueueExecutionContext;
import com.valbenia.workflow.WorkflowBridge;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.impl.definition.WfbComponentInput;
import com.valbenia.workflow.impl.definition.WfbComponentInvocation;
import com.valbenia.workflow.impl.definition.WfbComponentOutput;
import com.valbenia.workflow.impl.definition.WfbUserTask;
import com.valbenia.workflow.impl.definition.WfbVariableValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ContextsMapper
{
  /**
   * Source of the repository, the work item state machine, the interaction repository and the
   * procedure runner used by every method.
   */
  private final WfiHelper container;
  
  protected ContextsMapper(WfiHelper aContainer)
  {
    this.container = aContainer;
  }

  /**
   * Passes the process definition key taken from the instance's publication along with the
   * caller's arguments.
   */
  protected UserTaskCreationContextImpl getUserTaskCreationContext(WfbUserTask aWfbUserTask, 
                                                                   WfiProcessInstance aProcessInstance,
                                                                   Session aSession,
                                                                   String aPnodeId,
                                                                   WfiToken aCurrentToken,
                                                                   WfiQueueExecutionContext aQueueExecutionContext)
  {
    Repository repository = this.container.getContainer().getRepository();
    return WorkflowBridge.newUserTaskCreationContext(aWfbUserTask, 
                                                     this.container,
                                                     repository, 
                                                     aSession, 
                                                     aProcessInstance, 
                                                     aProcessInstance.getProcessPublication().getProcessDefinitionKey(), 
                                                     aPnodeId,
                                                     aCurrentToken,
                                                     aQueueExecutionContext);
  }
  
  protected UserTaskWorkItemCompletionContext getUserTaskWorkItemCompletionContext(WfbUserTask aUserTask,
                                                                                   WfiProcessInstance aProcessInstance, 
                                                                                   Session aSession,
                                                                                   WfiWorkItem aCurrentWorkItem,
                                                                                   WfiQueueExecutionContext aQueueExecutionContext)
  {
    Repository repository = this.container.getContainer().getRepository();
    return WorkflowBridge.newUserTaskWorkItemCompletionContext(aUserTask, 
                                                               this.container, 
                                                               repository, 
                                                               aSession, 
                                                               aProcessInstance, 
                                                               aCurrentWorkItem, 
                                                               aQueueExecutionContext);
  }
  
  /**
   * Conditions get only the repository, instance and token; no session is passed, which matches
   * the contexts that throw on getSession.
   */
  protected ConditionContext getConditionContext(WfiProcessInstance aProcessInstance, 
                                                 WfiToken aCurrentToken)
  {
    return WorkflowBridge.newConditionContext(this.container.getContainer().getRepository(), 
                                              aProcessInstance, 
                                              aCurrentToken);
  }
  
  protected ConditionBeanContext getConditionBeanContext(WfiProcessInstance aProcessInstance,
                                                         WfiToken aCurrentToken)
  {
    return WorkflowBridge.newConditionBeanContext(this.container.getContainer().getRepository(), 
                                              aProcessInstance, 
                                              aCurrentToken);
  }

  /**
   * Looks up the work item by interaction key and writes each output parameter of its interaction
   * into the owning process instance as a string variable. Later parameters with the same name
   * overwrite earlier ones.
   */
  protected void populateDataContext(InteractionKey aKey, Session aSession) throws OperationException
  {
    WfiWorkItem workItem = this.container.getWfiWorkItemStateMachine().getWorkItem(aKey);
    WfiProcessInstance processInstance = workItem.getToken().getProcessInstance();
    // Switches to update before any variable is set, so the setVariableString calls below are
    // recorded for the update procedure.
    processInstance.mdpAdapter().switchToUpdate(aSession);
    DataContext dataContext = processInstance;
    WfbComponentInvocation action = workItem.getInteraction();
    // With no interaction, or no output on it, the method returns before the update procedure
    // runs, so nothing is persisted.
    if (action == null)
    {
      return;
    }
    WfbComponentOutput outputVariables = action.getOutput();
    if (outputVariables == null)
    {
      return;
    }
    Iterator<WfbVariableValue> keys = outputVariables.getParameters().iterator();
    while (keys.hasNext())
    {
      WfbVariableValue var = keys.next();
      dataContext.setVariableString(var.getName(), var.getValue());
    }
    
    // Persists all variables set above in a single update of the process instance. Failures
    // surface as exceptions.
    this.container.getContainer().executeProcedureForExecutionsAndThrowExceptions(aSession,
                                                                                 new MdpUpdateRecordEntity(processInstance));
  }

  /**
   * Reads the interaction result for the work item, after the user check done by the repository,
   * and keeps only the output parameters named in the user task's output mapping, renamed to the
   * mapped value. Example: outputs {a=1, b=2} with mappings a→x and b→"" give the single parameter
   * x=1. Here b is dropped because its target is empty, and any output with no mapping entry is
   * dropped too.
   */
  protected void populateWorkItemFromMDMComponentOutput(WfiWorkItem workItem, Session aSession) throws OperationException
  {
    Interaction interaction = container.getInteractionRepository().readInteractionResultAndCheckUser(workItem.getInteractionKey(), aSession);
    if (interaction == null)
    {
      // No readable interaction means the work item is left untouched and nothing is persisted.
      return;
    }
    workItem.mdpAdapter().switchToUpdate(aSession);
    InteractionHelper.ParametersMap outputParameters = interaction.getOutputParameters();

    List<WfbVariableValue> newList = new ArrayList<WfbVariableValue>();

    WfbUserTask userTask;
    try
    {
      userTask = workItem.getPNode().getUserTask();
    }
    catch (MdpRecordAccessException ex)
    {
      // A failure to read the user task record is rethrown as an OperationException.
      throw OperationException.createError(ex);
    }
    WfbComponentInvocation userTaskAction = userTask.getAction();
    // A user task without an action has no mapping, so the resolved output ends up as an empty
    // list.
    WfbComponentOutput outputMapping = userTaskAction != null ? userTaskAction.getOutput() : null;

    WfbComponentOutput outputResolved = new WfbComponentOutput();

    if (outputParameters != null && outputMapping != null)
    {
      Iterator<String> keys = outputParameters.getVariableNames();
      while (keys.hasNext())
      {
        String key = keys.next();
        String value = outputParameters.getVariableString(key);
        String resolvedKey = key;
        boolean hasFound = false;
        // With no mapping parameters, every output key is skipped, which again leaves an empty
        // list.
        if (outputMapping.getParameters() == null)
        {
          continue;
        }
        Iterator<WfbVariableValue> ouput = outputMapping.getParameters().iterator();
        while (ouput.hasNext())
        {
          WfbVariableValue var = ouput.next();
          // Only the first mapping entry whose name matches the key is used.
          if (!var.getName().equals(key))
          {
            continue;
          }
          // An empty or null target name counts as not mapped, so the value is discarded rather
          // than kept under its own name.
          if (var.getValue() == null || "".equals(var.getValue()))
          {
            break;
          }
          hasFound = true;
          resolvedKey = var.getValue();
          break;
        }
        if (hasFound)
        {
          WfbVariableValue varMapped = new WfbVariableValue();
          varMapped.setName(resolvedKey);
          varMapped.setValue(value);

          newList.add(varMapped);
        }
      }
    }
    
    // The resolved list replaces any earlier output, even when it is empty.
    outputResolved.setParameters(newList);
    
    // An existing interaction keeps its input and only has its output replaced; otherwise a new
    // invocation carrying only the output is created.
    if (workItem.getInteraction() != null)
    {
      WfbComponentInvocation action = workItem.getInteraction();
      action.setOutput(outputResolved);
      workItem.setInteraction(action);
    }
    else
    {
      WfbComponentInvocation action = new WfbComponentInvocation();
      action.setOutput(outputResolved);
      workItem.setInteraction(action);
    }
    // Persists the work item with its new interaction output.
    this.container.getContainer().executeProcedureForExecutionsAndThrowExceptions(aSession,
                                                                                 new MdpUpdateRecordEntity(workItem));
  }

  /**
   * Prepares a UI component to open the work item's interaction. It sets the interaction key,
   * fills the component from the input parameters, adds the user task's service declaration key
   * when present, and then may redirect a completed create or duplicate to the created record.
   */
  protected void populateUiHttpManagerComponent(UIHttpManagerComponent component, WfiWorkItem workItem, UIBuilder builder)
  {
    WfbComponentInvocation action = workItem.getInteraction();
    // The work item must already carry an interaction with input; otherwise IllegalStateException
    // is thrown.
    if (action == null)
    {
      throw new IllegalStateException();
    }
    WfbComponentInput input = action.getInput();
    if (input == null)
    {
      throw new IllegalStateException();
    }
    // If the user task cannot be read, the error is logged and the component is still built, just
    // without a service declaration key.
    WfbComponentInvocation actionUserTask = null;
    try
    {
      actionUserTask = workItem.getPNode().getUserTask().getAction();
    }
    catch (MdpRecordAccessException ex)
    {
      WorkflowError error = new WorkflowError(WorkflowErrorMessages.get_Ebx_DataAccess_Read(workItem.getPrimaryKey(), "WorkItem"),
                                              "Reading user task in work item generates an error",
                                              workItem.getToken(),
                                              ex);
      error.log();
    }
    
    Map<String, String> parameterMap = input.getParametersMap();
    UIHttpManagerComponentBridge.setInteractionKey(workItem.getInteractionKey(), component);
    // Runs after the interaction key is set, so the component is initialised with the key already
    // in place.
    UIHttpManagerComponentBridge.initFromParameterMap(component, parameterMap, builder);
    if (actionUserTask != null)
    {
      String serviceDeclarationKey = actionUserTask.getServiceDeclarationKey();
      if (!StringUtils.isEmpty(serviceDeclarationKey))
      {
        UIHttpManagerComponentBridge.setServiceDeclarationKey(JBSServiceDeclarationKey.parse(serviceDeclarationKey), component);
      }
    }
    // Runs last, so it can override the service chosen by initFromParameterMap.
    this.retrieveInteraction(workItem, component, builder.getSession());
  }
  
  /**
   * After a completed create or duplicate, turns the component toward the record reported in the
   * interaction's internal parameter "created". It clears the service and sets that value as the
   * XPath. In every other case the component is left as it is.
   */
  private void retrieveInteraction(WfiWorkItem workItem, UIHttpManagerComponent component, Session session)
  {
    Interaction interaction = container.getInteractionRepository().readInteractionResultAndCheckUser(workItem.getInteractionKey(), session);
    if (interaction == null)
    {
      return;
    }
    // An interaction that is still in progress keeps its original service.
    if (!interaction.getState().isComplete())
    {
      return;
    }
    ServiceKey serviceKey = component.getService();
    if (!ServiceKey.CREATE.equals(serviceKey) && !ServiceKey.DUPLICATE.equals(serviceKey))
    {
      return;
    }

    String created = interaction.getInternalParameters().getVariableString("created");
    if (StringUtils.isEmpty(created))
    {
      return;
    }
    // Clearing the service before setting the XPath means the component opens the existing record
    // instead of starting another creation.
    component.setService(null);
    UIHttpManagerComponentBridge.setXPath(component, created);
  }

}
