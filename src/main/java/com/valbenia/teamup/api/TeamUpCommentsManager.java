package com.valbenia.teamup.api;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.teamup.exception.EBXTeamUpCommentFormatException;
import com.valbenia.teamup.exception.EBXTeamUpModerationReasonFormatException;
import com.valbenia.teamup.exception.EBXTeamUpPermissionException;

import java.util.List;

/**
 * Provides a set of methods to manipulate comments for TeamUp.
 */
@EBXInternalAPI
public interface TeamUpCommentsManager
{

  /**
   * Retrieves all comments related to a specific record.
   * For each comment, all of its replies are attached.
   *
   * @return the list of comments
   */
  List<TeamUpComment> getAllComments();

  /**
   * Retrieves one specific comment related to a specific record.
   *
   * @param aCommentId the comment ID
   *
   * @return the {@link TeamUpComment}
   */
  TeamUpComment getComment(Integer aCommentId);

  /**
   * Adds a comment to a specific record.
   *
   * @param aComment the comment
   *
   * @return the created {@link TeamUpComment}
   *
   * @throws EBXTeamUpCommentFormatException if the comment is null, empty, whitespace-only or too long
   */
  TeamUpComment addComment(String aComment) throws EBXTeamUpCommentFormatException;

  /**
   * Edits a comment related to a specific record. Sets the "edited" flag of the comment to true.
   *
   * @param aCommentId the comment ID
   * @param aComment the comment
   *
   * @return the edited {@link TeamUpComment}
   *
   * @throws EBXTeamUpCommentFormatException if the comment is null, empty, whitespace-only or too long
   * @throws EBXTeamUpPermissionException if the user does not have the permission to edit this comment
   */
  TeamUpComment editComment(Integer aCommentId, String aComment) throws EBXTeamUpCommentFormatException, EBXTeamUpPermissionException;

  /**
   * Deletes a comment (sets it to "DELETED" but keeps it in database).
   * The "DELETED" comment can still contain reactions.
   *
   * @param aCommentId the comment ID
   *
   * @throws EBXTeamUpPermissionException if the user does not have the permission to delete this comment
   */
  void deleteComment(Integer aCommentId) throws EBXTeamUpPermissionException;

  /**
   * Adds a reply to a specific comment related to a specific record.
   *
   * @param aReply the reply
   * @param aCommentId the commentId id to reply
   *
   * @return the created {@link TeamUpComment}
   *
   * @throws EBXTeamUpCommentFormatException if the reply is null, empty, whitespace-only or too long
   */
  TeamUpComment replyToComment(String aReply, Integer aCommentId) throws EBXTeamUpCommentFormatException;

  /**
   * Reacts to a specific comment related to a specific record.
   *
   * @param aReaction the reaction
   * @param aCommentId the commentId id to react to
   */
  void reactToComment(TeamUpReaction aReaction, Integer aCommentId);

  /**
   * Deletes reaction to a specific comment related to a specific record.
   *
   * @param aCommentId the commentId id
   */
  void deleteReactionToComment(Integer aCommentId);

  /**
   * Moderates a specific comment related to a specific record.
   *
   * @param aCommentId the commentId id to moderate
   * @param aUserId the moderator's ID
   * @param aReason the reason for the comment's moderation
   *
   * @return the moderated {@link TeamUpComment}
   *
   * @throws EBXTeamUpCommentFormatException if the moderated comment is null, empty, whitespace-only or too long
   * @throws EBXTeamUpModerationReasonFormatException if the moderation reason is null, empty, whitespace-only or too long
   * @throws EBXTeamUpPermissionException if the user does not have the permission to moderate this comment
   */
  TeamUpComment moderateComment(Integer aCommentId, String aUserId, String aReason) throws
      EBXTeamUpCommentFormatException, EBXTeamUpModerationReasonFormatException, EBXTeamUpPermissionException;

}
