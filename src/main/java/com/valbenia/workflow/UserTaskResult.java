package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;

import java.util.List;

/**
 * A user task result after a workflow execution.
 */
@EBXPublicAPI
public interface UserTaskResult
{

   /**
    * Indicates the number of work items which have been accepted.
    *
    * @return The number of work items which have been accepted.
    */
  public int acceptedWorkItems();

  /**
   * Indicates the number of work items which have been rejected.
   *
   * @return The number of work items which have been rejected.
   */
  public int rejectedWorkItems();

  /**
   * Indicates the number of work items which have started.
   *
   * @return The number of work items which have started.
   */
  public int startedWorkItems();

  /**
   * Indicates the global number of work items.
   *
   * @return The global number of work items.
   */
  public int countWorkItems();

  /**
   * Return the complete list of work items.
   *
   * @return The complete list of work items.
   */
  public List<UserTask.WorkItem> getWorkItems();

  /**
   * Return the completed work item.
   *
   * @return The completed work item.
   */
  public UserTask.WorkItem getWorkItem();

  /**
   * Indicates the user task has been accepted (i.e. accepted based on the task completion strategy).
   *
   * @return <code>true</code> is the user task has been accepted, <code>false</code> otherwise.
   */
  public boolean isAccepted();

}
