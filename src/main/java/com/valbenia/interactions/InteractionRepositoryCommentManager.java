/*
 * Contract for reading and storing the comment on an interaction within a given repository. Both
 * operations report failure through OperationException, and setComment also takes the user making
 * the change.
 */
package com.valbenia.interactions;

import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.UserReference;

public interface InteractionRepositoryCommentManager
{
  public abstract String getCommentContent(Repository aRepository,
      InteractionKey anInteractionKey
      ) throws OperationException;

  public abstract void setComment(Repository aRepository,
      InteractionKey anInteractionKey,
      UserReference aUser,
      String commentContent
      ) throws OperationException;



}
