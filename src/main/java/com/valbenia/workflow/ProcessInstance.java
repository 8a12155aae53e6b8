/*
 * Read-only view of one workflow process instance: identity keys, localized label and description,
 * creator, dates, priority, completion and error flags, work items and data context. It also gives
 * its place in the sub-workflow tree, with child lists and a parent key.
 */
package com.valbenia.workflow;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.UserReference;

import java.util.Date;
import java.util.List;

@EBXPublicAPI
public interface ProcessInstance {
  ProcessInstanceKey getProcessInstanceKey();
  
  PublishedProcessKey getPublishProcessKey();
  
  UserMessage getLabel();
  
  UserMessage getDescription();
  
  UserReference getCreator();
  
  Date getCreationDate();
  
  Date getLastModificationDate();
  
  Integer getPriority();
  
  Integer getPriorityOrDefaultPriority();
  
  boolean isCompleted();
  
  boolean isInError();
  
  List<UserTask.WorkItem> getWorkItems();
  
  DataContextReadOnly getDataContext();
  
  List<ProcessInstance> getSubWorkflows();
  
  List<ProcessInstance> getCurrentSubWorkflows();
  
  String getSubWorkflowName();
  
  ProcessInstanceKey getParentKey();
  
  boolean isSubWorkflow();
}
