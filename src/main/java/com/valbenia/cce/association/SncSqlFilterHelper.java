package com.valbenia.cce.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.xpath.XPpContextualPredicate;
import com.daldador.base.schema.definition.TNode;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.calcite.CteSystemColumn;
import com.valbenia.cce.calcite.XPathToRexNodeTranslator;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.info.AssociationLinkByLinkTable;
import com.valbenia.schema.info.AssociationLinkByTableRefInverse;
import com.valbenia.schema.info.AssociationLinkByXPathLink;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;

import java.util.List;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Builds Calcite relational plans for the three association kinds. The aliases are fixed: "s" is
 * the source table, "t" the target table and "l" the link table. Callers and handleFilter refer to
 * columns through them, so they must stay in step.
 */
public final class SncSqlFilterHelper
{

    /**
     * Builds a sub-query giving, for each target row that passes targetFilterOrNull, the search
     * key of the source record it belongs to. A null node throws NullPointerException, and a node
     * without a table-ref-inverse relationship throws IllegalArgumentException.
     */
    public static RelNode createSubQueryForFilteringOnTableRefInverse(
            TNode aTableRefInverseNode,
            ValueContext aValueContext,
            CteRelBuilder aBuilder,
            Function<CteRelBuilder, RexNode> targetFilterOrNull,
            BiConsumer<CteRelBuilder, RexNode> endPlanConsumerOrNull)
    {
        SchemaNodeExplicitRelationship relationship =
                Objects.requireNonNull(aTableRefInverseNode).getRelationship();
        if (!(relationship instanceof AssociationLinkByTableRefInverse)) {
            throw new IllegalArgumentException(
                    String.format(
                            "The specified node '%s' must be an association of type table ref inverse",
                            aTableRefInverseNode));
        }
        SncAssociationTableRefInverse tableRefInverse =
                (SncAssociationTableRefInverse) relationship;

        // Create the join between the table and the target dataset
        RexNode joinCondition =
                createJoinConditionForTableRefInverse(
                        tableRefInverse,
                        aValueContext,
                        aBuilder,
                        false,
                        false,
                        targetFilterOrNull);

        // The condition is null only when no source scan was pushed, which on this path means the
        // association has no filter predicate.
        RexNode key;
        if (joinCondition != null) {
            // Join, insert the join condition as well
            aBuilder.join(JoinRelType.INNER, joinCondition);
            // Search key is source table PK
            key = aBuilder.field("s", CteSystemColumn.PK);
        } else {
            // Not joining, an alternate strategy is to just return the fk as string
            TNode fieldToSourceNode =
                    tableRefInverse.getFieldToSourceNodeOrNull(aValueContext.getAdaptationInstance());
            // Only the target table is on the stack here, so the unqualified field is the target's
            // foreign key to the source. Its string form serves as the source key, so the source
            // table need not be scanned.
            RexNode fieldExp = aBuilder.field(fieldToSourceNode.getPathInAdaptation());
            key = aBuilder.makeFkAsStringCall(fieldExp, fieldToSourceNode);
        }
        // With no consumer the sub-query outputs the key alone. A consumer instead receives the
        // key expression and decides the final shape of the plan.
        if (endPlanConsumerOrNull == null) {
            // Call for dataset entailment
            // Output: the source table search key
            aBuilder.project(key);
        } else {
            // Plan already initialized
            // Call for data display
            endPlanConsumerOrNull.accept(aBuilder, key);
        }
        // Give back the current RelNode to whoever is interested in the state of the sub-query
        return aBuilder.build();
    }

    /**
     * Same contract as the table-ref-inverse variant, for a link-table association. The key is
     * always read from "l", which is present whether or not the source table was scanned.
     */
    public static RelNode createSubQueryForFilteringOnLinkTable(
            TNode aLinkTableRelationshipNode,
            ValueContext aValueContext,
            CteRelBuilder aBuilder,
            Function<CteRelBuilder, RexNode> targetFilterOrNull,
            BiConsumer<CteRelBuilder, RexNode> endPlanConsumerOrNull)
    {
        SchemaNodeExplicitRelationship relationship =
                Objects.requireNonNull(aLinkTableRelationshipNode).getRelationship();
        if (!(relationship instanceof AssociationLinkByLinkTable)) {
            throw new IllegalArgumentException(
                    String.format(
                            "The specified node '%s' must be an association of type by link table",
                            aLinkTableRelationshipNode));
        }
        SncAssociationLinkTable associationLinkTable =
                (SncAssociationLinkTable) relationship;

        // Create the join between the link table and the target dataset
        createJoinForLinkTable(
                associationLinkTable,
                aValueContext,
                JoinRelType.INNER,
                aBuilder,
                false,
                false,
                targetFilterOrNull);

        RexNode key;
        // Need the column in link table pointing to the source table
        TNode fkNodeToSourceNode = associationLinkTable.getFieldToSourceNode(
                AdaptationBridge.toCfContent(aValueContext.getAdaptationInstance()));
        RexNode fieldExp = aBuilder.field("l", fkNodeToSourceNode.getPathInAdaptation());
        key = aBuilder.makeFkAsStringCall(fieldExp, fkNodeToSourceNode);

        if (endPlanConsumerOrNull == null) {
            // Call for dataset filtering
            // Output: the source table search key
            aBuilder.project(key);
        } else {
            // Plan already initialized
            // Call for data display
            endPlanConsumerOrNull.accept(aBuilder, key);
        }
        // Give back the current RelNode to whoever is interested in the state of the sub-query
        return aBuilder.build();
    }

    /**
     * XPath-link variant. The source table is always scanned, so the key is always the source PK.
     */
    public static RelNode createSubQueryForFilteringOnXPathLink(
            TNode aXPathLinkRelationshipNode,
            ValueContext aValueContext,
            CteRelBuilder aBuilder,
            Function<CteRelBuilder, RexNode> targetFilterOrNull,
            BiConsumer<CteRelBuilder, RexNode> endPlanConsumerOrNull)
    {
        SchemaNodeExplicitRelationship relationship =
                Objects.requireNonNull(aXPathLinkRelationshipNode).getRelationship();
        if (!(relationship instanceof AssociationLinkByXPathLink)) {
            throw new IllegalArgumentException(
                    String.format(
                            "The specified node '%s' must be an association of type xpath link",
                            aXPathLinkRelationshipNode));
        }
        SncAssociationXPathLink associationXPathLink =
                (SncAssociationXPathLink) relationship;

        // Create the join between the table and the target dataset
        RexNode joinCondition =
                createJoinConditionForXPathLink(
                        associationXPathLink,
                        aValueContext,
                        aBuilder,
                        false,
                        targetFilterOrNull);

        // The join condition here is the association's XPath predicate, not a key equality.
        aBuilder.join(JoinRelType.INNER, joinCondition);
        // Search key is source table PK
        RexNode key = aBuilder.field("s", CteSystemColumn.PK);
        if (endPlanConsumerOrNull == null) {
            // Call for dataset entailment
            // Output: the source table search key
            aBuilder.project(key);
        } else {
            // Plan already initialized
            // Call for data display
            endPlanConsumerOrNull.accept(aBuilder, key);
        }
        // Give back the current RelNode to whoever is interested in the state of the sub-query
        return aBuilder.build();
    }

    /**
     * Validation entry point. It always scans the source table, so the join path is always taken
     * and "s" stays reachable for grouping and projection.
     */
    static RexNode createJoinConditionForTableRefInverse(
            SncAssociationTableRefInverse aTableRefInverse,
            ValueContext aValueContext,
            CteRelBuilder aBuilder,
            boolean forConstraintValidation)
    {
        return createJoinConditionForTableRefInverse(
                aTableRefInverse,
                aValueContext,
                aBuilder,
                forConstraintValidation,
                true,
                null);
    }

    /**
     * Pushes the source scan (only when a join is needed) and then the target scan, so a later
     * join combines the two. Returns the join condition, or null when only the target was scanned.
     */
    private static RexNode createJoinConditionForTableRefInverse(
            SncAssociationTableRefInverse aTableRefInverse,
            ValueContext aValueContext,
            CteRelBuilder aBuilder,
            boolean forConstraintValidation,
            boolean requiresSourceTableScan,
            Function<CteRelBuilder, RexNode> targetFilterOrNull)
    {
        Adaptation currentInstance = aValueContext.getAdaptationInstance();
        AdaptationTable targetTable = aTableRefInverse.getTargetTable(currentInstance);
        TNode sourceTableNode = aTableRefInverse.getTNode().getTableTNode();
        TNode fieldToSourceNode = aTableRefInverse.getFieldToSourceNodeOrNull(currentInstance);

        SncCfAssociationFunction associationFunction = aTableRefInverse.getAssociationFunction();
        XPpContextualPredicate associationFilterPredicate =
                associationFunction.getFilterPredicate(
                        AdaptationBridge.toCfContent(aValueContext.getAdaptationInstance()));
        // The association filter becomes part of the join condition, so its presence forces the
        // join even when the caller asked for no source scan.
        boolean joinRequired = requiresSourceTableScan || associationFilterPredicate != null;
        if (joinRequired) {
            // Scan the source table
            aBuilder.scan(sourceTableNode.getPathInSchema().format()).as("s");
        }
        // Add a TABLE() with the name/content of the
        // target table
        aBuilder.scan(targetTable).as("t");
        // Add filter of target dataset if it is present
        if (targetFilterOrNull != null) {
            // Applied right after the target scan, so it narrows target rows before any join.
            aBuilder.filter(targetFilterOrNull.apply(aBuilder));
        }

        if (!joinRequired) {
            // No joining
            return null;
        }
        // Now, add two join conditions
        // ... on the association fk
        List<RexNode> joinCondition =
                aBuilder.joinStringCondition("t", fieldToSourceNode, "s");
        // ... then take care of the required filters at the end
        RexNode filter =
                createFilters(
                        associationFunction,
                        associationFilterPredicate,
                        aValueContext,
                        targetTable,
                        aBuilder,
                        forConstraintValidation);
        if (filter != null) {
            joinCondition.add(filter);
        }
        // ... combine all conditions
        return aBuilder.and(joinCondition);
    }

    /**
     * Validation entry point. It always scans the source table, so "s" is present for the caller's
     * grouping and projection.
     */
    static void createJoinForLinkTable(
            SncAssociationLinkTable anAssociationLinkTable,
            ValueContext aValueContext,
            JoinRelType aJoinType,
            CteRelBuilder aBuilder,
            boolean forConstraintValidation)
    {
        createJoinForLinkTable(
                anAssociationLinkTable,
                aValueContext,
                aJoinType,
                aBuilder,
                forConstraintValidation,
                true,
                null);
    }

    /**
     * Leaves on the stack the target joined to either (source joined with link) or the link table
     * alone. aJoinType applies to both joins, so with LEFT, source records that have no link or no
     * target survive with null target columns.
     */
    private static void createJoinForLinkTable(
            SncAssociationLinkTable anAssociationLinkTable,
            ValueContext aValueContext,
            JoinRelType aJoinType,
            CteRelBuilder aBuilder,
            boolean forConstraintValidation,
            boolean requiresSourceTableScan,
            Function<CteRelBuilder, RexNode> targetFilterOrNull)
    {
        Adaptation currentInstance = aValueContext.getAdaptationInstance();
        AdaptationTable targetTable = anAssociationLinkTable.getTargetTable(currentInstance);
        AdaptationTable linkTable = anAssociationLinkTable.getLinkTable(currentInstance);

        SncCfAssociationFunction associationFunction = anAssociationLinkTable.getAssociationFunction();
        TNode sourceTableNode = associationFunction.getTNode().getTableNode();
        TNode fkNodeToSourceNode = anAssociationLinkTable.getFieldToSourceNode(AdaptationBridge.toCfContent(currentInstance));

        XPpContextualPredicate associationFilterPredicate =
                associationFunction.getFilterPredicate(
                        AdaptationBridge.toCfContent(aValueContext.getAdaptationInstance()));
        // Same reason as for table-ref inverse: the association filter joins the target condition,
        // and it needs the source scope.
        boolean joinSrcLinkRequired = requiresSourceTableScan || associationFilterPredicate != null;
        if (joinSrcLinkRequired) {
            // Get record of the source table
            aBuilder.scan(sourceTableNode.getPathInSchema().format()).as("s");
            // Add a TABLE() with the name/content of the
            // link table
            aBuilder.scan(linkTable).as("l");

            // Join with the source table
            List<RexNode> joinConditionToSourceTable =
                    aBuilder.joinStringCondition("l", fkNodeToSourceNode, "s");
            aBuilder.join(aJoinType, joinConditionToSourceTable);
        } else {
            // Add a TABLE() with the name/content of the
            // link table only
            aBuilder.scan(linkTable).as("l");
        }

        // Add a TABLE() with the name/content of the
        // target table
        aBuilder.scan(targetTable).as("t");
        // Add filter of target dataset if it is present
        if (targetFilterOrNull != null) {
            // Applied right after the target scan, so it narrows target rows before the
            // link-to-target join.
            aBuilder.filter(targetFilterOrNull.apply(aBuilder));
        }

        // Now, add two join conditions
        // ... on the association fk
        TNode fkNodeToTargetNode = anAssociationLinkTable.getFieldToTargetNode(AdaptationBridge.toCfContent(currentInstance));
        // The link's foreign key to the target, plus any filters, forms the second join condition.
        List<RexNode> joinConditionToTargetTable =
                aBuilder.joinStringCondition("l", fkNodeToTargetNode, "t");

        // ... then take care of the required filters at the end
        RexNode filter =
                createFilters(
                        associationFunction,
                        associationFilterPredicate,
                        aValueContext,
                        targetTable,
                        aBuilder,
                        forConstraintValidation);
        if (filter != null) {
            joinConditionToTargetTable.add(filter);
        }
        // ... join the link table with the target table
        aBuilder.join(aJoinType, joinConditionToTargetTable);
    }

    static RexNode createJoinConditionForXPathLink(
            SncAssociationXPathLink anAssociationXPathLink,
            ValueContext aValueContext,
            CteRelBuilder aBuilder,
            boolean forConstraintValidation)
    {
        return createJoinConditionForXPathLink(
                anAssociationXPathLink,
                aValueContext,
                aBuilder,
                forConstraintValidation,
                null);
    }

    /**
     * The resolved XPath predicate itself joins source and target, evaluated once both "s" and "t"
     * are in scope.
     */
    private static RexNode createJoinConditionForXPathLink(
            SncAssociationXPathLink anAssociationXPathLink,
            ValueContext aValueContext,
            CteRelBuilder aBuilder,
            boolean forConstraintValidation,
            Function<CteRelBuilder, RexNode> targetFilterOrNull)
    {
        Adaptation currentInstance = aValueContext.getAdaptationInstance();
        AdaptationTable targetTable = anAssociationXPathLink.getTargetTable(currentInstance);
        TNode sourceTableNode = anAssociationXPathLink.getTNode().getTableNode();
        // Scan the source table
        aBuilder.scan(sourceTableNode.getPathInSchema().format()).as("s");
        // Add a TABLE() with the name/content of the
        // target table
        aBuilder.scan(targetTable).as("t");
        // Add filter of target dataset if it is present
        if (targetFilterOrNull != null) {
            aBuilder.filter(targetFilterOrNull.apply(aBuilder));
        }

        // Start with building the specific XPath predicate of the association
        RexNode joinCondition =
                handleFilter(
                        targetTable,
                        anAssociationXPathLink.getXPathPredicate(AdaptationBridge.toCfContent(currentInstance)),
                        aBuilder,
                        aValueContext);

        // ... then take care of the required filters at the end
        SncCfAssociationFunction associationFunction =
                anAssociationXPathLink.getAssociationFunction();
        RexNode filter =
                createFilters(
                        associationFunction,
                        associationFunction.getFilterPredicate(
                                AdaptationBridge.toCfContent(aValueContext.getAdaptationInstance())),
                        aValueContext,
                        targetTable,
                        aBuilder,
                        forConstraintValidation);
        if (filter != null) {
            // ... combine them
            joinCondition = aBuilder.and(joinCondition, filter);
        }
        return joinCondition;
    }

    /**
     * Outside validation, returns the association filter, or null when there is none. In
     * validation, it adds NOT(constraint) so the join keeps only target records that break the
     * constraint. Example: filter F and constraint C give F AND NOT C; with no filter the result
     * is NOT C.
     */
    private static RexNode createFilters(
            SncCfAssociationFunction associationFunction,
            XPpContextualPredicate associationFilterPredicate,
            ValueContext aValueContext,
            AdaptationTable aTargetTable,
            CteRelBuilder aBuilder,
            boolean forConstraintValidation)
    {
        // First, any filter of the association
        RexNode associationFilterAsRexNode = null;
        if (associationFilterPredicate != null) {
            associationFilterAsRexNode =
                    handleFilter(
                            aTargetTable,
                            associationFilterPredicate,
                            aBuilder,
                            aValueContext);
        }

        if (!forConstraintValidation) {
            // Not validation context
            return associationFilterAsRexNode;
        }

        // Validation context, additionally consider the constraint predicate (with NOT())
        // to determine invalid occurrences as well
        RexNode associationConstraintAsRexNode =
                aBuilder.not(
                        handleFilter(
                                aTargetTable,
                                associationFunction.getConstraintPredicate(),
                                aBuilder,
                                aValueContext));
        // Result is both predicate and constraint condition combined
        if (associationFilterAsRexNode != null) {
            return aBuilder.and(associationFilterAsRexNode, associationConstraintAsRexNode);
        }
        return associationConstraintAsRexNode;
    }

    /**
     * Resolves the predicate in the given value context, then translates it into an expression
     * over alias "t".
     */
    private static RexNode handleFilter(
            AdaptationTable aTargetTable,
            XPpContextualPredicate aPredicate,
            CteRelBuilder aBuilder,
            ValueContext aValueContext)
    {
        return XPathToRexNodeTranslator.handleFilter(
                aPredicate.getResolvedPredicate(aValueContext),
                aTargetTable,
                "t",
                2,
                aBuilder,
                null,
                null);
    }
}
