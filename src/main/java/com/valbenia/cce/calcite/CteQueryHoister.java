/*
 * Replaces literals in a plan with dynamic parameters. Each parameter is registered in params with
 * an internal id counting down from the first free one, and its value is stored in paramValues
 * under "?" followed by the id. A rel shuttle visits every node and, except on Sort nodes, passes
 * the node's expressions to one rex shuttle, which carries the next free id from node to node. A
 * literal that is an operand of a call is hoisted only for the listed comparison and string
 * operators, or as one of the first two operands of SEARCH or EQ_CI. Boolean literals are never
 * hoisted.
 */
package com.valbenia.cce.calcite;

import com.daldador.com.google.common.collect.ImmutableList;
import com.daldador.com.google.common.collect.ImmutableSet;
import com.daldador.org.apache.calcite.rel.RelHomogeneousShuttle;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.Sort;
import com.daldador.org.apache.calcite.rex.RexCall;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexLiteral;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexShuttle;
import com.daldador.org.apache.calcite.sql.SqlKind;
import com.daldador.org.apache.calcite.sql.SqlOperator;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.daldador.org.apache.calcite.sql.type.SqlTypeFamily;
import com.daldador.org.apache.calcite.util.Pair;
import com.valbenia.cce.calcite.sql.CteOperatorTable;

import java.util.List;
import java.util.Map;
import java.util.Set;

final class CteQueryHoister {

    private CteQueryHoister() {}

    /**
     * Every literal operand of these operators may be hoisted, whatever its position.
     */
    private static final Set<SqlOperator> SUPPORTED =
            ImmutableSet.<SqlOperator>builder()
                    .add(SqlStdOperatorTable.LESS_THAN)
                    .add(SqlStdOperatorTable.LESS_THAN_OR_EQUAL)
                    .add(SqlStdOperatorTable.GREATER_THAN)
                    .add(SqlStdOperatorTable.GREATER_THAN_OR_EQUAL)
                    .add(SqlStdOperatorTable.EQUALS)
                    .add(SqlStdOperatorTable.NOT_EQUALS)
                    .add(SqlStdOperatorTable.LIKE)
                    .add(CteOperatorTable.NE_CI)
                    .add(CteOperatorTable.STARTS_WITH)
                    .add(CteOperatorTable.STARTS_WITH_CI)
                    .add(CteOperatorTable.ENDS_WITH)
                    .add(CteOperatorTable.ENDS_WITH_CI)
                    .add(CteOperatorTable.CONTAINS)
                    .add(CteOperatorTable.CONTAINS_CI)
                    .add(CteOperatorTable.MATCHES)
                    .add(CteOperatorTable.MATCHES_CI)
                    .add(CteOperatorTable.CONTAINS_WHOLE_WORD)
                    .add(CteOperatorTable.CONTAINS_WHOLE_WORD_CI)
                    .build();

    private static boolean isHoistingSupported(SqlOperator op) {
        return SUPPORTED.contains(op);
    }

    /**
     * Position-dependent rules: for example, a literal third operand of SEARCH stays a literal.
     */
    private static boolean isHoistingSupported(SqlOperator op, int operandIndex) {
        // SEARCH: only the first two operands are hoisted
        if (CteOperatorTable.SEARCH.equals(op)) {
            return operandIndex < 2;
        }
        // EQ_CI: only the first two operands are hoisted
        if (CteOperatorTable.EQ_CI.equals(op)) {
            return operandIndex < 2;
        }
        return false;
    }

    private static class HoistingRexShuttle extends RexShuttle {

        private final Map<Integer, RexDynamicParam> params;
        private final Map<String, Object> paramValues;

        /**
         * Holds the next free internal id; it is updated after each hoist and kept across every
         * node of one hoistLiterals call.
         */
        private int nextIdx;

        HoistingRexShuttle(
                Map<Integer, RexDynamicParam> params, Map<String, Object> paramValues) {
            super();
            this.params = params;
            this.paramValues = paramValues;
            this.nextIdx = CteQueryHelper.getNextInternalParameterId(this.params);
        }

        @Override
        public RexNode visitLiteral(RexLiteral literal) {
            // boolean literals are not hoisted
            if (SqlTypeFamily.BOOLEAN.equals(literal.getType().getFamily())) {
                return literal;
            }

            // The parameter takes the literal's type, and getValue3 provides the value stored for
            // it.
            Pair<RexDynamicParam, /* next id */ Integer> res =
                    CteQueryHelper.putInternalParameter(
                            this.params,
                            this.paramValues,
                            this.nextIdx,
                            literal.getValue3(),
                            literal.getType());
            this.nextIdx = res.right;
            return res.left;
        }

        @Override
        public RexNode visitCall(RexCall call) {
            // The one-element array lets the helper report whether any operand changed, so the
            // call is cloned only then and is otherwise returned as the same instance.
            boolean[] update = new boolean[] {false};
            List<RexNode> clonedOperands = visitCall(call.getOperator(), call.getOperands(), update);
            return update[0] ? call.clone(call.getType(), clonedOperands) : call;
        }

        private List<RexNode> visitCall(SqlOperator op, List<RexNode> operands, boolean[] update) {
            final boolean operatorHoistable = isHoistingSupported(op);
            ImmutableList.Builder<RexNode> clonedOperands = ImmutableList.builder();
            for (int i = 0; i < operands.size(); i++) {
                RexNode operand = operands.get(i);
                RexNode clonedOperand;
                // Operands that are not literals are always visited, so nested calls apply their
                // own operator's rules to their literals.
                if (operand.isA(SqlKind.LITERAL)) {
                    // literal operands are hoisted only for supported operators/operands
                    clonedOperand =
                            (operatorHoistable || isHoistingSupported(op, i))
                                    ? operand.accept(this)
                                    : operand;
                } else {
                    clonedOperand = operand.accept(this);
                }

                // Identity comparison: the shuttle returns an operand unchanged as the same
                // instance when there was nothing to hoist.
                if (clonedOperand != operand) {
                    update[0] = true;
                }
                clonedOperands.add(clonedOperand);
            }
            return clonedOperands.build();
        }
    }

    private static class HoistingRelShuttle extends RelHomogeneousShuttle {

        private final HoistingRexShuttle rexShuttle;

        HoistingRelShuttle(Map<Integer, RexDynamicParam> params, Map<String, Object> paramValues) {
            super();
            this.rexShuttle = new HoistingRexShuttle(params, paramValues);
        }

        @Override
        public RelNode visit(RelNode other) {
            // Inputs are processed by super.visit first, and then the node's own expressions are
            // rewritten; a Sort keeps its ordering, limit and offset literals.
            RelNode result = super.visit(other);
            // literals of Sort nodes (order, limit and offset) are not hoisted
            if (!(other instanceof Sort)) {
                result = result.accept(this.rexShuttle);
            }
            return result;
        }
    }

    static RelNode hoistLiterals(
            RelNode query, Map<Integer, RexDynamicParam> params, Map<String, Object> paramValues) {
        // params and paramValues are filled in place, and the rewritten plan is returned.
        return query.accept(new HoistingRelShuttle(params, paramValues));
    }
}
