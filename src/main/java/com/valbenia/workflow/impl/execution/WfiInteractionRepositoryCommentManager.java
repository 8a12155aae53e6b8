/*
 * Maps interaction comments onto workflow process comments. Reading looks up the WfiProcessComment
 * for the repository and interaction key and returns its content, or null when there is none.
 * Writing passes everything straight to WfiProcessComment.createOrUpdateCommentForInteraction. Any
 * OperationException from either call propagates to the caller.
 */
package com.valbenia.workflow.impl.execution;

import com.valbenia.instance.Repository;
import com.valbenia.interactions.InteractionKey;
import com.valbenia.interactions.InteractionRepositoryCommentManager;
import com.valbenia.service.OperationException;
import com.valbenia.service.UserReference;

public final class WfiInteractionRepositoryCommentManager implements InteractionRepositoryCommentManager
{

  /**
   * Package-private, so only code in this package can create the manager.
   */
  WfiInteractionRepositoryCommentManager()
  {
  }

  @Override
  public String getCommentContent(Repository aRepository, InteractionKey anInteractionKey) throws OperationException
  {
    WfiProcessComment processComment = WfiProcessComment.getForInteraction(aRepository, anInteractionKey);
    // Returning null keeps "no comment exists" distinct from a comment whose content is empty.
    if (processComment == null)
    {
      return null;
    }
    return processComment.getContent();
  }

  @Override
  public void setComment(Repository aRepository, InteractionKey anInteractionKey, UserReference aUser, String aContent) throws OperationException
  {
    WfiProcessComment.createOrUpdateCommentForInteraction(aRepository, anInteractionKey, aUser, aContent);
  }

}
