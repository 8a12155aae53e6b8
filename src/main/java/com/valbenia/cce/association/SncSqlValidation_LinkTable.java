/*
 * Validates an association stored through a link table, with plans that join source, link and
 * target tables. The cardinality plan left-joins so that source records without links still
 * appear, groups by source record, counts matching target keys and keeps only out-of-bounds
 * counts. The constraint plan inner-joins with the constraint negated, yielding each source and
 * target pair whose target breaks it. prepareDatasetContext registers the link and target datasets
 * when they live elsewhere.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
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

final class SncSqlValidation_LinkTable extends SncSqlValidation
{

    private final SncAssociationLinkTable association;

    SncSqlValidation_LinkTable(
            SncAssociationLinkTable associationLink,
            SncCfAssociationFunction anAssociation)
    {
        super(anAssociation);
        association = associationLink;
    }

    @Override
    protected Consumer<CteRelBuilder> getCardinalityRequest(VcvOnTableFacet aContext) {
        return new Consumer<CteRelBuilder>() {
            @Override
            public void accept(CteRelBuilder relBuilder) {
                SncCfAssociationFunction associationFunction = getAssociationFunction();
                TNode targetTableNode = associationFunction.getTargetTableNode();
                Path[] targetPkFieldPaths =
                        targetTableNode.getTableFunction().getPaths();

                // This overload always scans the source table as s, joins it to link table l, then
                // to target table t with the given join type; false adds only the association
                // filter, not the negated constraint.
                SncSqlFilterHelper.createJoinForLinkTable(
                        association,
                        aContext.createValueContext(),
                        JoinRelType.LEFT,
                        relBuilder,
                        false);

                RexNode groupNode = relBuilder.field("s", CteSystemColumn.ADAPTATION);
                List<RexNode> countNodes = new ArrayList<>();
                // Counting over all target key columns counts only rows where every one is
                // non-null, so a source record whose LEFT join found no target gets 0 rather than
                // 1.
                for (Path path : targetPkFieldPaths) {
                    countNodes.add(
                            relBuilder.field("t", path));
                }

                relBuilder.aggregate(
                        relBuilder.groupKey(groupNode),
                        relBuilder.count(false, COUNT_ALIAS, countNodes));

                addHavingClause(relBuilder, associationFunction);
            }
        };
    }

    @Override
    protected Consumer<CteRelBuilder> getConstraintRequest(VcvOnTableFacet aContext)
    {
        return new Consumer<CteRelBuilder>()
        {
            @Override
            public void accept(CteRelBuilder relBuilder)
            {
                // True makes the join add NOT of the constraint predicate, so only targets
                // violating it survive the INNER join.
                SncSqlFilterHelper.createJoinForLinkTable(
                        association,
                        aContext.createValueContext(),
                        JoinRelType.INNER,
                        relBuilder,
                        true);
                RexNode sourceAdaptation = relBuilder.field("s", CteSystemColumn.ADAPTATION);
                RexNode targetAdaptation = relBuilder.field("t", CteSystemColumn.ADAPTATION);
                // Order matters: checkConstraint reads column 0 as the source record and column 1
                // as the target record.
                relBuilder.project(sourceAdaptation, targetAdaptation);
            }
        };
    }

    @Override
    protected void prepareDatasetContext(
            AdaptationTable aTargetTable,
            CteQueryBuilder aBuilder,
            ValueContextForValidationOnTable aContext)
    {
        // A non-null container reference means the link table may sit in another dataset, so that
        // dataset is registered under a name derived from the link table.
        if (getAssociationFunction().getContainerReference() != null) {
            // Link table dataset context
            AdaptationTable linkTable =
                    association.getLinkTable(aContext.getTable().getContainerAdaptation());
            Adaptation linkTableDst = linkTable.getContainerAdaptation();
            aBuilder.addDataset(
                    CteDatasetSchema.deriveName(DstDatasetWithContentType.forTable(linkTable)),
                    linkTableDst);
        }
        AdaptationReference targetDataset =
                association.getTargetDataset(
                        (CfContent) aContext.getTable().getContainerAdaptation());
        // A null target dataset means the target table shares the source's dataset and needs no
        // registration.
        if (targetDataset == null) {
            // Same dataset context
            return;
        }
        Adaptation targetInstance = aTargetTable.getContainerAdaptation();
        aBuilder.addDataset(
                CteDatasetSchema.deriveName(DstDatasetWithContentType.forTable(aTargetTable)),
                targetInstance);
    }
}
