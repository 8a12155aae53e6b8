/*
 * Builds one filter on a relational builder that is already placed on a scan, keeping the rows
 * that match any main-table exclusion criterion of the nodes given. Call addExclusionNode once per
 * node, and the conditions of all nodes build up in one shared list; then call build once to add a
 * single OR filter over them. Positional parameter slots advance for every parameterized
 * criterion, including those applied to a child table, so that each condition reads the parameter
 * numbered for it.
 */
package com.valbenia.cce.lucene.clustering.canopy;

import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.valbenia.cce.calcite.CteRelBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps, on a scan of a support table, the records that satisfy at least one main table exclusion
 * of the linked criteria: the main records linked to them are then removed by an anti join.
 */
final class CnyFilterBuilderForExclusion {

  private final CteRelBuilder builder;
  private final List<RexNode> conditions = new ArrayList<>();

  CnyFilterBuilderForExclusion(CteRelBuilder aBuilder) {
    builder = aBuilder;
  }

  /**
   * The exclusion parameters of the node take their slots from its start index, one per
   * parameterized condition, whatever the table the condition applies to.
   */
  void addExclusionNode(CnyQueryParameters.CnyQueryNodeParameter aParameter) {
    final RexNode field = builder.field(aParameter.getSchemaNodeOrNull().getPathInAdaptation());
    // Example with start index 4: a parameterized criterion on the child table adds no condition
    // here but uses slot 4, so the next parameterized criterion reads slot 5.
    int slot = aParameter.getStartIndex();
    for (CnyExclusionCriterion criterion : aParameter.getNodeSpec().getExclusionCriteria().getList()) {
      if (criterion == null) {
        continue;
      }
      // Child-table criteria get no condition on this scan, yet they still advance the slot below.
      if (!criterion.isExclusionOnChildTable()) {
        conditions.add(createCondition(builder, field, criterion, slot));
      }
      if (criterion.getOperator().isParameterized()) {
        slot++;
      }
    }
  }

  void build() {
    // With no condition collected, no filter is added and the scan is left as it is.
    if (!conditions.isEmpty()) {
      builder.filter(builder.or(conditions));
    }
  }

  /**
   * The condition satisfied by the values that the criterion excludes. A parameterized criterion
   * reads its value from the positional parameter of the slot.
   */
  static RexNode createCondition(CteRelBuilder aBuilder, RexNode aField, CnyExclusionCriterion aCriterion, int aSlot) {
    // IN reads one parameter typed as a Java List, EQUAL and NOT_EQUAL read one typed like the
    // field, and IS_NULL and IS_NOT_NULL read no parameter, so they ignore the slot; any other
    // operator throws.
    switch (aCriterion.getOperator()) {
      case IN:
        return aBuilder.call(SqlStdOperatorTable.IN, aField,
            aBuilder.getRexBuilder().makeDynamicParam(aBuilder.getTypeFactory().createJavaType(List.class), aSlot));
      case EQUAL:
        return aBuilder.equals(aField, aBuilder.getRexBuilder().makeDynamicParam(aField.getType(), aSlot));
      case NOT_EQUAL:
        return aBuilder.call(SqlStdOperatorTable.NOT_EQUALS, aField,
            aBuilder.getRexBuilder().makeDynamicParam(aField.getType(), aSlot));
      case IS_NULL:
        return aBuilder.isNull(aField);
      case IS_NOT_NULL:
        return aBuilder.isNotNull(aField);
      default:
        throw new IllegalStateException("Unexpected exclusion operator " + aCriterion.getOperator());
    }
  }
}
