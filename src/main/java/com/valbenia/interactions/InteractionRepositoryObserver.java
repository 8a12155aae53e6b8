package com.valbenia.interactions;

import com.valbenia.workflow.WfiQueueExecutionContext;
import com.valbenia.workflow.WorkItemKey;

/**
 * <b>Technical interface</b> triggered when an interaction is completed.
 */
public interface InteractionRepositoryObserver
{
  /**
   * The main method to implement, triggered when an interaction is completed.
   *
   * @param key The interaction key
   * @param executionContext The WfiQueueExecutionContext in which the completion of the interaction is notified.
   * @return the work item key related to the notification
   */
  WorkItemKey notifyInteractionCompletion(
    InteractionKey key,
    WfiQueueExecutionContext executionContext);
}
