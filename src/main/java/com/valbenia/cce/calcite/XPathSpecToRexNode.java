/*
 * Translates parsed XPath predicate specs into Calcite row expressions over the translator's
 * table, returning null whenever a predicate cannot be expressed. Logical specs are translated
 * child by child and joined with AND or OR, with an optional NOT. Atomic specs look up their
 * operator by XPath token in OPERATOR_MAP. A per-predicate Helper then walks the left-hand path
 * from the table occurrence root, building field accesses and following table references, and
 * builds the comparison at the leaf. Values known only at evaluation time become dynamic
 * parameters registered with the translator, which computes them from a context later. Results
 * that only approximate a predicate over list data are wrapped in an apply-filter call backed by a
 * full adaptation filter.
 */
package com.valbenia.cce.calcite;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.xpath.XPathAtomicPredicate;
import com.daldador.adaptation.xpath.XPathContextualPredicateType;
import com.daldador.adaptation.xpath.XPathDataType;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPoAtomic;
import com.daldador.adaptation.xpath.XPpTableReferenceAccessor;
import com.daldador.adaptation.xpath.XPpTableReferenceAccessorFactory;
import com.daldador.adaptation.xpath.XPsAtomicPredicateSpec;
import com.daldador.adaptation.xpath.XPsContextualPathSpec;
import com.daldador.adaptation.xpath.XPsExpressionSpec;
import com.daldador.adaptation.xpath.XPsFormulaSpec;
import com.daldador.adaptation.xpath.XPsHelper;
import com.daldador.adaptation.xpath.XPsLiteralSpec;
import com.daldador.adaptation.xpath.XPsLogicalPredicateSpec;
import com.daldador.adaptation.xpath.XPsLogicalType;
import com.daldador.adaptation.xpath.XPsPathSpec;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.adaptation.xpath.XPsSpec;
import com.daldador.base.misc.Patterns;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.boot.VM;
import com.daldador.com.google.common.collect.ImmutableMap;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexInputRef;
import com.daldador.org.apache.calcite.rex.RexLiteral;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.sql.SqlBinaryOperator;
import com.daldador.org.apache.calcite.sql.SqlKind;
import com.daldador.org.apache.calcite.sql.SqlOperator;
import com.daldador.org.apache.calcite.sql.SqlSpecialOperator;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.daldador.org.apache.calcite.sql.type.SqlTypeFamily;
import com.daldador.org.jaxen.UnresolvableException;
import com.valbenia.cce.calcite.sql.CteOperatorTable;
import com.valbenia.cce.icc.ConverterKey;
import com.valbenia.cce.icc.Icc_HelperForUnderTerminalNodeAccess;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

final class XPathSpecToRexNode {

  /**
   * Tokens of the four emptiness predicates. Each token gets its own VoidnessOperator, and the
   * token alone decides how that operator checks null, empty string and negation.
   */
  private static final String PRED_IS_EMPTY = "osd:is-empty";
  private static final String PRED_IS_NOT_EMPTY = "osd:is-not-empty";
  private static final String PRED_IS_EMPTY_OR_NIL = "osd:is-empty-or-nil";
  private static final String PRED_IS_NEITHER_EMPTY_NOR_NIL = "osd:is-neither-empty-nor-nil";

  /**
   * Keyed by the atomic operator's XPath token; a missing token makes the atomic predicate
   * untranslatable. LOGICAL_OP_MAP is keyed by the uppercased logical type constants.
   */
  private static final Map<String, Operator> OPERATOR_MAP = createOpMap();
  private static final Map<String, SqlBinaryOperator> LOGICAL_OP_MAP = createLogicalOperatorMap();

  /**
   * Marks an enhanced string operator that has no case-sensitive counterpart token, giving kind
   * ENHANCED_STRING instead of the convertible kind.
   */
  private static final String NO_CS_CONVERSION = null;

  /**
   * The date-* tokens reuse the plain comparison operators. Each case-insensitive entry records
   * the token of its case-sensitive counterpart, and handle looks that token up again in this same
   * map, so the counterpart must also be a key here. ImmutableMap.Builder rejects duplicate keys
   * when build is called.
   */
  private static ImmutableMap<String, Operator> createOpMap() {
    ImmutableMap.Builder<String, Operator> b = ImmutableMap.builder();
    b.put("=", stdOp(SqlStdOperatorTable.EQUALS));
    b.put("!=", stdOp(SqlStdOperatorTable.NOT_EQUALS));
    b.put("<", stdOp(SqlStdOperatorTable.LESS_THAN));
    b.put("<=", stdOp(SqlStdOperatorTable.LESS_THAN_OR_EQUAL));
    b.put(">", stdOp(SqlStdOperatorTable.GREATER_THAN));
    b.put(">=", stdOp(SqlStdOperatorTable.GREATER_THAN_OR_EQUAL));
    b.put("date-equal", stdOp(SqlStdOperatorTable.EQUALS));
    b.put("date-greater-than", stdOp(SqlStdOperatorTable.GREATER_THAN));
    b.put("date-greater-or-equal", stdOp(SqlStdOperatorTable.GREATER_THAN_OR_EQUAL));
    b.put("date-less-than", stdOp(SqlStdOperatorTable.LESS_THAN));
    b.put("date-less-or-equal", stdOp(SqlStdOperatorTable.LESS_THAN_OR_EQUAL));
    b.put("osd:is-equal-case-insensitive", strOp(CteOperatorTable.EQ_CI, "="));
    b.put("osd:is-different-case-insensitive", strOp(CteOperatorTable.NE_CI, "!="));
    b.put("starts-with", enhStrOp(CteOperatorTable.STARTS_WITH, NO_CS_CONVERSION));
    b.put("osd:starts-with-case-insensitive", enhStrOp(CteOperatorTable.STARTS_WITH_CI, "starts-with"));
    b.put("ends-with", enhStrOp(CteOperatorTable.ENDS_WITH, NO_CS_CONVERSION));
    b.put("osd:ends-with-case-insensitive", enhStrOp(CteOperatorTable.ENDS_WITH_CI, "ends-with"));
    b.put("contains", enhStrOp(CteOperatorTable.CONTAINS, NO_CS_CONVERSION));
    b.put("osd:contains-case-insensitive", enhStrOp(CteOperatorTable.CONTAINS_CI, "contains"));
    b.put("contains-whole-word", enhStrOp(CteOperatorTable.CONTAINS_WHOLE_WORD, NO_CS_CONVERSION));
    b.put("osd:contains-whole-word-case-insensitive", enhStrOp(CteOperatorTable.CONTAINS_WHOLE_WORD_CI, "contains-whole-word"));
    b.put("matches", enhStrOp(CteOperatorTable.MATCHES, NO_CS_CONVERSION));
    b.put("osd:matches-case-insensitive", enhStrOp(CteOperatorTable.MATCHES_CI, "matches"));
    b.put("osd:is-null", nullOp(SqlStdOperatorTable.IS_NULL));
    b.put("osd:is-not-null", nullOp(SqlStdOperatorTable.IS_NOT_NULL));

    // The four emptiness tokens share one class and differ only by the opName stored in each
    // instance.
    for (String op : Arrays.asList(PRED_IS_EMPTY, PRED_IS_NOT_EMPTY, PRED_IS_EMPTY_OR_NIL, PRED_IS_NEITHER_EMPTY_NOR_NIL)) {
      b.put(op, new VoidnessOperator(op));
    }

    return b.build();
  }

  /**
   * The NOT forms map to the same AND/OR operators as the plain forms; handle adds the negation
   * afterwards through isNotOperator. A token that matches no key makes handle throw
   * IllegalArgumentException.
   */
  private static Map<String, SqlBinaryOperator> createLogicalOperatorMap() {
    ImmutableMap.Builder<String, SqlBinaryOperator> b = ImmutableMap.builder();
    b.put(XPsLogicalType.NOTAND.toUpperCase(), SqlStdOperatorTable.AND);
    b.put(XPsLogicalType.L_AND.toUpperCase(), SqlStdOperatorTable.AND);
    b.put(XPsLogicalType.NOTOR.toUpperCase(), SqlStdOperatorTable.OR);
    b.put(XPsLogicalType.L_OR.toUpperCase(), SqlStdOperatorTable.OR);
    return b.build();
  }

  /**
   * Shared by every Helper: it supplies the builders, the table and alias, the locale, the
   * session, the predicate type and the parameter registry.
   */
  private final XPathToRexNodeTranslator translator;

  /**
   * Decides three things for an operator: whether operands are compared as strings, whether a
   * last-level list is allowed, and whether a case-sensitive swap is possible.
   */
  private enum OperatorKind {
    STANDARD,
    STRING,
    NULL,
    VOIDNESS,
    ENHANCED_STRING,
    ENHANCED_STRING_CS_CONVERTIBLE; // operator that becomes case-sensitive if the criterion is not sensitive to case

    /** Whether the operator supports `a/b/1[OP] = 1` resulting in `a/b[OP] = 1`. */
    boolean supportsLastLevelList() {
      // Only the null tests and the emptiness tests qualify; the result is passed to
      // canHandleMultiOccurrencedOperation in handleLeaf.
      return this == NULL || this == VOIDNESS;
    }

    boolean mayConvertToCaseSensitive() {
      // True only for enhStrOp entries created with a non-null counterpart token, e.g.
      // osd:contains-case-insensitive with "contains".
      return this == ENHANCED_STRING_CS_CONVERTIBLE;
    }

    boolean needsString() {
      // Every kind except STANDARD and NULL compares against the external string form of the
      // criterion and maps foreign keys to their string form.
      return this == STRING || this == ENHANCED_STRING || this == ENHANCED_STRING_CS_CONVERTIBLE || this == VOIDNESS;
    }
  }

  /**
   * Holds the SQL operator, its kind and the case-sensitive counterpart token. caseSensitiveOp is
   * null for operators that are already case-sensitive, and that null is what isCaseInsensitive
   * tests.
   */
  static class Operator {

    final SqlOperator sqlOp;
    final OperatorKind kind;
    final String caseSensitiveOp;

    Operator(SqlOperator op, String caseSensitiveOp, OperatorKind kind) {
      this.sqlOp = op;
      this.kind = kind;
      this.caseSensitiveOp = caseSensitiveOp;
    }

    Result apply(TNode node, List<RexNode> operands, XPathToRexNodeTranslator translator, boolean useFKAsStringCall) {
      // VoidnessOperator overrides this entry point and calls the protected overload with explicit
      // operators instead of sqlOp.
      SqlOperator actOp = sqlOp;
      return apply(node, actOp, operands, translator, useFKAsStringCall);
    }

    protected Result apply(TNode node, SqlOperator sqlOp, List<RexNode> operands, XPathToRexNodeTranslator translator,
        boolean useFKAsStringCall) {
      // When a string call is requested, the first operand is replaced in the caller's list by the
      // foreign key's string form, but not for IS NULL and IS NOT NULL tests. The list must
      // therefore support set.
      sqlOp = refineOp(sqlOp, operands);
      if (useFKAsStringCall
          && sqlOp != SqlStdOperatorTable.IS_NULL
          && sqlOp != SqlStdOperatorTable.IS_NOT_NULL
          && node.getFacetOnTableReference() != null) { // we expect here that the primary key field is always a String
        AdaptationTable refTable = RtcFacetBridge.getReferencedFunctionalTable(translator.table, node.getFacetOnTableReference());
        operands.set(0, translator.relBuilder.makeFkAsStringCall(operands.get(0), refTable));
      }
      return Result.of(translator.relBuilder.call(sqlOp, operands));
    }

    /**
     * Only EQ_CI with exactly two operands and a literal criterion is changed. A non-String
     * literal value yields EQUALS. A String whose upper and lower case forms match, e.g. "12-3",
     * also yields EQUALS, while "Abc" gives "ABC" versus "abc" and keeps EQ_CI.
     */
    private static SqlOperator refineOp(SqlOperator sqlOp, List<RexNode> operands) {
      if (sqlOp != CteOperatorTable.EQ_CI) {
        return sqlOp;
      }
      if (operands.size() != 2) {
        return sqlOp;
      }
      RexNode crit = operands.get(1);
      if (!(crit instanceof RexLiteral)) {
        return sqlOp;
      }
      RexLiteral lit = (RexLiteral) crit;
      Object value = lit.getValue3();
      if (!(value instanceof String)) {
        return SqlStdOperatorTable.EQUALS;
      }
      String val = (String) value;
      // a criterion without case variants can be compared case-sensitively
      boolean mayIgnoreCase = val.toUpperCase().equals(val.toLowerCase());
      if (mayIgnoreCase) {
        return SqlStdOperatorTable.EQUALS;
      }
      return sqlOp;
    }

    /**
     * The base version ignores the node; VoidnessOperator overrides it to decide per node.
     */
    boolean needsString(TNode tnode) {
      return kind.needsString();
    }

    protected Result applyWithEmptyStringArgument(TNode node, SqlBinaryOperator equals, List<RexNode> operands,
        XPathToRexNodeTranslator translator, boolean useFKAsStringCall) {
      // Builds a new two-element list, the left operand and the literal "", so the caller's
      // operands stay untouched. Arrays.asList allows the set done in apply.
      return apply(node, equals, Arrays.asList(operands.get(0), translator.rexBuilder.makeLiteral("")), translator, useFKAsStringCall);
    }

    boolean isCaseInsensitive() {
      return caseSensitiveOp != null;
    }

    /** @return whether the translated result must be negated afterwards */
    boolean needsNegation() {
      // Only the is-neither-empty-nor-nil voidness operator returns true; Helper.translate applies
      // NOT after the whole expression is built.
      return false;
    }
  }

  /**
   * Placeholder sqlOp for voidness operators, whose apply override passes real operators itself.
   * It equals none of the operators that Helper compares op.sqlOp with.
   */
  private static final SqlOperator INVALID = new SqlSpecialOperator("INVALID", SqlKind.HINT);

  /**
   * Handles all four emptiness tokens, choosing null tests, IS EMPTY or comparison with "" from
   * the node's occurrence and the opName.
   */
  static class VoidnessOperator extends Operator {

    private final String opName;

    VoidnessOperator(String opName) {
      super(INVALID, null, OperatorKind.VOIDNESS);
      this.opName = opName;
    }

    @Override
    boolean needsString(TNode tnode) {
      // A string operand is needed only when the node keeps "" apart from null, because only then
      // is it compared with "".
      return tnode.distinguishNullFromEmptyString();
    }

    @Override
    boolean needsNegation() {
      return PRED_IS_NEITHER_EMPTY_NOR_NIL.equals(opName);
    }

    @Override
    Result apply(TNode node, List<RexNode> operands, XPathToRexNodeTranslator translator, boolean useFKAsStringCall) {
      // is-not-empty is negated inside this method, whereas is-neither-empty-nor-nil is negated
      // later through needsNegation.
      boolean negateHere = PRED_IS_NOT_EMPTY.equals(opName);

      boolean maxOccursGreaterOne = node.getMaxOccurs() > 1;
      // For a multi-occurrenced leaf the result is IS NULL OR IS EMPTY on the list, wrapped in NOT
      // for is-not-empty. A list under a multi-occurrenced ancestor, or a complex list, yields
      // null and so the predicate is untranslatable.
      if (maxOccursGreaterOne) {
        // for list types we don't know if they contain at least one element or not
        if (node.isAncestorMultiOccurrenced() || node.isComplex()) {
          return null;
        }
        Result isNull = apply(node, SqlStdOperatorTable.IS_NULL, operands, translator, useFKAsStringCall);
        Result isEmpty = apply(node, SqlStdOperatorTable.IS_EMPTY, operands, translator, useFKAsStringCall);
        RexNode result = translator.rexBuilder.makeCall(SqlStdOperatorTable.OR, Arrays.asList(isNull.node, isEmpty.node));
        if (negateHere) {
          result = translator.rexBuilder.makeCall(SqlStdOperatorTable.NOT, result);
        }
        return Result.of(result);
      }

      // Without that distinction the node stores empties as null, so the tests become IS NULL, or
      // IS NOT NULL for is-not-empty. is-neither-empty-nor-nil gets IS NULL here and is negated
      // later.
      if (!node.distinguishNullFromEmptyString()) {
        return apply(node, negateHere ? SqlStdOperatorTable.IS_NOT_NULL : SqlStdOperatorTable.IS_NULL, operands, translator, useFKAsStringCall);
      }

      // node is single occurrenced and distinguishes empty and null

      boolean checkForNull = !PRED_IS_EMPTY.equals(opName);
      // Traced per token: is-empty gives x = ""; is-empty-or-nil gives x IS NULL OR x = "";
      // is-not-empty gives x IS NULL OR x <> ""; is-neither-empty-nor-nil gives the
      // is-empty-or-nil form, which translate then negates.
      boolean useNotEquals = PRED_IS_NOT_EMPTY.equals(opName);

      RexNode cmpWithEmptyStr = applyWithEmptyStringArgument(node, useNotEquals ? SqlStdOperatorTable.NOT_EQUALS : SqlStdOperatorTable.EQUALS,
        operands, translator, useFKAsStringCall).node;

      RexNode result = cmpWithEmptyStr;
      if (checkForNull) {
        RexNode isNull = apply(node, SqlStdOperatorTable.IS_NULL, operands, translator, useFKAsStringCall).node;
        result = translator.rexBuilder.makeCall(SqlStdOperatorTable.OR, Arrays.asList(isNull, result));
      }
      return Result.of(result);
    }

  }

  private static Operator stdOp(SqlOperator op) {
    return new Operator(op, null, OperatorKind.STANDARD);
  }

  private static Operator strOp(SqlOperator op, String caseSensitiveOp) {
    return new Operator(op, caseSensitiveOp, OperatorKind.STRING);
  }

  /**
   * A counterpart token such as "starts-with" makes the kind ENHANCED_STRING_CS_CONVERTIBLE;
   * NO_CS_CONVERSION makes it ENHANCED_STRING.
   */
  private static Operator enhStrOp(SqlOperator op, String caseSensitiveOp) {
    boolean noCaseSensitiveConversion = Objects.equals(NO_CS_CONVERSION, caseSensitiveOp);
    if (noCaseSensitiveConversion && caseSensitiveOp != null) {
      throw new IllegalStateException(caseSensitiveOp);
    }
    OperatorKind kind = noCaseSensitiveConversion ? OperatorKind.ENHANCED_STRING : OperatorKind.ENHANCED_STRING_CS_CONVERTIBLE;
    return new Operator(op, caseSensitiveOp, kind);
  }

  private static Operator nullOp(SqlOperator op) {
    return new Operator(op, null, OperatorKind.NULL);
  }

  /**
   * YES makes Helper.translate wrap the expression in an apply-filter call.
   * OP_SUPPORTS_LAST_LEVEL_LIST and NO leave it unwrapped.
   */
  enum ApplyFilterDecision {
    YES,

    NO,

    OP_SUPPORTS_LAST_LEVEL_LIST;

    boolean needed() {
      return this == YES;
    }
  }

  /**
   * A translated expression plus whether it still needs the exact adaptation filter. The factories
   * return null for a null node, so callers test the Result itself.
   */
  static class Result {

    RexNode node;
    ApplyFilterDecision applyFilterDecision = ApplyFilterDecision.NO;

    static Result of(RexNode node) {
      if (node == null) {
        return null;
      }
      Result r = new Result();
      r.node = node;
      return r;
    }

    /**
     * Used when the expression only approximates the predicate, such as an equality on a foreign
     * key inside a list, so the exact filter is still required.
     */
    static Result partial(RexNode node) {
      if (node == null) {
        return null;
      }
      Result r = of(node);
      r.applyFilterDecision = ApplyFilterDecision.YES;
      return r;
    }
  }

  /**
   * Carries one atomic predicate's operator and its left and right parts through the recursive
   * path walk and the leaf translation.
   */
  static class Helper {

    final XPathToRexNodeTranslator translator;
    final XPsAtomicPredicateSpec predSpec; // for EBX context
    final Operator op;
    final XPsPathSpec xLeft;
    final XPsExpressionSpec xRight1;
    final XPsExpressionSpec xRight2;

    final CteRelBuilder relBuilder;

    Helper(XPathToRexNodeTranslator translator, XPsAtomicPredicateSpec predSpec, Operator op, XPsPathSpec xLeft, XPsExpressionSpec xRight1,
        XPsExpressionSpec xRight2) {
      this.translator = translator;
      this.relBuilder = this.translator.relBuilder;
      this.predSpec = predSpec;
      this.op = op;
      this.xLeft = xLeft;
      this.xRight1 = xRight1;
      this.xRight2 = xRight2;
    }

    /**
     * A left path bound to a context table node is not translated. The NOT for needsNegation is
     * applied before the apply-filter wrapping, so the filter call receives the already negated
     * expression.
     */
    RexNode translate(TNode node) {
      if (xLeft.getContextTableNode() != null) {
        return null;
      }
      Result r;
      if (op.sqlOp == CteOperatorTable.SEARCH) {
        r = handleSearch(node);
      }
      else {
        List<Step> remainingLeftPath = Arrays.asList(xLeft.getPath().getSteps());
        r = handleStandardOperator(node, remainingLeftPath, null, false);
      }
      if (r == null) {
        return null;
      }
      RexNode resultNode = r.node;
      if (op.needsNegation()) {
        resultNode = relBuilder.not(resultNode);
      }

      if (r.applyFilterDecision.needed() && (op.sqlOp != CteOperatorTable.SEARCH)) {
        // The ADAPTATION system column of the table alias supplies the record that the adaptation
        // filter is evaluated on.
        RexNode adaptationExpr = relBuilder.field(this.translator.tableAlias, CteSystemColumn.ADAPTATION);
        RexNode pred = makeAdaptationFilter();
        return relBuilder.makeApplyFilterCall(adaptationExpr, pred, resultNode);
      }

      return resultNode;
    }

    /**
     * The filter cannot be built when the expression is built, so it becomes a dynamic parameter
     * of Java type AdaptationFilter. The registered lambda builds it per evaluation context, using
     * the locale when no session exists.
     */
    private RexNode makeAdaptationFilter() {
      XPsAtomicPredicateSpec predSpec = this.predSpec;  // TODO translator.predSpec
      Session session = translator.session;
      Locale locale = translator.locale;
      TNode tableNode = (TNode) translator.table.getTableNode();
      RelDataType type = CteTypeFactoryImpl.INSTANCE.createJavaType(AdaptationFilter.class);
      RexDynamicParam param = relBuilder.makeDynamicParameter(type, null);
      translator.registerParam(param, ctx -> {
        AdaptationFilter filter;
        if (session == null) {
          filter = XPathPredicateFactory.buildAdaptationFilter(locale, ctx, tableNode, predSpec);
        }
        else {
          filter = XPathPredicateFactory.buildAdaptationFilter(session, ctx, tableNode, predSpec);
        }
        return filter;
      });
      return param;
    }

    /**
     * An empty path ends at the leaf. A node with a table reference continues on the referenced
     * table's occurrence root with the same path, and the field accesses nest on the foreign key
     * expression. The loop stops after a step reaching a table reference, and the recursion
     * resumes with the steps after it. Example a/b/c with b a reference: fields a and b are built,
     * the loop breaks at b, and the recursion continues with [c] on b's target.
     */
    private Result handleStandardOperator(TNode node, List<Step> path, RexNode rLeft, boolean insideList) {
      if (path.isEmpty()) {
        return handleLeaf(node, rLeft, insideList);
      }
      SchemaFacetTableRef tabRef = node.getFacetOnTableReference();
      if (tabRef != null) {
        TNode base = (TNode) tabRef.getTableNode().getTableOccurrenceRootNode();
        return handleStandardOperator(base, path, rLeft, insideList);
      }
      RexNode newRLeft = rLeft;
      TNode newLeft = node;
      int idx;
      for (idx = 0; idx < path.size(); idx++) {
        Step step = path.get(idx);
        if (!step.isRelativeSelf()) {
          // The first real step reads the column from the table alias at relInputCount; later
          // steps nest field access on the previous expression.
          newRLeft = newRLeft == null ? relBuilder.field(translator.relInputCount, translator.tableAlias, step.format())
              : relBuilder.field(newRLeft, step.format());
          newLeft = newLeft.getTNode(step);
          insideList |= newLeft.isList(); // it suffices to check if some ancestor or leaf is list
          // A list is unwrapped to its elements only before a further step; a list at the last
          // step is left for the leaf to handle.
          if (newLeft.isList() && idx < path.size() - 1) {
            newRLeft = relBuilder.listField(newRLeft);
          }
          // Linked and association nodes have no field path to follow, so the whole predicate
          // becomes untranslatable.
          if (newLeft.isLinkedNode()) {
            return null;
          }
          if (newLeft.isAssociationNode()) {
            return null;
          }
          if (newLeft.getFacetOnTableReference() != null) {
            // handle tableRef
            break;
          }
        }
      }
      // After a break at the last step, subList(size, size) is empty, just as when the loop
      // completes.
      List<Step> remainingPath = idx == path.size() ? Collections.emptyList() : path.subList(idx + 1, path.size());
      return handleStandardOperator(newLeft, remainingPath, newRLeft, insideList);
    }

    /**
     * A foreign-key leaf compared by a non-string, non-voidness operator against a right-hand side
     * goes to the table reference comparison, unless it is a label predicate. Otherwise a standard
     * result found inside a list is marked either for last-level list handling or for the apply
     * filter.
     */
    private Result handleLeaf(TNode node, RexNode rLeft, boolean insideList) {
      SchemaFacetTableRef tabRef = node.getFacetOnTableReference();
      if (tabRef != null
          && !xLeft.isPredicateOnLabel()
          && !op.needsString(node)
          && !(op instanceof VoidnessOperator)
          && xRight1 != null) {
        // left has table reference, we want to compare left with something that may be used against the primary key of the referenced table
        return handleTableRefComparison(node, Collections.emptyList(), rLeft, insideList);
      }
      Result result = handleStandardLeaf(node, rLeft);
      if (result != null && insideList) {
        boolean lastLevelOpt = XPathToRexNodeTranslator.canHandleMultiOccurrencedOperation(node, op.sqlOp, op.kind.supportsLastLevelList());
        result.applyFilterDecision = lastLevelOpt ? ApplyFilterDecision.OP_SUPPORTS_LAST_LEVEL_LIST : ApplyFilterDecision.YES;
      }
      return result;
    }

    private Result handleStandardLeaf(TNode node, RexNode rLeft) {
      // rLeft is still null when every step was relative self, and such a path is not translated.
      if (rLeft == null) {
        return null;
      }
      List<RexNode> operands = new ArrayList<>();
      boolean needLabelCall = false;
      if (xLeft.isPredicateOnLabel()) {
        // For equality-like operators on a label, a literal that resolves to a formatted value is
        // compared directly with the stored value. That value is obtained by running the column
        // type's converter in reverse.
        if (op.sqlOp == SqlStdOperatorTable.EQUALS || op.sqlOp == SqlStdOperatorTable.NOT_EQUALS || op.sqlOp == CteOperatorTable.EQ_CI
            || op.sqlOp == CteOperatorTable.NE_CI) {
          Object extValue = getFormattedValueOrNull(xRight1, node);
          if (extValue != null) {
            operands.add(rLeft);
            Object cteValue = CteToExternalConverterFactory.create(rLeft.getType()).reverse().convert(extValue);
            operands.add(relBuilder.literal(cteValue));
            return op.apply(node, operands, translator, op.kind.needsString());
          }
        }
        // use label matching
        needLabelCall = !SqlTypeFamily.CHARACTER.contains(rLeft.getType()) || rLeft.getType() instanceof LocaleType
            || node.getFacetEnumeration() != null;
      }
      // A label call already yields text, so the foreign key string mapping is switched off for
      // it.
      boolean useFKAsString = op.kind.needsString(); // map FK to String for string specific calls
      if (needLabelCall) {
        RexInputRef adaptationField = relBuilder.field(CteSystemColumn.ADAPTATION.name);
        rLeft = relBuilder.makeLabelCall(rLeft, adaptationField, node, translator.locale);
        useFKAsString = false;
      }
      operands.add(rLeft);
      if (xRight1 != null) {
        // A string comparison or a label call makes handleSecond parse the literal as xs:string.
        boolean useString = op.needsString(node) || needLabelCall;
        RexNode rRight = handleSecond(node, rLeft.getType(), useString);
        if (rRight == null) {
          return null;
        }
        operands.add(rRight);
      }
      // optional second right-hand operand
      if (xRight2 != null) {
        // The optional third operand must parse as xs:string; matches of
        // Patterns.XPATH_SIMPLE_QUOTE are removed before it becomes a literal, and any other value
        // makes the predicate untranslatable.
        Object extObj = convertLiteralToExternal(xRight2, SchemaTypeName.XS_STRING);
        if (!(extObj instanceof String)) { // right2 is always XS_STRING
          return null;
        }
        String ext = (String) extObj;
        ext = Patterns.XPATH_SIMPLE_QUOTE.matcher(ext).replaceAll("");
        RexNode rRight2 = relBuilder.literal(ext);
        operands.add(rRight2);
      }
      return op.apply(node, operands, translator, useFKAsString);
    }

    /**
     * Only literals qualify. The literal's string is resolved against the node's formats, and the
     * case-sensitivity flag is the inverse of the operator's isCaseInsensitive.
     */
    private Object getFormattedValueOrNull(XPsExpressionSpec xRight, TNode node) {
      if (!xRight.isLiteral()) {
        return null;
      }
      String critString = (String) convertLiteralToExternal(xRight, SchemaTypeName.XS_STRING);
      return XPathToRexNodeTranslator.getFormattedValueOrNull(critString, node, translator.locale, !op.isCaseInsensitive());
    }

    private Result handleSearch(TNode node) {
      return null;
    }

    private Result handleTableRefComparison(TNode node, List<Step> path, RexNode rLeft, boolean insideList) {
      // A parameter is supported only for equality outside a list. A literal equality inside a
      // list compares the foreign key's string form and returns a partial result, which the apply
      // filter completes.
      if (xRight1.isParameterized()) {
        if (op.sqlOp == SqlStdOperatorTable.EQUALS && !insideList) {
          return handleTableRefEqualParam(node, path, rLeft);
        }
        return null;
      }
      if (op.sqlOp == SqlStdOperatorTable.EQUALS && insideList) {
        AdaptationTable refTable = RtcFacetBridge.getReferencedFunctionalTable(translator.table, node.getFacetOnTableReference());
        rLeft = relBuilder.makeFkAsStringCall(rLeft, refTable);
        boolean useString = op.needsString(node);
        RexNode rRight = handleSecond(node, rLeft.getType(), useString);
        if (rRight == null) {
          return null;
        }
        RexNode cteExp = relBuilder.equals(rLeft, rRight);
        return Result.partial(cteExp);
      }
      return Result.of(compareTableRefComponents(node, rLeft));
    }

    /**
     * Compares the foreign key's string form with the parameter that handleSecond registers.
     */
    private Result handleTableRefEqualParam(TNode node, List<Step> path, RexNode rLeft) {
      AdaptationTable refTable = RtcFacetBridge.getReferencedFunctionalTable(translator.table, node.getFacetOnTableReference());
      rLeft = relBuilder.makeFkAsStringCall(rLeft, refTable);
      boolean useString = op.needsString(node);
      RexNode rRight = handleSecond(node, rLeft.getType(), useString);
      if (rRight == null) {
        return null;
      }
      RexNode cteExp = relBuilder.equals(rLeft, rRight);
      return Result.of(cteExp);
    }

    private RexNode compareTableRefComponents(TNode node, RexNode rLeft) {
      // Contextual right sides are compared as whole foreign key strings; literals are split per
      // primary key field. Only equality is supported in both branches.
      if (xRight1.isContextual()) {
        return compareTableRefContextually(node, rLeft);
      }
      boolean isEquality = op.sqlOp == SqlStdOperatorTable.EQUALS;
      if (!isEquality) {
        return null;
      }

      // compare with rhs literal
      List<XPpTableReferenceAccessor> accessors = XPpTableReferenceAccessorFactory.getTableReferenceAccessors(node);

      // a. project the icc value of rhs to the primary key fields of the target
      Object iccInternalValueComparison = convertLiteralToIcc(xRight1, node, xLeft.getSchemaTypeName());
      List<Object> iccValues = new ArrayList<>();
      for (XPpTableReferenceAccessor accessor : accessors) {
        iccValues.add(Icc_HelperForUnderTerminalNodeAccess.SINGLETON.projectTableRefValueToTargetPrimaryKeyField(true,
            iccInternalValueComparison, accessor.getTableRefNode(), accessor.getTargetNode(), accessor.getIndexes()));
      }

      // b. make `path + target=converted` + and
      List<RexNode> equalities = new ArrayList<>();
      // Each accessor contributes one equality between the field under the reference and the
      // converted literal. A two-field key gives two equalities joined by AND, and a one-field key
      // gives the single equality unwrapped.
      for (int i = 0; i < accessors.size(); i++) {
        XPpTableReferenceAccessor accessor = accessors.get(i);
        Path p = accessor.getPathUnderTableRef();
        RexNode rLeftPart = relBuilder.field(rLeft, p);
        Object iccValue = iccValues.get(i);
        Object cteValue = accessor.getTargetNode().getConverter(ConverterKey.ICC_CALCITE).convert(iccValue);
        RexNode rRightPart = relBuilder.literal(cteValue);
        equalities.add(translator.rexBuilder.makeCall(SqlStdOperatorTable.EQUALS, rLeftPart, rRightPart));
      }
      return makeLogicalCall(SqlStdOperatorTable.AND, equalities);
    }

    private RexNode compareTableRefContextually(TNode node, RexNode rLeft) {
      boolean isEquality = op.sqlOp == SqlStdOperatorTable.EQUALS;
      if (!isEquality) {
        return null;
      }

      AdaptationTable refTable = RtcFacetBridge.getReferencedFunctionalTable(translator.table, node.getFacetOnTableReference());

      rLeft = relBuilder.makeFkAsStringCall(rLeft, refTable);
      boolean useString = op.needsString(node);
      RexNode rRight = handleSecond(node, rLeft.getType(), useString);
      if (rRight == null) {
        return null;
      }
      return relBuilder.equals(rLeft, rRight);
    }

    /**
     * A single child is returned as is, with no one-operand AND around it.
     */
    private RexNode makeLogicalCall(SqlBinaryOperator op, List<RexNode> children) {
      if (children.size() == 1) {
        return children.get(0);
      }
      return translator.rexBuilder.makeCall(op, children);
    }

    /**
     * Builds the right operand by its form. A formula must be listed in SUPPORTED_FUNCTIONS and
     * becomes a call without operands. A parameter becomes a dynamic parameter typed like the left
     * operand. A literal is parsed with stn. A contextual path is supported only for association
     * predicates. Any other form gives null, and a contextual path outside an association also
     * logs a warning.
     */
    private RexNode handleSecond(TNode tnode, RelDataType firstDataType, boolean useString) {
      SchemaTypeName stn = useString ? SchemaTypeName.XS_STRING : tnode.getXsTypeName();
      if (xRight1.isFormula()) {
        XPsFormulaSpec formula = (XPsFormulaSpec) xRight1;
        SqlOperator sqlOperator = XPathToRexNodeTranslator.SUPPORTED_FUNCTIONS.get(formula.getRawformula());
        if (sqlOperator == null) {
          return null;
        }
        return relBuilder.call(sqlOperator);
      }
      if (xRight1.isParameterized()) {
        if (tnode.hasEnumerationTableRef()) {
          XPsAtomicPredicateSpec fPredSpec = this.predSpec;
          RexDynamicParam param = relBuilder.makeDynamicParameter(firstDataType, null);
          translator.registerParam(param, ctx -> {
            // The parameter is evaluated as stn, which is xs:string for string comparisons, but
            // parsed with the node's own xs type unless that type is a string.
            String value = xRight1.evaluateXPathParameterInContext(tnode, ctx, stn, fPredSpec.getBaseXPath());
            SchemaTypeName xsTypeName = tnode.getXsTypeName();
            Object parsed;
            if (XPathDataType.isString(xsTypeName)) {
              parsed = value;
            }
            else {
              parsed = XsFormats.SINGLETON.parseString(value, xsTypeName);
            }
            return parsed;
          });
          return param;
        }
        XPsAtomicPredicateSpec fPredSpec = this.predSpec;
        RexDynamicParam param = relBuilder.makeDynamicParameter(firstDataType, null);
        translator.registerParam(param, ctx -> {
          String value = xRight1.evaluateXPathParameterInContext(tnode, ctx, stn, fPredSpec.getBaseXPath());
          SchemaTypeName xsTypeName = tnode.getXsTypeName();
          Object parsed;
          if (XPathDataType.isString(xsTypeName)) {
            parsed = value;
          }
          else {
            parsed = XsFormats.SINGLETON.parseString(value, xsTypeName);
          }
          return parsed;
        });
        return param;
      }
      if (xRight1 instanceof XPsLiteralSpec) {
        Object cteVal;
        if (useString) {
          // keep the external string value
          cteVal = convertLiteralToExternal(xRight1, stn);
        }
        // maps FK to calcite value
        else if (tnode.getFacetOnTableReference() != null) { // compare FK with string -we expect external String !
          cteVal = convertLiteralToExternal(xRight1, stn);
        }
        // maps other values to calcite value
        else {
          cteVal = convertLiteralToCalcite(xRight1, tnode, stn);
        }
        return relBuilder.literal(cteVal);
      }
      if (xRight1 instanceof XPsContextualPathSpec) {
        XPsContextualPathSpec xs = (XPsContextualPathSpec) xRight1;
        if (translator.predicateType == XPathContextualPredicateType.ASSOCIATION) {
          return convertContextPathForAssociation(firstDataType, xs);
        }
        VM.log.requestWarn("XPathSpecToRexNode could not translate " + predSpec);
      }
      return null;
    }

    /**
     * Contextual value function nodes are not translated. Otherwise the parameter's value is read
     * at evaluation time from the value context stored in the context variable, taking the primary
     * key field value through the accessor when one exists. An unresolvable variable is rethrown
     * unchecked.
     */
    private RexNode convertContextPathForAssociation(RelDataType firstDataType, XPsContextualPathSpec xs) {
      TNode contextualNode = xs.getContextualNode();
      if (contextualNode != null && contextualNode.isValueFunction()) {
        return null;
      }

      RexDynamicParam param = relBuilder.makeDynamicParameter(firstDataType, null);
      translator.registerParam(param, ctx -> {
        ValueContextAbstract vctx;
        try {
          vctx = (ValueContextAbstract) ctx.getVariableValue(null, null, "EBX_XPATH_FILTER_SPEC_CONTEXT");
        }
        catch (UnresolvableException ex) {
          throw new RuntimeException(ex);
        }
        Object extVal;
        if (xs.getAccessor() != null) {
          extVal = xs.getAccessor().getExternalValueFromPrimaryKeyFieldNodeForValueContext(vctx);
        }
        else {
          extVal = vctx.getValueForNodeWithFullResolution(false, contextualNode);
        }
        return extVal;
      });
      return param;
    }

    /**
     * The converter of a list node works on whole lists, so the value is wrapped in a singleton
     * and the first converted element is taken. For example, literal "5" on an integer list goes
     * to [5], the converter returns a one-element list, and get(0) gives the value.
     */
    private Object convertLiteralToCalcite(XPsExpressionSpec xRight, TNode tnode, SchemaTypeName stn) {
      Object iccValue = convertLiteralToIcc(xRight, tnode, stn);
      if (tnode.isList()) {
        iccValue = Collections.singletonList(iccValue);
      }
      Object cteVal = tnode.getConverter(ConverterKey.ICC_CALCITE).convert(iccValue);
      if (tnode.isList()) {
        cteVal = ((List) cteVal).get(0);
      }
      return cteVal;
    }

    /**
     * Parses the literal as stn and then converts that external value to the node's internal
     * value.
     */
    private Object convertLiteralToIcc(XPsExpressionSpec xRight, TNode node, SchemaTypeName stn) {
      Object extVal = convertLiteralToExternal(xRight, stn);
      return XPathAtomicPredicate.convertExternalValueOrNullToInternalIccValue_safe(extVal, node);
    }

    private Object convertLiteralToExternal(XPsExpressionSpec xRight, SchemaTypeName stn) {
      // xRight must be an XPsLiteralSpec; any other spec makes this cast throw ClassCastException.
      XPsLiteralSpec xLit = (XPsLiteralSpec) xRight;
      // parse formatted or external value
      return XsFormats.SINGLETON.parseString(xLit.getLiteralExpression(), stn);
    }

  }

  XPathSpecToRexNode(XPathToRexNodeTranslator translator) {
    this.translator = translator;
  }

  /**
   * Only atomic and logical predicate specs are translated; every other spec yields null.
   */
  RexNode translate(XPsPredicateSpec predSpec) {
    if (predSpec instanceof XPsAtomicPredicateSpec) {
      return handle((XPsAtomicPredicateSpec) predSpec);
    }
    if (predSpec instanceof XPsLogicalPredicateSpec) {
      return handle((XPsLogicalPredicateSpec) predSpec);
    }
    return null;
  }

  /**
   * An unknown logical token throws. Every child must be a predicate spec and must translate,
   * otherwise the whole predicate is null, so an AND or OR is never partly translated. The NOT
   * forms wrap the combined expression in NOT.
   */
  private RexNode handle(XPsLogicalPredicateSpec predSpec) {
    XPsLogicalType type = predSpec.getType();
    SqlBinaryOperator op = LOGICAL_OP_MAP.get(type.getLogicalToken());
    if (op == null) {
      throw new IllegalArgumentException(type.getLogicalToken());
    }
    List<XPsSpec> xChildren = predSpec.getChildren();
    List<RexNode> rChildren = new ArrayList<>(xChildren.size());
    for (XPsSpec xChild : xChildren) {
      if (!(xChild instanceof XPsPredicateSpec)) {
        return null;
      }
      RexNode rChild = translate((XPsPredicateSpec) xChild);
      if (rChild == null) {
        return null;
      }
      rChildren.add(rChild);
    }
    RexNode r = op == SqlStdOperatorTable.AND ? translator.relBuilder.and(rChildren) : translator.relBuilder.or(rChildren);
    return type.isNotOperator() ? translator.relBuilder.not(r) : r;
  }

  private RexNode handle(XPsAtomicPredicateSpec predSpec) {
    XPoAtomic xOp = predSpec.getOperator();
    // An unknown atomic token returns null rather than throwing, unlike the logical case.
    Operator op = OPERATOR_MAP.get(xOp.xpathToken);
    if (op == null) {
      return null;
    }
    XPsPathSpec xLeft = predSpec.getLeftPart();
    XPsExpressionSpec xRight1 = predSpec.getRightPart();
    XPsExpressionSpec xRight2 = predSpec.getOptionalRightPart();

    // use the case-sensitive operator when the criterion is not sensitive to case
    if (op.kind.mayConvertToCaseSensitive()) {
      // For convertible operators the lookup is repeated with the counterpart token when the left
      // side is not a label and XPsHelper finds the criterion insensitive to case, e.g.
      // osd:contains-case-insensitive becomes contains.
      if (!xLeft.isPredicateOnLabel()) {
        if (XPsHelper.isCriterionNotSensitiveToCaseSensitive(xRight1)) {
          op = OPERATOR_MAP.get(op.caseSensitiveOp);
        }
      }
    }

    Helper h = new Helper(translator, predSpec, op, xLeft, xRight1, xRight2);
    // The walk starts at the table occurrence root, since the left path's steps are resolved from
    // there.
    TNode occRootNode = (TNode) translator.table.getTableOccurrenceRootNode();
    return h.translate(occRootNode);
  }

}
