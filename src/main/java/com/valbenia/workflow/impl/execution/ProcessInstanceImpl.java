/*
 * Read view of a workflow process instance built from a WfiProcessInstance. The constructor copies
 * the key, label, description, creator, dates, priority, completion, publication key, error flag
 * and sub-workflow data once, so later changes to the instance are not seen by those getters. The
 * data context is the live instance itself. The work item and sub-workflow lists are read from the
 * instance on their first call and then cached in this object.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.base.text.UserMessage;
import com.valbenia.service.UserReference;
import com.valbenia.workflow.DataContext;
import com.valbenia.workflow.ProcessInstance;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.PublishedProcessKey;
import com.valbenia.workflow.UserTask;
import com.valbenia.workflow.WorkflowDisplayPolicy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class ProcessInstanceImpl implements ProcessInstance
{
  private final ProcessInstanceKey processInstanceKey;
  private final UserMessage label; 
  private final UserMessage description;
  private final UserReference creator;
  private final Date creationDate;
  private final Date lastModificationDate;
  private final Integer priority;
  private final Integer defaultPriority;
  private final boolean completed;
  private final PublishedProcessKey publishProcessKey;
  private final String subWorkflowName;
  private final ProcessInstanceKey parentKey;  
  private final boolean inError;
  private final DataContext dataContext;
  /**
   * These three lists start null and are filled on the first call to their getter; after that the
   * same list is returned.
   */
  private List<ProcessInstance> subWorkflows;
  private List<ProcessInstance> currentSubWorkflows; 
  private List<UserTask.WorkItem> workItems;
  private final boolean isSubWorkflow;

  private final WfiProcessInstance wfiProcessInstance;

  /**
   * The defaultPriority argument is used only when the instance itself has no priority.
   */
  public ProcessInstanceImpl(WfiProcessInstance wfiProcessInstance, Integer defaultPriority)
  {
    this.wfiProcessInstance = wfiProcessInstance;
    // The token may be absent; the error flag below treats a missing token or token state as not
    // in error.
    WfiToken token = wfiProcessInstance.getTokenOrNull();
    this.processInstanceKey = wfiProcessInstance.getProcessInstanceKey();
    this.label = WorkflowDisplayPolicy.getProcessInstanceLabelAsUserMessage(wfiProcessInstance);
    this.description = WorkflowDisplayPolicy.getProcessInstanceDescriptionAsUserMessage(wfiProcessInstance);
    this.creator = wfiProcessInstance.getCreator();
    this.creationDate = wfiProcessInstance.mdpAdapter().getTimeOfCreation();
    this.lastModificationDate = wfiProcessInstance.getLastUpdate();
    this.priority = wfiProcessInstance.getPriority();
    this.defaultPriority = defaultPriority;
    this.completed = wfiProcessInstance.getState().isCompleted();
    // Uses the main process publication's key, so a sub-workflow reports the key of its top
    // publication.
    this.publishProcessKey = wfiProcessInstance.getProcessPublication().getMainProcessPublication().getProcessPublishedKey();
    this.dataContext = wfiProcessInstance;
    
    WfiToken.State wfiTokenState = null;
    if (token != null)
    {
      wfiTokenState = token.getState();
    }
    if (wfiTokenState != null)
    {
      this.inError = wfiTokenState.isError();
    }
    else
    {
      this.inError = false;
    }
    this.subWorkflowName = wfiProcessInstance.getSubWorkflowName();
    // Only a sub-workflow has a parent key; a top-level instance keeps parentKey null.
    if (wfiProcessInstance.isSubWorkflow())
    {
      this.parentKey = wfiProcessInstance.getParent().getProcessInstanceKey();
      this.isSubWorkflow = true;
    }
    else
    {
      this.parentKey = null;
      this.isSubWorkflow = false;
    }
  }

  @Override
  public ProcessInstanceKey getProcessInstanceKey()
  {
    return processInstanceKey;
  }

  @Override
  public UserMessage getLabel()
  {
    return this.label;
  }

  @Override
  public UserMessage getDescription()
  {
    return this.description;
  }

  @Override
  public UserReference getCreator()
  {
    return creator;
  }

  @Override
  public Date getCreationDate()
  {
    return creationDate;
  }

  @Override
  public Date getLastModificationDate()
  {
    return lastModificationDate;
  }

  @Override
  public Integer getPriority()
  {
    return priority;
  }

  /**
   * Example: priority null with default 5 returns 5, and priority 2 returns 2. Both can be null,
   * in which case null is returned.
   */
  @Override
  public Integer getPriorityOrDefaultPriority()
  {
    if (priority != null)
    {
      return priority;
    }
    return defaultPriority;
  }

  @Override
  public boolean isCompleted()
  {
    return completed;
  }

  @Override
  public PublishedProcessKey getPublishProcessKey()
  {
    return publishProcessKey;
  }

  /**
   * Builds the list once from the instance's work items. A null list from the instance gives an
   * empty list, and work items added later are not seen by this object.
   */
  @Override
  public List<UserTask.WorkItem> getWorkItems()
  {
    if(this.workItems != null) return this.workItems;
    List<WfiWorkItem> wfiWorkItems = wfiProcessInstance.getWorkItems();
    this.workItems = new ArrayList<UserTask.WorkItem>();
    if(wfiWorkItems != null)
    {
      for(WfiWorkItem wfiWorkItem : wfiWorkItems)
      {
        this.workItems.add(wfiWorkItem.getWorkItemInfos());
      }
    }
    return this.workItems;
  }

  @Override
  public List<ProcessInstance> getSubWorkflows()
  {
    // Same caching as getWorkItems, over all sub-workflows of the instance, each converted through
    // getProcessInstanceInfos.
    if(this.subWorkflows != null) return this.subWorkflows;
    List<WfiProcessInstance> wfiSubWorkflows = wfiProcessInstance.getAllSubWorkflows();
    this.subWorkflows = new ArrayList<ProcessInstance>();
    if(wfiSubWorkflows != null)
    {
      for(WfiProcessInstance subWorkflow : wfiSubWorkflows)
      {
        this.subWorkflows.add(subWorkflow.getProcessInstanceInfos());
      }
    }
    return this.subWorkflows;
  }

  @Override
  public List<ProcessInstance> getCurrentSubWorkflows()
  {
    // Same caching, over the sub-workflows the instance reports as current.
    if(this.currentSubWorkflows != null) return this.currentSubWorkflows;
    List<WfiProcessInstance> wfiCurrentSubWorkflows = wfiProcessInstance.getCurrentSubWorkflows();
    this.currentSubWorkflows = new ArrayList<ProcessInstance>();
    if(wfiCurrentSubWorkflows != null)
    {
      for(WfiProcessInstance subWorkflow : wfiCurrentSubWorkflows)
      {
        this.currentSubWorkflows.add(subWorkflow.getProcessInstanceInfos());
      }
    }
    return this.currentSubWorkflows;
  }

  @Override
  public DataContext getDataContext()
  {
    return this.dataContext;
  }

  @Override
  public boolean isInError()
  {
    return this.inError;
  }
  
  @Override
  public final String toString()
  {
    // Prints the instance key when there is one, otherwise the default object text.
    if (this.processInstanceKey != null)
    {
      return this.processInstanceKey.toString();
    }
    return super.toString();
  }

  @Override
  public String getSubWorkflowName()
  {
    return this.subWorkflowName;
  }

  @Override
  public ProcessInstanceKey getParentKey()
  {
    return parentKey;
  }

  @Override
  public boolean isSubWorkflow()
  {
    return this.isSubWorkflow;
  }
  
}
