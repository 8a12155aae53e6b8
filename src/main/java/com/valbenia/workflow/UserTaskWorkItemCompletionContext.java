package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.OperationException;

/**
 * Context provided on completion of all work items, depending on completion lifecycle method.
 * <p>
 * <i>Reminder</i> {@link UserTask} provides the following life cycle methods:
 * <ol>
 * <li>{@link UserTask#handleCreate(UserTaskCreationContext)};</li>
 * <li>{@link UserTask#checkBeforeWorkItemCompletion(UserTaskBeforeWorkItemCompletionContext)};</li>
 * <li>and finally {@link UserTask#handleWorkItemCompletion(UserTaskWorkItemCompletionContext)}.</li>
 * </ol>
 *
 * This context can be used in the last callback (i.e. {@link UserTask#handleWorkItemCompletion(UserTaskWorkItemCompletionContext)}.
 * It provides utility methods to easily implement work item completion strategies. Completion of work items must be checked in
 * {@link UserTask#handleWorkItemCompletion(UserTaskWorkItemCompletionContext)}, calling <code>checkAllWorkItemMatchStrategy()</code>.
 * If completion is reached, then user task can be completed calling <code>completeUserTask()</code>.
 * In this context, you can also get the count of all kind of work items (rejected, accepted, started and all).
 *
 */
@EBXPublicAPI
public interface UserTaskWorkItemCompletionContext extends ProcessExecutionContext, DataContext
{

   /**
    * Completes the user task so that the process instance can be resumed.
    *
    * @throws OperationException
    *           When the completion of the user task has failed.
    */
  public void completeUserTask() throws OperationException;

   /**
    * Count of started work items.
    *
    * @return the number of started work items.
    */
  public int countStartedWorkItems();

   /**
    * Count of rejected work items.
    *
    * @return the number of rejected work items.
    */
  public int countRejectedWorkItems();

   /**
    * Count of accepted work items.
    *
    * @return the number of accepted work items.
    */
  public int countAcceptedWorkItems();

   /**
    * Global count of all work items (on any state).
    *
    * @return the total count of all work items.
    */
  public int countAllWorkItems();

   /**
    * Returns the recently completed work item, which triggered the call to this <code>handleWorkItemCompletion</code> method.
    *
    * @return the recently completed work item.
    */
  public UserTask.WorkItem getCompletedWorkItem();

   /**
    * Chose whether the life-cycle could be completed or not, depending on the work-item completion strategy of the task.
    * <p>
    * The list of "strategies" available is given in the
    * {@link UserTask.CompletionStrategy} class, in particular these strategies can be one of the following:
    *
    * <pre>
    * ALL_WORK_ITEMS_ACCEPTED
    * ALL_WORK_ITEMS_ACCEPTED_BUT_ONE
    * AT_LEAST_HALF_WORK_ITEMS_ACCEPTED
    * ANY_WORK_ITEM_ACCEPTED
    * ALL_WORK_ITEMS_COMPLETED
    * ALL_WORK_ITEMS_ACCEPTED_OR_ANY_REJECTED
    * </pre>
    *
    * @return <code>true</code> if configuration strategy for the work item completion is reached, <code>false</code> otherwise.
    */
  public boolean checkAllWorkItemMatchStrategy();

    /**
     * Returns the completion strategy of the current user task.
     * <p>
     * For example {@link UserTask.CompletionStrategy#ALL_WORK_ITEMS_ACCEPTED}, {@link UserTask.CompletionStrategy#ANY_WORK_ITEM_ACCEPTED} 
     * or {@link UserTask.CompletionStrategy#AT_LEAST_HALF_WORK_ITEMS_ACCEPTED}.
     *
     * @return the completion strategy defined for the current user task.
     */
  public UserTask.CompletionStrategy getCompletionStrategyProperty();

    /**
     * Returns the user task rejection threshold for work item completion based strategies.
     * <p>
     * This property is used by the default {@link UserTask#handleWorkItemCompletion(UserTaskWorkItemCompletionContext)}
     * implementation when the completion strategy is not tolerant to rejections.
     *
     * @return the user task rejection threshold for work item completion based strategies.
     */
  public int getRejectionThresholdProperty();

}
