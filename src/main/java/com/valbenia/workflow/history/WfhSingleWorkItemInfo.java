/*
 * Mutable holder pairing the user of a work item with its outcome. Both fields start null, so a
 * null state means neither accepted nor rejected yet, and readers must allow for it.
 */
package com.valbenia.workflow.history;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.UserReference;

/**
 * Summary of the single work item of a user task step: the user who completed it, and whether the
 * work item was accepted or rejected. The state stays null while it is neither.
 */
@EBXInternalAPI
public final class WfhSingleWorkItemInfo
{
  /**
   * Outcome of the work item.
   */
  public enum State
  {
    ACCEPTED, REJECTED
  }

  private UserReference user;
  private State state;

  public UserReference getUser()
  {
    return this.user;
  }

  public void setUser(UserReference user)
  {
    this.user = user;
  }

  public State getState()
  {
    return this.state;
  }

  public void setState(State state)
  {
    this.state = state;
  }
}
