package com.valbenia.service.comparison.merge.decisions;

import com.valbenia.build.EBXInternalAPI;

/**
 * The generic implementation of a merge decision.
 *
 * <p>
 * A merge element may have the state assigned to it.
 * </p>
 *
 */
@EBXInternalAPI
public abstract class MergeDecision
{
  /**
   * Once true, MergeInstance and MergeOccurrence stop cascading a new state to their descendants.
   */
  private boolean userDecision = false;
  
  /** The state of the merge element. */
  private MergeDecisionState currentState = MergeDecisionState.UNDECIDED;
  
  /**
   * Package-private constructor, so only classes in this package can extend it.
   */
  MergeDecision()
  {
  }

  /**
   * Set the state of the merge element.
   * @param state state of the merge element; <code>null</code> resets it to undecided.
   */
  public final void changeState(MergeDecisionState state)
  {
    // Null is mapped to UNDECIDED, so the state is never null.
    if (state == null)
    {
      this.currentState = MergeDecisionState.UNDECIDED;
      return;
    }
    this.currentState = state;
  }

  /** Changes state 'apply' to 'applied' and 'ignore' to 'ignored'. */
  public final void changeState()
  {
    // States other than APPLY and IGNORE are left unchanged, so a second call has no effect.
    if (this.currentState.equals(MergeDecisionState.APPLY))
    {
      this.currentState = MergeDecisionState.APPLIED;
      return;
    }
    if (this.currentState.equals(MergeDecisionState.IGNORE))
    {
      this.currentState = MergeDecisionState.IGNORED;
      return;
    }
  }
  
  /**
   * Returns the state of the merge element.
   *
   * @return The state of the merge element.
   */
  public final MergeDecisionState getState()
  {
    return this.currentState;
  }
  
  @Override
  public String toString()
  {
    return "MergeDecision[{ Decision = " + currentState.getName() + "}";
  }
  
  // --- MergeDecision ---
  
  public final void setUserDecision(boolean userDecision)
  {
    this.userDecision  = userDecision;
    return;
  }
  
  public final boolean hasUserDecided()
  {
    return this.userDecision;
  }
  

}
