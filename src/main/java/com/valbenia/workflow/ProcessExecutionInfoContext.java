/*
 * Read-only view of a running process: its repository, session, instance and keys, its creator,
 * and the profile that holds a given WorkflowPermission.
 */
package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;

@EBXPublicAPI
public interface ProcessExecutionInfoContext {
  Repository getRepository();
  
  Session getSession();
  
  ProcessInstance getProcessInstance();
  
  ProcessInstanceKey getProcessInstanceKey();
  
  PublishedProcessKey getPublishedProcessKey();
  
  UserReference getProcessInstanceCreator();
  
  Profile getProfileForPermission(ProcessExecutionContext.WorkflowPermission permission);
}
