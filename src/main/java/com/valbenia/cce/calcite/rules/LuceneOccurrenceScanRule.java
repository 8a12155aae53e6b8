/*
 * Pushes the part of a filter that the index can evaluate, and the keys of a sort, into a
 * LuceneOccurrenceScan, then rebuilds the matched nodes above it. Each configuration records which
 * of sort, projection and filter its operand tree has, and onMatch reads the matched nodes in that
 * order down to the scan. The filter is split first, then the sort keys are translated onto scan
 * fields and index sort fields. The fetch is pushed only when no part of the filter stays above
 * the scan. A sort key the index cannot sort on makes the rule give up. So does a filter with
 * nothing for the index and no sort.
 */
package com.valbenia.cce.calcite.rules;

import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.org.apache.calcite.plan.RelOptRuleCall;
import com.daldador.org.apache.calcite.plan.RelOptUtil;
import com.daldador.org.apache.calcite.plan.RelRule;
import com.daldador.org.apache.calcite.rel.RelCollation;
import com.daldador.org.apache.calcite.rel.RelCollations;
import com.daldador.org.apache.calcite.rel.RelFieldCollation;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.Filter;
import com.daldador.org.apache.calcite.rel.core.Project;
import com.daldador.org.apache.calcite.rel.core.Sort;
import com.daldador.org.apache.calcite.rel.logical.LogicalFilter;
import com.daldador.org.apache.calcite.rel.logical.LogicalProject;
import com.daldador.org.apache.calcite.rel.logical.LogicalSort;
import com.daldador.org.apache.calcite.rex.RexBuilder;
import com.daldador.org.apache.calcite.rex.RexInputRef;
import com.daldador.org.apache.calcite.rex.RexLiteral;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.lucene.search.SortField;
import com.valbenia.cce.calcite.rel.LuceneOccurrenceScan;
import com.valbenia.cce.calcite.rel.RelExpressionCollation;
import com.valbenia.cce.calcite.rel.VersionScan;
import com.valbenia.cce.lucene.descriptors.LxdFieldDescriptor;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pushes a filter and/or a sort into the Lucene index of the table that a {@link VersionScan}
 * reads: the scan becomes a {@link LuceneOccurrenceScan}.
 * <p>
 * The filter is split (see {@link RexLuceneEnumerableSplitter}): its part that the index evaluates
 * goes to the scan, the rest stays in a filter above it. The sort goes to the scan only when each of
 * its keys is a sortable field of the index; the sort then stays above the scan, which gives the
 * rows in its order, so that the planner can remove it. The fetch of the sort (with its offset)
 * limits the documents of the scan when nothing is filtered above the scan.
 * <p>
 * The configurations match a filter, a sort, a sort over a filter, a sort over a projection, and a
 * sort over a projection over a filter, each directly over the scan.
 */
public final class LuceneOccurrenceScanRule extends RelRule<LuceneOccurrenceScanRule.Config>
{
    /**
     * The flags of each configuration follow its operand tree: each of sort, project and filter is
     * set when that node is matched above the scan.
     */
    public static class Config extends CteRuleConfig {
        public static final Config FILTER = new Config()
                .withShape(false, false, true)
                .withDescription("LuceneOccurrenceScanRule:filter")
                .withOperandSupplier(b0 -> b0.operand(LogicalFilter.class)
                        .oneInput(b1 -> scan(b1)))
                .as(Config.class);

        public static final Config SORT = new Config()
                .withShape(true, false, false)
                .withDescription("LuceneOccurrenceScanRule:sort")
                .withOperandSupplier(b0 -> b0.operand(LogicalSort.class)
                        .oneInput(b1 -> scan(b1)))
                .as(Config.class);

        public static final Config SORT_FILTER = new Config()
                .withShape(true, false, true)
                .withDescription("LuceneOccurrenceScanRule:sort_filter")
                .withOperandSupplier(b0 -> b0.operand(LogicalSort.class)
                        .oneInput(b1 -> b1.operand(LogicalFilter.class)
                                .oneInput(b2 -> scan(b2))))
                .as(Config.class);

        public static final Config SORT_PROJECT = new Config()
                .withShape(true, true, false)
                .withDescription("LuceneOccurrenceScanRule:sort_project")
                .withOperandSupplier(b0 -> b0.operand(LogicalSort.class)
                        .oneInput(b1 -> b1.operand(LogicalProject.class)
                                .oneInput(b2 -> scan(b2))))
                .as(Config.class);

        public static final Config SORT_PROJECT_FILTER = new Config()
                .withShape(true, true, true)
                .withDescription("LuceneOccurrenceScanRule:sort_project_filter")
                .withOperandSupplier(b0 -> b0.operand(LogicalSort.class)
                        .oneInput(b1 -> b1.operand(LogicalProject.class)
                                .oneInput(b2 -> b2.operand(LogicalFilter.class)
                                        .oneInput(b3 -> scan(b3)))))
                .as(Config.class);

        /**
         * Every tree ends in a VersionScan that has a Lucene index and no inputs.
         */
        private static Done scan(OperandBuilder b) {
            return b.operand(VersionScan.class)
                    .predicate(scan -> scan.getIndexMode().hasLuceneIndex())
                    .noInputs();
        }

        private boolean sort;
        private boolean project;
        private boolean filter;

        /**
         * Returns the copy with the three flags set; onMatch reads them to know which operands are
         * present.
         */
        Config withShape(boolean aSort, boolean aProject, boolean aFilter) {
            final Config copy = (Config) copy();
            copy.sort = aSort;
            copy.project = aProject;
            copy.filter = aFilter;
            return copy;
        }

        @Override public LuceneOccurrenceScanRule toRule() {
            return new LuceneOccurrenceScanRule(this);
        }
    }

    private LuceneOccurrenceScanRule(Config config) {
        super(config);
    }

    @Override public void onMatch(RelOptRuleCall call) {
        // Operands are numbered from the top, and absent nodes take no slot, so in SORT_FILTER the
        // sort is rel(0), the filter rel(1) and the scan rel(2).
        int n = 0;
        final Sort sort = config.sort ? call.rel(n++) : null;
        final Project project = config.project ? call.rel(n++) : null;
        final Filter filter = config.filter ? call.rel(n++) : null;
        final VersionScan scan = call.rel(n);

        final RexBuilder rexBuilder = scan.getCluster().getRexBuilder();
        final TNodeRootForOccurrence tableNode = scan.getCteTable().getTableNode();
        final LxdIndexDescriptor indexDescriptor = tableNode.getIndexDescriptor();

        // The filter
        RexNode luceneCondition = null;
        RexNode enumerableCondition = null;
        if (filter != null) {
            // The split has one part for the index and one for a filter left above the scan, and
            // either may be null.
            final RexLuceneEnumerableSplitter.RexSplit split = filter.getCondition()
                    .accept(new RexLuceneEnumerableSplitter(tableNode, scan.getIndexMode(), rexBuilder));
            luceneCondition = split.lucene;
            enumerableCondition = split.enumerable;
            // With a sort, the rule carries on even when the index takes none of the condition,
            // since the sort alone can still be pushed.
            if (luceneCondition == null && sort == null) {
                // nothing for the index
                return;
            }
        }

        // The sort, on the fields of the scan
        com.daldador.org.apache.lucene.search.Sort luceneSort = null;
        // Without a sort, the scan gets no collation, no Lucene sort and no document limit, with
        // -1 standing for none.
        RelCollation scanCollation = RelCollations.EMPTY;
        final List<LxdFieldDescriptor<?>> sortDescriptors = new ArrayList<>();
        int fetchSize = -1;
        if (sort != null) {
            final List<RelFieldCollation> scanFieldCollations = new ArrayList<>();
            final List<SortField> sortFields = new ArrayList<>();
            // Each key must map to one single-valued, sortable index field; the first key that
            // does not ends the rule, so a prefix of the keys is never pushed.
            for (RelFieldCollation fieldCollation : sort.getCollation().getFieldCollations()) {
                final RexNode key = getScanKey(fieldCollation, project, scan, rexBuilder);
                if (key == null) {
                    return;
                }
                final LxdFieldDescriptor<?> descriptor = indexDescriptor.getField(key, scan.getIndexMode());
                if (descriptor == null || descriptor.multiValued() || !descriptor.getStrategy().getProperties().isSortable()) {
                    return;
                }
                final RelFieldCollation scanFieldCollation;
                try {
                    scanFieldCollation = RelExpressionCollation.create(key, fieldCollation);
                } catch (IllegalArgumentException | AssertionError e) {
                    // A key whose field a collation cannot tell.
                    return;
                }
                // The three lists stay in step with the keys of the sort, so the Lucene sort and
                // the scan collation describe the same order.
                sortFields.add(newSortField(descriptor, fieldCollation));
                sortDescriptors.add(descriptor);
                scanFieldCollations.add(scanFieldCollation);
            }
            // A sort with a fetch but no key has no order to push, so the plan is left as it is.
            if (sortFields.isEmpty()) {
                return;
            }
            luceneSort = new com.daldador.org.apache.lucene.search.Sort(sortFields.toArray(new SortField[0]));
            // The scan's collation is expressed on the scan fields, not on the projection's
            // output.
            scanCollation = RelCollations.of(scanFieldCollations);
            // The documents beyond the offset and the fetch are not needed, unless a filter removes
            // some of them after the scan.
            if (enumerableCondition == null) {
                // For example, with offset 10 and fetch 5 the scan keeps the first 15 documents in
                // the index order.
                fetchSize = getFetchSize(sort);
            }
        }

        // The new scan replaces the version scan and carries the collation of the pushed sort in
        // its traits. luceneCondition and luceneSort may be null, and a fetchSize of -1 puts no
        // limit.
        RelNode result = new LuceneOccurrenceScan(
                scan.getCluster(),
                scan.getTraitSet().replace(scanCollation),
                scan,
                luceneCondition,
                luceneSort,
                fetchSize,
                sortDescriptors);
        if (enumerableCondition != null) {
            // The remaining filter keeps its traits and takes the new scan as input; when the
            // index takes the whole condition, no filter is rebuilt.
            result = filter.copy(filter.getTraitSet(), result, enumerableCondition);
        }
        if (project != null) {
            // The projection is rebuilt unchanged on top of the new input.
            result = project.copy(project.getTraitSet(), Collections.singletonList(result));
        }
        if (sort != null) {
            // The sort is rebuilt over the new input with its own collation, offset and fetch.
            result = sort.copy(sort.getTraitSet(), result, sort.getCollation(), sort.offset, sort.fetch);
        }
        call.transformTo(result);
    }

    /**
     * The expression on the fields of the scan that a key of the sort reads, through the projection
     * if any; null if the key is computed by the projection from several fields, or from none.
     */
    private static RexNode getScanKey(RelFieldCollation aFieldCollation, Project aProject, VersionScan aScan, RexBuilder aRexBuilder) {
        // A plain field collation becomes a reference to that field of the node just under the
        // sort: the projection when there is one, otherwise the scan.
        final RexNode key = aFieldCollation instanceof RelExpressionCollation
                ? ((RelExpressionCollation) aFieldCollation).getExpression()
                : aRexBuilder.makeInputRef(aProject != null ? aProject : aScan, aFieldCollation.getFieldIndex());
        // Pushing past the projection replaces each reference to a projection output with its
        // expression; for example, key $0 over a projection [UPPER($2)] becomes UPPER($2).
        final RexNode scanKey = aProject == null ? key : RelOptUtil.pushPastProject(key, aProject);
        if (scanKey instanceof RexInputRef) {
            return scanKey;
        }
        // An expression reading exactly one scan field is kept for the index descriptor to look
        // up. +($2, $3) reads two fields and gives null, and a literal reads none and gives null
        // too.
        return RelOptUtil.InputFinder.bits(scanKey).cardinality() == 1 ? scanKey : null;
    }

    /**
     * A sort field in the direction of the collation, the nulls where the collation puts them.
     */
    private static SortField newSortField(LxdFieldDescriptor<?> aDescriptor, RelFieldCollation aFieldCollation) {
        final boolean ascending = !aFieldCollation.getDirection().isDescending();
        final RelFieldCollation.NullDirection nullDirection =
                aFieldCollation.nullDirection == RelFieldCollation.NullDirection.UNSPECIFIED
                        ? aFieldCollation.getDirection().defaultNullDirection()
                        : aFieldCollation.nullDirection;
        // The strategy takes whether nulls are first in ascending order, last in descending order.
        final boolean nullsFirstWhenAscending = ascending
                ? nullDirection == RelFieldCollation.NullDirection.FIRST
                : nullDirection == RelFieldCollation.NullDirection.LAST;
        // Descending with nulls LAST gives nullsFirstWhenAscending true, while ascending with
        // nulls LAST gives false.
        return aDescriptor.getStrategy().newSortField(aDescriptor.getName(), ascending, nullsFirstWhenAscending);
    }

    /**
     * The number of documents that the sort keeps, its offset included, or -1 if it is not known
     * when the plan is built.
     */
    private static int getFetchSize(Sort aSort) {
        // A fetch given by a dynamic parameter or any other non-literal has no value until run
        // time, so no limit is pushed.
        if (!(aSort.fetch instanceof RexLiteral)) {
            return -1;
        }
        if (aSort.offset != null && !(aSort.offset instanceof RexLiteral)) {
            return -1;
        }
        // A missing offset counts as zero; offset 10 and fetch 5 give 15, because the documents
        // the offset skips must still be read.
        final int offset = aSort.offset == null ? 0 : RexLiteral.intValue(aSort.offset);
        return offset + RexLiteral.intValue(aSort.fetch);
    }
}
