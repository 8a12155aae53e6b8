package com.valbenia.workflow.impl.execution.fsm;

import com.valbenia.build.EBXInternalAPI;

/**
 * Comment opening mode.
 * 
 * <p>
 * This API is for internal use only.
 * </p>
 * 
 */
@EBXInternalAPI
public enum WfiCommentOpeningMode
{
  /**
   * The comment is opened because an accept event is going to be sent.
   */
  accept,
  /**
   * The comment is opened because a reject event is going to be sent.
   */
  reject,
  /**
   * The comment is opened but just to save it.
   */
  comment;

  /**
   * Returns true only if the opening mode is 'accept'
   * 
   * @return true only if the opening mode is 'accept'
   */
  public boolean isAccept()
  {
    // Enum constants are single instances, so equals here behaves as identity; each of these three
    // checks is true for exactly one constant and false for the other two.
    return accept.equals(this);
  }

  /**
   * Returns true only if the opening mode is 'reject'
   * 
   * @return true only if the opening mode is 'reject'
   */
  public boolean isReject()
  {
    return reject.equals(this);
  }

  /**
   * Returns true only if the opening mode is 'comment'
   * 
   * @return true only if the opening mode is 'comment'
   */
  public boolean isComment()
  {
    return comment.equals(this);
  }
}
