/*
 * Keeps a per-record rating summary, holding a count and an average, in step with a ratings table.
 * After each rating is created, modified or deleted, the handler passes two small functions to
 * updateRecordRating: one computes the new count and one the new average. updateRecordRating
 * applies them to the record_rating row of the rated record. That row is created on first use. It
 * is rebuilt from scratch through the ratings manager when the old count is a multiple of 50 or
 * when the delta arithmetic fails. Privileges stay raised for the whole update.
 */
package com.valbenia.teamup.configuration.metadata;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.SessionImpl;
import com.daldador.boot.VM;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.schema.trigger.AfterCreateOccurrenceContext;
import com.valbenia.schema.trigger.AfterDeleteOccurrenceContext;
import com.valbenia.schema.trigger.AfterModifyOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TableTriggerExecutionContext;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.schema.trigger.ValueChange;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.teamup.api.TeamUpFeaturesManager;
import com.valbenia.teamup.api.TeamUpRatingsManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

public final class TeamUpRatingsTableTrigger extends TableTrigger {

  @Override
  public void setup(TriggerSetupContext aContext) {}

  @Override
  public void handleAfterCreate(AfterCreateOccurrenceContext aContext) throws OperationException {

    BigDecimal createdRating =
        (BigDecimal)
            aContext
                .getOccurrenceContext()
                .getValue(TeamUpMetadataPaths.RATINGS_TABLE_RATING.toSelfPath());

    // The count goes up by one and the average is re-weighted. For example, an average of 4.00
    // over 3 ratings plus a new 2 gives (12 + 2) / 4 = 3.50, rounded half-even to two decimals.
    updateRecordRating(
        aContext,
        aContext.getProcedureContext(),
        Math::incrementExact,
        (oldAvg, oldNb, newNb) ->
            oldNb
                .multiply(oldAvg)
                .add(createdRating)
                .divide(newNb, 2, RoundingMode.HALF_EVEN));
  }

  @Override
  public void handleAfterModify(AfterModifyOccurrenceContext aContext) throws OperationException {
    ValueChange ratingChange =
        aContext.getChanges().getChange(TeamUpMetadataPaths.RATINGS_TABLE_RATING.toSelfPath());
    // Only a change to the rating column matters; edits to the user or comment columns leave the
    // summary as it is.
    if (ratingChange == null) {
      return;
    }

    BigDecimal ratingBefore = (BigDecimal) ratingChange.getValueBefore();
    BigDecimal ratingAfter = (BigDecimal) ratingChange.getValueAfter();

    // The count stays the same and the old rating is swapped for the new one. For example, 3
    // ratings averaging 4.00 with a 5 changed to 2 gives (12 - 5 + 2) / 3 = 3.00.
    updateRecordRating(
        aContext,
        aContext.getProcedureContext(),
        oldNbRatings -> oldNbRatings,
        (oldAvg, oldNb, newNb) ->
            oldNb
                .multiply(oldAvg)
                .subtract(ratingBefore)
                .add(ratingAfter)
                .divide(newNb, 2, RoundingMode.HALF_EVEN));
  }

  @Override
  public void handleAfterDelete(AfterDeleteOccurrenceContext aContext) throws OperationException {
    BigDecimal deletedRating =
        (BigDecimal)
            aContext
                .getOccurrenceContext()
                .getValue(TeamUpMetadataPaths.RATINGS_TABLE_RATING.toSelfPath());

    updateRecordRating(
        aContext,
        aContext.getProcedureContext(),
        Math::decrementExact,
        (oldAvg, oldNb, newNb) -> {
          // BigDecimal.valueOf(0) has scale 0, so equals matches ZERO here. The check also avoids
          // dividing by zero when the last rating is removed.
          if (newNb.equals(BigDecimal.ZERO)) {
            // This is the last delete: no more rating for this record
            return BigDecimal.ZERO;
          }
          // For example, 4 ratings averaging 3.50 minus a deleted 2 gives (14 - 2) / 3 = 4.00.
          return oldNb
              .multiply(oldAvg)
              .subtract(deletedRating)
              .divide(newNb, 2, RoundingMode.HALF_EVEN);
        });
  }

  private void updateRecordRating(
      TableTriggerExecutionContext aContext,
      ProcedureContext ctx,
      TeamUpRatingsTableTrigger.NewNbRatingComputationFunction aNewNbRatingComputationFunction,
      TeamUpRatingsTableTrigger.NewAvgRatingComputationFunction anNewAvgRatingComputationFunction)
      throws OperationException, ArithmeticException {

    // The count and average columns have an always-read-only rule, so privileges are lifted to let
    // the trigger write them, and restored to the procedure's own setting afterwards.
    final boolean allPrivilegesToReset = ctx.isAllPrivileges();
    ctx.setAllPrivileges(true);
    try {

    ValueContext occurrenceContext = aContext.getOccurrenceContext();

    SchemaNode tableNodeParent = aContext.getTable().getTableNode().getParent();

    // The summary table is resolved as the record_rating child of the ratings table's parent node,
    // in the same dataset, so the two tables must be siblings in the schema.
    AdaptationTable recordRatingTable =
        aContext
            .getTable()
            .getContainerAdaptation()
            .getTable(
                tableNodeParent
                    .getNode(TeamUpMetadataPaths.RECORD_RATING_TABLE.toSelfPath())
                    .getPathInAdaptation());

    String recordPkAsString =
        (String)
            occurrenceContext.getValue(
                TeamUpMetadataPaths.RATINGS_TABLE_RECORD_FK.toSelfPath());

    // The ratings row's record_fk string is parsed as a primary key, so each summary row is keyed
    // by the rated record's own key.
    Adaptation recordRatingRecord =
        recordRatingTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(recordPkAsString));

    // First rating for this record: a new summary row gets its key set, both values are computed
    // from scratch, and the row is created. The method then returns early, though the finally
    // block still restores privileges.
    if (recordRatingRecord == null) {
      ValueContextForUpdate newRecordContext = ctx.getContextForNewOccurrence(recordRatingTable);
      newRecordContext.setValue(
          recordPkAsString, TeamUpMetadataPaths.RECORD_RATING_TABLE_RECORD_FK.toSelfPath());
      computeRecordRatingFromScratch(ctx, aContext, newRecordContext);
      ctx.doCreateOccurrence(newRecordContext, recordRatingTable);
      return;
    }

    ValueContextForUpdate contextForUpdate = ctx.getContext(recordRatingRecord.getAdaptationName());

    // Depending of the number of ratings, we compute the average and number of ratings from scratch
    // or from the old value.
    // The decision relies on the modulo on the old nb rating.
    final int oldNbRatings =
        recordRatingRecord.get_int(TeamUpMetadataPaths.RECORD_RATING_TABLE_NB.toSelfPath());
    // For example, old counts of 0, 50 and 100 recompute from scratch, while 49 or 51 use the
    // handler's delta functions.
    if (oldNbRatings % 50 == 0) {
      computeRecordRatingFromScratch(ctx, aContext, contextForUpdate);
    } else {
      int newNbRatings = 0;
      BigDecimal newAvgRatings = null;
      try {
        // incrementExact and decrementExact throw ArithmeticException on int overflow, and
        // BigDecimal.divide throws it on a zero divisor; the catch below then falls back to a full
        // recount.
        newNbRatings = aNewNbRatingComputationFunction.compute(oldNbRatings);
        BigDecimal oldAvgRatings =
            (BigDecimal)
                recordRatingRecord.get(
                    TeamUpMetadataPaths.RECORD_RATING_TABLE_AVERAGE.toSelfPath());
        // A missing average is treated as 0 so the delta formula can still run.
        oldAvgRatings = Optional.ofNullable(oldAvgRatings).orElse(BigDecimal.ZERO);
        newAvgRatings =
            anNewAvgRatingComputationFunction.compute(
                oldAvgRatings, BigDecimal.valueOf(oldNbRatings), BigDecimal.valueOf(newNbRatings));
        contextForUpdate.setValue(
            newNbRatings, TeamUpMetadataPaths.RECORD_RATING_TABLE_NB.toSelfPath());
        contextForUpdate.setValue(
            newAvgRatings, TeamUpMetadataPaths.RECORD_RATING_TABLE_AVERAGE.toSelfPath());
      } catch (ArithmeticException e) {
        VM.log.kernelError(
            "The following error occurred while computing the '"
                + recordRatingRecord.toPublicReference()
                + "' record TeamUp rating in delta mode. The rating will be recomputing from scratch.",
            e);

        computeRecordRatingFromScratch(ctx, aContext, contextForUpdate);
      }
    }
    // The delta path and both recount paths all end in this single write of contextForUpdate.
    ctx.doModifyContent(recordRatingRecord, contextForUpdate);
    } finally {
      ctx.setAllPrivileges(allPrivilegesToReset);
    }
  }

  private void computeRecordRatingFromScratch(
      ProcedureContext ctx,
      TableTriggerExecutionContext aContext,
      ValueContextForUpdate contextForUpdate) {
    ValueContext occurrenceContext = aContext.getOccurrenceContext();
    // The first primary-key field of the ratings table is taken as the link to the functional
    // record; the schema node there must carry a table-reference facet.
    Path fkToFunctionalTablePath = occurrenceContext.getAdaptationTable().getPrimaryKeySpec()[0];

    SchemaNode fkToFunctionalTableNode =
        occurrenceContext.getNode(Path.SELF.add(fkToFunctionalTablePath));

    SchemaFacetTableRef facetOnTableReference = fkToFunctionalTableNode.getFacetOnTableReference();

    Adaptation functionalRecord = facetOnTableReference.getLinkedRecord(occurrenceContext);
    // With no linked record, contextForUpdate keeps only the values already set, so a new summary
    // row would hold just its key.
    if (functionalRecord == null) {
      return; // Cannot have a TeamUp feature if there is no functional record available.
    }

    // The manager is obtained with a system session for the repository, and it writes the
    // recomputed values straight into contextForUpdate.
    TeamUpRatingsManager ratingsManager =
        TeamUpFeaturesManager.getRatingsManager(
            functionalRecord,
            SessionImpl.createSessionForSystem(ctx.getAdaptationHome().getRepository()));

    ratingsManager.refreshRecordMetadata(contextForUpdate);
  }

  /**
   * Gets the old average, old count and new count as BigDecimal; each handler's lambda captures
   * the rating values it needs.
   */
  interface NewAvgRatingComputationFunction {
    BigDecimal compute(
        BigDecimal anOldAvgRatings, BigDecimal anOldNbRatings, BigDecimal aNewNbRatings)
        throws ArithmeticException;
  }

  /**
   * Takes the old count as a boxed Integer, which Math::incrementExact and Math::decrementExact
   * accept after unboxing.
   */
  interface NewNbRatingComputationFunction {
    int compute(Integer anOldNbRatings) throws ArithmeticException;
  }
}
