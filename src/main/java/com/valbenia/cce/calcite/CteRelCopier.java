/*
 * Builds a fresh copy of a Calcite relational expression tree in the cluster of a given
 * RelBuilder. It visits each node, copies its inputs depth-first, then rebuilds the node with the
 * source trait set, hints, row type and expressions. Most logical nodes are built directly with
 * constructors, while table scans and recursive repeat unions go through the shared RelBuilder so
 * transient tables are resolved again by name. Each builder-based visit pushes and then builds its
 * own node, leaving the builder stack as it found it. Node kinds with no copy rule throw.
 */
package com.valbenia.cce.calcite;

import com.daldador.com.google.common.collect.ImmutableList;
import com.daldador.com.google.common.collect.ImmutableSet;
import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.plan.RelOptTable;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.RelShuttle;
import com.daldador.org.apache.calcite.rel.core.Collect;
import com.daldador.org.apache.calcite.rel.core.TableFunctionScan;
import com.daldador.org.apache.calcite.rel.core.TableScan;
import com.daldador.org.apache.calcite.rel.core.Uncollect;
import com.daldador.org.apache.calcite.rel.logical.LogicalAggregate;
import com.daldador.org.apache.calcite.rel.logical.LogicalCalc;
import com.daldador.org.apache.calcite.rel.logical.LogicalCorrelate;
import com.daldador.org.apache.calcite.rel.logical.LogicalExchange;
import com.daldador.org.apache.calcite.rel.logical.LogicalFilter;
import com.daldador.org.apache.calcite.rel.logical.LogicalIntersect;
import com.daldador.org.apache.calcite.rel.logical.LogicalJoin;
import com.daldador.org.apache.calcite.rel.logical.LogicalMatch;
import com.daldador.org.apache.calcite.rel.logical.LogicalMinus;
import com.daldador.org.apache.calcite.rel.logical.LogicalProject;
import com.daldador.org.apache.calcite.rel.logical.LogicalRepeatUnion;
import com.daldador.org.apache.calcite.rel.logical.LogicalSort;
import com.daldador.org.apache.calcite.rel.logical.LogicalTableModify;
import com.daldador.org.apache.calcite.rel.logical.LogicalTableSpool;
import com.daldador.org.apache.calcite.rel.logical.LogicalUnion;
import com.daldador.org.apache.calcite.rel.logical.LogicalValues;
import com.daldador.org.apache.calcite.schema.TransientTable;
import com.daldador.org.apache.calcite.tools.RelBuilder;
import com.valbenia.cce.calcite.rel.OccurrenceValues;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

final class CteRelCopier implements RelShuttle {
    /**
     * Cluster of the target builder; every node built here with a constructor is placed in it
     * rather than in the source node's cluster.
     */
    private final RelOptCluster cluster;
    /**
     * Shared across the whole recursive copy; scans and repeat unions use its stack, so each use
     * must end with build() to pop what it pushed.
     */
    private final RelBuilder relBuilder;

    CteRelCopier(final RelBuilder relBuilder) {
        this.relBuilder = relBuilder;
        this.cluster = relBuilder.getCluster();
    }

    @Override
    public RelNode visit(final TableScan scan) {
        final RelOptTable table = scan.getTable();
        final List<String> qualifiedName = table.getQualifiedName();
        // A transient table, the working table of a recursive query, is scanned by the last part
        // of its name with the source row type; any other table is looked up again by its full
        // qualified name.
        if (table.unwrap(TransientTable.class) != null) {
            this.relBuilder.transientScan(qualifiedName.get(qualifiedName.size() - 1), scan.getRowType());
        } else {
            this.relBuilder.scan(scan.getTable().getQualifiedName());
        }
        // Copies the scan hints onto the node now on top of the builder, then build() pops it so
        // the stack is back to its earlier depth.
        return this.relBuilder.hints(scan.getHints()).build();
    }

    @Override
    public RelNode visit(final TableFunctionScan s) {
        throw new UnsupportedOperationException("CteRelCopier does not support visit(TableFunctionScan scan) " + s);
    }

    @Override
    public RelNode visit(final LogicalValues values) {
        // Values has no inputs, so the row type and literal tuples are reused as they are.
        return new LogicalValues(this.cluster, values.getTraitSet(), values.getHints(), values.getRowType(), values.getTuples());
    }

    @Override
    public RelNode visit(final LogicalFilter filter) {
        // Only the input is copied; the condition and correlation variables are shared with the
        // source node, and the variables set is cast to ImmutableSet for the constructor.
        return new LogicalFilter(this.cluster, filter.getTraitSet(), filter.getHints(), this.copyChild(filter), filter.getCondition(), (ImmutableSet) filter.getVariablesSet());
    }

    @Override
    public RelNode visit(final LogicalCalc calc) {
        return new LogicalCalc(this.cluster, calc.getTraitSet(), calc.getHints(), this.copyChild(calc), calc.getProgram());
    }

    @Override
    public RelNode visit(final LogicalProject project) {
        return new LogicalProject(this.cluster, project.getTraitSet(), project.getHints(), this.copyChild(project), project.getProjects(), project.getRowType());
    }

    @Override
    public RelNode visit(final LogicalJoin join) {
        // The left side is copied before the right; the condition, join type, variables set and
        // system fields carry over unchanged, so field indexes in the condition still match the
        // copied inputs' rows.
        return new LogicalJoin(this.cluster, join.getTraitSet(), join.getHints(), this.copy(join.getLeft()), this.copy(join.getRight()), join.getCondition(), join.getVariablesSet(),
                join.getJoinType(), join.isSemiJoinDone(), (ImmutableList) join.getSystemFieldList());
    }

    @Override
    public RelNode visit(final LogicalCorrelate correlate) {
        // The correlation id and required columns are kept, so references to the left side inside
        // the copied right side still use the same id.
        return new LogicalCorrelate(this.cluster, correlate.getTraitSet(), correlate.getHints(), this.copy(correlate.getLeft()), this.copy(correlate.getRight()),
                correlate.getCorrelationId(), correlate.getRequiredColumns(), correlate.getJoinType());
    }

    @Override
    public RelNode visit(final LogicalUnion union) {
        // Every input is copied in order and the all flag is kept; intersect and minus below
        // follow the same pattern.
        return new LogicalUnion(this.cluster, union.getTraitSet(), union.getHints(), this.copyChildren(union), union.all);
    }

    @Override
    public RelNode visit(final LogicalIntersect intersect) {
        return new LogicalIntersect(this.cluster, intersect.getTraitSet(), intersect.getHints(), this.copyChildren(intersect), intersect.all);
    }

    @Override
    public RelNode visit(final LogicalMinus minus) {
        return new LogicalMinus(this.cluster, minus.getTraitSet(), minus.getHints(), this.copyChildren(minus), minus.all);
    }

    @Override
    public RelNode visit(final LogicalAggregate aggregate) {
        // Group set, grouping sets and aggregate calls are reused; their field indexes refer to
        // the copied input, whose row type is the same.
        return new LogicalAggregate(this.cluster, aggregate.getTraitSet(), aggregate.getHints(), this.copyChild(aggregate), aggregate.getGroupSet(), aggregate.getGroupSets(),
                aggregate.getAggCallList());
    }

    @Override
    public RelNode visit(final LogicalMatch match) {
        throw new UnsupportedOperationException("CteRelCopier does not support visit(LogicalMatch match) " + match);
    }

    @Override
    public RelNode visit(final LogicalSort sort) {
        // Unlike the other visits this uses the factory, which takes its cluster from the copied
        // input and derives the trait set from the collation; offset and fetch expressions are
        // reused and the source hints are not passed on.
        return LogicalSort.create(this.copyChild(sort), sort.getCollation(), sort.offset, sort.fetch);
    }

    @Override
    public RelNode visit(final LogicalExchange exchange) {
        throw new UnsupportedOperationException("CteRelCopier does not support visit(LogicalExchange exchange) " + exchange);
    }

    @Override
    public RelNode visit(final LogicalTableModify modify) {
        throw new UnsupportedOperationException("CteRelCopier does not support visit(LogicalTableModify modify) " + modify);
    }

    @Override
    public RelNode visit(final RelNode other) {
        if (other instanceof LogicalRepeatUnion) {
            final LogicalRepeatUnion repeatUnion = (LogicalRepeatUnion) other;

            // SEED
            final RelNode seed = repeatUnion.getSeedRel();
            // Both children must be table spools; only their single inputs are copied, because
            // RelBuilder.repeatUnion wraps the two inputs it pops in new spools.
            if (!(seed instanceof LogicalTableSpool)) {
                throw new IllegalStateException("Unexpected seed child of repeatUnion (expected TableSpool): " + seed);
            }

            // ITERATIVE
            final RelNode iterative = repeatUnion.getIterativeRel();
            if (!(iterative instanceof LogicalTableSpool)) {
                throw new IllegalStateException("Unexpected iterative child of repeatUnion (expected TableSpool): " + iterative);
            }

            // The seed is pushed before the iterative part because repeatUnion takes the iterative
            // input from the top of the stack and the seed from below it; each copy finishes
            // before its push, and any scans copied for the iterative part push and pop above the
            // seed without disturbing it.
            this.relBuilder.push(this.copyChild(seed));
            this.relBuilder.push(this.copyChild(iterative));
            final List<String> qualifiedName = repeatUnion.getTransientTable().getQualifiedName();
            // The transient table is named by the last part of its qualified name, matching how
            // transient scans in the iterative part were copied, and the all flag and iteration
            // limit carry over.
            return this.relBuilder.repeatUnion(qualifiedName.get(qualifiedName.size() - 1), repeatUnion.all, repeatUnion.iterationLimit).build();
        }

        // Spools are only expected as children of a repeat union, which skips them when copying,
        // so one reached here is an error.
        if (other instanceof LogicalTableSpool) {
            throw new IllegalStateException("CteRelCopier: unexpected LogicalTableSpool " + other);
        }

        if (other instanceof Collect) {
            final Collect collect = (Collect) other;
            // Collect keeps its row type and gets the copied single input.
            return Collect.create(this.copyChild(collect), collect.getRowType());
        }

        if (other instanceof Uncollect) {
            final Uncollect uncollect = (Uncollect) other;
            try {
                // The item aliases are read reflectively from the field declared on the runtime
                // class; a subclass that does not itself declare the field makes the lookup fail,
                // and the catch below turns that into an IllegalStateException.
                final Field field = uncollect.getClass().getDeclaredField("itemAliases");
                field.setAccessible(true); // This line is necessary to allow access
                @SuppressWarnings("unchecked")
                final List<String> itemAliases = (List<String>) field.get(uncollect);
                return new Uncollect(this.cluster, uncollect.getTraitSet(), this.copyChild(uncollect), uncollect.withOrdinality, itemAliases);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                throw new IllegalStateException("CteRelCopier could not copy Uncollect: " + uncollect, e);
            }
        }

        if (other instanceof OccurrenceValues) {
            final OccurrenceValues occValues = (OccurrenceValues) other;
            // OccurrenceValues has no inputs to copy; it is rebuilt in the new cluster with the
            // same table, table node and value.
            return new OccurrenceValues(this.cluster, occValues.getTable(), occValues.getTableNode(), occValues.getValue());
        }
        // Any other node kind has no copy rule.
        throw new UnsupportedOperationException("CteRelCopier does not support visit RelNode " + other);
    }

    // ----------------------------------------------------------------
    // HELPERS
    // ----------------------------------------------------------------
    private List<RelNode> copyChildren(final RelNode relNode) {
        // Copies each input in order; a node without inputs yields an empty list.
        final List<RelNode> inputs = relNode.getInputs();
        final List<RelNode> list = new ArrayList<>(inputs.size());
        for (final RelNode input : inputs) {
            list.add(this.copy(input));
        }
        return list;
    }

    private RelNode copyChild(final RelNode relNode) {
        // Guards single-input nodes: a node with, for example, zero or two inputs fails here
        // instead of dropping or picking a child.
        if (relNode.getInputs().size() != 1) {
            throw new IllegalArgumentException("RelNode must have exactly one child: " + relNode);
        }
        return this.copy(relNode.getInput(0));
    }

    private RelNode copy(final RelNode relNode) {
        // Double dispatch: accept calls back into the visit overload for the node's type, so the
        // copy recurses through the whole subtree.
        return relNode.accept(this);
    }
}
