/*
 * Produces the rows of a sorted nested-loop operator that outputs only left columns, ordered by
 * the batch collation and then the remaining collation. The enumerator walks the left input and
 * groups consecutive rows that isSameBatch matches against cmpRow. A group of one row is emitted
 * directly. A larger group gets a generated subquery that filters the left relation to that key,
 * left-joins it with the right relation, sorts by the remaining collation and caps the rows at the
 * remaining fetch budget. moveNext cycles through BATCH, PREPARE_JOIN and JOIN, and setMode
 * charges each emitted row against the budget until END.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.com.google.common.collect.ImmutableList;
import com.daldador.org.apache.calcite.DataContext;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableConvention;
import com.daldador.org.apache.calcite.linq4j.Enumerator;
import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.plan.RelOptCost;
import com.daldador.org.apache.calcite.plan.RelOptPlanner;
import com.daldador.org.apache.calcite.plan.RelTraitSet;
import com.daldador.org.apache.calcite.rel.RelCollation;
import com.daldador.org.apache.calcite.rel.RelCollations;
import com.daldador.org.apache.calcite.rel.RelFieldCollation;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rel.logical.LogicalJoin;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexInputRef;
import com.daldador.org.apache.calcite.rex.RexLiteral;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.calcite.CteDataContext;
import com.valbenia.cce.calcite.CteQuery;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.calcite.rules.CteSemiJoinIntoSubQueryRule;
import com.valbenia.query.QueryResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EnumerableSortedNestedLoopLeft extends EnumerableSortedNestedLoopBase
{

    /**
     * Private, so instances come from create, which derives the trait set, or from copy.
     */
    private EnumerableSortedNestedLoopLeft(
        RelOptCluster cluster,
        RelTraitSet traitSet,
        RelNode left,
        RelNode right,
        LogicalJoin originalJoin,
        RelCollation batchCollation,
        RelCollation remainingCollation,
        RexNode fetch1,
        RexNode fetch2)
    {
        super(cluster, traitSet, left, right, originalJoin, batchCollation, remainingCollation, fetch1, fetch2);
    }

    @Override
    public RelNode copy(RelTraitSet traitSet, List<RelNode> inputs)
    {
        // Takes only the new traits and inputs from the planner; both collations, the original
        // join and both fetch expressions carry over unchanged.
        return new EnumerableSortedNestedLoopLeft(
            this.getCluster(),
            traitSet,
            inputs.get(0),
            inputs.get(1),
            originalJoin,
            batchCollation,
            remainingCollation,
            fetch1,
            fetch2);
    }

    private static RelTraitSet updateTraitSet(RelTraitSet traitSet, RelCollation leftCollation, RelCollation remainingCollation)
    {
        // The output collation is the batch collation's fields followed by the remaining
        // collation's fields, e.g. left [0] plus remaining [2 DESC] gives [0, 2 DESC].
        ImmutableList.Builder<RelFieldCollation> builder = ImmutableList.builder();
        builder.addAll(leftCollation.getFieldCollations());
        builder.addAll(remainingCollation.getFieldCollations());
        return traitSet.replace(RelCollations.of(builder.build()));
    }

    public static EnumerableSortedNestedLoopLeft create(
        RelNode left,
        RelNode right,
        LogicalJoin originalJoin,
        RelCollation leftCollation,
        RelCollation remainingCollation,
        RexNode fetch1,
        RexNode fetch2)
    {
        final RelOptCluster cluster = left.getCluster();
        // Starts from the Enumerable convention of the left input's cluster; updateTraitSet then
        // replaces the collation.
        final RelTraitSet traitSet = cluster.traitSetOf(EnumerableConvention.INSTANCE);
        return new EnumerableSortedNestedLoopLeft(
            cluster,
            updateTraitSet(traitSet, leftCollation, remainingCollation),
            left,
            right,
            originalJoin,
            leftCollation,
            remainingCollation,
            fetch1,
            fetch2);
    }

    @Override
    public RelOptCost computeSelfCost(RelOptPlanner planner, RelMetadataQuery mq)
    {

        // Each restart is costed as one row at the right input's full CPU and IO.
        final RelOptCost rightCost = planner.getCost(this.getRight(), mq);
        final RelOptCost baseCost = planner.getCostFactory().makeCost(1D, rightCost.getCpu(), rightCost.getIo());
        final double toSort = this.getMaxToSortRowCount(mq);
        // Restarts are estimated as a tenth of the rows to sort, with a floor of one. For 50 rows
        // that gives 5 right scans plus 50 rows; for 4 rows it gives 0.4, raised to 1.
        final double restartCount = toSort * 0.1D;
        final RelOptCost rescanCost = baseCost.multiplyBy(Math.max(1D, restartCount));
        return planner.getCostFactory().makeCost(toSort, 0, 0).plus(rescanCost);
    }

    @Override
    public final String getRelTypeName()
    {
        return "EnumerableSortedNestedLoopLeft";
    }

    enum State
    {
        /**
         * FOUND_NEXT is only ever returned by search, join and setMode; setMode never stores it in
         * state.
         */
        FOUND_NEXT, END, BATCH, PREPARE_JOIN, JOIN
    }

    private static final class SortedBatchEnumerator extends SortedBatchEnumeratorBase<EnumerableSortedNestedLoopLeft>
    {
        /**
         * Total row budget: both fetch values plus one, where a null fetch counts as 0.
         */
        private final int maxFetch;
        /**
         * Left rows of the current group. The output reads a row from it only when the group holds
         * a single row; otherwise only its size is used.
         */
        private final List<Object[]> batch = new ArrayList<>();
        /**
         * Decremented once per emitted row; it also becomes the LIMIT of each generated subquery.
         */
        private int remainingFetch;
        /**
         * Set once a group has grown past the remaining budget; after that, search refuses to read
         * further left rows.
         */
        private boolean stoppedAtLargeBatch;
        private CteQuery<Object> subquery;
        /**
         * Dynamic-parameter index for each batch sort field; a slot is filled only for fields
         * whose cmpRow value was non-null.
         */
        private int[] dynParamIds;
        private QueryResult<Object> subqueryResult;
        private Iterator<Object> subqueryIterator;
        private State state;

        private SortedBatchEnumerator(EnumerableSortedNestedLoopLeft rel, CteDataContext ctx)
        {
            super(rel, ctx);
            // For example, fetch1 = 10 and fetch2 = 5 give maxFetch = 16.
            this.maxFetch = getValueAsInt(this.rel.fetch1, this.ctx) + getValueAsInt(this.rel.fetch2, this.ctx) + 1;
            resetVars();
        }

        @Override
        void resetVars()
        {
            this.remainingFetch = this.maxFetch;
            this.stoppedAtLargeBatch = false;
            this.state = State.BATCH;
            this.batch.clear();
            // The previous subquery result is closed before both inputs are reinitialized.
            this.closeSubquery();
            this.right.initEnumerator(this.ctx);
            this.left.initEnumerator(this.ctx);
        }

        private void closeSubquery()
        {
            this.subqueryIterator = null;
            // Closes the open result and drops the cached subquery, so the next PREPARE_JOIN
            // builds a fresh one.
            if (subqueryResult != null)
            {
                subqueryResult.close();
                subqueryResult = null;
            }
            subquery = null;
        }

        @Override
        public boolean moveNext()
        {
            while (true)
            {
                switch (state)
                {
                    case END:
                        return false;

                    case PREPARE_JOIN:
                        // closeSubquery clears the cached subquery, so createBatchSubquery always
                        // rebuilds it here with the current cmpRow's pattern of null and non-null
                        // keys.
                        closeSubquery();
                        this.subquery = createBatchSubquery();
                        for (int i = 0; i < this.rel.batchSortFields.length; i++)
                        {
                            final int idx = this.rel.batchSortFields[i];
                            // Null keys were turned into IS NULL filters without a parameter, so
                            // only non-null keys are bound.
                            if (cmpRow[idx] != null)
                            {
                                int paramIdx = this.dynParamIds[i];
                                this.subquery.setParameter(paramIdx, cmpRow[idx]);
                            }
                        }
                        // The result and iterator stay open across moveNext calls until the group
                        // is exhausted or the state is reset.
                        this.subqueryResult = ctx.getQueryResult(subquery);
                        this.subqueryIterator = subqueryResult.iterator();
                        this.state = State.JOIN;
                        break;

                    case JOIN:
                        // Falls through to join() below to pull the next subquery row.
                        break;

                    case BATCH:
                        if (setMode(search()) == State.FOUND_NEXT)
                        {
                            return true;
                        }
                        // search has already stored the new state through setMode, so the loop
                        // dispatches on it.
                        continue;

                    default:
                        throw new IllegalStateException("Unexpected state in EnumerableSortedNestedLoopLeft enumerator: " + this.state);
                }

                // Reached from both PREPARE_JOIN and JOIN, so a freshly prepared subquery is read
                // in the same call.
                if (setMode(join()) == State.FOUND_NEXT)
                {
                    return true;
                }
            }
        }

        private CteQuery<Object> createBatchSubquery()
        {
            if (this.subquery != null)
            {
                return this.subquery;
            }

            RelOptCluster cluster = this.rel.getCluster();
            final CteRelBuilder builder = this.ctx.createRelBuilder(cluster);
            builder.push(this.logicLeft);

            // One conjunct per batch sort field: field = ?param when cmpRow's value is non-null,
            // otherwise field IS NULL.
            final int sortFieldCount = this.rel.batchSortFields.length;
            final List<RexNode> filter = new ArrayList<>(sortFieldCount);
            this.dynParamIds = new int[sortFieldCount];
            for (int i = 0; i < sortFieldCount; i++)
            {
                final int fieldIdx = this.rel.batchSortFields[i];
                final RexInputRef field = builder.field(fieldIdx);
                final RexNode op;
                if (this.cmpRow[fieldIdx] == null)
                {
                    op = builder.isNull(field);
                }
                else
                {
                    final RelDataType type = field.getType();
                    // Indexes come from the context, so they do not collide with parameters
                    // already used in the query.
                    final RexDynamicParam dynParam = builder.getRexBuilder().makeDynamicParam(type, this.ctx.getFreeDynParamIndex());
                    this.dynParamIds[i] = dynParam.getIndex();
                    op = builder.equals(field, dynParam);
                }
                filter.add(op);
            }
            builder.filter(builder.and(filter));

            // Left-join the filtered batch with the right side
            final RelDataType leftType = builder.peek().getRowType();
            builder.push(this.logicRight);
            // A LEFT join keeps every filtered left row, including rows with no right match.
            builder.join(JoinRelType.LEFT, this.rel.joinCondition);

            // Sort and limit the joined rows
            builder.sort(this.rel.remainingCollation);
            // Caps the subquery at the rows the budget still allows.
            builder.limit(0, this.remainingFetch);

            // Keep only the left fields
            final ImmutableList.Builder<RexNode> nodes = ImmutableList.builder();
            for (int fieldOrdinal = 0; fieldOrdinal < leftType.getFieldCount(); fieldOrdinal++)
            {
                // After the join the builder has one input, whose first leftType.getFieldCount()
                // columns are the left columns.
                nodes.add(builder.field(1, 0, fieldOrdinal));
            }
            builder.project(nodes.build());
            return this.ctx.createSubQuery(builder.build());
        }

        private State search()
        {
            if (this.stoppedAtLargeBatch)
            {
                throw new ShouldNotBeCalledException("The caller should not read more rows as requested.");
            }
            // Peeking does not consume; a row is taken with moveNext only after it joins the
            // group, so a row from the next group stays for the following call.
            final Object[] peekRow = this.left.peek();
            if (this.batch.size() == 0)
            {
                // An empty group with no further left rows ends the enumeration.
                if (peekRow == null)
                {
                    return State.END;
                }
                this.batch.add(peekRow);
                // The group's first row becomes the key that later rows and the subquery filter
                // are compared with.
                this.cmpRow = peekRow;
                this.left.moveNext();
                return State.BATCH;
            }
            if (peekRow != null && this.isSameBatch(peekRow))
            {
                this.batch.add(peekRow);
                this.left.moveNext();
                // Once the group holds more rows than the budget, reading stops and the join runs,
                // because the subquery's LIMIT bounds the output anyway.
                if (this.remainingFetch < this.batch.size())
                {
                    this.stoppedAtLargeBatch = true;
                    return State.PREPARE_JOIN;
                }
                return State.BATCH;
            }
            // A group of one row needs no subquery; it is emitted directly and the group is
            // cleared.
            if (this.batch.size() == 1)
            {
                this.state = State.BATCH;
                this.current = this.batch.get(0);
                this.batch.clear();
                return State.FOUND_NEXT;
            }
            // A group of two or more rows ended because the next row differs or the input is
            // exhausted.
            return State.PREPARE_JOIN;
        }

        public State join()
        {
            // Rows come from the subquery's re-read of the left relation, not from the batch list.
            if (this.subqueryIterator.hasNext())
            {
                final Object next = this.subqueryIterator.next();
                this.current = (Object[]) next;
                return State.FOUND_NEXT;
            }
            // Once the subquery is exhausted, the group is finished and reading resumes with the
            // still-peeked next left row.
            this.batch.clear();
            return State.BATCH;
        }

        private State setMode(State newState)
        {
            // Non-row states become the current state. An emitted row leaves the state unchanged
            // but uses up one unit of budget; when the budget drops below zero the row is
            // suppressed and the enumeration ends. For example, with maxFetch = 3 the fourth
            // emitted row returns END.
            if (newState != State.FOUND_NEXT)
            {
                this.state = newState;
            }
            else if (--this.remainingFetch < 0)
            {
                this.state = State.END;
                return State.END;
            }
            return newState;
        }
    }

    private static int getValueAsInt(RexNode node, CteDataContext ctx)
    {
        final Number number = (Number) getValue(node, ctx);
        // A missing fetch expression counts as zero.
        if (number == null)
        {
            return 0;
        }
        return number.intValue();
    }

    private static Object getValue(RexNode node, CteDataContext ctx)
    {
        if (node == null)
        {
            return null;
        }
        // A parameter node that carries its value returns that value directly. A plain dynamic
        // parameter is looked up in the context by name, and a literal is unwrapped.
        if (node instanceof CteSemiJoinIntoSubQueryRule.RexDynamicParamWithValue)
        {
            return ((CteSemiJoinIntoSubQueryRule.RexDynamicParamWithValue) node).getValue();
        }
        if (node instanceof RexDynamicParam)
        {
            return ctx.get(((RexDynamicParam) node).getName());
        }
        if (node instanceof RexLiteral)
        {
            return RexLiteral.value(node);
        }
        // Any other expression type cannot be evaluated here and is rejected.
        throw new IllegalArgumentException("" + node);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Enumerator<Object[]> createEnumerator(final DataContext ctx)
    {
        // The context must be a CteDataContext, which supplies the query results, rel builders and
        // parameter indexes the enumerator needs.
        return new SortedBatchEnumerator(this, (CteDataContext) ctx);
    }
}
