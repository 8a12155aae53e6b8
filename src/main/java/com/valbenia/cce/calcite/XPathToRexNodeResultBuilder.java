/*
 * Turns one atomic XPath comparison into a Calcite row expression through a fluent builder. A
 * constructor fixes the operator and either a table-reference accessor or the nodes to test,
 * optional setters add a comparison value, extra literals and a display policy, and build()
 * assembles the result. For each node the core step picks a path: SEARCH goes to a
 * search-expression visitor, association nodes become an IN_SUBQUERY on the primary key, linked
 * nodes join the linked table and recurse, and other nodes yield operator(operand, value,
 * extras...). The results for several nodes are OR-ed together. Every step works through the
 * translator's shared rel and rex builders, so aliases and joins added along the way stay in the
 * query being built.
 */
package com.valbenia.cce.calcite;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.xpath.XPathAtomicPredicate;
import com.daldador.adaptation.xpath.XPpTableReferenceAccessor;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.sql.SqlOperator;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.daldador.org.apache.calcite.sql.type.SqlTypeFamily;
import com.valbenia.cce.association.SncSqlFilterHelper;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.calcite.sql.CteOperatorTable;
import com.valbenia.cce.icc.ConverterKey;
import com.valbenia.cce.icc.IccRecordKey;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.query.Tuple;
import com.valbenia.schema.Path;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.schema.linkedField.LinkedFieldValueFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Each setter returns the same instance, so options chain before build(). Building can overwrite
 * comparisonValue, so reusing an instance carries the rewritten value into later builds.
 */
final class XPathToRexNodeResultBuilder {

    // Core params
    private final XPathToRexNodeTranslator translator;

    /**
     * Used by every generated call, and compared by identity with standard operators and
     * CteOperatorTable.SEARCH to choose the build path.
     */
    private final SqlOperator operator;

    /**
     * When set, build() uses only its table-reference node, full path and target node, and nodes
     * is ignored.
     */
    private final XPpTableReferenceAccessor accessor;

    /**
     * Nodes whose expressions are OR-ed; null whenever the predicate supplies an accessor.
     */
    private final TNode[] nodes;

    // Optional params
    private Object comparisonValue = null;

    /**
     * True makes the value a dynamic query parameter instead of a literal.
     */
    private boolean dynamicComparisonValue = false;

    /**
     * Marks comparisonValue as already internal. This selects internal-to-external conversion for
     * dynamic params and the ICC_CALCITE converter for literals, and it skips the internal step
     * for primary keys.
     */
    private boolean isInternalValue = false;

    /**
     * Appended as literals after the operand and value; for SEARCH the first entry is instead cast
     * to String and handed to the search builder.
     */
    private Object[] extraParameters = null;

    /**
     * Non-null means comparisons run on displayed labels instead of stored values; it also lets
     * table nodes pass the multi-occurrence check.
     */
    private DisplayPolicy displayPolicy = null;

    XPathToRexNodeResultBuilder(XPathFilterToRexNode xPathToRexNode,
            XPathAtomicPredicate aPredicate,
            SqlOperator anOperator) {
        // The node array is only used when there is no accessor, so it is only fetched then.
        this(xPathToRexNode.translator,
                anOperator,
                aPredicate.getTableRefAccessor(),
                aPredicate.getTableRefAccessor() == null ? aPredicate.getNodes() : null);
    }

    XPathToRexNodeResultBuilder(XPathFilterToRexNode xPathToRexNode,
            XPpTableReferenceAccessor accessor, SqlOperator anOperator) {
        this(xPathToRexNode.translator, anOperator, accessor, null);
    }

    XPathToRexNodeResultBuilder(XPathFilterToRexNode xPathToRexNode, TNode aTNode,
            SqlOperator anOperator) {
        this(xPathToRexNode.translator,
                anOperator,
                null,
                new TNode[] { aTNode });
    }

    private XPathToRexNodeResultBuilder(XPathToRexNodeTranslator translator,
            SqlOperator anOperator,
            XPpTableReferenceAccessor accessor, TNode[] nodes) {
        this.translator = translator;
        this.operator = anOperator;
        this.accessor = accessor;
        this.nodes = nodes;
    }

    XPathToRexNodeResultBuilder setComparisonValue(Object aComparisonValue) {
        // A plain value is built as a literal.
        return setComparisonValue(aComparisonValue, false);
    }

    XPathToRexNodeResultBuilder setComparisonValue(Object aComparisonValue,
            boolean isDynamic) {
        this.comparisonValue = aComparisonValue;
        this.dynamicComparisonValue = isDynamic;
        return this;
    }

    XPathToRexNodeResultBuilder setIsInternalValue() {
        this.isInternalValue = true;
        return this;
    }

    XPathToRexNodeResultBuilder setExtraParameters(Object[] extraParameters) {
        this.extraParameters = extraParameters;
        return this;
    }

    XPathToRexNodeResultBuilder setDisplayPolicy(DisplayPolicy aDisplayPolicy) {
        this.displayPolicy = aDisplayPolicy;
        return this;
    }

    /**
     * With several nodes the first failure ends the loop. A single node returns its result as is,
     * keeping the expression inside the problem, while several nodes return a partial result
     * holding only that problem. Example: nodes a and b both succeeding give OR(op(a,..),
     * op(b,..)) through handleDisjunctionList.
     */
    XPathFilterToRexNode.Result build() {

        // Core
        if (accessor != null) {
            return build_core(accessor.getTableRefNode(),
                    accessor.getFullPathToTargetNode(),
                    accessor.getTargetNode());
        }

        List<RexNode> disjunctionList = new ArrayList<>();
        for (TNode node : nodes) {
            Path path = node.getPathInAdaptation();
            XPathFilterToRexNode.Result res = build_core(node, path, node);
            if (res.problem != null) {
                return nodes.length == 1 ? res
                        : XPathFilterToRexNode.Result.ofPartial(res.problem);
            }
            disjunctionList.add(res.rexNode);
        }
        return XPathFilterToRexNode
                .Result
                .of(XPathFilterToRexNode.handleDisjunctionList(translator.rexBuilder,
                        disjunctionList));
    }

    /**
     * True for a table node when a display policy exists, since its record label is compared.
     * Otherwise it defers to the translator, which accepts SEARCH, and accepts IS_NULL,
     * IS_NOT_NULL, IS_EMPTY or IS_NOT_EMPTY only on a non-complex node with no multi-occurrenced
     * ancestor.
     */
    private boolean canHandleMultiOccurrencedOperation(TNode aTNode) {
        if (isTable(aTNode) && displayPolicy != null) {
            return true;
        }

        boolean supportsLastLevelList = operator == SqlStdOperatorTable.IS_NULL
                || operator == SqlStdOperatorTable.IS_NOT_NULL
                || operator == SqlStdOperatorTable.IS_EMPTY
                || operator == SqlStdOperatorTable.IS_NOT_EMPTY;
        return XPathToRexNodeTranslator.canHandleMultiOccurrencedOperation(aTNode,
                operator,
                supportsLastLevelList);
    }

    // XPathFilterToRexNode.Result or XPathToRexNodeConversionProblem
    XPathFilterToRexNode.Result build_core(TNode aTNode,
            final Path aFieldAccessPath,
            final TNode aTargetTNode) {
        // Starts from the translator's own alias and table; handleLinkedNode enters the private
        // overload directly with the joined alias and table.
        return build_core(translator.tableAlias,
                translator.table,
                aTNode,
                aFieldAccessPath,
                aTargetTNode);
    }

    private XPathFilterToRexNode.Result build_core(String aTableAlias,
            AdaptationTable aTable,
            TNode aTNode,
            final Path aFieldAccessPath,
            final TNode aTargetTNode) {
        // An unsupported multi-valued operation does not stop the build: the call is still made
        // and then wrapped in a LIST_OPERATION problem. The SEARCH and association paths return
        // before the flag is read, and the linked path recomputes it for the node it recurses
        // into.
        boolean unsupportedMultiValuedOperation = false;
        if (aTNode.isAncestorOrSelfMultiOccurrenced()) {
            if (!canHandleMultiOccurrencedOperation(aTNode)) {
                unsupportedMultiValuedOperation = true;
            }
        }

        // SEARCH runs before the alias default is applied because it works on a fresh alias of its
        // own.
        if (operator == CteOperatorTable.SEARCH) {
            return handleSearch(aTNode);
        }

        List<RexNode> listOperands = new ArrayList<>();

        // An empty alias falls back to the formatted table path.
        if (StringUtils.isEmpty(aTableAlias)) {
            aTableAlias = aTable.getTablePath().format();
        }

        // Handle special association node
        if (aTNode.isAssociationNode()) {
            return handleAssociationNode(aTable, aTNode);
        }

        // Handle special linked node
        if (aTNode.isLinkedNode()) {
            return handleLinkedNode(aTableAlias, aTable, aTNode);
        }

        // Table nodes have no column, so fieldAccess stays null and the operand comes from the
        // record label; relInputCount locates the input when the current rel has several, as in a
        // join.
        final RexNode fieldAccess = isTable(aTNode)
                ? null
                : translator.relBuilder.field(translator.relInputCount,
                        aTableAlias,
                        aFieldAccessPath);

        // The operand must be added first, because handleComparisonValue reads the operand type
        // from index 0.
        handleOperand(aTable, aTNode, aTargetTNode, fieldAccess, listOperands);

        if (comparisonValue != null) {
            handleComparisonValue(aTable, aTargetTNode, listOperands);
        }

        if (extraParameters != null) {
            for (Object o: extraParameters) {
                listOperands.add(translator.relBuilder.literal(o));
            }
        }

        // Operands go in this order: operand, comparison value, then extra literals, e.g.
        // EQUALS(field, literal 5).
        RexNode result = translator.rexBuilder.makeCall(operator, listOperands);

        if (unsupportedMultiValuedOperation) {
            return XPathFilterToRexNode
                    .Result
                    .of(new XPathToRexNodeConversionProblem(TodoCalcite.FilterConversionErrorReason.LIST_OPERATION,
                            aTable,
                            result,
                            aTNode));
        }

        return XPathFilterToRexNode.Result.of(result);
    }

    private XPathFilterToRexNode.Result handleSearch(TNode aTNode) {
        // The search builder addresses the current rel through this fresh alias and starts from
        // Path.ROOT of translator.table, not from the table passed to build_core.
        String alias = translator.relBuilder.newAlias();
        translator.relBuilder.as(alias);

        CteSearchFilterExpressionBuilder builder = CteSearchFilterExpressionBuilder.of(translator.relBuilder,
                translator.table,
                alias,
                Path.ROOT,
                comparisonValue,
                translator.session,
                extraParameters != null ? (String) extraParameters[0] : null,
                displayPolicy == null ? null : displayPolicy.getSchemaNodeLocale(aTNode));

        // The node visitor returns a list of expressions that are OR-ed by handleDisjunctionList.
        List<RexNode> searchExpressions = aTNode.accept(builder);

        return XPathFilterToRexNode
                .Result
                .of(XPathFilterToRexNode.handleDisjunctionList(translator.rexBuilder,
                        searchExpressions));
    }

    private XPathFilterToRexNode.Result handleLinkedNode(String aTableAlias,
            AdaptationTable aTable,
            TNode aTNode) {
        // Handle special case of linked field node
        CteRelBuilder.LinkedFieldInfo info = translator.relBuilder.joinForLinkedNode(aTableAlias,
                aTable,
                aTNode);

        // The join has already produced the alias, table and path of the linked column; the linked
        // field's definition gives the node whose value is displayed.
        final LinkedFieldValueFunction valueFunction = (LinkedFieldValueFunction) aTNode
                .getSchemaLinkedField();
        final TNode displayNode = valueFunction
                .getLinkedField(aTable.getContainerAdaptation());
        // Recurses on the joined table. If the join reached the display node's own path, that node
        // is tested; otherwise the relationship node is. The display node stays the target for
        // facets and labels.
        return build_core(info.tableAlias,
                info.table,
                info.path.equals(displayNode.getPathInAdaptation())
                        ? displayNode
                        : (TNode) valueFunction.getRelationshipNode(),
                info.path,
                displayNode);
    }

    private XPathFilterToRexNode.Result handleAssociationNode(AdaptationTable aTable,
            TNode aTNode) {
        assert aTNode.isAssociationNode();

        // Only equality can be expressed as membership of the key in the subquery; any other
        // operator throws.
        if (!SqlStdOperatorTable.EQUALS.equals(operator)) {
            throw new IllegalStateException(
                    "Unexpected operator on association node (only equality supported): "
                            + operator);
        }

        final AssociationLink link = aTNode.getAssociationLink();

        // Each subquery is narrowed to rows whose primary key equals comparisonValue.
        Function<CteRelBuilder, RexNode> additionalFiltering = aRelBuilder -> aRelBuilder
                .equals(aRelBuilder.field(CteSystemColumn.PK),
                        aRelBuilder.literal(comparisonValue));

        RelNode subQuery;
        // Link kinds are tried in order: inverse table reference, link table, then XPath link; any
        // other kind throws.
        if (link.isTableRefInverse()) {
            subQuery = SncSqlFilterHelper
                    .createSubQueryForFilteringOnTableRefInverse(aTNode,
                            aTable.getContainerAdaptation().createValueContext(),
                            translator.relBuilder,
                            additionalFiltering,
                            null);
        } else if (link.isLinkTable()) {
            subQuery = SncSqlFilterHelper
                    .createSubQueryForFilteringOnLinkTable(aTNode,
                            aTable.getContainerAdaptation().createValueContext(),
                            translator.relBuilder,
                            additionalFiltering,
                            null);
        } else if (link.isXPathLink()) {
            subQuery = SncSqlFilterHelper
                    .createSubQueryForFilteringOnXPathLink(aTNode,
                            aTable.getContainerAdaptation().createValueContext(),
                            translator.relBuilder,
                            additionalFiltering,
                            null);
        } else {
            throw new IllegalStateException("Unexpected AssociationLink type");
        }

        // With a session, permissions on the subquery are checked here; without one, no check
        // runs.
        if (translator.session != null) {
            CteQuery<Tuple> queryForPermissionCheck = CteQuery
                    .from(subQuery,
                            translator.relBuilder.getSchema(),
                            translator.session.getRepository());
            queryForPermissionCheck.setSession(translator.session);
            QueryPermissionChecker.checkPermissions(queryForPermissionCheck);
        }

        // The subquery travels inside a dynamic parameter of Java type RelNode, so IN_SUBQUERY can
        // carry a whole plan as its second operand.
        RexDynamicParam dynamicParam = translator.relBuilder
                .makeDynamicParameter(CteTypeFactoryImpl
                        .INSTANCE
                        .createJavaType(RelNode.class),
                        subQuery);

        RexNode rexNode = translator.rexBuilder
                .makeCall(CteOperatorTable.IN_SUBQUERY,
                        translator.relBuilder.field(CteSystemColumn.PK),
                        dynamicParam);

        return XPathFilterToRexNode.Result.of(rexNode);
    }

    private void handleOperand(AdaptationTable aTable,
            TNode aTNode,
            TNode aTargetTNode,
            RexNode fieldAccess,
            List<RexNode> listOperands) {
        // The table-reference facet is read from the target node, which differs from aTNode on the
        // linked path.
        SchemaFacetTableRef schemaFacetTableRef = aTargetTNode.getFacetOnTableReference();
        AdaptationTable refTable = schemaFacetTableRef == null
                ? null
                : RtcFacetBridge.getReferencedFunctionalTable(aTable, schemaFacetTableRef);

        final RexNode operand;
        // Without a display policy, foreign keys compare as strings, except for null checks, which
        // use the raw column.
        if (displayPolicy == null) {
            if (schemaFacetTableRef != null && operator != SqlStdOperatorTable.IS_NULL
                    && operator != SqlStdOperatorTable.IS_NOT_NULL) {
                operand = translator.relBuilder.makeFkAsStringCall(fieldAccess,
                        refTable);
            } else {
                operand = fieldAccess;
            }
        } else if (isTable(aTNode)) {
            RexNode valueContext = translator.relBuilder
                    .field(CteSystemColumn.ADAPTATION.name);
            operand = translator.relBuilder.makeRecordLabelCall(valueContext,
                    displayPolicy);
        } else if (SqlTypeFamily.CHARACTER.contains(fieldAccess.getType())
                && !(fieldAccess.getType() instanceof LocaleType)
                && aTargetTNode.getFacetEnumeration() == null) {
            // Non-locale character fields without an enumeration compare directly on the column
            // text.
            operand = fieldAccess;
        } else {
            // Other fields compare on their label in the node's locale.
            operand = translator
                    .relBuilder
                    .makeLabelCall(fieldAccess,
                            translator.relBuilder.field(CteSystemColumn.ADAPTATION.name),
                            aTargetTNode,
                            displayPolicy.getSchemaNodeLocale(aTargetTNode));
        }
        assert operand != null;

        listOperands.add(operand);
    }

    private void handleComparisonValue(AdaptationTable aTable,
            TNode aTargetTNode,
            List<RexNode> listOperands) {
        SchemaFacetTableRef schemaFacetTableRef = aTargetTNode.getFacetOnTableReference();
        AdaptationTable refTable = schemaFacetTableRef == null
                ? null
                : RtcFacetBridge.getReferencedFunctionalTable(aTable, schemaFacetTableRef);

        // An operator value, such as CURRENT_DATE from SUPPORTED_FUNCTIONS, becomes a call with no
        // operands.
        if (comparisonValue instanceof SqlOperator) { // operator as comparison
            listOperands
                    .add(translator.relBuilder
                            .call((SqlOperator) comparisonValue));
        } else if (dynamicComparisonValue) { // comparison value is query param (dynamic)
            Object compValue = comparisonValue;
            // Dynamic parameters take external values, so internal ones are converted first.
            if (isInternalValue) {
                compValue = aTargetTNode
                        .getIccAdapter()
                        .convertToExternalValue(compValue);
            }
            // The parameter takes the operand's type, which is why the operand has to be added
            // first.
            RelDataType relType = listOperands.get(0).getType();
            RexDynamicParam dynParam = translator.relBuilder
                    .makeDynamicParameter(relType, compValue);
            listOperands.add(dynParam);
        } else {

            // Handle table reference facet
            // by converting comparison value as a primary key string
            if (displayPolicy == null && refTable != null) {
                // Non-string keys are turned into the referenced table's primary key string,
                // passing through internal form unless they are already internal. This overwrites
                // comparisonValue, so later nodes built by this instance get the string, which
                // skips this branch.
                if (!(comparisonValue instanceof String)) {
                    CfTableFunction tableFunction = AdaptationTableBridge
                            .getTableFunction(refTable);
                    IccRecordKey iccRecordKeyAdapter = tableFunction.getIccRecordKeyAdapter();
                    Object compValue = isInternalValue
                            ? comparisonValue
                            : iccRecordKeyAdapter.convertToInternalIccValue(comparisonValue);
                    comparisonValue = iccRecordKeyAdapter
                            .convertToExternalPrimaryKeyString(compValue);
                }
            }

            final Object calciteValue;
            // Only plain fields need type conversion. Internal values go through the ICC_CALCITE
            // converter, and external ones through the reverse of the converter made from the
            // operand's type.
            if (schemaFacetTableRef == null && displayPolicy == null) {
                if (isInternalValue) {
                    calciteValue = aTargetTNode
                            .getConverter(ConverterKey.ICC_CALCITE)
                            .convert(comparisonValue);
                } else {
                    calciteValue = CteToExternalConverterFactory
                            .create(listOperands.get(0).getType())
                            .reverse()
                            .convert(comparisonValue);
                }
            } else {
                // table reference or label, so simply perform toString()
                calciteValue = comparisonValue.toString();
            }

            listOperands.add(translator.relBuilder.literal(calciteValue));
        }
    }

    /**
     * Table and table occurrence root nodes have no field column of their own.
     */
    private static boolean isTable(TNode aTNode) {
        return aTNode.isTableNode() || aTNode.isTableOccurrenceRootNode();
    }

}
