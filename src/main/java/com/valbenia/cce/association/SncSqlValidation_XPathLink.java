/*
 * Adds the SQL checks for an XPath-link association as callbacks on a CteRelBuilder. The join
 * condition comes from the stored link, while the join type and the target table come from the
 * association function. The cardinality callback groups the joined rows by the source adaptation,
 * counts the target primary key columns and passes the result to addHavingClause. The constraint
 * callback keeps the matched source and target adaptation pairs.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.validation.VcvOnTableFacet;
import com.daldador.base.schema.definition.TNode;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.calcite.CteDatasetSchema;
import com.valbenia.cce.calcite.CteQueryBuilder;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.calcite.CteSystemColumn;
import com.valbenia.instance.ValueContextForValidationOnTable;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Validation spec for SQL-Style Validation for XPathLink.
 *
 */
final class SncSqlValidation_XPathLink extends SncSqlValidation
{

    /**
     * This link is passed to SncSqlFilterHelper to build both join conditions.
     */
    private final SncAssociationXPathLink association;

    SncSqlValidation_XPathLink(final SncAssociationXPathLink associationLink,
                               final SncCfAssociationFunction anAssociation)
    {
        super(anAssociation);
        this.association = associationLink;
    }

    @Override
    protected Consumer<CteRelBuilder> getCardinalityRequest(final VcvOnTableFacet aContext)
    {
        // aContext is captured here, and a fresh value context is built on every accept call.
        return new Consumer<CteRelBuilder>()
        {
            @Override
            public void accept(final CteRelBuilder relBuilder)
            {
                final SncCfAssociationFunction associationFunction = getAssociationFunction();

                // turn into condition
                final RexNode joinCondition = SncSqlFilterHelper.createJoinConditionForXPathLink(
                    association,
                    aContext.createValueContext(),
                    relBuilder,
                    false);

                // build query
                relBuilder.join(associationFunction.shallValidateMinOccurs() ? JoinRelType.LEFT : JoinRelType.INNER, joinCondition);

                // The target table is taken from the association function, not from the link.
                final TNode targetTableNode = associationFunction.getTargetTableNode();
                final Path[] targetPKFieldPaths = targetTableNode.getTableFunction().getPaths();

                // Grouping on the source adaptation gives one row per source record. The LEFT join
                // used for min-occurs validation keeps source records that have no match.
                final RexNode groupNode = relBuilder.field("s", CteSystemColumn.ADAPTATION);

                final List<RexNode> countNodes = new ArrayList<>();
                // Counting the key columns rather than rows means an unmatched source row, whose
                // target columns are null, counts 0. A row with 2 matches counts 2.
                for (final Path path : targetPKFieldPaths)
                {
                    countNodes.add(relBuilder.field("t", path));
                }

                relBuilder.aggregate(
                    relBuilder.groupKey(groupNode),
                    relBuilder.count(false, "NB_ASSOCIATED_RECORDS", countNodes));

                // This is added after aggregate, so it acts on the grouped counts.
                addHavingClause(relBuilder, associationFunction);
            }
        };
    }

    @Override
    protected Consumer<CteRelBuilder> getConstraintRequest(final VcvOnTableFacet aContext)
    {
        // The INNER join keeps only matched pairs, and the projection keeps just the two
        // adaptation columns.
        return relBuilder ->
        {
            // turn into condition
            final RexNode joinCondition = SncSqlFilterHelper.createJoinConditionForXPathLink(
                association,
                aContext.createValueContext(),
                relBuilder,
                true);

            // build query
            relBuilder.join(JoinRelType.INNER, joinCondition);

            final RexNode sourceAdaptation = relBuilder.field("s", CteSystemColumn.ADAPTATION);
            final RexNode targetAdaptation = relBuilder.field("t", CteSystemColumn.ADAPTATION);

            relBuilder.project(sourceAdaptation, targetAdaptation);
        };
    }

    @Override
    protected void prepareDatasetContext(
        final AdaptationTable aTargetTable,
        final CteQueryBuilder aBuilder,
        final ValueContextForValidationOnTable aContext)
    {
        final SncCfAssociationFunction assocFunc = getAssociationFunction();

        final AdaptationReference dstRef = assocFunc.getContainerReference();
        // Without a container reference, the method returns without registering the target
        // dataset.
        if (dstRef == null)
        {
            return;
        }

        final Adaptation targetDst = aTargetTable.getContainerAdaptation();
        // The target table's container dataset is registered under the name derived from the table
        // and its content type.
        aBuilder.addDataset(
            CteDatasetSchema.deriveName(DstDatasetWithContentType.forTable(aTargetTable)),
            targetDst);
    }
}
