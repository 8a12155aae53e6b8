/*
 * Manages the threaded comments, reactions and moderation attached to one functional record, using
 * three tables of the team-up dataset: comments, comment reactions and moderated comments. Reads
 * turn comment rows into TeamUpComment objects, where a root comment carries its replies and every
 * comment carries its reaction counts, the current user's reaction and its moderation row. Public
 * write methods first check authorship, moderator rights and text length, then run a Procedure
 * through execute with all privileges turned on. Replies created here are always attached to the
 * root of their thread. Moderation overwrites the comment text first and then creates or updates
 * the moderation row in a second execute call.
 */
package com.valbenia.teamup.api.impl;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.XPathExpressionHelper;
import com.daldador.base.misc.IntegerUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.constant.TypeScriptConstant;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.i18n.teamup.TeamUpErrorMessages;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Session;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.teamup.api.TeamUpComment;
import com.valbenia.teamup.api.TeamUpCommentsManager;
import com.valbenia.teamup.api.TeamUpReaction;
import com.valbenia.teamup.configuration.metadata.TeamUpMetadataPaths;
import com.valbenia.teamup.configuration.model.TeamUpConfigurationManager;
import com.valbenia.teamup.exception.EBXTeamUpCommentFormatException;
import com.valbenia.teamup.exception.EBXTeamUpModerationReasonFormatException;
import com.valbenia.teamup.exception.EBXTeamUpPermissionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class TeamUpCommentsManagerImpl extends AbstractTeamUpFeatureManagerImpl implements TeamUpCommentsManager
{
   /**
    * Upper bound on comment length in Java chars, enforced by validateComment: a 2000-char text
    * passes and a 2001-char text is rejected.
    */
   @TypeScriptConstant(typeScriptAlias = "COMMENT_MAX_COMMENT_LENGTH")
   public static final int MAXIMUM_COMMENT_LENGTH = 2000;
   /**
    * Same bound for the moderation reason, enforced by validateModerationReason, which also lets a
    * null reason through.
    */
   @TypeScriptConstant(typeScriptAlias = "COMMENT_MAX_MODERATION_LENGTH")
   public static final int MAXIMUM_MODERATION_REASON_LENGTH = 2000;

   public TeamUpCommentsManagerImpl(Adaptation aRecord, Session aSession)
   {
      super(aRecord, aSession);
   }

   /**
    * Returns only root comments, meaning rows whose record key equals this record's key and whose
    * reply-to field is empty or nil; replies come back nested inside their root, as built by
    * buildTeamUpComment.
    */
   @Override
   public List<TeamUpComment> getAllComments()
   {
      List<TeamUpComment> res = new ArrayList<>();

      Request requestForComments = getCommentsTable().createRequest();
      requestForComments.setXPathFilter(String.format("%s=%s and osd:is-empty-or-nil(%s)",
            TeamUpMetadataPaths.COMMENTS_TABLE_RECORD_FK.toSelfPath().format(), XPathExpressionHelper.encodeLiteralStringWithDelimiters(functionalRecordPk.format()),
            TeamUpMetadataPaths.COMMENTS_TABLE_REPLY_TO.toSelfPath().format()));
      RequestBridge.forEach(requestForComments, aRecordComment -> res.add(buildTeamUpComment(aRecordComment)));
      return res;
   }

   @Override
   public TeamUpComment getComment(Integer aCommentId)
   {
      // A null id fails here with a NullPointerException before any lookup; the id is turned into
      // a primary key through its string form.
      CfOccurrence record = getCommentsTable().lookupRecordByPrimaryKey(PrimaryKey.parseString(Objects.requireNonNull(aCommentId).toString()), true);
      return buildTeamUpComment(record);
   }

   /**
    * Text is validated before the procedure runs, so invalid input never reaches a write; the
    * built comment is read back from the procedure's result field after execute returns.
    */
   @Override
   public TeamUpComment addComment(String aComment) throws EBXTeamUpCommentFormatException
   {
      validateComment(aComment);
      CreateCommentProcedure createCommentProcedure = new CreateCommentProcedure(aComment, null);
      execute(createCommentProcedure);
      return createCommentProcedure.result;
   }

   @Override
   public TeamUpComment editComment(Integer aCommentId, String aComment) throws EBXTeamUpCommentFormatException, EBXTeamUpPermissionException
   {
      // Only the author may edit, and not once the comment is moderated; both checks run before
      // text validation, so a permission error is reported ahead of a format error.
      TeamUpComment comment = getComment(aCommentId);

      String userId = session.getUserReference().getUserId();
      if (!userId.equals(comment.getUserId()))
      {
         throw new EBXTeamUpPermissionException(TeamUpErrorMessages.get_Teamup_Not_Authorized_To_Edit_Comment_Of_Other_User());
      }
      if (comment.isModerated())
      {
         throw new EBXTeamUpPermissionException(TeamUpErrorMessages.get_Teamup_Not_Authorized_To_Edit_Moderated_Comment());
      }

      validateComment(aComment);
      rawEditComment(aCommentId, aComment);

      // Re-reads the row so the returned comment reflects the stored text.
      return getComment(aCommentId);
   }

   @Override
   public void deleteComment(Integer aCommentId) throws EBXTeamUpPermissionException
   {
      // Deletion is soft: the text is set to null while the row, its replies, reactions and any
      // moderation row remain. Unlike editing, a moderated comment can still be deleted by its
      // author.
      TeamUpComment comment = getComment(aCommentId);

      String userId = session.getUserReference().getUserId();
      if (!userId.equals(comment.getUserId()))
      {
         throw new EBXTeamUpPermissionException(TeamUpErrorMessages.get_Teamup_Not_Authorized_To_Delete_Comment_Of_Other_User());
      }
      rawEditComment(aCommentId, null);
   }

   /**
    * The target may itself be a reply; CreateCommentProcedure climbs to the thread's root before
    * linking the new comment.
    */
   @Override
   public TeamUpComment replyToComment(String aComment, Integer aCommentToReplyTo) throws EBXTeamUpCommentFormatException
   {
      validateComment(aComment);
      CreateCommentProcedure createCommentProcedure = new CreateCommentProcedure(aComment, Objects.requireNonNull(aCommentToReplyTo));
      execute(createCommentProcedure);
      return createCommentProcedure.result;
   }

   @Override
   public void reactToComment(TeamUpReaction aReaction, Integer aCommentToReactTo)
   {
      // A null reaction makes the procedure delete the user's existing reaction, which is how
      // deleteReactionToComment works.
      ReactToCommentProcedure reactToCommentProcedure = new ReactToCommentProcedure(aReaction, Objects.requireNonNull(aCommentToReactTo));
      execute(reactToCommentProcedure);
   }

   @Override
   public void deleteReactionToComment(Integer aCommentToReactTo)
   {
      ReactToCommentProcedure reactToCommentProcedure = new ReactToCommentProcedure(null, Objects.requireNonNull(aCommentToReactTo));
      execute(reactToCommentProcedure);
   }

   @Override
   public TeamUpComment moderateComment(Integer aCommentId, String aModeratedComment, String aModerationReason)
         throws EBXTeamUpCommentFormatException, EBXTeamUpPermissionException, EBXTeamUpModerationReasonFormatException
   {
      // Missing table permissions (null) count as not being a moderator.
      TeamUpConfigurationManager.TeamUpTablePermissions teamUpTablePermissions = TeamUpConfigurationManager.getTablePermissionsOrNull(functionalTable, session);
      if (teamUpTablePermissions == null || !teamUpTablePermissions.isUserModerator())
      {
         throw new EBXTeamUpPermissionException(TeamUpErrorMessages.get_Teamup_Not_Authorized_To_Moderate_Comments());
      }
      TeamUpComment comment = getComment(aCommentId);
      String userId = session.getUserReference().getUserId();
      // Moderators cannot moderate their own comments.
      if (userId.equals(comment.getUserId()))
      {
         throw new EBXTeamUpPermissionException(TeamUpErrorMessages.get_Teamup_Not_Authorized_To_Moderate_Comment_Of_Same_User());
      }

      // The replacement text goes through the same checks as a normal comment, so it must be
      // non-null and at most 2000 chars.
      validateComment(aModeratedComment);
      validateModerationReason(aModerationReason);
      rawModerateComment(aCommentId, aModeratedComment, aModerationReason);

      return getComment(aCommentId);
   }

   /**
    * Performs no permission or format checks; callers must do them first. A null aComment clears
    * the text, which is how deleteComment works.
    */
   private void rawEditComment(Integer aCommentId, String aComment)
   {
      Objects.requireNonNull(aCommentId);
      execute(ctx -> {
         ctx.setAllPrivileges(true);
         TblTableInTransaction commentsTbl = getCommentsTable();
         AdaptationTable commentsAdaptationTable = commentsTbl.getAdaptationTable();
         // get record-comment to edit
         Adaptation commentRecord = commentsAdaptationTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(aCommentId.toString()));
         // The failure message covers both edit and delete, since both go through this method.
         if (commentRecord == null)
         {
            throw new IllegalArgumentException(String.format(
                  "Cannot edit or delete comment '%d' since it does not exist for record '%s' in table '%s", aCommentId, functionalRecordPk.format(),
                  functionalTable.toFullLocationInRepository()));
         }
         ValueContextForUpdate vc = ctx.getContext(commentRecord.getAdaptationName());
         // Only the comment text field is written; author, record key and reply-to stay unchanged.
         vc.setValue(aComment, TeamUpMetadataPaths.COMMENTS_TABLE_COMMENT.toSelfPath());
         ctx.doModifyContent(commentRecord, vc);
      });
   }

   /**
    * The text edit and the moderation row are written by two separate execute calls, with the text
    * going first.
    */
   private void rawModerateComment(Integer aCommentId, String aModeratedComment, String aModerationReason)
   {
      Objects.requireNonNull(aCommentId);
      // raw edit comment with allPrivileges
      rawEditComment(aCommentId, aModeratedComment);

      // set moderation comment
      execute(ctx -> {
         ctx.setAllPrivileges(true);
         TblTableInTransaction moderatedCommentsTable = getModeratedCommentsTable();
         AdaptationTable moderatedCommentsAdaptationTable = moderatedCommentsTable.getAdaptationTable();
         // The moderation row is keyed by the comment id itself, so there is at most one per
         // comment; moderating again updates the reason and moderator instead of adding a row.
         Adaptation moderatedCommentRecord = moderatedCommentsAdaptationTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(aCommentId.toString()));

         if (moderatedCommentRecord == null)
         {
            ValueContextForUpdate vc = ctx.getContextForNewOccurrence(moderatedCommentsAdaptationTable);
            vc.setValue(aCommentId, TeamUpMetadataPaths.MODERATED_COM_TABLE_COMMENT_FK.toSelfPath());
            vc.setValue(aModerationReason, TeamUpMetadataPaths.MODERATED_COM_TABLE_MODERATION_COMMENT.toSelfPath());
            vc.setValue(ctx.getSession().getUserReference().getUserId(), TeamUpMetadataPaths.MODERATED_COM_TABLE_MODERATOR.toSelfPath());
            ctx.doCreateOccurrence(vc, moderatedCommentsAdaptationTable);
         }
         else
         {
            ValueContextForUpdate vc = ctx.getContext(moderatedCommentRecord.getAdaptationName());
            vc.setValue(aModerationReason, TeamUpMetadataPaths.MODERATED_COM_TABLE_MODERATION_COMMENT.toSelfPath());
            vc.setValue(ctx.getSession().getUserReference().getUserId(), TeamUpMetadataPaths.MODERATED_COM_TABLE_MODERATOR.toSelfPath());
            ctx.doModifyContent(moderatedCommentRecord, vc);
         }
      });
   }

   // GETTERS

   private TblTableInTransaction getCommentsTable()
   {
      // The table path is resolved on every call under getRootNodePathForTable, so no table handle
      // is cached in this class.
      return teamUpDataset.getTable(getRootNodePathForTable().add(TeamUpMetadataPaths.COMMENTS_TABLE));
   }

   private TblTableInTransaction getCommentReactionsTable()
   {
      return teamUpDataset.getTable(getRootNodePathForTable().add(TeamUpMetadataPaths.COM_REACTION_TABLE));
   }

   private TblTableInTransaction getModeratedCommentsTable()
   {
      return teamUpDataset.getTable(getRootNodePathForTable().add(TeamUpMetadataPaths.MODERATED_COM_TABLE));
   }

   /**
    * Scans the reaction rows of this comment to count them per reaction type and pick out the
    * current user's reaction. For example, rows (R1 by A, R1 by B, R2 by the current user) give
    * {R1=2, R2=1} with current reaction R2.
    */
   private TeamUpComment buildTeamUpComment(Adaptation aCommentRecord)
   {
      Map<TeamUpReaction, Integer> reactionsNbByType = new HashMap<>();
      // An AtomicReference holds the result because the lambda below cannot assign a local
      // variable.
      AtomicReference<TeamUpReaction> currentUserReaction = new AtomicReference<>();

      Request requestForReactions = getCommentReactionsTable().createRequest();
      // The comment id is written into the filter as a quoted string literal.
      requestForReactions.setXPathFilter(TeamUpMetadataPaths.COM_REACTION_TABLE_COMMENT_FK.toSelfPath().format() + "='"
            + aCommentRecord.get_int(TeamUpMetadataPaths.COMMENTS_TABLE_ID.toSelfPath()) + "'");
      RequestBridge.forEach(requestForReactions, rec -> {
         String reactionFLag = rec.getString(TeamUpMetadataPaths.COM_REACTION_TABLE_REACTION.toSelfPath());
         TeamUpReaction teamUpReaction = TeamUpReaction.forFlag(reactionFLag);
         // The first occurrence of a type stores 1, and each later one adds 1.
         reactionsNbByType.compute(teamUpReaction, (k, v) -> v == null ? 1 : (v + 1));
         String reactionUser = rec.getString(TeamUpMetadataPaths.COM_REACTION_TABLE_USER.toSelfPath());
         if (reactionUser.equals(getUserId()))
         {
            currentUserReaction.set(teamUpReaction);
         }
      });

      // get moderation comment
      PrimaryKey moderatedCommentRecordPrimaryKey = PrimaryKey
            .parseString(Integer.toString(aCommentRecord.get_int(TeamUpMetadataPaths.COMMENTS_TABLE_ID.toSelfPath())));
      // Uses the same comment-id key that rawModerateComment writes under.
      Adaptation moderatedCommentRecord = getModeratedCommentsTable().lookupRecordByPrimaryKey(moderatedCommentRecordPrimaryKey, false);

      // A comment with an empty reply-to field is a root comment.
      boolean isRootComment = StringUtils.isEmpty(aCommentRecord.getString(TeamUpMetadataPaths.COMMENTS_TABLE_REPLY_TO.toSelfPath()));
      if (isRootComment)
      {
         // find replies
         List<TeamUpComment> replies = new ArrayList<>();
         Request requestForReplies = getCommentsTable().createRequest();
         requestForReplies.setXPathFilter(TeamUpMetadataPaths.COMMENTS_TABLE_REPLY_TO.toSelfPath().format() + "='"
               + aCommentRecord.get_int(TeamUpMetadataPaths.COMMENTS_TABLE_ID.toSelfPath()) + "'");
         // Each reply has a non-empty reply-to field, so the recursive call takes the else branch
         // and goes only one level deep.
         RequestBridge.forEach(requestForReplies, rec -> replies.add(buildTeamUpComment(rec)));
         return new TeamUpCommentImpl(aCommentRecord, moderatedCommentRecord, currentUserReaction.get(), reactionsNbByType, replies);
      }
      else
      {
         return new TeamUpCommentImpl(aCommentRecord, moderatedCommentRecord, currentUserReaction.get(), reactionsNbByType);
      }
   }

   // VALIDATIONS

   private void validateComment(String aComment) throws EBXTeamUpCommentFormatException
   {
      // A null comment is rejected, but an empty string passes because only the upper length bound
      // is checked.
      if (aComment == null)
      {
         throw new EBXTeamUpCommentFormatException(TeamUpErrorMessages.get_Teamup_Comment_Null());
      }
      if (aComment.length() > MAXIMUM_COMMENT_LENGTH)
      {
         throw new EBXTeamUpCommentFormatException(TeamUpErrorMessages.get_Teamup_Comment_Too_Long());
      }
   }

   private void validateModerationReason(String aModerationReason) throws EBXTeamUpModerationReasonFormatException
   {
      // A null reason is accepted; only an over-long reason is rejected.
      if (aModerationReason != null && aModerationReason.length() > MAXIMUM_MODERATION_REASON_LENGTH)
      {
         throw new EBXTeamUpModerationReasonFormatException(TeamUpErrorMessages.get_Teamup_Comment_Moderation_Reason_Too_Long());
      }
   }

   // PROCEDURES

   private class CreateCommentProcedure implements Procedure
   {
      private final String  comment;
      private final Integer commentIdToReplyTo;

      /**
       * Set by execute and read by the caller after execute returns; it stays null if the
       * procedure fails.
       */
      private TeamUpComment result;

      CreateCommentProcedure(String aComment, Integer aCommentIdToReplyTo)
      {
         comment = aComment;
         commentIdToReplyTo = aCommentIdToReplyTo;
      }

      /**
       * Creates the new comment row with this record's key, the text and the session user, plus a
       * reply-to key when replying, then builds the returned comment from the created row.
       */
      @Override
      public void execute(ProcedureContext aContext) throws Exception
      {
         aContext.setAllPrivileges(true);
         TblTableInTransaction commentsTbl = getCommentsTable();
         AdaptationTable commentsAdaptationTable = commentsTbl.getAdaptationTable();
         // register comment into database
         Adaptation commentToReplyTo = null;
         ValueContextForUpdate vc = aContext.getContextForNewOccurrence(commentsAdaptationTable);
         // record fk, comment, user are fixed
         vc.setValue(functionalRecordPk.format(), TeamUpMetadataPaths.COMMENTS_TABLE_RECORD_FK.toSelfPath());
         vc.setValue(comment, TeamUpMetadataPaths.COMMENTS_TABLE_COMMENT.toSelfPath());
         vc.setValue(aContext.getSession().getUserReference().getUserId(), TeamUpMetadataPaths.COMMENTS_TABLE_USER.toSelfPath());
         if (commentIdToReplyTo != null)
         {
            // Replies are flattened to the root. For example, if 7 replies to root 3, then
            // replying to 7 stores reply-to 3, and so does replying to 3.
            commentToReplyTo = recursGetCommentToReplyTo(commentsAdaptationTable, commentIdToReplyTo);
            vc.setValue(commentToReplyTo.getOccurrencePrimaryKey().format(), TeamUpMetadataPaths.COMMENTS_TABLE_REPLY_TO.toSelfPath());
         }

         Adaptation newComment = aContext.doCreateOccurrence(vc, commentsAdaptationTable);
         result = buildTeamUpComment(newComment);
      }

      /**
       * Follows reply-to links upward until it reaches a row with an empty reply-to field. A
       * missing id at any step throws IllegalArgumentException.
       */
      private Adaptation recursGetCommentToReplyTo(AdaptationTable commentsAdaptationTable, Integer aCommentIdToReplyTo)
      {
         PrimaryKey primaryKey = PrimaryKey.parseString(aCommentIdToReplyTo.toString());
         Adaptation commentToReplyTo = commentsAdaptationTable.lookupAdaptationByPrimaryKey(primaryKey);
         if (commentToReplyTo == null)
         {
            throw new IllegalArgumentException(String.format(
                  "Cannot reply to comment '%d' since it does not exist for record '%s' in table '%s", aCommentIdToReplyTo,
                  functionalRecordPk.format(), functionalTable.toFullLocationInRepository()));
         }
         String replyToString = commentToReplyTo.getString(TeamUpMetadataPaths.COMMENTS_TABLE_REPLY_TO.toSelfPath());
         if (StringUtils.isEmpty(replyToString))
         {
            return commentToReplyTo;
         }
         else
         {
            // The stored reply-to string is parsed back to an Integer to look up the parent row.
            return recursGetCommentToReplyTo(commentsAdaptationTable, IntegerUtils.parse(replyToString));
         }
      }
   }

   /**
    * Keeps at most one reaction per user and comment: a non-null reaction creates the row or
    * overwrites its flag, and a null reaction deletes the row.
    */
   private final class ReactToCommentProcedure implements Procedure
   {
      private final TeamUpReaction reaction;
      private final Integer        commentToReactTo;

      ReactToCommentProcedure(TeamUpReaction aReaction, Integer aCommentToReactTo)
      {
         reaction = aReaction;
         commentToReactTo = aCommentToReactTo;
      }

      @Override
      public void execute(ProcedureContext aContext) throws Exception
      {
         // Loads the comment before privileges are raised, so an unknown comment id is caught
         // before any reaction row is touched.
         TeamUpComment comment = getComment(commentToReactTo);
         if (comment == null)
         {
            throw new IllegalArgumentException(String.format(
                  "Cannot react to comment '%d' since it does not exist for record '%s' in table '%s", commentToReactTo, functionalRecordPk.format(),
                  functionalTable.toFullLocationInRepository()));
         }

         aContext.setAllPrivileges(true);
         TblTableInTransaction commentReactionsTable = getCommentReactionsTable();
         AdaptationTable commentReactionsAdaptationTable = commentReactionsTable.getAdaptationTable();
         String userId = aContext.getSession().getUserReference().getUserId();

         // The primary key is built from the comment id and the user id in that order, which
         // matches the key of the row created in the insert branch below.
         Object[] pkValues = new Object[2];
         pkValues[0] = commentToReactTo;
         pkValues[1] = userId;
         PrimaryKey pk = commentReactionsAdaptationTable.computePrimaryKey(pkValues);
         Adaptation existingReaction = commentReactionsAdaptationTable.lookupAdaptationByPrimaryKey(pk);
         if (reaction != null)
         {
            if (existingReaction != null)
            {
               ValueContextForUpdate vc = aContext.getContext(existingReaction.getAdaptationName());
               vc.setValue(reaction.getFlag(), TeamUpMetadataPaths.COM_REACTION_TABLE_REACTION.toSelfPath());
               aContext.doModifyContent(existingReaction, vc);
            }
            else
            {
               ValueContextForUpdate vc = aContext.getContextForNewOccurrence(commentReactionsAdaptationTable);
               vc.setValue(commentToReactTo, TeamUpMetadataPaths.COM_REACTION_TABLE_COMMENT_FK.toSelfPath());
               vc.setValue(userId, TeamUpMetadataPaths.COM_REACTION_TABLE_USER.toSelfPath());
               vc.setValue(reaction.getFlag(), TeamUpMetadataPaths.COM_REACTION_TABLE_REACTION.toSelfPath());
               aContext.doCreateOccurrence(vc, commentReactionsAdaptationTable);
            }
         }
         else
         {
            // Deleting when no reaction exists does nothing.
            if (existingReaction != null)
            {
               // the null reaction is interpreted as a deletion
               aContext.doDelete(existingReaction.getAdaptationName(), true);
            }
         }
      }
   }
}
