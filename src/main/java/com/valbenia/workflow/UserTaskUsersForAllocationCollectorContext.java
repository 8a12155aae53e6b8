package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.Session;

/**
 * Context passed to the {@link UserTask#getUsersForAllocation(UserTaskUsersForAllocationCollectorContext)} operation.
 */
@EBXPublicAPI
public interface UserTaskUsersForAllocationCollectorContext extends ProcessExecutionInfoContext, DataContextReadOnly
{
  /**
   * Return the corresponding Work item that is currently executed.
   * @return  the corresponding Work item that is currently executed.
   */  
   public UserTask.WorkItem getWorkItem();
    
   /**
    * {@inheritDoc}
    */
   @Override
   public Session getSession();   
}
