/*
 * Records a user task step in the history, holding its work items, profiles, completion strategy
 * and mode. Setting the work items also derives a WfhSingleWorkItemInfo summary from them. The
 * mode must therefore be set before the work items for the summary to reflect it, because
 * setUserTaskMode does not recompute it.
 */
package com.valbenia.workflow.history;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.Profile;
import com.valbenia.workflow.UserTask;

import java.util.Collections;
import java.util.List;

@EBXInternalAPI
public final class WfhUserProcessInstanceStep extends WfhProcessInstanceStep
{

  private List<UserTask.WorkItem> userTaskWorkItems;
  private List<Profile> profiles = Collections.emptyList();
  private UserTask.CompletionStrategy userTaskCompletionStrategy;
  private UserTask.UserTaskMode userTaskMode;
  private WfhSingleWorkItemInfo singleWorkItemInfo;

  public WfhUserProcessInstanceStep(int aDefinitionId, int anIteration)
  {
    super(aDefinitionId, anIteration);
    this.userTaskWorkItems = Collections.emptyList();
  }

  @Override
  public boolean isUserTask()
  {
    return true;
  }

  @Override
  public List<UserTask.WorkItem> getUserTaskWorkItems()
  {
    return this.userTaskWorkItems;
  }

  public WfhSingleWorkItemInfo getSingleWorkItemInfo()
  {
    return this.singleWorkItemInfo;
  }

  /**
   * Builds a user and state summary only in default mode, when the single work item has a non-null
   * state that is not offered and a user reference; every other case clears the summary to null.
   * With more than one work item, getUserTaskWorkItem throws IllegalStateException, so this method
   * and setUserTaskWorkItems throw too.
   */
  public void initSingleWorkItemInfo()
  {
    // Calling equals on the constant means a null mode leads to no summary instead of an
    // exception.
    if (!UserTask.UserTaskMode.DEFAULT_MODE.equals(this.userTaskMode))
    {
      // Displays the single work item info only for default mode
      this.singleWorkItemInfo = null;
      return;
    }
    final UserTask.WorkItem workItem = this.getUserTaskWorkItem();
    if (workItem == null)
    {
      this.singleWorkItemInfo = null;
      return;
    }
    if ((workItem.getState() == null) || workItem.getState().isOffered())
    {
      this.singleWorkItemInfo = null;
      return;
    }
    if (workItem.getUserReference() == null)
    {
      this.singleWorkItemInfo = null;
      return;
    }

    final WfhSingleWorkItemInfo newSingleWorkItemInfo = new WfhSingleWorkItemInfo();

    newSingleWorkItemInfo.setUser(workItem.getUserReference());

    // A work item that is neither accepted nor rejected still gets a summary with its user set,
    // and its state is left as WfhSingleWorkItemInfo initializes it.
    if (workItem.isAccepted())
    {
      newSingleWorkItemInfo.setState(WfhSingleWorkItemInfo.State.ACCEPTED);
    } else if (workItem.isRejected())
    {
      newSingleWorkItemInfo.setState(WfhSingleWorkItemInfo.State.REJECTED);
    }

    this.singleWorkItemInfo = newSingleWorkItemInfo;
  }

  public void setUserTaskWorkItems(List<UserTask.WorkItem> userTaskWorkItems)
  {
    // The new list must be stored first, because initSingleWorkItemInfo reads it through
    // getUserTaskWorkItem.
    this.userTaskWorkItems = Collections.unmodifiableList(userTaskWorkItems);
    this.initSingleWorkItemInfo();
  }

  @Override
  public UserTask.CompletionStrategy getUserTaskCompletionStrategy()
  {
    return userTaskCompletionStrategy;
  }

  public void setUserTaskCompletionStrategy(UserTask.CompletionStrategy userTaskCompletionStrategy)
  {
    this.userTaskCompletionStrategy = userTaskCompletionStrategy;
  }
  
  public List<Profile> getProfiles()
  {
    return profiles;
  }

  public void setProfiles(List<Profile> profiles)
  {
    this.profiles = Collections.unmodifiableList(profiles);
  }

  @Override
  public UserTask.WorkItem getUserTaskWorkItem()
  {
    // An empty list gives null, and a list of one gives its only item.
    if (this.userTaskWorkItems.isEmpty())
    {
      return null;
    }
    if (this.userTaskWorkItems.size() > 1)
    {
      throw new IllegalStateException("Several work items have been found for this user task. Call getUserTaskWorkItems instead.");
    }
    return this.userTaskWorkItems.get(0);
  }

  @Override
  public UserTask.UserTaskMode getUserTaskMode()
  {
    return userTaskMode;
  }

  public void setUserTaskMode(UserTask.UserTaskMode userTaskMode)
  {
    this.userTaskMode = userTaskMode;
  }
}
