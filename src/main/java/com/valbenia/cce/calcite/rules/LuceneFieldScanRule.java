/*
 * Replaces a calc, its occurrence converter and the scan under them with a single field scan, when
 * every projected value can be read from a field of the Lucene index. Each projection is first
 * rewritten through the converter's projections onto the scan's fields. It is then looked up in
 * the index descriptor, which gives the field and a builder of its accessor for the calc's output
 * type. A projection without a field or an accessor ends the match and leaves the plan unchanged.
 */
package com.valbenia.cce.calcite.rules;

import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableCalc;
import com.daldador.org.apache.calcite.plan.RelOptRuleCall;
import com.daldador.org.apache.calcite.plan.RelRule;
import com.daldador.org.apache.calcite.rel.RelCollation;
import com.daldador.org.apache.calcite.rel.RelCollations;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeField;
import com.daldador.org.apache.calcite.rex.RexCall;
import com.daldador.org.apache.calcite.rex.RexInputRef;
import com.daldador.org.apache.calcite.rex.RexLocalRef;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexProgram;
import com.daldador.org.apache.calcite.rex.RexShuttle;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.calcite.rel.CteTableScan;
import com.valbenia.cce.calcite.rel.LuceneFieldScan;
import com.valbenia.cce.calcite.rel.LuceneOccurrenceScan;
import com.valbenia.cce.calcite.rel.OccurrenceToEnumerableConverter;
import com.valbenia.cce.calcite.rel.RelHelper;
import com.valbenia.cce.calcite.rel.VersionScan;
import com.valbenia.cce.calcite.sql.CteOperatorTable;
import com.valbenia.cce.lucene.descriptors.LxdFieldAccess;
import com.valbenia.cce.lucene.descriptors.LxdFieldDescriptor;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the values that a calc projects from the fields of the Lucene index, instead of reading
 * the occurrences: the calc, its converter and the scan become a {@link LuceneFieldScan}.
 * <p>
 * It matches a calc without condition over an occurrence converter over a {@link VersionScan} or a
 * {@link LuceneOccurrenceScan}. Each projection, read through the converter, must be a field of the
 * index that gives its values; a scan carrying the {@link CteRelBuilder#NO_LUCENE_FIELD_SCAN_HINT}
 * hint is kept.
 */
public final class LuceneFieldScanRule extends RelRule<LuceneFieldScanRule.Config>
{
    public static class Config extends CteRuleConfig {
        /**
         * Only calcs without a condition match, as onMatch reads the projections alone and would
         * drop a condition.
         */
        public static final Config DEFAULT = new Config()
                .withDescription("LuceneFieldScanRule")
                .withOperandSupplier(b0 -> b0.operand(EnumerableCalc.class)
                        .predicate(calc -> calc.getProgram().getCondition() == null)
                        .oneInput(b1 -> b1.operand(OccurrenceToEnumerableConverter.class)
                                .oneInput(b2 -> b2.operand(CteTableScan.class)
                                        .predicate(LuceneFieldScanRule::isScanToRead)
                                        .noInputs())))
                .as(Config.class);

        @Override public LuceneFieldScanRule toRule() {
            return new LuceneFieldScanRule(this);
        }
    }

    private LuceneFieldScanRule(Config config) {
        super(config);
    }

    /**
     * All three must hold: the scan is one of the two kinds that LuceneFieldScan takes, its index
     * mode has a Lucene index, and it carries no hint forbidding the rewrite.
     */
    private static boolean isScanToRead(CteTableScan scan) {
        return (scan instanceof VersionScan || scan instanceof LuceneOccurrenceScan)
                && scan.getIndexMode().hasLuceneIndex()
                && !RelHelper.containsHint(scan, CteRelBuilder.NO_LUCENE_FIELD_SCAN_HINT);
    }

    @Override public void onMatch(RelOptRuleCall call) {
        final EnumerableCalc calc = call.rel(0);
        final OccurrenceToEnumerableConverter converter = call.rel(1);
        final CteTableScan scan = call.rel(2);

        // The index descriptor of the scanned table is looked up below for each projection,
        // together with the scan's index mode.
        final TNodeRootForOccurrence tableNode = scan.getCteTable().getTableNode();
        final LxdIndexDescriptor_Model indexDescriptor = tableNode.getIndexDescriptor();

        // The projections of the calc, on the fields of the scan.
        final List<RexNode> converterProjects = converter.getProjects();
        final RexShuttle throughConverter = new RexShuttle() {
            @Override public RexNode visitInputRef(RexInputRef inputRef) {
                // A converter without projections passes the scan's fields through at the same
                // positions, so the reference is kept. Otherwise $i becomes the converter's i-th
                // projection; for example, $0 over projections [$3, $5] becomes $3.
                return converterProjects == null ? inputRef : converterProjects.get(inputRef.getIndex());
            }
        };
        final RexProgram program = calc.getProgram();
        final List<RelDataTypeField> outputFields = calc.getRowType().getFieldList();
        final List<RexNode> projects = new ArrayList<>();
        final List<LxdFieldDescriptor<?>> fieldDescriptors = new ArrayList<>();
        final List<LxdFieldAccess.LxdFieldAccessBuilder> fieldAccessorBuilders = new ArrayList<>();
        // Position i in the project list matches field i of the calc's output, whose type the
        // accessor builder takes.
        for (int i = 0; i < program.getProjectList().size(); i++) {
            final RexLocalRef projectRef = program.getProjectList().get(i);
            final RexNode project = program.expandLocalRef(projectRef).accept(throughConverter);
            final LxdFieldDescriptor<?> descriptor = indexDescriptor.getField(project, scan.getIndexMode());
            if (descriptor == null) {
                // One projection without an index field gives up on the whole calc, and nothing is
                // registered with the planner.
                return;
            }
            // The builder is made for the type of output field i, looked up in the same index
            // descriptor.
            LxdFieldAccess.LxdFieldAccessBuilder builder =
                    descriptor.getFieldAccessBuilder(outputFields.get(i).getType(), indexDescriptor);
            // A foreign key as a string is the string that the index holds, not the key it converts to.
            if (builder instanceof LxdFieldAccess.LxdFieldAccessBuilder_String && project instanceof RexCall
                    && ((RexCall) project).getOperator() == CteOperatorTable.FK_AS_STRING) {
                builder = ((LxdFieldAccess.LxdFieldAccessBuilder_String) builder).withoutConverter();
            }
            if (builder == null) {
                // The field gives no value to read.
                return;
            }
            // The three lists grow together, one entry per output field, and are handed to the
            // field scan side by side.
            projects.add(project);
            fieldDescriptors.add(descriptor);
            fieldAccessorBuilders.add(builder);
        }

        final RelCollation calcCollation = calc.getTraitSet().getCollation();
        // The calc's collation, or EMPTY when its traits carry none, goes to the field scan so the
        // order the calc declared is kept.
        final RelCollation collation = calcCollation == null ? RelCollations.EMPTY : calcCollation;
        // The cast picks the constructor for the scan's kind; isScanToRead admits only these two
        // kinds, so the second cast holds.
        final RelNode fieldScan = scan instanceof VersionScan
                ? new LuceneFieldScan(calc.getRowType(), projects, (VersionScan) scan, fieldDescriptors, fieldAccessorBuilders, collation)
                : new LuceneFieldScan(calc.getRowType(), projects, (LuceneOccurrenceScan) scan, fieldDescriptors, fieldAccessorBuilders, collation);
        // The field scan is registered as equivalent to the calc, the root of the match.
        call.transformTo(fieldScan);
    }
}
