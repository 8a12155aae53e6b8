package com.valbenia.workflow.impl.execution;

import com.valbenia.workflow.UserTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Allows to use public class {@link com.valbenia.workflow.UserTask.WorkItem} with an external String key
 * representing a state.<br>
 *
 */
public final class WfiWorkItemUtils {

  /**
   * Keys are the formatted strings of the internal states. The map is filled once in the static
   * block and only read afterwards.
   */
  private static final Map<String, UserTask.WorkItem.State> workItemStateMap;

  static {
    workItemStateMap = new HashMap<>();
    workItemStateMap.put(WfiWorkItem.State.OFFERED.format(), UserTask.WorkItem.State.OFFERED);
    workItemStateMap.put(WfiWorkItem.State.ALLOCATED.format(), UserTask.WorkItem.State.ALLOCATED);
    workItemStateMap.put(WfiWorkItem.State.STARTED.format(), UserTask.WorkItem.State.STARTED);
    workItemStateMap.put(WfiWorkItem.State.COMPLETED.format(), UserTask.WorkItem.State.COMPLETED);
    workItemStateMap.put(WfiWorkItem.State.ERROR.format(), UserTask.WorkItem.State.ERROR);
  }

  /**
   * Parse a workitem state.
   *
   * @param aValue
   *          string representing a state
   * @return {@link com.valbenia.workflow.UserTask.WorkItem.State}
   */
  public static UserTask.WorkItem.State parseState(final String aValue) {
    // An unknown string, or null, throws instead of returning null.
    final UserTask.WorkItem.State state = workItemStateMap.get(aValue);
    if (state == null) {
      throw new IllegalArgumentException("Unknown State [ " + aValue + " ]");
    }
    return state;
  }
}
