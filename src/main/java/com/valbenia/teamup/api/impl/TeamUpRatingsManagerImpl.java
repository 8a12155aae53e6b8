/*
 * Manages user ratings attached to one functional record. It reads the stored average and count
 * from that record, and it lists or looks up rating rows in a ratings table that point back to the
 * record through its formatted primary key. It creates, edits or deletes the current user's row
 * inside procedures that run with all privileges, and each write first validates its input or
 * checks that the row exists. refreshRecordMetadata recomputes the count and average from every
 * rating row and writes them into an update context supplied by the caller.
 */
package com.valbenia.teamup.api.impl;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.UowErrorCannotCreateSincePrimaryKeyUsed;
import com.daldador.adaptation.XPathExpressionHelper;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.misc.constant.TypeScriptConstant;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.i18n.teamup.TeamUpErrorMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Session;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.teamup.api.TeamUpRating;
import com.valbenia.teamup.api.TeamUpRatingsManager;
import com.valbenia.teamup.configuration.metadata.TeamUpMetadataPaths;
import com.valbenia.teamup.exception.EBXTeamUpRatingFormatException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Implementation of the {@link TeamUpRatingsManager} interface.
 */
public final class TeamUpRatingsManagerImpl extends  AbstractTeamUpFeatureManagerImpl implements TeamUpRatingsManager {

    /**
     * Exposed to TypeScript under the alias shown; validateRating rejects comments longer than
     * this many characters.
     */
    @TypeScriptConstant(typeScriptAlias = "RATINGS_MAX_COMMENT_LENGTH")
    public static final int MAX_RATING_COMMENT_LENGTH = 500;
    /**
     * The bounds are inclusive: 0 and 5 pass, while -0.01 and 5.01 fail the range check in
     * validateRating.
     */
    public static final int MIN_RATING_VALUE = 0;
    public static final int MAX_RATING_VALUE = 5;
    /**
     * Decimal places of the computed average, e.g. ratings 4, 4 and 5 give 13/3, stored as 4.33.
     */
    public static final int SCALE = 2;


    /**
     * The base class receives the record and session and supplies functionalRecordPk,
     * functionalTable, teamUpDataset and getUserId, which the rest of this class relies on.
     */
    public TeamUpRatingsManagerImpl(Adaptation aRecord, Session aSession) {
        super(aRecord, aSession);
    }

    @Override
    public BigDecimal getAverageRating() {
        Adaptation functionalRecord = getFunctionalRecord();
        // When the record holds no average yet, the null value becomes zero.
        BigDecimal recordValue = (BigDecimal) functionalRecord.get(TeamUpMetadataPaths.METADATA_RATINGS_AVERAGE_PATH);
        return Optional.ofNullable(recordValue).orElse(BigDecimal.ZERO);
    }

    @Override
    public Integer getNbRatings() {
        Adaptation functionalRecord = getFunctionalRecord();
        // A null count falls back to 0.
        Integer recordValue = functionalRecord.get_int(TeamUpMetadataPaths.METADATA_RATINGS_NB_PATH);
        return Optional.ofNullable(recordValue).orElse(0);
    }



    @Override
    public List<TeamUpRating> getAllRatings() {
        List<TeamUpRating> res = new ArrayList<>();

        Request request = getRatingsTable().createRequest();

        // Matches rows whose foreign key equals the record's formatted key, which is encoded as a
        // delimited string literal so quotes inside the key cannot break the XPath.
        request.setXPathFilter(TeamUpMetadataPaths.RATINGS_TABLE_RECORD_FK.toSelfPath().format() + "="
                + XPathExpressionHelper.encodeLiteralStringWithDelimiters(this.functionalRecordPk.format()));
        // Every matching row is wrapped, in the order the request returns them; an empty table
        // gives an empty list.
        RequestBridge.forEach(request, aRecordRating -> res.add(new TeamUpRatingImpl(aRecordRating)));

        return res;
    }

    @Override
    public TeamUpRating getUserRating() {
        return this.getRating(getUserId());
    }

    @Override
    public TeamUpRating getRating(String userId) {
        Adaptation record = getRatingRecordForUser(userId);
        // Null means the user has not rated this record.
        if (record == null) return null;

        return new TeamUpRatingImpl(record);
    }

    @Override
    public TeamUpRating addRating(BigDecimal aRating, String aComment) throws EBXTeamUpRatingFormatException {
        // Validation runs before any procedure, so bad input throws EBXTeamUpRatingFormatException
        // without touching the table.
        validateRating(aRating, aComment);

        CreateRatingProcedure createRatingProcedure = new CreateRatingProcedure(aRating, aComment);
        ProcedureResult execute = execute(createRatingProcedure);

        // if a rating from the requested user already exists, then throw an error
        if (execute.hasFailed() && execute.getException() instanceof UowErrorCannotCreateSincePrimaryKeyUsed) {
            // Only a primary-key clash is turned into an exception here, since the user and record
            // already have a rating row.
            throw new IllegalStateException(
                    String.format(
                            "Cannot add rating for user '%s' to record '%s' in table '%s' since there is already one.",
                            getUserId(), this.functionalRecordPk.format(), this.functionalTable.toFullLocationInRepository()));
        }

        // Returns the wrapper that the procedure built around the created row.
        return createRatingProcedure.getResult();
    }

    @Override
    public TeamUpRating editRating(BigDecimal aRating, String aComment) throws EBXTeamUpRatingFormatException {
        validateRating(aRating, aComment);
        // The user id is read once and reused both inside the procedure and in the final lookup.
        String userId = getUserId();
        execute((ProcedureContext ctx) -> {
            // All privileges let the user change their own rating row whatever the ratings table's
            // own permissions are.
            ctx.setAllPrivileges(true);

            Adaptation ratingRecord = getRatingRecordForUser(userId);
            if (ratingRecord == null) {
                throw new IllegalStateException(
                        String.format(
                                "Cannot edit rating for user '%s' of record '%s' in table '%s' because it does not exist.",
                                userId,
                                this.functionalRecordPk.format(),
                                this.functionalTable.toFullLocationInRepository()));
            }

            ValueContextForUpdate vc = ctx.getContext(ratingRecord.getAdaptationName());
            // Both the rating and the comment are overwritten, so a null comment clears the stored
            // one.
            vc.setValue(aRating, TeamUpMetadataPaths. RATINGS_TABLE_RATING.toSelfPath());
            vc.setValue(aComment, TeamUpMetadataPaths. RATINGS_TABLE_COMMENT.toSelfPath());
            ctx.doModifyContent(ratingRecord, vc);
        });

        // The row is read again after the procedure so that the returned rating reflects the
        // stored values.
        return new TeamUpRatingImpl(getRatingRecordForUser(userId));
    }

    @Override
    public void deleteRating() {
        execute((ProcedureContext ctx) -> {
            ctx.setAllPrivileges(true);

            // The lookup runs inside the procedure, so the existence check and the delete use the
            // same row.
            Adaptation ratingRecord = getRatingRecordForUser(getUserId());
            // raise exception if there is no rating
            if (ratingRecord == null) {
                throw new IllegalStateException(String
                        .format("Cannot delete rating of record '%s' in table '%s' for user '%s' because it does not exist.",
                                this.functionalRecordPk.format(), this.functionalTable.toFullLocationInRepository(), getUserId()));
            }
            ctx.doDelete(ratingRecord.getAdaptationName(), true);
        });
    }

    /**
     * Returns the first row matching both the record key and the user id, or null when none
     * matches; try-with-resources closes the result in both cases.
     */
    private Adaptation getRatingRecordForUser(String userId)  {
        AdaptationTable ratingsTable = getRatingsTable().getAdaptationTable();
        Request request = ratingsTable.createRequest();

        // Both field nodes are resolved from the table node because the predicate factory needs
        // schema nodes, not paths.
        SchemaNode recordFKNode = ratingsTable.getTableNode()
                .getNode(Path.parse(TeamUpMetadataPaths.RATINGS_TABLE_RECORD_FK.format()));
        SchemaNode userNode = ratingsTable.getTableNode()
                .getNode(Path.parse(TeamUpMetadataPaths.RATINGS_TABLE_USER.format()));

        // An AND of two equality tests on the record key and the user, so at most one user's row
        // for this record is targeted.
        XPathPredicateFilter filter = XPathPredicateFactory.createAnd(
                XPathPredicateFactory.createEqual(recordFKNode, this.functionalRecordPk.format()),
                XPathPredicateFactory.createEqual(userNode, userId));

        request.setSpecificFilter(filter);

        try (RequestResult result = request.execute()) {
            return result.nextAdaptation();
        }
    }

    /**
     * The checks run in order: a null rating, then the range, then the comment length. A null
     * comment is allowed; 5.5 or a 501-character comment are rejected.
     */
    private void validateRating(BigDecimal aRating, String aComment) throws EBXTeamUpRatingFormatException {
        if (aRating == null) {
            throw new EBXTeamUpRatingFormatException(TeamUpErrorMessages.get_Teamup_Rating_Null());
        }
        // compareTo ignores scale, so 5.00 counts as equal to 5 and passes.
        if (aRating.compareTo(BigDecimal.valueOf(MAX_RATING_VALUE)) > 0 || aRating.compareTo(BigDecimal.valueOf(MIN_RATING_VALUE)) < 0) {
            throw new EBXTeamUpRatingFormatException(TeamUpErrorMessages.get_Teamup_Rating_Invalid());
        }
        if (aComment != null && aComment.length() > MAX_RATING_COMMENT_LENGTH) {
            throw new EBXTeamUpRatingFormatException(TeamUpErrorMessages.get_Teamup_Rating_Justification_Too_Long());
        }
    }

    private TblTableInTransaction getRatingsTable() {
        // The ratings table is looked up under the root node path that the base class gives for
        // the functional table.
        return teamUpDataset.getTable(getRootNodePathForTable().add(TeamUpMetadataPaths.RATINGS_TABLE));
    }

    @Override
    public void refreshRecordMetadata(ValueContextForUpdate aContextForUpdate) {
        BigDecimal aggRatings = BigDecimal.ZERO;
        List<TeamUpRating> allRatings = this.getAllRatings();
        for (TeamUpRating rating : allRatings) {
            aggRatings = aggRatings.add(rating.getRating());
        }

        // The count is written even when it is zero, so deleting the last rating resets it.
        Integer nbRatings = allRatings.size();
        aContextForUpdate.setValue(nbRatings, TeamUpMetadataPaths.RECORD_RATING_TABLE_NB.toSelfPath());
        // no ratings left: the average is zero
        BigDecimal average = nbRatings == 0 ? BigDecimal.ZERO
                : aggRatings.divide(BigDecimal.valueOf(nbRatings), SCALE, RoundingMode.HALF_EVEN);
        aContextForUpdate.setValue(
                average,
                TeamUpMetadataPaths.RECORD_RATING_TABLE_AVERAGE.toSelfPath());
    }


    /**
     * Procedure that builds an occurrence for the team up ratings table, for a given adaptation
     *  This occurrence will contain the given rating and comment as well as the session user
     */
    private class CreateRatingProcedure implements Procedure {
        private final BigDecimal rating;
        private final String ratingComment;

        /**
         * Set only once execute has created the row; until then it stays null.
         */
        private TeamUpRating result;

        /**
         * Create a new {@link CreateRatingProcedure}
         *
         */
        CreateRatingProcedure(BigDecimal aRating, String aRatingComment) {
            this.rating = aRating;
            this.ratingComment = aRatingComment;
        }

        @Override
        public void execute(ProcedureContext aContext) throws Exception {
            // Same privilege override as in editRating and deleteRating.
            aContext.setAllPrivileges(true);

            TblTableInTransaction ratingsTbl = getRatingsTable();
            AdaptationTable ratingsAdaptationTable = ratingsTbl.getAdaptationTable();
            ValueContextForUpdate vc = aContext.getContextForNewOccurrence(ratingsAdaptationTable);
            // Links the new row to the functional record by storing its formatted key, which is
            // the same value the lookups filter on.
            vc.setValue(functionalRecordPk.format(), TeamUpMetadataPaths.RATINGS_TABLE_RECORD_FK.toSelfPath());
            vc.setValue(this.rating, TeamUpMetadataPaths.RATINGS_TABLE_RATING.toSelfPath());
            vc.setValue(this.ratingComment, TeamUpMetadataPaths.RATINGS_TABLE_COMMENT.toSelfPath());
            // The user is taken from the procedure context's session and stored alongside the
            // rating.
            vc.setValue(aContext.getSession().getUserReference().getUserId(), TeamUpMetadataPaths.RATINGS_TABLE_USER.toSelfPath());
            // If this user already has a row for the record, creation fails with the primary-key
            // error that addRating checks for.
            Adaptation createdOccurrence = aContext.doCreateOccurrence(vc, ratingsAdaptationTable);

            this.result = new TeamUpRatingImpl(createdOccurrence);
        }

        public TeamUpRating getResult()
        {
            return result;
        }
    }



}
