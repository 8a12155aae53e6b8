/*
 * Validates an association on a table by running logical query plans and attaching a message to
 * each offending source record. performValidation runs the cardinality check first, then the
 * constraint check. Each check asks the subclass for a plan-building consumer and lets the
 * subclass register the datasets the plan reads through prepareDatasetContext. It then builds the
 * query and iterates its tuples. Cardinality plans yield a record and a Long count named
 * COUNT_ALIAS, while constraint plans yield the source record and the offending target record.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.validation.VcvOnTableFacet;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.text.UserMessage;
import com.daldador.org.apache.calcite.rex.RexInputRef;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.calcite.CteQueryBuilder;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.instance.ValueContextForValidationOnTable;
import com.valbenia.query.Query;
import com.valbenia.query.QueryResult;
import com.valbenia.query.Tuple;

import java.util.function.Consumer;

abstract class SncSqlValidation extends SncValidatorAbstract
{

    /**
     * Name of the per-record count column; addHavingClause looks the count up by this name, so
     * subclass aggregates must emit it under this alias.
     */
    protected static final String COUNT_ALIAS = "NB_ASSOCIATED_RECORDS";

    private final SncCfAssociationFunction associationFunction;

    SncSqlValidation(
            SncCfAssociationFunction anAssociation)
    {
        associationFunction = anAssociation;
    }

    protected final SncCfAssociationFunction getAssociationFunction()
    {
        return associationFunction;
    }

    protected final void setup(SchemaCompiler aCompiler)
    {
    }

    /**
     * Returns a plan builder whose rows are (source record, count) already limited to
     * out-of-bounds counts, since checkCardinalities reports every row it reads.
     */
    protected abstract Consumer<CteRelBuilder> getCardinalityRequest(VcvOnTableFacet aFacet);

    /**
     * Returns a plan builder whose rows are (source record, target record) pairs where the target
     * fails the association's constraint predicate.
     */
    protected abstract Consumer<CteRelBuilder> getConstraintRequest(VcvOnTableFacet aFacet);

    @Override
    protected final void performValidation(ValueContextForValidationOnTable aContext)
    {
        checkCardinalities(aContext);
        checkConstraint(aContext);
    }

    protected final void checkConstraint(ValueContextForValidationOnTable aContext)
    {
        SncCfAssociationFunction associationFunction = getAssociationFunction();
        // No query is built when the association declares no constraint to check.
        if (!associationFunction.shallValidateConstraint()) {
            return;
        }
        AdaptationTable sourceTable = aContext.getTable();
        AdaptationTable targetTable =
                associationFunction.getTargetTable(
                        sourceTable.getContainerAdaptation());

        Consumer<CteRelBuilder> request = getConstraintRequest((VcvOnTableFacet) aContext);
        CteQueryBuilder queryBuilder =
                (CteQueryBuilder) sourceTable.getContainerAdaptation().createQueryBuilder();
        // Extra datasets are registered on the builder before the plan is built, so the plan can
        // reach tables outside the source dataset.
        prepareDatasetContext(targetTable, queryBuilder, aContext);
        Query<Tuple> query =
                queryBuilder.buildFromLogicalPlan(request);

        try (QueryResult<Tuple> result = query.getResult()) {
            for (Tuple tuple : result) {
                // Column 0 is the source record and column 1 the target record that broke the
                // constraint; the target is rendered as an XPath string inside the message.
                CfOccurrence sourceRecord = (CfOccurrence) tuple.get(0);
                CfOccurrence targetRecord = (CfOccurrence) tuple.get(1);
                UserMessage msg =
                        associationFunction.computeConstraintPredicateMessage(
                                targetRecord.toXPathExpressionAsString());
                aContext.addMessage(sourceRecord, msg);
            }
        } catch (Exception ex) {
            // Any failure while reading or closing the result propagates unchecked instead of
            // leaving partial messages.
            throw new RuntimeException(ex);
        }
    }

    protected abstract void prepareDatasetContext(
            AdaptationTable aTargetTable,
            CteQueryBuilder aBuilder,
            ValueContextForValidationOnTable aContext);

    protected final void checkCardinalities(ValueContextForValidationOnTable aContext) {
        // Returns early when neither bound is checked; addHavingClause relies on this, because its
        // last branch applies the max condition whenever min is not checked.
        if (!getAssociationFunction().shallValidateMinOccurs() &&
                !getAssociationFunction().shallValidateMaxOccurs()) {
            // Issue nothing
            return;
        }
        AdaptationTable sourceTable = aContext.getTable();
        AdaptationTable targetTable =
                getAssociationFunction().getTargetTable(
                        sourceTable.getContainerAdaptation());
        // Cardinality
        UserMessage minMessage =
                getAssociationFunction().getMinOccursValidationMessage();
        UserMessage maxMessage =
                getAssociationFunction().getMaxOccursValidationMessage();
        Long minOccurs = (long) getAssociationFunction().getMinOccurs();
        CteQueryBuilder queryBuilder =
                (CteQueryBuilder) sourceTable.getContainerAdaptation().createQueryBuilder();
        prepareDatasetContext(targetTable, queryBuilder, aContext);
        Query<Tuple> query =
                queryBuilder.buildFromLogicalPlan(getCardinalityRequest((VcvOnTableFacet) aContext));
        query.explain();

        try (QueryResult<Tuple> result = query.getResult()) {
            for (Tuple tuple : result) {
                CfOccurrence record = (CfOccurrence) tuple.get(0);
                Long count = (Long) tuple.get(1);

                // Rows are already out of bounds, so a count below minOccurs means too few links
                // and anything else too many; with min 1 and max 3, a count of 0 gets the min
                // message and 5 gets the max message.
                UserMessage msg = count.compareTo(minOccurs) < 0 ? minMessage : maxMessage;
                aContext.addMessage(record, msg);
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Filters the aggregated rows on count < min, count > max, or their OR when both bounds are
     * validated, and returns the count reference for further use.
     */
    protected final RexInputRef addHavingClause(CteRelBuilder relBuilder,
            SncCfAssociationFunction associationFunction)
    {
        RexInputRef countNode = relBuilder.field(COUNT_ALIAS);
        RexNode minOccursCondition =
                relBuilder.call(
                        SqlStdOperatorTable.LESS_THAN,
                        countNode,
                        relBuilder.literal(associationFunction.getMinOccurs()));
        RexNode maxOccursCondition =
                relBuilder.call(
                        SqlStdOperatorTable.GREATER_THAN,
                        countNode,
                        relBuilder.literal(associationFunction.getMaxOccurs()));
        if (associationFunction.shallValidateMinOccurs() &&
                associationFunction.shallValidateMaxOccurs()) {
            relBuilder.filter(relBuilder.or(minOccursCondition, maxOccursCondition));
        } else if (associationFunction.shallValidateMinOccurs()) {
            relBuilder.filter(minOccursCondition);
        } else {
            relBuilder.filter(maxOccursCondition);
        }
        return countNode;
    }
}
