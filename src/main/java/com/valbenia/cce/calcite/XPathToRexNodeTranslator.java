package com.valbenia.cce.calcite;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.xpath.PredicateAcceptingVisitor;
import com.daldador.adaptation.xpath.QuickSearchFilter;
import com.daldador.adaptation.xpath.XPathContextualPredicateType;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.instance.SimpleContext;
import com.daldador.boot.VM;
import com.daldador.com.google.common.collect.ImmutableMap;
import com.daldador.org.apache.calcite.rex.RexBuilder;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.sql.SqlOperator;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.daldador.org.jaxen.SimpleVariableContext;
import com.valbenia.cce.calcite.sql.CteOperatorTable;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.info.SchemaFacetEnumeration;
import com.valbenia.service.Session;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Generates a Calcite RexNode expression from an EBX XPath filter.
 * <p>
 * The table alias used in the expression can be customized.
 * For instance, a produced expression is (s.root.mylist < 2).
 * </p>
 * <p>
 * This class is a compiler/translator/converter for:
 * </p>
 * <ul>
 * <li> AdaptationFilter: see {@link #handleFilter(AdaptationFilter)}
 * <li> XPsPredicateSpec: see {@link #handleFilter(XPsPredicateSpec)}
 * </ul>
 * <p>
 * Other types of filters* are not currently supported.<br/>
 * <i>(*) by filter is intended every predicate specification, i.e. every
 * class which implements:
 * {@link AdaptationFilter}, {@link XPsPredicateSpec}</i>
 */
public class XPathToRexNodeTranslator {

    public static final String SOURCE_TABLE_ALIAS = "s";

    public static final String TARGET_TABLE_ALIAS = "t";

    public static final String LINK_TABLE_ALIAS = "l";

    /**
     * Maps XPath function names to zero-argument SQL operators. The lookup is an exact,
     * case-sensitive match that includes the parentheses.
     */
    static final Map<String, SqlOperator> SUPPORTED_FUNCTIONS = createSupportedFunctionsMap();

    private static ImmutableMap<String, SqlOperator> createSupportedFunctionsMap() {
        ImmutableMap.Builder<String, SqlOperator> builder = ImmutableMap.builder();
        builder.put("current-date()", SqlStdOperatorTable.CURRENT_DATE);
        builder.put("current-time()", SqlStdOperatorTable.CURRENT_TIME);
        builder.put("current-dateTime()", SqlStdOperatorTable.CURRENT_TIMESTAMP);
        return builder.build();
    }

    public static boolean isXPathFunctionSupported(String function) {
        return SUPPORTED_FUNCTIONS.get(function) != null;
    }

    /**
     * Create a RexNode translator for the given filter.
     *
     * @param anAdaptationFilter
     *            the predicate specification to translate
     * @param aTable
     *            the table on which the filter applies
     * @param aRelBuilder
     *            the cte builder
     * @param aSessionOrNull
     *            the session (optional)
     * @return a RexNode
     */
    public static RexNode handleFilter(AdaptationFilter anAdaptationFilter,
            AdaptationTable aTable,
            CteRelBuilder aRelBuilder,
            Session aSessionOrNull) {
        // let's assume only one table is involved by default
        String tableAlias = aRelBuilder.newAlias();
        // The alias is attached to the relation currently on top of the builder, so that relation
        // must already be pushed. The input count of 1 makes field lookups resolve against that
        // single input.
        aRelBuilder.as(tableAlias);

        XPathToRexNodeTranslator translator = new XPathToRexNodeTranslator(aTable,
                tableAlias,
                1,
                aRelBuilder,
                aSessionOrNull,
                null,
                XPathContextualPredicateType.UNSET,
                null);
        return handleFilter_core(anAdaptationFilter, translator);
    }

    /**
     * Create a RexNode translator for the given filter.
     *
     * @param anAdaptationFilter
     *            the predicate specification to translate
     * @param aTable
     *            the table on which the filter applies
     * @param aTableAlias
     *            the alias for the base table in the RelNode to which this expression is applied
     * @param aRelInputCount
     *            the row type count of this parent node (join node as example)
     * @param aRelBuilder
     *            the cte builder
     * @param aSession
     *            the session
     * @param aLocale
     *            the locale assigned by the user (optional)
     * @return a RexNode
     */
    public static RexNode handleFilter(AdaptationFilter anAdaptationFilter,
            AdaptationTable aTable,
            String aTableAlias,
            int aRelInputCount,
            CteRelBuilder aRelBuilder,
            Session aSession,
            Locale aLocale) {
        // No alias is set here. The caller's alias must already name a relation among the given
        // number of inputs.
        final XPathToRexNodeTranslator translator = new XPathToRexNodeTranslator(aTable,
                aTableAlias,
                aRelInputCount,
                aRelBuilder,
                aSession,
                aLocale,
                XPathContextualPredicateType.UNSET,
                null);
        return handleFilter_core(anAdaptationFilter, translator);
    }

    private static RexNode handleFilter_core(AdaptationFilter anAdaptationFilter,
            XPathToRexNodeTranslator translator) {
        return translator.handleFilter(anAdaptationFilter);
    }

    /**
     * When a query execution is requested, all variables used in XPath expressions have had to be translated to Calcite
     * expressions. The parameters of the query must be set after it is transformed. This class keeps the information.
     */
    public static class QueryParamTranslator {

        /**
         * Keyed by dynamic parameter index. Each function computes the parameter value from the
         * XPath variable context when the query runs.
         */
        Map<Integer, Function<SimpleVariableContext, Object>> map = new HashMap<>();

        public <T> void apply(CteQuery<T> result, SimpleVariableContext ctx) {
            map.forEach((idx, fn) -> {
                result.setParameter(idx, fn.apply(ctx));
            });
        }
    }

    final QueryParamTranslator queryParamToXPathExpr = new QueryParamTranslator();

    final AdaptationTable table;

    final String tableAlias;

    final int relInputCount;

    final CteRelBuilder relBuilder;

    final RexBuilder rexBuilder;

    final SessionImpl session;

    final Locale locale;

    final XPathContextualPredicateType predicateType;

    final TNode contextNode;

    public XPathToRexNodeTranslator(AdaptationTable aTable, String aTableAlias,
            int aRelInputCount,
            CteRelBuilder aRelBuilder,
            Session aSession,
            Locale locale,
            XPathContextualPredicateType predicateType,
            TNode contextNode) {
        this.table = aTable;
        this.tableAlias = aTableAlias;
        this.relInputCount = aRelInputCount;
        this.relBuilder = aRelBuilder;
        this.rexBuilder = aRelBuilder.getRexBuilder();
        // A null session stays null; any other session must be a SessionImpl or the cast fails.
        this.session = (SessionImpl) aSession;
        this.locale = locale;
        this.predicateType = predicateType;
        this.contextNode = contextNode;
    }

    /**
     * Handles the translation of the given adaptation filter.
     *
     * @param aFilter
     *            the AdaptationFilter to convert
     * @return RexNode representing the filter
     */
    public RexNode handleFilter(AdaptationFilter aFilter) {

        return handleFilter_core(aFilter);
    }

    /**
     * A convertible filter without a problem returns its Calcite expression directly. Otherwise
     * the original filter is wrapped in an apply_filter call, together with the partial expression
     * from the problem, or null when the filter is not convertible at all.
     */
    private RexNode handleFilter_core(AdaptationFilter anAdaptationFilter) {
        boolean isConvertibleFilter = false;
        RexNode calciteExpression = null;
        if (anAdaptationFilter instanceof PredicateAcceptingVisitor) {
            isConvertibleFilter = true;
            // Translate [anAdaptationFilter] on a [XPathFilterToRexNode.Result].
            //
            XPathFilterToRexNode visitor = new XPathFilterToRexNode(this);
            PredicateAcceptingVisitor filter = (PredicateAcceptingVisitor) anAdaptationFilter;
            filter.acceptVisitor(visitor);
            XPathFilterToRexNode.Result result = visitor.getResult();

            XPathToRexNodeConversionProblem problem = result.problem;
            if (problem == null) {
                return result.rexNode;
            }

            VM.log
                    .requestDebug("AdaptationFilter conversion to Calcite failed due to "
                            + problem.getReason()
                            + " for filter: "
                            + anAdaptationFilter
                            + ".");
            TodoCalcite.register(problem.getReason());
            // QuickSearchFilter is sometimes hard to convert, and
            // currently not convertible to CTE (QuickSearchFilter uses Lucene).
            if (anAdaptationFilter instanceof QuickSearchFilter) {
                ((QuickSearchFilter) anAdaptationFilter).cannotBeResolvedOnLuceneIndex(true);
            }
            // The permission check runs before the partial expression is reused.
            problem.checkPermission(session);
            calciteExpression = problem.getCalciteExpression();
        }

        // Calcite does not know about this specific filter.
        // So, the filter is converted to a "free-filter" proxy in the Calcite filter.
        // And the original [anAdaptationFilter] is linked to this "free-filter" proxy when
        // later it is evaluated by Calcite.
        //
        TodoCalcite.register(anAdaptationFilter, /* dynamic: */ !isConvertibleFilter);

        // RexCall = "apply_filter(anAdaptationFilter, record)"
        RexNode adaptationExpr = relBuilder.field(tableAlias,
                CteSystemColumn.ADAPTATION);
        return relBuilder.makeApplyFilterCall(adaptationExpr,
                anAdaptationFilter,
                calciteExpression);
    }

    /**
     * Translate predicate specs.
     *
     * @param predSpec
     *            the predicate specification to translate
     * @return RexNode representing the filter, or <code>null</code> if it cannot be translated
     */
    public RexNode handleFilter(XPsPredicateSpec predSpec) {
        // Each call re-aliases the relation currently on top of the builder.
        relBuilder.as(tableAlias);

        // Translates the [predSpec] to a RexNode
        XPathSpecToRexNode xtr = new XPathSpecToRexNode(this);
        // Never throws for translation errors. A malformed predicate returns null silently, and
        // any other runtime failure is logged and also returns null, so callers must handle null.
        try {
            return xtr.translate(predSpec);
        } catch (MalformedXPathPredicateException ex) {
            // a predicate that cannot be parsed is not translated
            return null;
        } catch (RuntimeException ex) {
            // The wrapper puts the predicate text in the logged stack trace.
            final RuntimeException ex2 = new RuntimeException("" + predSpec, ex);
            final String msg = ExceptionUtils.getPrintStackTrace(ex2);
            VM.log
                    .requestWarn(
                            "An exception occurred while translating an XPath predicate into a RexNode:\n"
                                    + msg);
            return null;
        }
    }

    void registerParam(RexDynamicParam dynParam,
            Function<SimpleVariableContext, Object> fn) {
        // Registering the same parameter index again replaces the earlier function.
        queryParamToXPathExpr.map.put(dynParam.getIndex(), fn);
    }

    /**
     * Search always handles multi-occurrence. Null and empty checks are allowed only on a
     * simple-list leaf, that is a non-complex node without a multi-occurrenced ancestor, where the
     * node itself may be the list. Everything else is unsupported.
     */
    static boolean canHandleMultiOccurrencedOperation(TNode aTNode,
            SqlOperator sqlOperator,
            boolean supportsLastLevelList) {
        if (sqlOperator == CteOperatorTable.SEARCH) {
            return true;
        } else if (supportsLastLevelList) {
            // last-level node could be a leaf node simple list
            if (!aTNode.isAncestorMultiOccurrenced() && !aTNode.isComplex()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts a criterion string into a field value.
     *
     * @param criterionString
     *            to (re)format
     * @param tNode
     *            target field
     * @param locale
     *            criterion locale
     * @param caseSensitive
     *            criterion case sensitivity
     * @return formatted and converted field value or <code>null</code> if it cannot be resolved
     */
    static Object getFormattedValueOrNull(String criterionString,
            TNode tNode,
            Locale locale,
            boolean caseSensitive) {
        if (criterionString == null) {
            return null;
        }
        final SchemaFacetEnumeration enumFacet = tNode.getFacetEnumeration();
        if (enumFacet != null) {
            // A dynamic enumeration cannot be resolved here, so null is returned.
            if (!enumFacet.isEnumerationStatic()) {
                return null;
            }
            final Predicate<String> eq = caseSensitive
                    ? criterionString::equals
                    : criterionString::equalsIgnoreCase;

            // Compares the criterion with each value's display string. The first match in
            // enumeration order wins, and the raw value is returned, not its label.
            for (Object rawVal: enumFacet.getValues()) {
                final ValueContext context = new SimpleContext(rawVal, tNode);
                final String displayVal = tNode.displayOccurrence(rawVal, true, context, locale);

                if (eq.test(displayVal)) {
                    return rawVal;
                }
            }

            return null;
        }
        // Without an enumeration, the criterion is parsed with the node format for the given
        // locale.
        return tNode.lookupFormat(locale).parse(criterionString, tNode, SimpleContext.getVoidSingleton());
    }

}
