/*
 * Adds the SQL checks for a table-ref-inverse association as callbacks on a CteRelBuilder. The
 * cardinality callback joins source rows (alias "s") to target rows (alias "t"), counts the
 * matching target keys for each source record and passes the result to addHavingClause. The
 * constraint callback keeps only the matched source and target adaptations. Each callback starts
 * with join, so the builder must already hold the inputs those aliases name.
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
 * Validation spec for SQL-Style Validation for TableRefInverse.
 *
 */
final class SncSqlValidation_TableRefInverse extends SncSqlValidation
{
    /**
     * This link supplies the join condition and the target table node whose primary key is
     * counted.
     */
    private final SncAssociationTableRefInverse association;

    SncSqlValidation_TableRefInverse(final SncAssociationTableRefInverse associationLink,
                                     final SncCfAssociationFunction anAssociation)
    {
        super(anAssociation);
        this.association = associationLink;
    }

    @Override
    protected Consumer<CteRelBuilder> getCardinalityRequest(final VcvOnTableFacet aContext)
    {
        // The value context is created inside accept, so it is built each time the callback runs,
        // not when the callback is returned.
        return new Consumer<CteRelBuilder>()
        {
            @Override
            public void accept(final CteRelBuilder relBuilder)
            {
                final SncAssociationTableRefInverse tableRefInverse = association;

                final TNode targetTableNode = tableRefInverse.getTargetTableNode();
                // Counting these primary key columns gives zero for a source row with no match
                // after a LEFT join, because SQL COUNT over columns skips rows where they are
                // null.
                final Path[] targetPKFieldPaths = targetTableNode.getTableFunction().getPaths();

                // turn into condition
                final RexNode joinCondition = SncSqlFilterHelper.createJoinConditionForTableRefInverse(
                    tableRefInverse,
                    aContext.createValueContext(),
                    relBuilder,
                    false);

                // build query
                relBuilder.join(tableRefInverse.getAssociationFunction().shallValidateMinOccurs() ? JoinRelType.LEFT : JoinRelType.INNER, joinCondition);

                // The join is LEFT when minimum occurrences are validated, so a source record
                // without targets still forms a group. For example, a source record with 3
                // matching targets yields NB_ASSOCIATED_RECORDS = 3.
                final RexNode groupNode = relBuilder.field("s", CteSystemColumn.ADAPTATION);

                final List<RexNode> countNodes = new ArrayList<>();
                for (final Path path : targetPKFieldPaths)
                {
                    countNodes.add(relBuilder.field("t", path));
                }

                relBuilder.aggregate(
                    relBuilder.groupKey(groupNode),
                    relBuilder.count(false, "NB_ASSOCIATED_RECORDS", countNodes));

                // This runs after aggregate, so it applies to the grouped rows.
                addHavingClause(relBuilder, tableRefInverse.getAssociationFunction());
            }
        };
    }

    @Override
    protected Consumer<CteRelBuilder> getConstraintRequest(final VcvOnTableFacet aContext)
    {
        // The join is always INNER and the helper's last argument is true, so only matched pairs
        // remain.
        return relBuilder ->
        {
            final SncAssociationTableRefInverse tableRefInverse = association;

            // turn into condition
            final RexNode joinCondition = SncSqlFilterHelper.createJoinConditionForTableRefInverse(
                tableRefInverse,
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

        // Only the presence of the container reference is checked. Without one, no target dataset
        // is registered.
        if (dstRef == null)
        {
            return;
        }

        final Adaptation targetDst = aTargetTable.getContainerAdaptation();
        // The dataset is registered under the name derived from the target table and its content
        // type.
        aBuilder.addDataset(
            CteDatasetSchema.deriveName(DstDatasetWithContentType.forTable(aTargetTable)),
            targetDst);
    }
}
