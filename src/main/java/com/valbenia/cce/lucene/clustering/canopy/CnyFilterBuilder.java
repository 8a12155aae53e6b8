/*
 * Builds the filter conditions of a canopy candidate query on a CteRelBuilder. The caller feeds it
 * node by node through addNodeParameter and addExclusionFilters, and once per table through
 * addTableParameters. These fill the exclusion, mandatory and optional lists and the
 * processed-records filter, and build then turns them into filters on the builder's top relation.
 * Every parameterized condition reads a dynamic parameter at a slot derived from the node's start
 * index, so the slot numbering here must follow the order in which the parameters are set.
 */
package com.valbenia.cce.lucene.clustering.canopy;

import static com.valbenia.cce.lucene.clustering.canopy.CnyCanopyUtils.SQL_DOC_ID;

import com.daldador.base.schema.definition.TNode;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.calcite.sql.CteOperatorTable;
import com.valbenia.schema.SchemaNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the top relation of the builder, a scan of the main table or of a support table, to the
 * candidates of a canopy: the records that satisfy the criteria of the table's nodes and none of
 * their exclusions.
 * <p>
 * Each enabled similarity criterion becomes one condition that scores its weight when it matches,
 * as {@link CnyTableMinScoreHelper} counts it for the center: a search on the node's template, an
 * equality ignoring case, a range, or a null test for a null center value. Mandatory criteria must
 * match; the others then only add to the score. Without mandatory criteria, a candidate must match
 * a minimum number of the criteria ({@link CnyCanopyUtils#computeMinShouldMatch(double)}), unless
 * one of them weighs at least the high-weight threshold and can make a candidate on its own.
 * <p>
 * The parameterized conditions read the positional parameters that
 * {@link CnyQueryParameters.CnyQueryNodeParameter#prepare} sets: from the node's start index, one
 * slot per parameterized exclusion, then one slot per value (two for a range).
 */
final class CnyFilterBuilder {

  /**
   * Creates every expression and owns the relation being filtered.
   */
  private final CteRelBuilder builder;
  private final boolean mainTable;
  private final double highWeightThreshold;
  /**
   * Whether records in a merged or deleted lifecycle state are left out. The lifecycle state is
   * not a node of the table model, so no condition is derived from it here.
   */
  private final boolean ignoreMergedAndDeletedStates;
  /**
   * Whether the candidates are sorted beyond their scores; the sorts are made by the query
   * factory.
   */
  private final boolean additionalSort;

  private final List<RexNode> exclusionFilters = new ArrayList<>();
  private final List<RexNode> mandatoryCriteria = new ArrayList<>();
  private final List<RexNode> optionalCriteria = new ArrayList<>();
  /**
   * Set when any optional criterion, or optional support table, weighs at least
   * highWeightThreshold; it lowers the minimum match count to 1.
   */
  private boolean highWeightCriterion;
  /**
   * Stays null unless addTableParameters finds a bit set on the main table.
   */
  private RexNode processedRecordsFilter;
  /**
   * The filtered support tables of the main table, in the order of the IN sub-query filters that
   * {@link #build(List)} receives.
   */
  private final List<SchemaNode> supportTables = new ArrayList<>();
  /**
   * All node parameters of the main table's query; used to decide whether a support table is
   * mandatory and to sum its weight.
   */
  private final List<CnyQueryParameters.CnyQueryNodeParameter> allParameters = new ArrayList<>();

  CnyFilterBuilder(CteRelBuilder aBuilder, boolean isMainTable, double aHighWeightThreshold,
      boolean isIgnoreMergedAndDeletedStates, boolean isAdditionalSort) {
    builder = aBuilder;
    mainTable = isMainTable;
    highWeightThreshold = aHighWeightThreshold;
    ignoreMergedAndDeletedStates = isIgnoreMergedAndDeletedStates;
    additionalSort = isAdditionalSort;
  }

  /**
   * Adds the exclusions and the similarity criterion of a node of the filtered table. On the main
   * table, every exclusion of the node applies whether the node is enabled or not; on a support
   * table, the child table exclusions of an enabled node apply.
   */
  void addNodeParameter(CnyQueryParameters.CnyQueryNodeParameter aParameter) {
    final CnyCanopyProducerSpec.Node nodeSpec = aParameter.getNodeSpec();
    // A parameter without a node spec adds neither exclusions nor a criterion.
    if (nodeSpec == null) {
      return;
    }
    // A main table node adds its main table exclusions whether enabled or not; a linked node adds
    // its child table exclusions only when enabled.
    if (!nodeSpec.isLinked() || aParameter.isEnabled()) {
      addExclusions(aParameter, nodeSpec.isLinked());
    }
    // Disabled nodes, and nodes that aren't matching criteria, contribute exclusions only.
    if (!aParameter.isEnabled() || !nodeSpec.isMatchingCriterion()) {
      return;
    }
    final RexNode criterion = createCriterion(aParameter);
    // No value produced a condition, for example a null center value when both null options agree,
    // so the node adds no criterion.
    if (criterion == null) {
      return;
    }
    if (aParameter.isMandatoryParameter()) {
      mandatoryCriteria.add(criterion);
    } else {
      optionalCriteria.add(criterion);
      // Only optional criteria can set the flag; mandatory ones never do.
      highWeightCriterion |= nodeSpec.getWeight() >= highWeightThreshold;
    }
  }

  /**
   * Adds the child table exclusions of a support table node, whether the node is enabled or not:
   * the support records they exclude are left out before the support table is joined.
   */
  void addExclusionFilters(CnyQueryParameters.CnyQueryNodeParameter aParameter) {
    // Main table nodes are skipped; addNodeParameter covers their exclusions.
    if (aParameter.getNodeSpec() != null && aParameter.getNodeSpec().isLinked()) {
      addExclusions(aParameter, true);
    }
  }

  /**
   * Adds the conditions that concern the whole table: on the main table, the records left to
   * process and the support tables whose sub-queries are given to {@link #build(List)}.
   */
  void addTableParameters(CnyQueryParameters someParameters,
      List<CnyQueryParameters.CnyQueryNodeParameter> someTableParameters) {
    // Support tables get neither a processed filter nor support table sub-queries.
    if (!mainTable) {
      return;
    }
    if (someParameters.hasBitSet()) {
      // The bit set is the first parameter and uses its start index slot; the slot is typed as a
      // Lucene Query, and LUCENE_EXISTS tests the doc id field against it.
      final CnyQueryParameters.CnyQueryNodeParameter processed = someParameters.getParameters().get(0);
      processedRecordsFilter = builder.call(CteOperatorTable.LUCENE_EXISTS, builder.field(SQL_DOC_ID),
          builder.getRexBuilder().makeDynamicParam(
              builder.getTypeFactory().createJavaType(com.daldador.org.apache.lucene.search.Query.class),
              processed.getStartIndex()));
    }
    if (someParameters.hasRelation()) {
      // Appended in the order of the sub-query filters that build receives, since build pairs the
      // two lists by index.
      supportTables.addAll(someParameters.getFilteredSupportTables());
      allParameters.addAll(someParameters.getParameters());
    }
  }

  /**
   * Filters the top relation.
   *
   * @param someInSubQueryFilters on the main table, one IN sub-query filter per filtered support
   *          table, which holds the main records linked to the support records that match; it
   *          counts as a criterion of the weight of the support table's criteria
   */
  void build(List<RexNode> someInSubQueryFilters) {
    // Pairs the i-th filter with the i-th support table, so at least as many support tables must
    // be registered as filters are given.
    for (int i = 0; i < someInSubQueryFilters.size(); i++) {
      final RexNode inFilter = someInSubQueryFilters.get(i);
      final SchemaNode supportTable = supportTables.get(i);
      // A support table is mandatory when any of its enabled matching criteria is mandatory;
      // otherwise its summed weight may set the high-weight flag. Example: weights 0.3 and 0.5 sum
      // to 0.8, which meets a threshold of 0.7.
      if (isMandatory(supportTable)) {
        mandatoryCriteria.add(inFilter);
      } else {
        optionalCriteria.add(inFilter);
        highWeightCriterion |= getWeight(supportTable) >= highWeightThreshold;
      }
    }

    // Filters are ordered: processed filter first, then exclusions, then the criteria.
    final List<RexNode> filters = new ArrayList<>();
    if (processedRecordsFilter != null) {
      filters.add(processedRecordsFilter);
    }
    filters.addAll(exclusionFilters);
    if (mandatoryCriteria.isEmpty()) {
      // A single optional criterion is simply required.
      if (optionalCriteria.size() == 1) {
        filters.add(optionalCriteria.get(0));
      } else if (!optionalCriteria.isEmpty()) {
        // Example: with four optional criteria and none of high weight, minShouldMatch is
        // computeMinShouldMatch(4); a result above 1 gives OR_MIN(n, c1, c2, c3, c4), and
        // otherwise a plain OR.
        final int minShouldMatch = highWeightCriterion ? 1 : CnyCanopyUtils.computeMinShouldMatch(optionalCriteria.size());
        if (minShouldMatch > 1) {
          final List<RexNode> operands = new ArrayList<>(optionalCriteria.size() + 1);
          operands.add(builder.literal(minShouldMatch));
          operands.addAll(optionalCriteria);
          filters.add(builder.call(CteOperatorTable.OR_MIN, operands));
        } else {
          filters.add(builder.or(optionalCriteria));
        }
      }
    } else if (optionalCriteria.isEmpty()) {
      // With only mandatory criteria, each one becomes a filter of its own.
      filters.addAll(mandatoryCriteria);
    } else {
      // The mandatory criteria must match; the others add their weights to the score.
      final List<RexNode> operands = new ArrayList<>(mandatoryCriteria.size() + optionalCriteria.size() + 1);
      // The first operand counts how many of the operands that follow are mandatory. Example: 2
      // mandatory and 3 optional give LUCENE_OCCUR(2, m1, m2, o1, o2, o3).
      operands.add(builder.literal(mandatoryCriteria.size()));
      operands.addAll(mandatoryCriteria);
      operands.addAll(optionalCriteria);
      filters.add(builder.call(CteOperatorTable.LUCENE_OCCUR, operands));
    }

    // When nothing was collected, the relation is left unfiltered.
    if (!filters.isEmpty()) {
      builder.filter(filters);
    }
  }

  private boolean isMandatory(SchemaNode aSupportTable) {
    // Support table membership is decided by isInTable on each node parameter.
    for (CnyQueryParameters.CnyQueryNodeParameter p : allParameters) {
      if (p.isInTable(aSupportTable) && p.isEnabled() && p.getNodeSpec().isMatchingCriterion()
          && p.isMandatoryParameter()) {
        return true;
      }
    }
    return false;
  }

  private float getWeight(SchemaNode aSupportTable) {
    float weight = 0f;
    for (CnyQueryParameters.CnyQueryNodeParameter p : allParameters) {
      if (p.isInTable(aSupportTable) && p.isEnabled() && p.getNodeSpec().isMatchingCriterion()) {
        // Sums the weights of every enabled matching criterion in the table, mandatory or not.
        weight += p.getNodeSpec().getWeight();
      }
    }
    return weight;
  }

  /**
   * Keeps the records whose value satisfies none of the exclusions on the given side: the child
   * table exclusions of a linked node, or the exclusions of a main table node. A null value is
   * excluded only by an IS NULL exclusion. Every parameterized exclusion of the node takes its
   * slot, whatever the side it applies to.
   */
  private void addExclusions(CnyQueryParameters.CnyQueryNodeParameter aParameter, boolean isChildTableSide) {
    final RexNode rawField = builder.field(aParameter.getSchemaNodeOrNull().getPathInAdaptation());
    final RexNode field = getComparedField(aParameter, rawField);
    // Exclusion slots start at the node's start index and come before the value slots that
    // createCriterion uses.
    int slot = aParameter.getStartIndex();
    for (CnyExclusionCriterion criterion : aParameter.getNodeSpec().getExclusionCriteria().getList()) {
      // A null entry is skipped and takes no slot.
      if (criterion == null) {
        continue;
      }
      if (criterion.isExclusionOnChildTable() == isChildTableSide) {
        exclusionFilters.add(createKeepCondition(criterion, rawField, field, slot));
      }
      // The slot advances whatever the side, so it stays in step with getNumberOfFilters. Example:
      // start index 5 with [IS_NULL main, EQUAL child, IN main]: EQUAL reads slot 5 and IN reads
      // slot 6, and on the main side only IS_NULL and IN give filters.
      if (criterion.getOperator().isParameterized()) {
        slot++;
      }
    }
  }

  private RexNode createKeepCondition(CnyExclusionCriterion aCriterion, RexNode aRawField, RexNode aField, int aSlot) {
    switch (aCriterion.getOperator()) {
      case IS_NULL:
        // An IS NULL exclusion keeps the valued records and IS NOT NULL keeps the null ones; both
        // test the raw field.
        return builder.isNotNull(aRawField);
      case IS_NOT_NULL:
        return builder.isNull(aRawField);
      default:
        // Null records are kept explicitly, as in CnyExclusionCriterion.test, where a null value
        // never satisfies a parameterized operator.
        return builder.or(builder.isNull(aRawField),
            builder.not(CnyFilterBuilderForExclusion.createCondition(builder, aField, aCriterion, aSlot)));
    }
  }

  /**
   * The criterion of an enabled node: one condition per value, any of which may match. Returns
   * null when no value gives a condition.
   */
  private RexNode createCriterion(CnyQueryParameters.CnyQueryNodeParameter aParameter) {
    final CnyCanopyProducerSpec.Node nodeSpec = aParameter.getNodeSpec();
    final RexNode rawField = builder.field(aParameter.getSchemaNodeOrNull().getPathInAdaptation());
    final RexNode field = getComparedField(aParameter, rawField);
    // Value slots follow the node's parameterized exclusions. Example: start index 3 with one IN
    // exclusion puts the first value at slot 4.
    final int firstSlot = aParameter.getStartIndex() + nodeSpec.getExclusionCriteria().getNumberOfFilters();
    final Object value = aParameter.getValue();
    if (!aParameter.isMultiOccurrenced()) {
      return value == null ? createNullCondition(nodeSpec, rawField) : createValueCondition(nodeSpec, rawField, field, firstSlot);
    }
    final Object[] values = (Object[]) value;
    // Each value reserves its slots even when it is null, so later values keep their slots.
    // Example: a range from slot 4 with values [a, null, c]: a reads 4 and 5, slots 6 and 7 go
    // unused, and c reads 8 and 9.
    final int slotsPerValue = nodeSpec.isRange() ? 2 : 1;
    final List<RexNode> conditions = new ArrayList<>(values.length);
    for (int i = 0; i < values.length; i++) {
      final RexNode condition = values[i] == null
          ? createNullCondition(nodeSpec, rawField)
          : createValueCondition(nodeSpec, rawField, field, firstSlot + i * slotsPerValue);
      if (condition != null) {
        conditions.add(condition);
      }
    }
    // Values whose condition is null are dropped; when none remain, the node gives no criterion.
    return conditions.isEmpty() ? null : builder.or(conditions);
  }

  /**
   * A null center value matches the null values, or the valued ones, when exactly one of the null
   * options says so.
   */
  private RexNode createNullCondition(CnyCanopyProducerSpec.Node aNodeSpec, RexNode aRawField) {
    final CnyCanopyProducerSpec.CnyNullOption option = aNodeSpec.getNullOption();
    // When both null options are set, or both are clear, a null center value gives no condition.
    if (option.isNullMatchNull() == option.isNullMatchValued()) {
      return null;
    }
    // The weight goes in as an extra operand so that the null test scores like the other criteria.
    final RexNode weight = builder.literal((double) aNodeSpec.getWeight());
    if (option.isNullMatchNull()) {
      return builder.call(SqlStdOperatorTable.IS_NULL, aRawField, weight);
    }
    return builder.call(SqlStdOperatorTable.IS_NOT_NULL, aRawField, weight);
  }

  /**
   * The condition that a record's value matches the center value of the slot. When null values
   * match valued ones, a record without value matches too.
   */
  private RexNode createValueCondition(CnyCanopyProducerSpec.Node aNodeSpec, RexNode aRawField, RexNode aField, int aSlot) {
    final RexNode weight = builder.literal((double) aNodeSpec.getWeight());
    final RexNode condition;
    if (aNodeSpec.isEqualsFilter()) {
      // Case-insensitive equality with the center value at the slot, scored by the weight.
      condition = builder.call(CteOperatorTable.EQ_CI, aField, makeParameter(aField, aSlot), weight);
    } else if (aNodeSpec.isRange()) {
      // Each bound scores one, whatever the weight.
      condition = builder.and(
          builder.call(SqlStdOperatorTable.GREATER_THAN_OR_EQUAL, aField, makeParameter(aField, aSlot)),
          builder.call(SqlStdOperatorTable.LESS_THAN_OR_EQUAL, aField, makeParameter(aField, aSlot + 1)));
    } else {
      // Search against the center value at the slot, with the node's template key given as a
      // formatted literal and scored by the weight.
      condition = builder.call(CteOperatorTable.SEARCH, aField, makeParameter(aField, aSlot),
          builder.literal(aNodeSpec.getTemplateKey().format()), weight);
    }
    if (aNodeSpec.getNullOption().isNullMatchValued()) {
      // The IS NULL alternative scores the same weight as the value condition.
      return builder.or(condition, builder.call(SqlStdOperatorTable.IS_NULL, aRawField, weight));
    }
    return condition;
  }

  private RexNode makeParameter(RexNode aField, int aSlot) {
    // The parameter takes the compared field's type, so a table reference compared as a string
    // gets a string parameter.
    return builder.getRexBuilder().makeDynamicParam(aField.getType(), aSlot);
  }

  /**
   * Table references are compared in their string form.
   */
  private RexNode getComparedField(CnyQueryParameters.CnyQueryNodeParameter aParameter, RexNode aRawField) {
    if (aParameter.isTableRef()) {
      return builder.makeFkAsStringCall(aRawField, (TNode) aParameter.getSchemaNodeOrNull());
    }
    return aRawField;
  }
}
