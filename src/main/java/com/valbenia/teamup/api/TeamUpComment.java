package com.valbenia.teamup.api;

import com.valbenia.build.EBXInternalAPI;

import java.util.Date;
import java.util.List;

/**
 * A representation of a TeamUp comment.
 */

@EBXInternalAPI
public interface TeamUpComment
{
  /** @return the comment ID */
  int getId();

  /** @return the path of the record the comment is related to */
  String getRecordFk();

  /** @return the user ID of the user who created the comment */
  String getUserId();

  /** @return the comment's text */
  String getComment();

  /** @return true if the comment has been deleted, false otherwise */
  boolean isDeleted();

  /** @return true if the comment has been edited, false otherwise */
  boolean isEdited();

  /** @return true if the comment has been moderated, false otherwise */
  boolean isModerated();

  /**
   * @param aReaction the reaction
   * @return the total number of {@code aReaction}
   */
  int getTotalReactions(TeamUpReaction aReaction);

  /** @return the reaction made by the user, null if they did not react */
  TeamUpReaction getUserReaction();

  /** @return the comment's time of creation */
  Date getTimeOfCreation();

  /** @return the comment's time of last modification */
  Date getTimeOfLastModification();

  /** @return the parent comment's ID, null if the comment has no parent comment */
  Integer getReplyTo();

  /** @return the list of replies to this comment */
  List<TeamUpComment> getReplies();

  /** @return the ID of the user who moderated the comment, null if the comment was not moderated */
  String getModeratorId();

  /** @return the reason of the comment's moderation, null if there was none */
  String getModerationReason();

  /** @return the comment's time of moderation, null if the comment was not moderated */
  Date getTimeOfModeration();

  /** @return the comment's time of last moderation modification, null if the comment was not moderated */
  Date getTimeOfLastModerationModification();

  /** @return true if the comment has been edited since its moderation */
  boolean isModerationEdited();

}
