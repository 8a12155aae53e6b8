/*
 * Rewrites a COUNT aggregate over a Lucene-backed scan into a single LuceneToEnumerableCount node,
 * so the scan produces the count itself. Config builds an operand tree of Aggregate, optional2,
 * optional1, converter and TableScan, where each middle level is present only when its class is
 * set. getRules creates one rule for each combination of these levels. onMatch reads the matched
 * nodes in the same top-down order, sorts the optional levels into a Calc and a limit, and turns
 * the scan into a LuceneScan. transform then checks that the count can be answered from the scan
 * alone before it replaces the aggregate.
 */
package com.valbenia.cce.calcite.rules;

import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableLimit;
import com.daldador.org.apache.calcite.plan.RelOptRule;
import com.daldador.org.apache.calcite.plan.RelOptRuleCall;
import com.daldador.org.apache.calcite.plan.RelRule;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.Aggregate;
import com.daldador.org.apache.calcite.rel.core.AggregateCall;
import com.daldador.org.apache.calcite.rel.core.Calc;
import com.daldador.org.apache.calcite.rel.core.TableScan;
import com.daldador.org.apache.calcite.rex.RexCall;
import com.daldador.org.apache.calcite.rex.RexLiteral;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.sql.SqlAggFunction;
import com.daldador.org.apache.calcite.sql.SqlKind;
import com.valbenia.cce.calcite.rel.LuceneFieldScan;
import com.valbenia.cce.calcite.rel.LuceneOccurrenceScan;
import com.valbenia.cce.calcite.rel.LuceneScan;
import com.valbenia.cce.calcite.rel.LuceneToEnumerableCount;
import com.valbenia.cce.calcite.rel.OccurrenceToEnumerableConverter;
import com.valbenia.cce.calcite.rel.VersionScan;
import com.valbenia.cce.calcite.rex.RexDefaultVisitor;
import com.valbenia.cce.calcite.sql.CteOperatorTable;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class LuceneToEnumerableCountRule extends RelRule<LuceneToEnumerableCountRule.Config>
{
    /**
     * Holds the optional node classes for one rule variant. Each with* setter changes this
     * instance and returns it so calls can chain, and toRule reads the fields, so it must be
     * called after them.
     */
    public static class Config extends CteRuleConfig {
        private Class<? extends OccurrenceToEnumerableConverter> converter;
        /**
         * optional1 sits just above the converter or scan, and optional2 sits just below the
         * aggregate, so with both set the tree is Aggregate, optional2, optional1.
         */
        private Class<? extends RelNode> optional1;
        private Class<? extends RelNode> optional2;

        Class<? extends RelNode> converter() {
            return converter;
        }

        public Config withConverter(Class<? extends OccurrenceToEnumerableConverter> converter) {
            this.converter = converter;
            return this;
        }

        Class<? extends RelNode> optional1() {
            return optional1;
        }

        public Config withOptional1(Class<? extends RelNode> optional1) {
            this.optional1 = optional1;
            return this;
        }

        Class<? extends RelNode> optional2() {
            return optional2;
        }

        public Config withOptional2(Class<? extends RelNode> optional2) {
            this.optional2 = optional2;
            return this;
        }

        /**
         * Places a one-input operand of class c above the operand tree built so far; toRule
         * applies it from the scan upward.
         */
        static OperandTransform wrap(Class<? extends RelNode> c, OperandTransform input) {
            return b -> b.operand(c).oneInput(input);
        }

        @Override public LuceneToEnumerableCountRule toRule() {
            // The tree is built from the leaf up, so the last wrap (Aggregate) becomes the root;
            // for example, Calc as optional2, EnumerableLimit as optional1 and no converter give
            // the pattern Aggregate, Calc, EnumerableLimit, TableScan.
            OperandTransform op = b -> b.operand(TableScan.class).noInputs();
            if (converter() != null) {
                op = wrap(converter(), op);
            }
            if (optional1() != null) {
                op = wrap(optional1(), op);
            }
            if (optional2() != null) {
                op = wrap(optional2(), op);
            }
            op = wrap(Aggregate.class, op);
            // The description lists the optional levels top-down so each variant gets its own
            // name, such as LuceneToEnumerableCountRuleCalcLimitConverter; a class that Calc is
            // assignable to is named Calc, and any other is named Limit.
            String desc = "LuceneToEnumerableCountRule";
            if (optional2() != null) {
                desc += optional2().isAssignableFrom(Calc.class) ? "Calc" : "Limit";
            }
            if (optional1() != null) {
                desc += optional1().isAssignableFrom(Calc.class) ? "Calc" : "Limit";
            }
            if (converter() != null) {
                desc += "Converter";
            }
            Config c = withOperandSupplier(op)
                    .withDescription(desc)
                    .as(Config.class);
            return new LuceneToEnumerableCountRule(c);
        }
    }

    /**
     * Builds one rule per combination of limit, calc and converter presence (2 × 2 × 2 = 8), plus
     * the swapped Calc/limit order when both are present, with and without the converter, for 10
     * rules in all.
     */
    public static Collection<RelOptRule> getRules() {
        Collection<RelOptRule> r = new ArrayList<>();
        Arrays.asList(null, EnumerableLimit.class).forEach(l ->
            Arrays.asList(null, Calc.class).forEach(c ->
            Arrays.asList(null, OccurrenceToEnumerableConverter.class).forEach(co -> {
                r.add(new Config()
                        .as(Config.class)
                            .withOptional1(l)
                        .withOptional2(c)
                        .withConverter(co)
                        .toRule());
                // With both levels set, the first variant matches Calc above the limit, and this
                // one matches the limit above Calc.
                if (l != null && c != null) {
                    r.add(new Config()
                            .as(Config.class)
                            .withOptional1(c)
                            .withOptional2(l)
                            .withConverter(co)
                            .toRule());
                }
            })));
        return r;
    }

    private LuceneToEnumerableCountRule(Config config) {
        super(config);
    }

    @Override
    public final void onMatch(RelOptRuleCall call) {
        Config c = this.config;
        // call.rel indexes follow the operand tree top-down, so optional2 is read before
        // optional1, and absent levels use no index.
        int idx = 0;
        Aggregate aggregate = call.rel(idx++);
        Calc calc = null;
        EnumerableLimit limit = null;
        RelNode op2 = c.optional2() == null ? null : call.rel(idx++);
        RelNode op1 = c.optional1() == null ? null : call.rel(idx++);
        // The optional levels are sorted by runtime type rather than by position, so both the
        // Calc-over-limit and limit-over-Calc variants fill the same two variables.
        if (op2 instanceof Calc) {
            calc = (Calc) op2;
        }
        else if (op2 instanceof EnumerableLimit) {
            limit = (EnumerableLimit) op2;
        }
        if (op1 instanceof Calc) {
            calc = (Calc) op1;
        }
        else if (op1 instanceof EnumerableLimit) {
            limit = (EnumerableLimit) op1;
        }
        OccurrenceToEnumerableConverter converter = c.converter() == null ? null :  call.rel(idx++);
        // Whatever levels were present, idx now points at the TableScan leaf.
        TableScan scan = call.rel(idx);
        LuceneScan luceneScan = null;
        if (scan instanceof LuceneOccurrenceScan) {
            luceneScan = (LuceneOccurrenceScan) scan;
        } else if (scan instanceof VersionScan) {
            VersionScan versionScan = (VersionScan) scan;
            // Only a version scan in ROOT index mode is handled, by wrapping it in a new
            // LuceneOccurrenceScan built from it; any other mode leaves the plan unchanged.
            if (versionScan.getIndexMode() != LxdIndexDescriptor.LxdIndexMode.ROOT) {
                return;
            }
            luceneScan = new LuceneOccurrenceScan(versionScan.getCluster(), versionScan.getTraitSet(), versionScan, null, null,
                    -1, Collections.emptyList());
        } else if (scan instanceof LuceneFieldScan) {
            luceneScan = (LuceneFieldScan) scan;
        } else {
            // Scans of any other type leave the plan unchanged.
            return;
        }
        transform(call, aggregate, calc, limit, converter, luceneScan);
    }

    protected final void transform(RelOptRuleCall call, Aggregate aggregate, Calc calc, EnumerableLimit limit,
            OccurrenceToEnumerableConverter converter, LuceneScan luceneScan) {
        // A limit is accepted only when it skips no rows: either no offset, or a literal offset of
        // zero or less. A non-literal offset rejects the match.
        if (limit != null) {
            if (limit.offset == null || (limit.offset instanceof RexLiteral && RexLiteral.intValue(limit.offset) <= 0)) {
                // OK
            } else {
                return;
            }
        }
        // A Calc with a condition filters rows and would change the count; a Calc without one only
        // projects, so it can be dropped.
        if (calc != null && calc.getProgram().getCondition() != null) {
            return;
        }
        // A scan condition that contains SEEK anywhere, even nested, prevents the rewrite.
        if (luceneScan.getCondition() != null) {
            if (luceneScan.getCondition().accept(new SeekOperatorDetector())) {
                return;
            }
        }
        List<AggregateCall> aggCallList = aggregate.getAggCallList();
        // Only a single aggregate call with an empty group set is handled, as in SELECT COUNT(*)
        // FROM t, which yields one row.
        if (!aggregate.getGroupSet().isEmpty() || aggCallList.size() != 1) { // grouping not supported yet
            return;
        }
        AggregateCall aggregateCall = aggCallList.get(0);
        SqlAggFunction sqlAggFunction = aggregateCall.getAggregation();
        // The call must be a plain COUNT, and a COUNT with arguments is allowed only when every
        // argument column is non-nullable, because it then equals COUNT(*); COUNT(id) on a NOT
        // NULL id passes, while COUNT on a nullable column returns here.
        if (sqlAggFunction.kind != SqlKind.COUNT || aggregateCall.isApproximate() || aggregateCall.isDistinct() || aggregateCall.ignoreNulls()
                || aggregateCall.hasFilter() || aggregateCall.getArgList().stream().anyMatch(
                        i -> aggregate.getInput().getRowType().getFieldList().get(i).getType().isNullable())) {
            return;
        }
        // The limit's fetch goes to the scan as its count limit because the EnumerableLimit node
        // is not part of the replacement.
        if (limit != null) {
            // replace the new limit
            luceneScan.setCountLimit(limit.fetch);
        }
        // Uses the aggregate's row type so the new node is equivalent to the aggregate it
        // replaces; the Calc, limit and converter levels are not kept.
        LuceneToEnumerableCount countConverter = new LuceneToEnumerableCount(luceneScan.getCluster(), luceneScan, aggregate.getRowType());
        call.transformTo(countConverter);
    }

    /**
     * Answers true if a RexNode tree contains a call to SEEK at any depth; nodes that are not
     * calls answer false through visitDefault.
     */
    private static final class SeekOperatorDetector extends RexDefaultVisitor<Boolean>
    {
        @Override
        public Boolean visitCall(RexCall call) {
            if (call.op.equals(CteOperatorTable.SEEK)) {
                return Boolean.TRUE;
            }
            // Recurses into the operands depth-first and stops at the first one that contains
            // SEEK.
            for (RexNode operand : call.operands) {
                if (operand.accept(this)) {
                    return true;
                }
            }
            return Boolean.FALSE;
        }

        @Override
        protected Boolean visitDefault(RexNode aRexNode)
        {
            return Boolean.FALSE;
        }
    }
}
