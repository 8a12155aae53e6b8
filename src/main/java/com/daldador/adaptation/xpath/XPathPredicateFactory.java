/*
 * Builds filters over table records: single-node comparisons, AND/OR/NOT combinations, text
 * searches and primary key filters. Almost every atomic factory takes the same path. The node
 * becomes a compiled path expression, the value becomes a literal typed with the node's XS type
 * name, and an operator chosen from the node's data type builds the predicate. The string entry
 * points check the syntax first, then deserialize the expression into a spec against the table and
 * build the predicate from it. The buildAdaptationFilter variants then give label predicates a
 * display locale and may replace the predicate with a primary key filter. The class holds no
 * state; every member is static.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.MalformedXPathExpressionException;
import com.daldador.adaptation.PrimaryKeySpec;
import com.daldador.adaptation.RCpHelper;
import com.daldador.adaptation.xpath.filters.OrFilter;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.daldador.adaptation.xpath.filters.PrimaryKeyFilter;
import com.daldador.adaptation.xpath.filters.SearchFilterContext;
import com.daldador.adaptation.xpath.filters.SearchFilterConverter;
import com.daldador.adaptation.xpath.filters.TextSearchUtils;
import com.daldador.adaptation.xpath.jaxen.parser.XPathJaxenAdapter;
import com.daldador.adaptation.xpath.jaxen.parser.XPsSyntacticAnalysisResult;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.boot.VM;
import com.daldador.org.jaxen.SimpleVariableContext;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.search.template.SearchTemplate;
import com.valbenia.service.Session;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.SortedSet;

/**
 * A factory for atomic and logical predicates.
 */
@EBXInternalAPI
public final class XPathPredicateFactory {

    /**
     * Minimum number of record keys from which a predicate is translated
     * into a primary key filter.
     */
    public static final int PK_FILTER_TRANSLATION_THRESHOLD = 4;

    /**
     * Define the parameter for Locale in the variable context.
     */
    public static final String XPATH_PARAMETER_LOCALE = "locale";

    /**
     * Creates an atomic criterion using <code>=</code> or <code>is-null</code>
     * operator depending on the specified node's multiplicity, type, and the
     * given external or ICC value.
     *
     * @param isInternalValue
     * @param value The external or ICC value, null is valid for <code>is-null</code>
     * @return An atomic criterion using <code>=</code> or <code>is-null</code>
     *
     */
    public static XPathPredicateFilter createEqual(boolean isInternalValue, Object value, TNode linkNode) {
        // An internal value is always wrapped as a parametrized literal and never turned into
        // is-null. A null internal value therefore gives an equality predicate with no right
        // expression. Only the external branch below switches to is-null handling.
        if (isInternalValue) {
            return createEqualForInternalValue(linkNode, value);
        } else {
            return createEqualOrIsNullForExternalValue(linkNode, value);
        }
    }

    /**
     * Creates an atomic criterion using <code>=</code> or <code>is-null</code>
     * operator depending on the specified node's multiplicity, type, and the
     * given external value.
     *
     * @param linkNode the node to set the criterion upon
     * @param externalValue the external value, null is valid for
     * <code>is-null</code>
     * @return An atomic criterion using <code>=</code> or <code>is-null</code>
     *
     */
    public static XPathPredicateFilter createEqualOrIsNullForExternalValue(TNode linkNode, Object externalValue) {
        XPathPredicateFilter p;
        if (externalValue == null) {
            if (linkNode.isAncestorOrSelfMultiOccurrenced()) {
                // on a multi-occurrenced node, is-null is expressed as not(is-not-null)
                p = createNot(createIsNotNull(linkNode));
            } else {
                p = createIsNull(linkNode);
            }
        } else {
            // A non-null external value goes to the two-argument createEqual, which takes a
            // SchemaNode. So the value becomes an XPxLiteral typed with the node's XS type name,
            // and the node's own equality operator is used.
            p = createEqual(linkNode, externalValue);
        }
        return p;
    }

    /**
     * Builds the predicate from the spec with the given variable values, then may swap it for a
     * primary key filter. The locale matters only when the predicate is on a label. A null locale
     * then falls back to the VM's default locale.
     */
    public static AdaptationFilter buildAdaptationFilter(
            Locale aLocale,
            SimpleVariableContext xpathParameters,
            TNode aTableNode,
            XPsPredicateSpec predicateSpec) {

        // The predicate is built first because both the display policy and the key extraction
        // below work on it.
        XPathPredicateFilter predicate = predicateSpec.buildPredicate(aTableNode, xpathParameters);
        // Predicates that are not on a label are left as built, and the locale argument is not
        // used for them.
        if (predicate.isOnLabel()) {
            if (aLocale == null) {
                aLocale = VM.getLocalization().getDefaultLocale();
            }
            predicate.setDisplayPolicyGivenLocale(aLocale);
        }

        // This call returns null unless the predicate yields at least
        // PK_FILTER_TRANSLATION_THRESHOLD record keys. When it yields enough, the returned key
        // filter is built only from those keys and the predicate object is dropped.
        PrimaryKeyFilter primaryKeyFilter = buildPrimaryKeyFilterIfAny(predicate,
            aTableNode);
        if (primaryKeyFilter == null) {
            return predicate;
        } else {
            return primaryKeyFilter;
        }
    }

    /**
     * Same flow as the Locale overload, with one difference for label predicates. A non-null
     * session sets the display policy from the session itself. A null session falls back to the
     * VM's default locale.
     */
    public static AdaptationFilter buildAdaptationFilter(
            Session aSession,
            SimpleVariableContext xpathParameters,
            TNode aTableNode,
            XPsPredicateSpec predicateSpec) {

        XPathPredicateFilter predicate = predicateSpec.buildPredicate(aTableNode, xpathParameters);
        if (predicate.isOnLabel()) {
            if (aSession == null) {
                Locale locale = VM.getLocalization().getDefaultLocale();
                predicate.setDisplayPolicyGivenLocale(locale);
            } else {
                // The session carries the display settings here, so no locale is worked out in
                // this method.
                predicate.setDisplayPolicyGivenSession(aSession);
            }
        }

        PrimaryKeyFilter primaryKeyFilter = buildPrimaryKeyFilterIfAny(predicate,
            aTableNode);
        // As in the other overloads, the predicate is returned whenever no key filter could be
        // built, so callers get some AdaptationFilter in every case.
        if (primaryKeyFilter == null) {
            return predicate;
        } else {
            return primaryKeyFilter;
        }
    }

    /**
     * Generates a predicate specification from the specified XPath string and
     * table node. Checks also the predicate's syntax.
     *
     * @param predicateExpression the predicate specification string
     * @param tableNode the root node of the table the predicate is evaluated
     * against
     * @return An XPath predicate specification
     * @throws MalformedXPathPredicateException if the specified string does not
     * contain a valid predicate
     * @see XPsPredicateSpec
     */
    public static XPsPredicateSpec buildPredicateSpec(
            String predicateExpression,
            TNode tableNode) throws MalformedXPathPredicateException {

        // Syntactic check of predicateExpression
        XPsSyntacticAnalysisResult analyzer;
        // Throws MalformedXPathPredicateException before any schema lookup when the string is not
        // a valid predicate. The analysis result is kept and passed on, so the string is checked
        // for syntax only once.
        analyzer = XPathJaxenAdapter.validatePredicateExpression(predicateExpression);

        return buildPredicateSpec(tableNode, predicateExpression, analyzer);
    }

    /**
     * Exposes only the syntactic step. A caller can check an expression early, keep the analysis,
     * and later pass it to the three-argument buildPredicateSpec without checking the syntax
     * again.
     */
    public static XPsSyntacticAnalysisResult getSyntacticAnalysis(
            String predicateExpression) throws
            MalformedXPathPredicateException {

        return XPathJaxenAdapter.validatePredicateExpression(predicateExpression);
    }

    /**
     * Semantic stage: resolves the expression against the table through a new XPsSpecContext built
     * on the table node. The analysis passed in is expected to come from the same expression
     * string.
     */
    public static XPsPredicateSpec buildPredicateSpec(
            TNode tableNode,
            String predicateExpression,
            XPsSyntacticAnalysisResult result) throws
            MalformedXPathPredicateException {
        XPsSpecContext context = new XPsSpecContext(tableNode);

        // Deserialization can give a formula as well as a predicate. A formula is refused just
        // below, so only non-formula specs reach the cast.
        XPsSpec spec = XPsSpec.deserialize(predicateExpression, context, result);
        if (spec.isFormula()) {
            // The refusal carries a message created with INFO severity.
            throw new MalformedXPathExpressionException(CompilationMessages.get_MalformedXPathPredicate_CriterionFormatError(Severity.INFO));
        }

        return (XPsPredicateSpec) spec;
    }

    /**
     * Creates a new Atomic or Logical predicate, without variables.
     *
     * @param predicateExpression the predicate specification string
     * @param tableNode the root node of the table the predicate is evaluated
     * against
     * @return a criterion
     * @throws MalformedXPathPredicateException if the specified string does not
     * contain a valid predicate
     */
    public static XPathPredicateFilter create(
            String predicateExpression,
            TNode tableNode) throws
            MalformedXPathPredicateException {
        // The null context is passed unchanged down to buildPredicate, so expressions given to
        // this overload have no variable values supplied.
        return create(predicateExpression, tableNode, null);
    }

    /**
     * Creates a new Atomic or Logical predicate. It executes a syntactic
     * analysis combined with a semantic one by calling
     * <code>buildPredicate(TNode tableNode, SimpleVariableContext xpathParameters)</code>.
     *
     * @param predicateExpression the predicate specification string
     * @param tableNode the root node of the table the predicate is evaluated
     * against
     * @param xpathParameters the value of the variables used in the predicate
     * @return a criterion
     * @throws MalformedXPathPredicateException if the specified string does not
     * contain a valid predicate
     */
    public static XPathPredicateFilter create(
        String predicateExpression,
        TNode tableNode,
        SimpleVariableContext xpathParameters) throws
            MalformedXPathPredicateException {

        // The string is checked and deserialized again on every call. Callers that evaluate the
        // same expression often can keep a spec from buildPredicateSpec and call buildPredicate on
        // it themselves.
        XPsPredicateSpec predicateSpec = buildPredicateSpec(
                predicateExpression, tableNode);
        return predicateSpec.buildPredicate(tableNode, xpathParameters);
    }

    /**
     * Create a predicate on a table for the current primary key.
     *
     * @param value the value to match.
     * @param primaryKeySpec the specification of the primary key.
     * @return A predicate on a table for the current primary key.
     *
     */
    public static XPathPredicateFilter buildPrimaryKeyPredicate(
            Object value,
            PrimaryKeySpec primaryKeySpec) {
        // Key nodes are taken in the order the spec returns them, and values are matched to them
        // by that position.
        TNode[] tnodes = primaryKeySpec.getTNodes();
        if (tnodes.length == 1) {
            // a single primary key node that is a foreign key is compared as a whole
            TNode tnode = tnodes[0];
            // A single-node key with a table reference facet is compared against the whole value
            // in one equality, without unpacking an array. A key of several nodes never takes this
            // path, even if one of its nodes carries such a facet.
            SchemaFacetTableRef foreignKeyNode = tnode.getFacetOnTableReference();
            if (null != foreignKeyNode) {
                return createEqualForInternalValue(tnode, value);
            }
        }
        Object[] values;
        // An Object[] is read as one value per key node. Any other value, null included, is
        // wrapped as a one-element array. For example, a two-node key with value {"A", 7} yields
        // (node1 = A) and (node2 = 7).
        if (value instanceof Object[]) {
            values = (Object[]) value;
        } else {
            values = new Object[]{value};
        }

        XPathPredicateFilter p = null;

        // The array needs at least one entry per key node, or the indexing throws
        // ArrayIndexOutOfBoundsException; extra entries are ignored. If the spec has no key nodes,
        // the loop never runs and null is returned.
        for (int i = 0; i < tnodes.length; i++) {
            TNode tnode = tnodes[i];
            XPathPredicateFilter p2 = createEqualForInternalValue(tnode, values[i]);
            if (p == null) {
                p = p2;
            } else {
                // The equalities are chained from the left. For three key nodes the result is (p1
                // and p2) and p3, and a single node gives its own equality with no AND.
                p = createAnd(p, p2);
            }
        }

        return p;
    }

    /**
     * Same flow as the Locale overload of buildAdaptationFilter, except that the predicate is
     * built without a variable context. A null locale still falls back to the VM's default locale
     * for label predicates.
     */
    public static AdaptationFilter buildPredicateFilterOrPrimaryKeyFilterIfAny(
            XPsPredicateSpec predicateSpec,
            TNode tableNode,
            Locale aLocale) {

        XPathPredicateFilter predicate = predicateSpec.buildPredicate(tableNode);

        if (predicate.isOnLabel()) {
            if (aLocale == null) {
                aLocale = VM.getLocalization().getDefaultLocale();
            }
            predicate.setDisplayPolicyGivenLocale(aLocale);
        }

        PrimaryKeyFilter primaryKeyFilter = buildPrimaryKeyFilterIfAny(predicate,
            tableNode);
        if (primaryKeyFilter == null) {
            return predicate;
        } else {
            return primaryKeyFilter;
        }
    }

    /**
     * Reverses buildPrimaryKeyFilterIfAny: each key held by the filter becomes a key equality
     * predicate, and all of them are ORed. For a one-node key holding K1 and K2, the result is (pk
     * = K1) or (pk = K2).
     */
    public static XPathPredicateFilter buildXPathPredicate(PrimaryKeyFilter primaryKeyFilter,
            PrimaryKeySpec aPrimaryKeySpec) {
        List<AdaptationFilter> predicates = new ArrayList<AdaptationFilter>();
        // Keys are read in the filter's iteration order, and that order becomes the order of the
        // OR operands.
        Iterator<Object> it = primaryKeyFilter.getIccRecordKeysIterator();
        while (it.hasNext()) {
            Object anIccRecordKey = it.next();
            // Each key goes through buildPrimaryKeyPredicate. So a multi-node key must arrive as
            // an Object[] with one entry per key node, and a single foreign key node gets one
            // equality on the whole key.
            XPathPredicateFilter pkPredicate = buildPrimaryKeyPredicate(anIccRecordKey, aPrimaryKeySpec);
            predicates.add(pkPredicate);
        }
        // All key predicates go to the logical builder in one call rather than through chained
        // createOr calls.
        return XPathLogicalPredicateBuilder.createLogicalPredicate(XPoLogical.OR, predicates);
    }

    /**
     * Turns a predicate into a primary key filter when it reduces to a list of record keys.
     * Returns null when no key list can be derived, or when the list has fewer than
     * PK_FILTER_TRANSLATION_THRESHOLD entries. The caller then keeps the original predicate.
     */
    public static PrimaryKeyFilter buildPrimaryKeyFilterIfAny(XPathPredicateFilter predicate, TNode tableNode) {

        List<Object> iccRecordKeys = predicate.buildIccRecordKeysIfAny(tableNode);
        if (iccRecordKeys == null) {
            return null;
        }
        // The size is checked before duplicates are removed. Keys [a, b, a, c] count as 4, pass
        // the threshold, and give a filter on the three distinct keys a, b and c. Keys [a, b, c]
        // count as 3 and stay a predicate.
        if (iccRecordKeys.size() < PK_FILTER_TRANSLATION_THRESHOLD) {
            return null;
        }

        SortedSet<Object> distinctIccRecordKeys;
        // The set is created through RCpHelper from the table's table function. Keys are therefore
        // ordered and deduplicated by that table's own key rules, not by equals alone.
        distinctIccRecordKeys = RCpHelper.newSetOnIccRecordKeys(tableNode.getTableFunction());
        distinctIccRecordKeys.addAll(iccRecordKeys);

        // The set is created fresh in this method and is not used here after being handed to the
        // builder.
        return PrimaryKeyFilter.PrimaryKeyFilterBuilder.createOnIccRecordKeys(distinctIccRecordKeys, false).buildWithoutCopy();
    }

    /**
     * Creates a logical predicate using the given predicates and the AND
     * operator.
     *
     * @param leftPredicate the left predicate
     * @param rightPredicate the right predicate
     * @return A logical predicate
     */
    public static XPathPredicateFilter createAnd(
            XPathPredicateFilter leftPredicate,
            XPathPredicateFilter rightPredicate) {

        // Pure delegation to XPathLogicalPredicateBuilder. createOr and createNot below follow the
        // same pattern, so any change to how predicates combine happens in that builder.
        return XPathLogicalPredicateBuilder.createAnd(leftPredicate,
            rightPredicate);
    }

    /**
     * Creates a logical predicate using the given predicates and the OR
     * operator.
     *
     * @param leftPredicate the left predicate
     * @param rightPredicate the right predicate
     * @return A logical predicate
     */
    public static XPathPredicateFilter createOr(
            XPathPredicateFilter leftPredicate,
            XPathPredicateFilter rightPredicate) {

        return XPathLogicalPredicateBuilder.createOr(leftPredicate,
                rightPredicate);
    }

    /**
     * Creates a negated predicate.
     *
     * @param predicate the predicate to negate
     * @return A negated predicate
     */
    public static XPathPredicateFilter createNot(XPathPredicateFilter predicate) {

        return XPathLogicalPredicateBuilder.createNot(predicate);
    }

    /**
     * Creates an atomic predicate using the equality operator of the node.
     *
     * @param criterionNode the node to set the criterion upon
     * @param literalValue the value to compare with, null for no right expression
     * @return An atomic predicate using the equality operator of the node
     *
     */
    public static XPathAtomicPredicate createEqual(
            SchemaNode criterionNode,
            Object literalValue) {

        // Looks up the node's own equality operator, so the caller need not pick a typed one as
        // the createStringEquals or createNumericEqual style methods do. Both casts need a TNode;
        // any other SchemaNode fails with ClassCastException.
        XPoAtomic operator = XPoAtomic.getEqualOperator((TNode) criterionNode);
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode((TNode) criterionNode);
        // A null value gives the operator no right expression. A non-null value is tagged with the
        // node's XS type name.
        XPxExpression rightExpression = literalValue == null ? null : new XPxLiteral(
                literalValue,
                criterionNode.
                getXsTypeName());

        return operator.buildPredicate(pathExpression, rightExpression);
    }

    /**
     * Creates an atomic predicate using the equality operator of the node,
     * with the value as a parametrized literal.
     *
     * @param criterionNode the node to set the criterion upon
     * @param literalValue the value to compare with.
     * @return An atomic predicate using the equality operator of the node
     *
     */
    public static XPathAtomicPredicate createEqualParametrized(
            SchemaNode criterionNode,
            Object literalValue) {

        // Differs from createEqual only in its right side. The value is wrapped in
        // XPxParametrizedLiteral with the flag false, together with the node, where
        // createEqualForInternalValue passes true.
        XPoAtomic operator = XPoAtomic.getEqualOperator((TNode) criterionNode);
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode((TNode) criterionNode);
        XPxExpression rightExpression = literalValue == null ? null
                : new XPxParametrizedLiteral(literalValue, false, (TNode) criterionNode);

        return operator.buildPredicate(pathExpression, rightExpression);
    }

    /**
     * Equality for a value already in internal form; it is used for primary keys and by
     * createEqual when isInternalValue is set. A null value gives an equality with no right
     * expression, not an is-null predicate.
     */
    public static XPathAtomicPredicate createEqualForInternalValue(
            TNode criterionNode,
            Object internalValue) {

        XPoAtomic operator = XPoAtomic.getEqualOperator(criterionNode);
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);
        XPxExpression rightExpression = internalValue == null ? null : new XPxParametrizedLiteral(
                internalValue, true,
                criterionNode);

        return operator.buildPredicate(pathExpression, rightExpression);
    }

    /**
     * Creates an atomic predicate using the <code>></code> operator
     * 
     * An exception will be thrown if trying to use with a null value.
     * 
     * @param literalValue
     * @param criterionNode
     * @return a new atomic predicate
     */
    public static XPathAtomicPredicate createGreaterThan(
            Object literalValue,
            TNode criterionNode) {
        // Null is refused here. createGreaterThanIncludingNulls goes straight to the core method
        // and does not make this check.
        if (literalValue == null) {
            throw new IllegalArgumentException("Cannot compare with null value.");
        }
        return createGreaterThan_core(literalValue, criterionNode);
    }

    /**
     * Creates a <b>logical predicate</b> (or node is null) using the <code>></code> operator
     */
    public static XPathPredicateFilter createGreaterThanIncludingNulls(
            Object literalValue,
            TNode criterionNode) {
        // The result is (node > value) or (node is null), so records with no value for the node
        // also match.
        XPathAtomicPredicate predicate = createGreaterThan_core(literalValue, criterionNode);
        return XPathLogicalPredicateBuilder.createOr(predicate, createIsNull(criterionNode));
    }

    /**
     * Shared by createGreaterThan and createGreaterThanIncludingNulls. The operator family comes
     * from the node's XS type: numeric, string and boolean use greater-than, and dates use
     * DATE_AFTER. The literal is built before the type is checked.
     */
    private static XPathAtomicPredicate createGreaterThan_core(
            Object literalValue,
            TNode criterionNode) {
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);
        XPathDataType xpathDataType = XPathDataType.getTypeFromXsTypeName(criterionNode.getXsTypeName());
        XPxExpression rightExpression = new XPxLiteral(literalValue, criterionNode.getXsTypeName());

        if (xpathDataType == XPathDataType.NUMERIC) {
            return XPoAtomic.NUMERIC_GREATER_THAN.buildPredicate(pathExpression, rightExpression);
        } else if (xpathDataType == XPathDataType.STRING) {
            return XPoAtomic.STRING_GREATER_THAN.buildPredicate(pathExpression, rightExpression);
        } else if (xpathDataType == XPathDataType.DATE) {
            return XPoAtomic.DATE_AFTER.buildPredicate(pathExpression, rightExpression);
        } else if (xpathDataType == XPathDataType.BOOLEAN) {
            return XPoAtomic.BOOLEAN_GREATER_THAN.buildPredicate(pathExpression, rightExpression);
        } else {
            // Any type outside these four ends here with IllegalStateException naming the type.
            throw new IllegalStateException("Unsupported: " + xpathDataType);
        }
    }

    /**
     * Creates an atomic predicate criteria from two nodes (e.g. for startDate >= endDate)
     */
    public static XPathAtomicPredicate createDynamicGreaterOrEqual(
            TNode dynamicNode,
            TNode criterionNode) {
        // Compares two fields of the same record instead of a field and a literal, since both
        // sides are paths. The operator family is taken only from the criterion node's type; the
        // dynamic node's type is never checked.
        if (dynamicNode == null) {
            throw new IllegalArgumentException("Cannot compare without dynamic node defined.");
        }
        // The criterion node is the left operand and the dynamic node the right, so the predicate
        // reads criterion >= dynamic.
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);
        XPathDataType xpathDataType = XPathDataType.getTypeFromXsTypeName(criterionNode.getXsTypeName());
        XPxPath rightExpression = createXPxPathExpressionFromCriterionNode(dynamicNode);
        if (xpathDataType == XPathDataType.NUMERIC) {
            return XPoAtomic.NUMERIC_GREATER_EQUAL.buildPredicate(pathExpression, rightExpression);
        } else if (xpathDataType == XPathDataType.STRING) {
            return XPoAtomic.STRING_GREATER_OR_EQUAL.buildPredicate(pathExpression, rightExpression);
        } else if (xpathDataType == XPathDataType.DATE) {
            return XPoAtomic.DATE_AFTER_OR_EQUAL.buildPredicate(pathExpression, rightExpression);
        } else if (xpathDataType == XPathDataType.BOOLEAN) {
            return XPoAtomic.BOOLEAN_GREATER_OR_EQUAL.buildPredicate(pathExpression, rightExpression);
        } else {
            throw new IllegalStateException("Unsupported: " + xpathDataType);
        }
    }

    /**
     * Creates an atomic predicate criteria from two nodes (e.g. for startDate > endDate)
     */
    public static XPathAtomicPredicate createDynamicGreaterThan(
            TNode dynamicNode,
            TNode criterionNode) {
        // Same layout as createDynamicGreaterOrEqual, using strict greater-than operators; dates
        // use DATE_AFTER. Only a null dynamic node is refused; a null criterion node is not
        // checked here.
        if (dynamicNode == null) {
            throw new IllegalArgumentException("Cannot compare without dynamic node defined.");
        }
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);
        XPathDataType xpathDataType = XPathDataType.getTypeFromXsTypeName(criterionNode.getXsTypeName());
        XPxPath rightExpression = createXPxPathExpressionFromCriterionNode(dynamicNode);

        if (xpathDataType == XPathDataType.NUMERIC) {
            return XPoAtomic.NUMERIC_GREATER_THAN.buildPredicate(pathExpression, rightExpression);
        } else if (xpathDataType == XPathDataType.STRING) {
            return XPoAtomic.STRING_GREATER_THAN.buildPredicate(pathExpression, rightExpression);
        } else if (xpathDataType == XPathDataType.DATE) {
            return XPoAtomic.DATE_AFTER.buildPredicate(pathExpression, rightExpression);
        } else if (xpathDataType == XPathDataType.BOOLEAN) {
            return XPoAtomic.BOOLEAN_GREATER_THAN.buildPredicate(pathExpression, rightExpression);
        } else {
            throw new IllegalStateException("Unsupported: " + xpathDataType);
        }
    }

    /**
     * Creates an atomic predicate criteria from two nodes (e.g. for startDate <= endDate)
     */
    public static XPathAtomicPredicate createDynamicLessOrEqual(
            TNode dynamicNode,
            TNode criterionNode) {
        // Mirror of createDynamicGreaterOrEqual with less-or-equal operators, where dates use
        // DATE_BEFORE_OR_EQUAL. The criterion node's type alone again picks the operator.
        if (dynamicNode == null) {
            throw new IllegalArgumentException("Cannot compare without dynamic node defined.");
        }
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);
        XPathDataType xpathDataType = XPathDataType.getTypeFromXsTypeName(criterionNode.getXsTypeName());
        XPxPath rightExpression = createXPxPathExpressionFromCriterionNode(dynamicNode);
        if (xpathDataType == XPathDataType.NUMERIC) {
            return XPoAtomic.NUMERIC_LESS_OR_EQUAL.buildPredicate(pathExpression, rightExpression);
        } else if (xpathDataType == XPathDataType.STRING) {
            return XPoAtomic.STRING_LESS_OR_EQUAL.buildPredicate(pathExpression, rightExpression);
        } else if (xpathDataType == XPathDataType.DATE) {
            return XPoAtomic.DATE_BEFORE_OR_EQUAL.buildPredicate(pathExpression, rightExpression);
        } else if (xpathDataType == XPathDataType.BOOLEAN) {
            return XPoAtomic.BOOLEAN_LESS_OR_EQUAL.buildPredicate(pathExpression, rightExpression);
        } else {
            throw new IllegalStateException("Unsupported: " + xpathDataType);
        }
    }

    /**
     * Creates an atomic predicate criteria from two nodes (e.g. for startDate < endDate)
     */
    public static XPathAtomicPredicate createDynamicLessThan(
            TNode dynamicNode,
            TNode criterionNode) {
        // Strict less-than between two fields, read as criterion < dynamic. Dates use DATE_BEFORE,
        // and types outside the four families throw IllegalStateException.
        if (dynamicNode == null) {
            throw new IllegalArgumentException("Cannot compare without dynamic node defined.");
        }
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);
        XPathDataType xpathDataType = XPathDataType.getTypeFromXsTypeName(criterionNode.getXsTypeName());
        XPxPath rightExpression = createXPxPathExpressionFromCriterionNode(dynamicNode);
        if (xpathDataType == XPathDataType.NUMERIC) {
            return XPoAtomic.NUMERIC_LESS_THAN.buildPredicate(pathExpression, rightExpression);
        } else if (xpathDataType == XPathDataType.STRING) {
            return XPoAtomic.STRING_LESS_THAN.buildPredicate(pathExpression, rightExpression);
        } else if (xpathDataType == XPathDataType.DATE) {
            return XPoAtomic.DATE_BEFORE.buildPredicate(pathExpression, rightExpression);
        } else if (xpathDataType == XPathDataType.BOOLEAN) {
            return XPoAtomic.BOOLEAN_LESS_THAN.buildPredicate(pathExpression, rightExpression);
        } else {
            throw new IllegalStateException("Unsupported: " + xpathDataType);
        }
    }

    /**
     * Greater-or-equal against a typed literal. Unlike greater-than, there is no shared core
     * method and no variant that includes nulls, so null is always refused here.
     */
    public static XPathAtomicPredicate createGreaterOrEqual(
            Object literalValue,
            TNode criterionNode) {
        if (literalValue == null) {
            throw new IllegalArgumentException("Cannot compare with null value.");
        }
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);
        XPathDataType xpathDataType = XPathDataType.getTypeFromXsTypeName(criterionNode.getXsTypeName());
        // The literal carries the node's XS type name, while the operator is chosen from the
        // XPathDataType derived from that same name.
        XPxExpression rightExpression = new XPxLiteral(literalValue, criterionNode.getXsTypeName());
        if (xpathDataType == XPathDataType.NUMERIC) {
            return XPoAtomic.NUMERIC_GREATER_EQUAL.buildPredicate(pathExpression, rightExpression);
        } else if (xpathDataType == XPathDataType.STRING) {
            return XPoAtomic.STRING_GREATER_OR_EQUAL.buildPredicate(pathExpression, rightExpression);
        } else if (xpathDataType == XPathDataType.DATE) {
            return XPoAtomic.DATE_AFTER_OR_EQUAL.buildPredicate(pathExpression, rightExpression);
        } else if (xpathDataType == XPathDataType.BOOLEAN) {
            return XPoAtomic.BOOLEAN_GREATER_OR_EQUAL.buildPredicate(pathExpression, rightExpression);
        } else {
            throw new IllegalStateException("Unsupported: " + xpathDataType);
        }
    }

    /**
     * Mirror of createGreaterOrEqual with less-or-equal operators, where dates use
     * DATE_BEFORE_OR_EQUAL. A null value is refused before any expression is built.
     */
    public static XPathAtomicPredicate createLessOrEqual(
            Object literalValue,
            TNode criterionNode) {
        if (literalValue == null) {
            throw new IllegalArgumentException("Cannot compare with null value.");
        }
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);
        XPathDataType xpathDataType = XPathDataType.getTypeFromXsTypeName(criterionNode.getXsTypeName());
        XPxExpression rightExpression = new XPxLiteral(literalValue, criterionNode.getXsTypeName());
        if (xpathDataType == XPathDataType.NUMERIC) {
            return XPoAtomic.NUMERIC_LESS_OR_EQUAL.buildPredicate(pathExpression, rightExpression);
        } else if (xpathDataType == XPathDataType.STRING) {
            return XPoAtomic.STRING_LESS_OR_EQUAL.buildPredicate(pathExpression, rightExpression);
        } else if (xpathDataType == XPathDataType.DATE) {
            return XPoAtomic.DATE_BEFORE_OR_EQUAL.buildPredicate(pathExpression, rightExpression);
        } else if (xpathDataType == XPathDataType.BOOLEAN) {
            return XPoAtomic.BOOLEAN_LESS_OR_EQUAL.buildPredicate(pathExpression, rightExpression);
        } else {
            throw new IllegalStateException("Unsupported: " + xpathDataType);
        }
    }

    /**
     * Creates a <b>logical predicate</b> (or node is null) using the <code>&lt;</code> operator
     */
    public static XPathPredicateFilter createLessThanIncludingNulls(
            Object literalValue,
            TNode criterionNode) {
        // The result is (node < value) or (node is null), which keeps empty values in the result.
        XPathAtomicPredicate predicate = createLessThan_core(literalValue, criterionNode);
        return XPathLogicalPredicateBuilder.createOr(predicate, createIsNull(criterionNode));
    }

    /**
     * Creates an atomic predicate using the <code>&lt;</code> operator
     */
    public static XPathAtomicPredicate createLessThan(Object literalValue, TNode criterionNode) {
        // Null is refused here. createLessThanIncludingNulls goes straight to the core method
        // without this check.
        if (literalValue == null) {
            throw new IllegalArgumentException("Cannot compare with null value.");
        }
        return createLessThan_core(literalValue, criterionNode);
    }

    /**
     * Mirror of createGreaterThan_core with less-than operators; dates use DATE_BEFORE. It is
     * shared by createLessThan and createLessThanIncludingNulls.
     */
    private static XPathAtomicPredicate createLessThan_core(
            Object literalValue,
            TNode criterionNode) {
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);
        XPathDataType xpathDataType = XPathDataType.getTypeFromXsTypeName(criterionNode.getXsTypeName());
        XPxExpression rightExpression = new XPxLiteral(literalValue, criterionNode.getXsTypeName());
        if (xpathDataType == XPathDataType.NUMERIC) {
            return XPoAtomic.NUMERIC_LESS_THAN.buildPredicate(pathExpression, rightExpression);
        } else if (xpathDataType == XPathDataType.STRING) {
            return XPoAtomic.STRING_LESS_THAN.buildPredicate(pathExpression, rightExpression);
        } else if (xpathDataType == XPathDataType.DATE) {
            return XPoAtomic.DATE_BEFORE.buildPredicate(pathExpression, rightExpression);
        } else if (xpathDataType == XPathDataType.BOOLEAN) {
            return XPoAtomic.BOOLEAN_LESS_THAN.buildPredicate(pathExpression, rightExpression);
        } else {
            throw new IllegalStateException("Unsupported: " + xpathDataType);
        }
    }

    /**
     * Creates an atomic predicate using the <code>is-null</code> operator.
     *
     * @param criterionNode the node the criterion is based upon
     * @return A atomic predicate using the <code>is-null</code> operator
     */
    public static XPathAtomicPredicate createIsNull(TNode criterionNode) {

        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);

        // The null tests pass no right expression; the operator alone defines what is tested.
        return XPoAtomic.IS_NULL.buildPredicate(pathExpression, null);
    }

    /**
     * Creates an atomic predicate using the <code>is-not-null</code> operator.
     *
     * @param criterionNode the node the criterion is based upon
     * @return A atomic predicate using the <code>is-not-null</code> operator
     */
    public static XPathAtomicPredicate createIsNotNull(TNode criterionNode) {

        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);

        // createEqualOrIsNullForExternalValue wraps this in NOT to express is-null on
        // multi-occurrenced nodes.
        return XPoAtomic.IS_NOT_NULL.buildPredicate(pathExpression, null);
    }

    /**
     * Transforms the criterion node into an XPxPath expression.
     *
     * @param criterionNode the node the given predicate is based upon
     */
    private static XPxPath createXPxPathExpressionFromCriterionNode(TNode criterionNode) {
        // The default path used by every atomic factory. It builds the path in value form, not
        // label form; only createStringEnhancedTextSearch asks for the label form.
        return createXPxPathExpressionFromCriterionNode(criterionNode, false);
    }

    private static XPxPath createXPxPathExpressionFromCriterionNode(TNode criterionNode, boolean predicateOnLabel) {
        // The left part of the predicate is derived from the node itself, in label form when
        // predicateOnLabel is true.
        XPsPathSpec xpathSpec = XPsPredicateSpecBuilder.buildLeftPart(criterionNode, predicateOnLabel);
        XPxPath leftExpression = null;
        // When the node has no table node, the path is wrapped around the spec and node as they
        // are, with no compilation step.
        if (criterionNode.getTableTNode() == null) {
            // no table node: the path is built directly on the node
            leftExpression = new XPxPath(xpathSpec, null, criterionNode);
        } else {
            // Inside a table, the spec is compiled against the table node and the result is cast
            // to XPxPath. So compile must give a path for specs built by buildLeftPart.
            leftExpression = (XPxPath) xpathSpec.compile(criterionNode.getTableTNode());
        }
        return leftExpression;
    }

    /**
     * Creates a predicate using the <code>></code> operator, adapted to sort
     * modes in table page views.
     * <p>
     * For a null value, the criterion is <code>is-not-null</code> when nulls are
     * ordered first, otherwise always false.
     * For a non-null value, the criterion is <code>>"value"</code> for a primary
     * key or when nulls are ordered first, otherwise <code>>"value"</code>
     * or <code>is-null</code>.
     *
     * @param value the value to effectively compare with
     * @param node the node the given predicate is based upon
     * @param isOrderingNullsFirst
     *
     */
    public static XPathPredicateFilter createGreaterThan_ForTablePageView(
            Object value,
            TNode node,
            boolean isOrderingNullsFirst) {
        // With nulls ordered first, null sorts before every value, so "greater than null" means
        // any non-null value. With nulls ordered last, nothing sorts after null, so the constant
        // false is returned.
        if (value == null) {
            XPathAtomicPredicate isNull = createIsNull(node);
            if (isOrderingNullsFirst) {
                return XPathPredicateFactory.createNot(isNull); // > null ; <=> IS NOT NULL
            } else {
                return XPpConstant_False.SINGLETON; // > null ; <=> FALSE
            }
        } else {
            // Example with nulls last and value 5 on a non-key node: the result is (node > 5) or
            // (node is null), because nulls sort after 5. A primary key node, or the nulls-first
            // order, gets the plain comparison.
            if (node.isPrimaryKey() || isOrderingNullsFirst) {
                return XPathPredicateFactory.createGreaterThan(value, node);
            } else {
                return XPathPredicateFactory.createGreaterThanIncludingNulls(value, node);
            }
        }
    }

    /**
     * Creates a predicate using the <code>&lt;</code> operator, adapted to sort
     * modes in table page views.
     * <p>
     * For a null value, the criterion is always false when nulls are ordered
     * first, otherwise <code>is-not-null</code>.
     * For a non-null value, the criterion is <code>&lt;"value"</code> for a primary
     * key or when nulls are ordered last, otherwise <code>&lt;"value"</code>
     * or <code>is-null</code>.
     *
     * @param value the value to effectively compare with
     * @param node the node the given predicate is based upon
     * @param isOrderingNullsFirst
     *
     */
    public static XPathPredicateFilter createLessThan_ForTablePageView(
            Object value,
            TNode node,
            boolean isOrderingNullsFirst) {
        // Mirror of the greater-than case. With nulls ordered first, nothing sorts before null, so
        // the result is false. With nulls ordered last, every non-null value sorts before null, so
        // the result is is-not-null.
        if (value == null) {
            XPathAtomicPredicate isNull = createIsNull(node);
            if (isOrderingNullsFirst) {
                return XPpConstant_False.SINGLETON; // < null ; <=> FALSE
            } else {
                return XPathPredicateFactory.createNot(isNull); // < null ; <=> IS NOT NULL
            }
        } else {
            // Example with nulls first and value 5 on a non-key node: the result is (node < 5) or
            // (node is null), because nulls sort before 5. A primary key node, or the nulls-last
            // order, gets the plain comparison.
            if (node.isPrimaryKey() || !isOrderingNullsFirst) {
                return XPathPredicateFactory.createLessThan(value, node);
            } else {
                return XPathPredicateFactory.createLessThanIncludingNulls(value, node);
            }
        }
    }

    /**
     * Creates an optimized filter if the search is used on one single term and
     * an optimization is possible; otherwise creates an enhanced text search.
     *
     * @param criterionNode the node the criterion is based upon
     * @param criterion the value of the criterion in the text filter
     * @param searchContext the predicate search context
     * @return An optimized filter if possible, otherwise an enhanced text search
     *
     */
    public static AdaptationFilter createStringEnhancedTextSearchOrOptimizedFilter(
            TNode criterionNode,
            String criterion,
            SearchFilterContext searchContext) {
        // Special case optimization: a single term
        if (TextSearchUtils.isOnlyOneTerm(criterion)) {
            // The single term is prepared with the context's case sensitivity, and
            // SearchFilterConverter is then asked for a dedicated predicate for that term.
            String term = TextSearchUtils.prepareCriterion(criterion, searchContext.isCaseSensitive());
            AdaptationFilter filter = new SearchFilterConverter(term, criterionNode, searchContext).createPredicateForTerm(
                    term);
            // A null from the converter means no special predicate applies. Control then falls
            // through to the general contains search with the raw, unprepared criterion.
            if (filter != null) {
                return filter;
            }
        }
        return createStringEnhancedTextSearch(criterionNode, criterion, searchContext);
    }

    /**
     * Creates a text search on the specified nodes. A single criterion is
     * searched in every node (OR); otherwise each non-empty criterion is
     * searched in the node at the same position.
     *
     * @param criterionNode the leaf nodes the given predicate is based upon
     * @param criterion the values of the criterion
     * @param searchContext the predicate search context
     * @return A filter on the specified nodes
     */
    public static AdaptationFilter createStringEnhancedTextSearchOrOptimizedFilter(
            List<SchemaNode> criterionNode,
            List<String> criterion,
            SearchFilterContext searchContext) {
        // The nodes are cast to TNode, so every entry must be one. For example, nodes [a, b] and
        // criteria ["x"] give (a contains x) OR (b contains x).
        List<AdaptationFilter> filters = new ArrayList<AdaptationFilter>();
        if (criterion.size() == 1) {
            for (int i = 0; i < criterionNode.size(); i++) {
                filters.add(createStringEnhancedTextSearch((TNode) criterionNode.get(i), criterion.get(0), searchContext));
            }

            return OrFilter.build(filters);
        } else {
            // For example, nodes [a, b, c] and criteria ["x", "", "z"] give a search on a for x
            // and on c for z, combined by PipeFilter. Node b is skipped because its criterion is
            // empty, and nodes beyond the end of the criteria list are skipped as well.
            for (int i = 0; i < criterionNode.size(); i++) {
                if (i < criterion.size() && (!criterion.get(i).isEmpty())) {
                    filters.add(
                            createStringEnhancedTextSearch((TNode) criterionNode.get(i), criterion.get(i), searchContext));
                }
            }

            // An empty criteria list also lands in this branch, so PipeFilter.build receives an
            // empty list.
            return PipeFilter.build(filters);
        }
    }

    /**
     * Creates a quick search filter on the specified label nodes.
     */
    public static AdaptationFilter createQuickSearchFilterForLabelFieldNodes(
            SchemaNode tableNode,
            List<SchemaNode> labelFieldNodes,
            List<String> criterion,
            Locale locale) {

        List<AdaptationFilter> filters = new ArrayList<AdaptationFilter>();

        // One criterion searches all the label fields together through a single QuickSearchFilter,
        // using the default search template key and the given locale.
        if (criterion.size() == 1) {
            return
                    QuickSearchFilter.of(
                            tableNode,
                            labelFieldNodes,
                            criterion.get(0),
                            locale,
                            SearchTemplate.defaultKey()
                            );
        } else {
            // Several criteria pair with label fields by position. For fields [f1, f2] and
            // criteria ["", "y"], only f2 is searched for y. Each filter gets a one-element node
            // list so it searches just its own field.
            for (int i = 0; i < labelFieldNodes.size(); i++) {
                if (i < criterion.size() && (!criterion.get(i).isEmpty())) {
                    List<SchemaNode> criterionNodes = new ArrayList<SchemaNode>();
                    criterionNodes.add(labelFieldNodes.get(i));
                    filters.add(
                            QuickSearchFilter.of(
                                    tableNode,
                                    criterionNodes,
                                    criterion.get(i),
                                    locale,
                                    SearchTemplate.defaultKey()
                                    )
                            );
                }
            }
            // one filter per field, combined with a PipeFilter
            return PipeFilter.build(filters);
        }
    }

    /**
     * Creates an atomic predicate using the <code>XPathFunctions.contains</code>
     * predicate. Provides advanced features such the Ignore Case modifier.
     *
     * @param criterionNode the node the criterion is based upon
     * @param literalValue the value to effectively compare with
     * @param searchContext the predicate search context
     * @return An atomic predicate using the <code>XPathFunctions.contains</code>
     * predicate.
     *
     */
    public static XPpAtomicStringEnhanced createStringEnhancedTextSearch(
            TNode criterionNode,
            Object literalValue,
            SearchFilterContext searchContext) {

        // Case sensitivity picks the contains operator and is also passed to
        // XPpAtomicStringEnhancedTextSearch itself, so both must come from the same context.
        XPoAtomic operator = searchContext.isCaseSensitive()
                ? XPoAtomic.STRING_CONTAINS
                : XPoAtomic.STRING_CONTAINS_CASE_INSENSITIVE;
        // The path is built in label form (true here), unlike every other atomic factory in this
        // class.
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode, true);
        XPxExpression rightExpression = new XPxLiteral(literalValue, criterionNode.getXsTypeName());
        // The operator is handed to the XPpAtomicStringEnhancedTextSearch constructor instead of
        // building the predicate through operator.buildPredicate.
        return new XPpAtomicStringEnhancedTextSearch(pathExpression, operator, rightExpression, searchContext.isCaseSensitive());
    }

    /**
     * Creates an atomic predicate using the string-matches operator,
     * case-insensitive.
     *
     * @param criterionNode the node the criterion is based upon
     * @param literalValue the value to effectively compare with
     * @return An atomic predicate using the case-insensitive string-matches operator
     *
     */
    public static XPathAtomicPredicate createStringMatchesCaseInsensitive(TNode criterionNode, Object literalValue) {
        // This and the case-insensitive string factories below share the same three steps: a
        // value-form path, a literal typed with the node's XS type name, and a fixed operator.
        // None of them checks the node's type or a null value.
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);
        XPxExpression rightExpression = new XPxLiteral(literalValue, criterionNode.getXsTypeName());
        return XPoAtomic.STRING_MATCHES_CASE_INSENSITIVE.buildPredicate(pathExpression, rightExpression);
    }

    public static XPathAtomicPredicate createStringStartsWithCaseInsensitive(TNode criterionNode, Object literalValue) {
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);
        XPxExpression rightExpression = new XPxLiteral(literalValue, criterionNode.getXsTypeName());
        // Same construction as createStringMatchesCaseInsensitive, with the case-insensitive
        // starts-with operator.
        return XPoAtomic.STRING_STARTS_WITH_CASE_INSENSITIVE.buildPredicate(pathExpression, rightExpression);
    }

    public static XPathAtomicPredicate createStringEndsWithCaseInsensitive(TNode criterionNode, Object literalValue) {
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);
        XPxExpression rightExpression = new XPxLiteral(literalValue, criterionNode.getXsTypeName());
        // Same construction, with the case-insensitive ends-with operator.
        return XPoAtomic.STRING_ENDS_WITH_CASE_INSENSITIVE.buildPredicate(pathExpression, rightExpression);
    }

    public static XPathAtomicPredicate createStringIsDifferentCaseInsensitive(TNode criterionNode, Object literalValue) {
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);
        XPxExpression rightExpression = new XPxLiteral(literalValue, criterionNode.getXsTypeName());
        // Same construction, with the case-insensitive is-different operator.
        return XPoAtomic.STRING_IS_DIFFERENT_CASE_INSENSITIVE.buildPredicate(pathExpression, rightExpression);
    }

    /**
     * Creates an atomic predicate using the string-matches operator,
     * case-sensitive.
     */
    public static XPathAtomicPredicate createStringMatches(TNode criterionNode, Object literalValue) {
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);
        XPxExpression rightExpression = new XPxLiteral(literalValue, criterionNode.getXsTypeName());
        // Case-sensitive counterpart of createStringMatchesCaseInsensitive, built in the same way.
        return XPoAtomic.STRING_MATCHES.buildPredicate(pathExpression, rightExpression);
    }

    /**
     * Creates an atomic criterion matching an empty or a nil string.
     */
    public static XPathAtomicPredicate createStringIsEmptyOrNil(TNode criterionNode) {
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);
        // The emptiness tests below take no literal; the operator alone decides, so no right
        // expression is passed.
        return XPoAtomic.STRING_IS_EMPTY_OR_NIL.buildPredicate(pathExpression, null);
    }

    /**
     * Creates an atomic criterion using the <code>=''</code> predicate.
     */
    public static XPathAtomicPredicate createStringIsEmpty(TNode criterionNode) {
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);
        // Uses the STRING_IS_EMPTY operator, which is separate from STRING_IS_EMPTY_OR_NIL above.
        return XPoAtomic.STRING_IS_EMPTY.buildPredicate(pathExpression, null);
    }

    /**
     * Creates an atomic criterion matching a string that is neither empty nor nil.
     */
    public static XPathAtomicPredicate createStringIsNeitherEmptyNorNil(TNode criterionNode) {
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);
        // Uses the STRING_IS_NEITHER_EMPTY_NOR_NIL operator, with no right expression.
        return XPoAtomic.STRING_IS_NEITHER_EMPTY_NOR_NIL.buildPredicate(pathExpression, null);
    }

    /**
     * Creates an atomic criterion using the <code>!=''</code> predicate.
     */
    public static XPathAtomicPredicate createStringIsNotEmpty(TNode criterionNode) {
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);
        // Uses the STRING_IS_NOT_EMPTY operator, which is separate from
        // STRING_IS_NEITHER_EMPTY_NOR_NIL above.
        return XPoAtomic.STRING_IS_NOT_EMPTY.buildPredicate(pathExpression, null);
    }

    /**
     * Creates an atomic criterion using the <code>=</code> predicate.
     */
    public static XPathAtomicPredicate createStringEquals(TNode criterionNode, Object literalValue) {
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);
        XPxExpression rightExpression = new XPxLiteral(literalValue, criterionNode.getXsTypeName());
        // Always uses the string operator, whatever the node's type, unlike createEqual, which
        // asks the node for its equality operator.
        return XPoAtomic.STRING_EQUAL.buildPredicate(pathExpression, rightExpression);
    }

    /**
     * Creates an atomic criterion using the <code>!=</code> predicate.
     */
    public static XPathAtomicPredicate createStringIsDifferent(TNode criterionNode, Object literalValue) {
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);
        XPxExpression rightExpression = new XPxLiteral(literalValue, criterionNode.getXsTypeName());
        // String inequality with the fixed STRING_IS_DIFFERENT operator; the node's type is not
        // checked.
        return XPoAtomic.STRING_IS_DIFFERENT.buildPredicate(pathExpression, rightExpression);
    }

    /**
     * Creates an atomic criterion using the <code>= and ignore-case</code>
     * predicates on strings.
     */
    public static XPathAtomicPredicate createStringEqualsCaseInsensitive(TNode criterionNode, Object literalValue) {
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);
        XPxExpression rightExpression = new XPxLiteral(literalValue, criterionNode.getXsTypeName());
        // Case-insensitive string equality with a fixed operator and a literal typed from the
        // node.
        return XPoAtomic.STRING_EQUAL_CASE_INSENSITIVE.buildPredicate(pathExpression, rightExpression);
    }

    /**
     * Creates an atomic criterion using the <code>XPathFunctions.contains</code>
     * predicate.
     */
    public static XPathAtomicPredicate createStringContains(TNode criterionNode, Object literalValue) {
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);
        XPxExpression rightExpression = new XPxLiteral(literalValue, criterionNode.getXsTypeName());
        // The same contains operator that createStringEnhancedTextSearch picks for case-sensitive
        // searches, but built on the value-form path rather than the label form.
        return XPoAtomic.STRING_CONTAINS.buildPredicate(pathExpression, rightExpression);
    }

    /**
     * Creates an atomic criterion using the <code>XPathFunctions.contains</code>
     * predicate, ignore-case.
     */
    public static XPathAtomicPredicate createStringContainsCaseInsensitive(TNode criterionNode, Object literalValue) {
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);
        XPxExpression rightExpression = new XPxLiteral(literalValue, criterionNode.getXsTypeName());
        // The same operator the enhanced text search picks when case is ignored, again on the
        // value-form path.
        return XPoAtomic.STRING_CONTAINS_CASE_INSENSITIVE.buildPredicate(pathExpression, rightExpression);
    }

    /**
     * Creates an atomic criterion using the <code>=</code> predicate on numbers.
     */
    public static XPathAtomicPredicate createNumericEqual(TNode criterionNode, Object literalValue) {
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);
        XPxExpression rightExpression = new XPxLiteral(literalValue, criterionNode.getXsTypeName());
        // Fixed numeric equality; the literal still carries the node's XS type name, so the node
        // should be numeric for the comparison to fit.
        return XPoAtomic.NUMERIC_EQUAL.buildPredicate(pathExpression, rightExpression);
    }

    /**
     * Creates an atomic criterion using the <code>=</code> predicate on booleans.
     */
    public static XPathAtomicPredicate createBooleanEqual(TNode criterionNode, Object literalValue) {
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);
        XPxExpression rightExpression = new XPxLiteral(literalValue, criterionNode.getXsTypeName());
        // Fixed boolean equality with a literal typed from the node's XS type name.
        return XPoAtomic.BOOLEAN_EQUAL.buildPredicate(pathExpression, rightExpression);
    }

    /**
     * Creates an atomic criterion using the <code>=</code> predicate on dates.
     */
    public static XPathAtomicPredicate createDateEqual(TNode criterionNode, Object literalValue) {
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);
        XPxExpression rightExpression = new XPxLiteral(literalValue, criterionNode.getXsTypeName());
        // Fixed date equality; the date factories below build on this method.
        return XPoAtomic.DATE_EQUAL.buildPredicate(pathExpression, rightExpression);
    }

    /**
     * Creates an atomic criterion using the <code>></code> on dates predicate.
     */
    public static XPathAtomicPredicate createDateGreaterThan(TNode criterionNode, Object literalValue) {
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);
        XPxExpression rightExpression = new XPxLiteral(literalValue, criterionNode.getXsTypeName());
        // Strict DATE_AFTER against a literal, with no null check, unlike createGreaterThan.
        return XPoAtomic.DATE_AFTER.buildPredicate(pathExpression, rightExpression);
    }

    /**
     * Creates an atomic criterion using the <code>&lt;</code> on dates predicate.
     */
    public static XPathAtomicPredicate createDateLessThan(TNode criterionNode, Object literalValue) {
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);
        XPxExpression rightExpression = new XPxLiteral(literalValue, criterionNode.getXsTypeName());
        // Strict DATE_BEFORE against a literal, with no null check, unlike createLessThan.
        return XPoAtomic.DATE_BEFORE.buildPredicate(pathExpression, rightExpression);
    }

    /**
     * Creates a logical predicate using the <code>OR</code> operator and the
     * {@link #createDateLessThan} and {@link #createDateEqual}
     * atomic predicates.
     */
    public static XPathPredicateFilter createDateLessOrEqual(TNode criterionNode, Object literalValue) {
        // Built from two atomic predicates as (node < value) or (node = value), unlike
        // createLessOrEqual, which uses the single DATE_BEFORE_OR_EQUAL operator for dates.
        XPathAtomicPredicate predicateLess = createDateLessThan(criterionNode, literalValue);
        XPathAtomicPredicate predicateEqual = createDateEqual(criterionNode, literalValue);
        return XPathPredicateFactory.createOr(predicateLess, predicateEqual);
    }

    /**
     * Creates a logical predicate using the <code>OR</code> operator and the
     * {@link #createDateGreaterThan} and {@link #createDateEqual}
     * atomic predicates.
     */
    public static XPathPredicateFilter createDateGreaterOrEqual(TNode criterionNode, Object literalValue) {
        // Built as (node > value) or (node = value) from two atomic predicates. The same value is
        // wrapped in two separate literals, one for each side of the OR.
        XPathAtomicPredicate predicateGreater = createDateGreaterThan(criterionNode, literalValue);
        XPathAtomicPredicate predicateEqual = createDateEqual(criterionNode, literalValue);
        return XPathPredicateFactory.createOr(predicateGreater, predicateEqual);
    }

    /**
     * Creates an atomic criterion using the <code>XPathFunctions.starts-with</code>
     * predicate.
     */
    public static XPathAtomicPredicate createStringStartsWith(TNode criterionNode, Object literalValue) {
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);
        XPxExpression rightExpression = new XPxLiteral(literalValue, criterionNode.getXsTypeName());
        // Case-sensitive starts-with, built like the other fixed string factories.
        return XPoAtomic.STRING_STARTS_WITH.buildPredicate(pathExpression, rightExpression);
    }

    /**
     * Creates an atomic criterion using the ends-with operator.
     */
    public static XPathAtomicPredicate createStringEndsWith(TNode criterionNode, Object literalValue) {
        XPxPath pathExpression = createXPxPathExpressionFromCriterionNode(criterionNode);
        XPxExpression rightExpression = new XPxLiteral(literalValue, criterionNode.getXsTypeName());
        // Case-sensitive ends-with, built like the other fixed string factories.
        return XPoAtomic.STRING_ENDS_WITH.buildPredicate(pathExpression, rightExpression);
    }
}
