/*
 * Holds a snapshot of one comment, built from its comment record and, if there is one, its
 * moderation record, with reaction counts, the current user's own reaction and any replies given
 * by the caller. Once built, the values are only read through getters, apart from the derived
 * checks. isDeleted, isEdited and isModerated are worked out from the stored fields and are not
 * read from flags. Equality and hashing use the comment's own fields only, so two snapshots of the
 * same comment with different reaction counts or replies are still equal.
 */
package com.valbenia.teamup.api.impl;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.IntegerUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.teamup.api.TeamUpComment;
import com.valbenia.teamup.api.TeamUpReaction;
import com.valbenia.teamup.configuration.metadata.TeamUpMetadataPaths;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * <h3>A comment</h3>
 *
 * By "comment" is meant an {@link Adaptation} corresponding to a "comment" (or a hierarchy of
 * answers) being created on the dedicated table, linked to the target Adaptation. As such, this
 * class gives a succinct of all of the attributes be it recently created, edited, moderated,
 * answered,... and contain the reactions associated to it.
 */
@EBXInternalAPI
public final class TeamUpCommentImpl implements TeamUpComment {

    private int id;
    private String recordFk;
    private String userId;
    private String comment;
    private Date timeOfCreation;
    private Date timeOfLastModification;

    /**
     * Maps each reaction type to its count for this comment; a type missing from the map counts as
     * zero.
     */
    private Map<TeamUpReaction, Integer> reactions;
    private TeamUpReaction userReaction;

    /**
     * Holds the id of the parent comment, parsed from the reply-to string column.
     */
    private Integer replyTo;
    private List<TeamUpComment> replies;

    private String moderatorId;
    private String moderationReason;
    private Date timeOfModeration;
    private Date timeOfLastModerationModification;

    public TeamUpCommentImpl() {
    }

    /**
     * Used when no replies are loaded; it passes an empty list on, so getReplies does not return
     * null for objects built this way.
     */
    TeamUpCommentImpl(Adaptation aCommentRecord, Adaptation aModeratedCommentRecord,
            TeamUpReaction aUserReaction,
            Map<TeamUpReaction, Integer> aReactionsNbByTypeAndComment) {
        this(aCommentRecord, aModeratedCommentRecord, aUserReaction,
                aReactionsNbByTypeAndComment, Collections.emptyList());
    }

    /**
     * Copies every column value at build time, so later changes to the records do not show here.
     * The caller's reaction map and reply list are stored as given.
     */
    TeamUpCommentImpl(Adaptation aCommentRecord, Adaptation aModeratedCommentRecord,
            TeamUpReaction aUserReaction,
            Map<TeamUpReaction, Integer> aReactionsNbByTypeAndComment,
            List<TeamUpComment> someReplies) {
        this.id = aCommentRecord.get_int(TeamUpMetadataPaths.COMMENTS_TABLE_ID.toSelfPath());
        this.recordFk = aCommentRecord.getString(TeamUpMetadataPaths.COMMENTS_TABLE_RECORD_FK.toSelfPath());
        this.userId = aCommentRecord.getString(TeamUpMetadataPaths.COMMENTS_TABLE_USER.toSelfPath());
        this.comment = aCommentRecord.getString(TeamUpMetadataPaths.COMMENTS_TABLE_COMMENT.toSelfPath());

        this.timeOfCreation = aCommentRecord.getTimeOfCreation();
        this.timeOfLastModification = aCommentRecord.getTimeOfLastModification();

        this.reactions = aReactionsNbByTypeAndComment;
        this.userReaction = aUserReaction;

        // The reply-to column is read as a string and turned into an Integer, which the getter
        // returns unchanged.
        String replyToAsString = aCommentRecord.getString(TeamUpMetadataPaths.COMMENTS_TABLE_REPLY_TO.toSelfPath());
        this.replyTo = IntegerUtils.parse(replyToAsString);
        this.replies = someReplies;

        // Without a moderation record, all four moderation fields stay null, and isModerated and
        // isModerationEdited then return false.
        if (aModeratedCommentRecord != null) {
            this.moderatorId =
                    aModeratedCommentRecord.getString(TeamUpMetadataPaths.MODERATED_COM_TABLE_MODERATOR.toSelfPath());
            this.moderationReason = aModeratedCommentRecord
                    .getString(TeamUpMetadataPaths.MODERATED_COM_TABLE_MODERATION_COMMENT.toSelfPath());
            this.timeOfModeration = aModeratedCommentRecord.getTimeOfCreation();
            this.timeOfLastModerationModification =
                    aModeratedCommentRecord.getTimeOfLastModification();
        }
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public String getRecordFk() {
        return this.recordFk;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getComment() {
        return comment;
    }

    @Override
    public boolean isDeleted() {
        // A comment counts as deleted when its text column is null, not when its record is gone.
        return this.comment == null;
    }

    @Override
    public boolean isEdited() {
        if (this.timeOfLastModification == null)
            return false;
        // Edits within one second of creation are ignored. For example, if the comment is created
        // at 10:00:00.000 and modified at 10:00:00.800, the gap is 800 ms and this returns false.
        // If it is modified at 10:00:01.500, the gap is 1500 ms and this returns true. A null
        // creation time is not checked here.
        return this.timeOfLastModification.getTime() - this.timeOfCreation.getTime() > 1E3; // 1
                                                                                           // seconds
                                                                                           // error
    }

    @Override
    public boolean isModerated() {
        // Moderation is judged only by the moderator field read from the moderation record.
        return this.moderatorId != null;
    }

    @Override
    public int getTotalReactions(TeamUpReaction aReaction) {
        // Missing reaction types give 0 rather than null, so callers can add counts directly.
        return this.reactions.getOrDefault(aReaction, 0);
    }

    @Override
    public TeamUpReaction getUserReaction() {
        return this.userReaction;
    }

    @Override
    public Date getTimeOfCreation() {
        return this.timeOfCreation;
    }

    @Override
    public Date getTimeOfLastModification() {
        return this.timeOfLastModification;
    }

    @Override
    public Integer getReplyTo() {
        return this.replyTo;
    }

    @Override
    public List<TeamUpComment> getReplies() {
        return replies;
    }

    @Override
    public String getModeratorId() {
        return this.moderatorId;
    }

    @Override
    public String getModerationReason() {
        return this.moderationReason;
    }

    @Override
    public Date getTimeOfModeration() {
        return this.timeOfModeration;
    }

    @Override
    public Date getTimeOfLastModerationModification() {
        return this.timeOfLastModerationModification;
    }

    @Override
    public boolean isModerationEdited() {
        if (this.timeOfLastModerationModification == null)
            return false;
        // The same one-second rule applies, measured from the moderation record's creation time
        // rather than the comment's.
        return this.timeOfLastModerationModification.getTime() - this.timeOfModeration.getTime() > 1E3; // 1
                                                                                                        // seconds
                                                                                                        // error
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TeamUpCommentImpl that = (TeamUpCommentImpl) o;
        // Reactions, replies and moderation fields are not compared. recordFk, userId and
        // timeOfCreation are compared with equals, so they must be set on this object.
        return id == that.id && recordFk.equals(that.recordFk) && userId.equals(that.userId)
                && Objects.equals(comment, that.comment)
                && timeOfCreation.equals(that.timeOfCreation)
                && Objects.equals(timeOfLastModification, that.timeOfLastModification)
                && userReaction == that.userReaction && Objects.equals(replyTo, that.replyTo);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so objects that are equal also have the
        // same hash.
        return Objects.hash(id, recordFk, userId, comment, timeOfCreation, timeOfLastModification,
                userReaction, replyTo);
    }

    @Override
    public String toString() {
        // Replies are printed through their own toString, so nested replies show up recursively.
        // Moderation fields are not printed.
        return "TeamUpCommentImpl{" + "id=" + id + ", recordFk='" + recordFk + '\'' + ", userId='"
                + userId + '\'' + ", comment='" + comment + '\'' + ", timeOfCreation="
                + timeOfCreation + ", timeOfLastModification=" + timeOfLastModification
                + ", reactions=" + reactions + ", userReaction=" + userReaction + ", replyTo="
                + replyTo + ", replies=" + replies + '}';
    }
}
