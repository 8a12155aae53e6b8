package com.valbenia.cce.view.hierarchy.aggregate;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.view.hierarchy.selection.HLeafCalcitePlanFactory;
import com.valbenia.cce.view.hierarchy.utils.HUtils;
import com.valbenia.hierarchy.Configuration;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;
import com.valbenia.schema.Path;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.LongSummaryStatistics;
import java.util.Map;

/**
 * Utility class containing static methods for aggregate function :
 *
 * <ul>
 * <li><b>Identification:</b> Identify an aggregate function string expression</li>
 * <li><b>Calculation:</b> Calculate the statistics on the targeted record if the member is a
 * target, or on the leaf records of the member otherwise</li>
 * <li><b>Rendering:</b> Appends the potential aggregate function result to the label</li>
 * </ul>
 */
public final class HAggregate {
  public static final AggregateFunction.AggregateOperation COUNT = new AggregateFunction.AggregateCount("COUNT");
  public static final AggregateFunction.AggregateOperation SUM = new AggregateFunction.AggregateSum("SUM");
  public static final AggregateFunction.AggregateOperation MIN = new AggregateFunction.AggregateMin("MIN");
  public static final AggregateFunction.AggregateOperation MAX = new AggregateFunction.AggregateMax("MAX");
  public static final AggregateFunction.AggregateOperation AVG = new AggregateFunction.AggregateAvg("AVG");
  /**
   * The order of this array sets the order of the aggregate results in the label.
   */
  public static AggregateFunction.AggregateOperation[] OPERATIONS =
      new AggregateFunction.AggregateOperation[] {COUNT, SUM, MIN, MAX, AVG};
  private final Hierarchy hierarchy;

  public HAggregate(Hierarchy hierarchy) {
    this.hierarchy = hierarchy;
  }

  /**
   * Check if the expression contains an aggregate function or a time function
   */
  public static boolean isExpressionWithAggregateFunction(String expression) {
    // An operation matches only when its name is directly followed by "(". "TIME" matches anywhere
    // in the expression.
    return Arrays.stream(OPERATIONS).anyMatch(f -> expression.contains(f.getName() + "("))
        || expression.contains("TIME");
  }

  /**
   * Allow to remove the aggregate functions and the temporal function from the expression
   *
   * @param expression Complete label expression
   * @return Label expression without the aggregate and temporal functions
   */
  public static String removeAggregateFunctionsFromExpression(String expression) {
    String expr = expression;
    for (AggregateFunction.AggregateOperation f : OPERATIONS) {
      expr = HUtils.removeFunctionFromExpression(f.getName(), expr);
    }
    // The temporal function is stripped after all the aggregate operations.
    expr = HUtils.removeFunctionFromExpression("TIME", expr);
    return expr;
  }

  /**
   * Retrieve every potential aggregate function defined in the expression and its label if any,
   * calculate on the member.
   * <p>
   * If the member type is target : If the aggregate is SUM -> Aggregate function and its label If
   * the aggregate is NOT SUM -> nothing to calculate
   *
   * @param hierarchy The hierarchy holding the configuration
   * @param member The member to compute the aggregates on
   * @return Potential calculated aggregate functions, null if there is none
   */
  public static String getAggregateLabelIfAny(Hierarchy hierarchy, Member member) {
    // 1. Retrieve the active aggregates
    Configuration configuration = hierarchy.getConfiguration();
    // The active functions are rebuilt from the configuration on every call. Nothing is cached
    // between members.
    List<AggregateFunction> functions = new ArrayList<>();
    for (AggregateFunction.AggregateOperation o : OPERATIONS) {
      AggregateFunction f = new AggregateFunction(o);
      f.activate(configuration);
      if (f.isActive()) {
        functions.add(f);
      }
    }
    if (functions.isEmpty()) {
      return null;
    }

    // 2. Calculate the statistics for each specified aggregate function. The same field
    // statistics are grouped together to save the computation result
    StringBuilder label = new StringBuilder();
    // All function labels follow this single separator and are concatenated with nothing between
    // them.
    label.append(" : ");
    // Keyed by numeric field, so functions on the same field share one computation. For example,
    // SUM and AVG on one field run a single leaf request.
    Map<TNode, LongSummaryStatistics> statistics = new HashMap<>();
    for (AggregateFunction f : functions) {
      if (!f.isActive()) {
        continue;
      }

      TNode numericField = f.getNumericField();
      LongSummaryStatistics statisticsForMember =
          statistics.computeIfAbsent(numericField, t -> new HAggregate(hierarchy)
              .getStatisticsForMember(member, t));
      String functionLabel = f.getLabel(statisticsForMember, member);
      if (functionLabel != null) {
        label.append(functionLabel);
      }
    }
    return label.length() == " : ".length() ? null : label.toString();
  }

  /**
   * Apply the whole aggregate's function on leafs of a member if the member is not a target. Build
   * the leaf request of a member returns the statistics on this request result If the member is a
   * target, we apply the formulas on the targeted record
   *
   * @param member A hierarchy member (target or not)
   * @param numericField Numeric field on which to apply the function
   * @return Long Statistics result of the specified field of the specified member
   */
  public LongSummaryStatistics getStatisticsForMember(Member member, TNode numericField) {
    Path fieldPath = numericField.getPathInAdaptation();
    // 1. Compute the filtered list of values returned by all leaf requests
    List<Object> values = new ArrayList<>();
    // A target contributes only its own record, so COUNT on a target is 1.
    if (member.isTarget()) {
      // Get the targeted record value corresponding to the targeted member
      values.add(member.getRecord().get(fieldPath));
    } else {
      // A non-target is aggregated over every leaf record under its path.
      Request request = new HLeafCalcitePlanFactory(hierarchy).buildLeafHierarchyRequest(member.getPath());

      // try-with-resources closes the result even when reading fails.
      try (RequestResult result = request.execute()) {
        Adaptation record;
        while((record = result.nextAdaptation()) != null) {
          values.add(record.get(fieldPath));
        }
      }
    }

    // 2. Calculate the statistics on the values
    return values.stream().filter(v -> v != null).mapToLong(v -> ((BigDecimal) v).longValue()).summaryStatistics();
  }
}
