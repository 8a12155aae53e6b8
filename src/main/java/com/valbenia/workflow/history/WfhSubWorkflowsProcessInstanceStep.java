/*
 * Records a step that invokes sub-workflows, holding their process instance keys and the
 * repository needed to load them. Keys are set after construction.
 * getSubWorkflowsInvocationSubWorkflows resolves them on every call through the repository's
 * workflow engine rather than caching the instances.
 */
package com.valbenia.workflow.history;

import com.valbenia.instance.Repository;
import com.valbenia.workflow.ProcessInstance;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.WorkflowEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WfhSubWorkflowsProcessInstanceStep extends WfhProcessInstanceStep
{
  private final Repository repository;
  /**
   * Starts empty, so the lookup below returns an empty list until setSubWorkflows is called.
   */
  private List<ProcessInstanceKey> subWorkflowKeys = Collections.emptyList();

  public WfhSubWorkflowsProcessInstanceStep(Repository aRepository, int aDefinitionId, int anIteration)
  {
    super(aDefinitionId, anIteration);
    this.repository = aRepository;
  }

  @Override
  public boolean isSubWorkflowsInvocation()
  {
    return true;
  }

  @Override
  public List<ProcessInstance> getSubWorkflowsInvocationSubWorkflows()
  {
    if(subWorkflowKeys == null)
    {
      return null;
    }
    WorkflowEngine engine = WorkflowEngine.getFromRepository(this.repository, null);
    List<ProcessInstance> processInstances = new ArrayList<ProcessInstance>(this.subWorkflowKeys.size());
    
    for (ProcessInstanceKey subWorkflowKey : subWorkflowKeys)
    {
      ProcessInstance processInstance = engine.getProcessInstance(subWorkflowKey);
      // If any key does not resolve, the whole result becomes empty rather than partial. With keys
      // A and B where B has no instance, the caller gets an empty list, not one holding A.
      if(processInstance == null)
      {
        return Collections.emptyList();
      }
      processInstances.add(processInstance);
    }
    return processInstances;
  }

  @Override
  public List<ProcessInstanceKey> getSubWorkflowsKeys()
  {
    return this.subWorkflowKeys;
  }

  public void setSubWorkflows(List<ProcessInstanceKey> subWorkflowKeys)
  {
    this.subWorkflowKeys = Collections.unmodifiableList(subWorkflowKeys);
  }

}
