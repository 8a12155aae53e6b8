package com.valbenia.cce.view.hierarchy.aggregate;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.view.hierarchy.configuration.HConfiguration;
import com.valbenia.hierarchy.Configuration;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Member;
import com.valbenia.schema.Path;

import java.text.NumberFormat;
import java.util.LongSummaryStatistics;

/**
 * An aggregate function consist of four parameters at all for its renderer label
 * <ul>
 * <li><b>AGGREGATE_OPERATION</b> : Unique operation value. See {@link #operation}</li>
 * <li><b>PREFIX_LABEL</b> : An optional prefix label</li>
 * <li><b>FIELD_EXPRESSION</b> : Only one field definition in a leaf table</li>
 * <li><b>postfixLabel</b> : A suffix label</li>
 * </ul>
 */
public class AggregateFunction {
  private final AggregateOperation operation;
  private String[] parameters;
  private boolean active;
  private TNode numericField;

  public AggregateFunction(AggregateOperation operation) {
    this.operation = operation;
  }

  /**
   * Targets never get a prefix. getLabel skips a null prefix.
   */
  private String getPrefix(boolean isTarget) {
    return isTarget ? null : parameters[1];
  }

  private String getSuffix(boolean isTarget) {
    // If it is a target of an aggregate, suffix is not diplayed except for the SUM operation
    return isTarget && operation != HAggregate.SUM ? "" : parameters[3];
  }

  public boolean isActive() {
    return active;
  }

  /**
   * Reads the label renderer expression of the target level. If the operation name does not appear
   * there, the function stays inactive and parameters stays unset.
   */
  public void activate(Configuration configuration) {
    String expression = ((HConfiguration) configuration)
        .getLevelLabelRendererExpression(configuration.getDimension().getTargetLevel().getIndex(),
            true);
    DimensionLevel targetLevel = configuration.getDimension().getTargetLevel();
    TNode tableNode = (TNode) targetLevel.getTableSchemaNode();
    // Check the presence or not of an aggregat function (AGGREGATE_OP)
    int index = expression.indexOf(operation.name);
    if (index == -1) {
      return;
    }

    // extract the list of parameters in the two ways, with or without prefix label :
    // AGGREGATE_OP("if any label", PATH, "label")
    // PATH is mandatory
    int from = expression.indexOf("(", index) + 1;
    int to = expression.indexOf(")", index);
    String[] split = expression.substring(from, to).split(",");
    parameters = new String[4];
    parameters[0] = operation.name;
    parameters[1] = split.length == 3 ? split[0] : "";
    parameters[2] = split.length == 3 ? split[1] : split[0];
    parameters[3] = split.length == 3 ? split[2] : split[1];

    // check a field exists in the table using the path
    numericField =
        tableNode.getTNode(Path.parse(parameters[2]), true, false);

    // Check the type of the field on which to perform the numeric operation
    this.active = numericField != null && numericField.isNumeric();
  }

  public TNode getNumericField() {
    return numericField;
  }

  /**
   * Returns null for a target unless the operation is SUM. Otherwise the label is the prefix, the
   * formatted value, a space and the suffix.
   */
  public String getLabel(LongSummaryStatistics statisticsForMember, Member member) {
    boolean target = member.isTarget();

    // If this member is a target, we don't output the any label.
    // BUT for the sum operation we will output it
    if (target && operation != HAggregate.SUM) {
      return null;
    }

    StringBuilder label = new StringBuilder();
    String prefix = getPrefix(target);
    if (prefix != null) {
      label.append(prefix);
    }

    // Uses the default locale. For example, 1234567 renders as "1,234,567" in an English locale.
    NumberFormat format = NumberFormat.getInstance();
    label.append(format.format(operation.getValue(statisticsForMember)));

    String postfixLabel = getSuffix(target);
    if (postfixLabel != null) {
      label.append(" ").append(postfixLabel);
    }

    return label.toString();
  }

  /**
   * The name is both the token searched for in the expression and the parameters[0] entry.
   */
  abstract static class AggregateOperation {
    protected final String name;

    AggregateOperation(String name) {
      this.name = name;
    }

    public String getName() {
      return this.name;
    }

    abstract long getValue(LongSummaryStatistics statisticsForMember);
  }

  static final class AggregateSum extends AggregateOperation {
    AggregateSum(String name) {
      super(name);
    }

    @Override
    long getValue(LongSummaryStatistics statisticsForMember) {
      return statisticsForMember.getSum();
    }
  }

  static final class AggregateCount extends AggregateOperation {
    AggregateCount(String name) {
      super(name);
    }

    @Override
    long getValue(LongSummaryStatistics statisticsForMember) {
      return statisticsForMember.getCount();
    }
  }

  static final class AggregateMin extends AggregateOperation {
    AggregateMin(String name) {
      super(name);
    }

    @Override
    long getValue(LongSummaryStatistics statisticsForMember) {
      return statisticsForMember.getCount() == 0 ? 0 : statisticsForMember.getMin();
    }
  }

  static final class AggregateMax extends AggregateOperation {
    AggregateMax(String name) {
      super(name);
    }

    @Override
    long getValue(LongSummaryStatistics statisticsForMember) {
      return statisticsForMember.getCount() == 0 ? 0 : statisticsForMember.getMax();
    }
  }

  static final class AggregateAvg extends AggregateOperation {
    AggregateAvg(String name) {
      super(name);
    }

    @Override
    long getValue(LongSummaryStatistics statisticsForMember) {
      // An empty statistics object gives 0 instead of dividing by zero. Integer division
      // truncates, so a sum of 7 over 2 values gives 3.
      long count = statisticsForMember.getCount();
      return count == 0 ? 0 : statisticsForMember.getSum() / statisticsForMember.getCount();
    }

  }
}
