/*
 * Turns a Calcite relational plan into Java source text that rebuilds it through calls on a
 * variable named b, for pasting into a test. explain runs the plan through RelWriterImpl. The
 * overridden explain_ writes a node's inputs first, then appends a comment header and the node's
 * builder statement, so statements appear in post-order with inputs before their consumers. Row
 * expressions go through rex and constants through literal; field references use quoted names, or
 * ordinals when a name is duplicated. EXISTS sub-queries are written by a nested writer into the
 * same buffer and share its id counter. Node types without a rendering produce the text "HAS NOT
 * BEEN TRANSLATED".
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.base.misc.BooleanUtils;
import com.daldador.com.google.common.collect.ImmutableList;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.AggregateCall;
import com.daldador.org.apache.calcite.rel.core.CorrelationId;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rel.core.TableScan;
import com.daldador.org.apache.calcite.rel.core.Uncollect;
import com.daldador.org.apache.calcite.rel.externalize.RelWriterImpl;
import com.daldador.org.apache.calcite.rel.logical.LogicalAggregate;
import com.daldador.org.apache.calcite.rel.logical.LogicalCorrelate;
import com.daldador.org.apache.calcite.rel.logical.LogicalFilter;
import com.daldador.org.apache.calcite.rel.logical.LogicalJoin;
import com.daldador.org.apache.calcite.rel.logical.LogicalProject;
import com.daldador.org.apache.calcite.rel.logical.LogicalSort;
import com.daldador.org.apache.calcite.rel.logical.LogicalTableScan;
import com.daldador.org.apache.calcite.rel.logical.LogicalUnion;
import com.daldador.org.apache.calcite.rel.logical.LogicalValues;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rex.RexCall;
import com.daldador.org.apache.calcite.rex.RexCorrelVariable;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexFieldAccess;
import com.daldador.org.apache.calcite.rex.RexInputRef;
import com.daldador.org.apache.calcite.rex.RexLiteral;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexSubQuery;
import com.daldador.org.apache.calcite.sql.SqlExplainLevel;
import com.daldador.org.apache.calcite.sql.SqlOperator;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.daldador.org.apache.calcite.util.ImmutableBitSet;
import com.daldador.org.apache.calcite.util.NlsString;
import com.daldador.org.apache.calcite.util.Pair;
import com.daldador.org.apache.commons.io.output.StringBuilderWriter;

import java.io.PrintWriter;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntFunction;
import java.util.regex.Pattern;

/**
 * The CodeRelWriter transforms a relational algebra plan in a (java) code
 * representation, that can be directly put into a test case.
 *
 */
@SuppressWarnings({"WeakerAccess", "unchecked"})
public final class CodeRelWriter extends RelWriterImpl
{
  // Strips dollar signs from correlation variable names so they are valid Java identifiers
  // matching the "cor" + id names built by correlationId and rex.
  private static final Pattern DOLLAR = Pattern.compile("$", Pattern.LITERAL);
  private static final String EMPTY_STRING = "";
  private final StringBuilder sb;
  // Shared with nested writers, so subPlan variable names stay unique across the whole output.
  private AtomicInteger idGenerator = new AtomicInteger();

  private CodeRelWriter(StringBuilder sb)
  {
    // The PrintWriter writes into the same sb, so text printed through pw and text appended to sb
    // directly stay in order.
    super(new PrintWriter(new StringBuilderWriter(sb)), SqlExplainLevel.ALL_ATTRIBUTES, true);
    this.sb = sb;
  }

  private CodeRelWriter(StringBuilder sb, CodeRelWriter parent)
  {
    this(sb);
    this.idGenerator = parent.idGenerator;
  }

  @Override
  protected void explain_(RelNode rel, List<Pair<String, Object>> values)
  {
    final SqlExplainLevel detailLevel = this.getDetailLevel();
    final List<RelNode> inputs = rel.getInputs();
    final RelMetadataQuery mq = rel.getCluster().getMetadataQuery();
    // Nodes hidden at this detail level emit nothing themselves; only their inputs are written.
    if (!BooleanUtils.toPrimitive(mq.isVisibleInExplain(rel, detailLevel)))
    {
      explainInputs(inputs);
      return;
    }
    if (rel instanceof LogicalCorrelate)
    {
      // A correlate must have exactly a left and a right input.
      if (inputs.size() != 2)
      {
        throw new IllegalArgumentException();
      }
      LogicalCorrelate correlate = (LogicalCorrelate)rel;
      // declare the correlation variable before the inputs are written
      String v = DOLLAR.matcher(correlate.getCorrelVariable()).replaceAll(EMPTY_STRING);
      // The holder is declared before either input, and the variable binding is emitted between
      // the left and the right input, so the right side's statements follow it.
      pw.println("final Holder<RexCorrelVariable> " + v + " = Holder.of(null);\n");
      explainInputs(inputs.subList(0, 1));
      pw.println("b.variable(" + v + ");\n");
      explainInputs(inputs.subList(1, 2));
    }
    else
    {
      explainInputs(inputs);
    }
    int relInputs = rel.getInputs().size();
    // Assumes the first entries of values describe the inputs; skipping that many leaves only the
    // node's own attributes.
    List<Pair<String, Object>> args = values.subList(relInputs, values.size());
    StringBuilder sNode = new StringBuilder();
    // The header is appended to sb now, so any sub-plan written while rendering expressions below
    // lands between this header and the node's statement.
    final String node = this.planNode(rel, values);
    sb.append("\n").append(node).append("\n");
    try
    {
      // Only single-input nodes resolve field indices against their input's row type; joins and
      // correlates use joinFieldTranslator instead.
      IntFunction<String> fieldTranslator = rel.getInputs().size() == 1
          ? fieldTranslator(rel.getInput(0).getRowType())
          : null;

      if (rel instanceof VersionScan || rel instanceof LogicalTableScan)
      {
        sNode.append("b.scan(");
        TableScan scan = (TableScan)rel;
        List<String> names = scan.getTable().getQualifiedName();
        // Each part of the qualified name becomes a separate string literal, e.g. [S, EMP] gives
        // b.scan("S", "EMP");
        for (int i = 0; i < names.size(); i++)
        {
          if (i > 0)
          {
            sNode.append(", ");
          }
          sNode.append(literal(names.get(i)));
        }
        sNode.append(");");
      }
      else if (rel instanceof LogicalProject)
      {
        sNode.append("b.project(");
        for (int i = 0; i < args.size(); i++)
        {
          if (i > 0)
          {
            sNode.append(",");
          }
          sNode.append("\n  ").append(rex(args.get(i).right, fieldTranslator));
        }
        sNode.append("\n);\n");
        // The attribute names of the projection become the new field names, in the same order as
        // the expressions above.
        sNode.append("b.rename(Arrays.asList(");
        for (int i = 0; i < args.size(); i++)
        {
          if (i > 0)
          {
            sNode.append(",");
          }
          sNode.append("\n  \"").append(normalizeName(args.get(i).left)).append("\"");
        }
        sNode.append("\n));");
      }
      else if (rel instanceof LogicalSort)
      {
        LogicalSort sort = (LogicalSort)rel;
        // Offset and fetch are not rendered; a warning line is emitted instead.
        if (sort.fetch != null || sort.offset != null)
        {
          sNode.append("// WARNING: OFFSET/FETCH NOT YET IMPLEMENTED\n");
        }
        sNode.append("b.sort(");
        for (int i = 0; i < args.size(); i++)
        {
          // for now, we ignore the fetch and offset.
          if (args.get(i).left.startsWith("sort"))
          {
            if (i > 0)
            {
              sNode.append(",");
            }
            sNode.append("\n  ").append(rex(args.get(i).right, fieldTranslator));
          }
        }
        sNode.append("\n);");
        // Only the sort keys are written, not their directions.
        sNode.append("// sort direction has not been translated \n");
      }
      else if ((rel instanceof LogicalFilter))
      {
        sNode.append("b.filter(");
        // A filter's single attribute is its condition.
        sNode.append("\n  ").append(rex(args.get(0).right, fieldTranslator));
        sNode.append("\n);");
      }
      else if ((rel instanceof LogicalJoin))
      {
        RexNode condition = ((LogicalJoin)rel).getCondition();
        JoinRelType joinType = ((LogicalJoin)rel).getJoinType();
        sNode.append("b.join(");
        sNode.append(literal(joinType)).append(", ");
        // Fields in the condition are addressed across both join inputs by joinFieldTranslator.
        sNode.append(rex(condition, "", joinFieldTranslator(rel)));
        sNode.append("\n);");
      }
      else if (rel instanceof LogicalAggregate)
      {
        LogicalAggregate aggregate = (LogicalAggregate)rel;
        sNode.append("b.aggregate(b.groupKey(");
        // An empty group set yields b.groupKey() with no fields.
        if (aggregate.getGroupSet().cardinality() > 0)
        {
          sNode.append("\n  ");
          sNode.append(rex(aggregate.getGroupSet(), fieldTranslator));
          sNode.append("\n");
        }
        sNode.append(")");
        // Each call is preceded by a comment showing the call as written in the plan.
        for (AggregateCall ac : aggregate.getAggCallList())
        {
          // aggregate calls
          sNode.append(",\n  // ").append(ac).append("\n  ");
          String name = ac.getAggregation().getName();
          if ("COUNT".equals(name))
          {
            sNode.append("b.count()");
          }
          else
          {
            // Other aggregates are written by operator name, with their argument ordinals passed
            // to b.field as raw numbers rather than through the field translator.
            sNode.append("b.aggregateCall(SqlStdOperatorTable.");
            sNode.append(name);
            List<Integer> acArgs = ac.getArgList();
            for (Integer arg : acArgs)
            {
              sNode.append(", b.field(").append(arg).append(")");
            }
            sNode.append(")");
          }
        }
        sNode.append("\n);");
      }
      else if (rel instanceof LogicalCorrelate)
      {
        LogicalCorrelate correlate = (LogicalCorrelate)rel;
        sNode.append("b.correlate(\n  ");
        sNode.append(literal(correlate.getJoinType())).append(",\n  ");
        sNode.append(correlationId(correlate.getCorrelationId())).append(",\n  ");
        sNode.append(rex(correlate.getRequiredColumns(), "  ", joinFieldTranslator(rel)));
        sNode.append("\n);");
      }
      else if (rel instanceof LogicalValues)
      {
        LogicalValues valuesRel = (LogicalValues)rel;
        if ((valuesRel.tuples.size() == 1))
        {
          ImmutableList<RexLiteral> row = valuesRel.tuples.get(0);
          // Only a single row holding the single value 0 is recognised, e.g. VALUES (0); every
          // other VALUES is left untranslated.
          if ((row.size() == 1) && Objects.equals(row.get(0).getValue(), BigDecimal.valueOf(0)))
          {
            sNode.append("b.push(LogicalValues.createOneRow(b.getCluster()));\n");
          }
          else
          {
            sNode.append("HAS NOT BEEN TRANSLATED");
          }
        }
        else
        {
          sNode.append("HAS NOT BEEN TRANSLATED");
        }
      }
      else if (rel instanceof Uncollect)
      {
        Uncollect uncollect = (Uncollect)rel;
        List<String> fieldNames = rel.getRowType().getFieldNames();
        // The ordinality column is the last field; it is dropped from the names because it is
        // passed as the boolean flag.
        if (uncollect.withOrdinality)
        {
          fieldNames = fieldNames.subList(0, fieldNames.size() - 1);
        }
        sNode.append("b.uncollect(\n  ").append(literal(fieldNames)).append(",\n  ").append(uncollect.withOrdinality).append(");\n");
      }
      else if (rel instanceof LogicalUnion)
      {
        LogicalUnion union = (LogicalUnion)rel;
        sNode.append("b.union(").append(union.all);
        // The input count is added only when it is not 2, e.g. UNION ALL of three inputs gives
        // b.union(true,3);
        if (union.getInputs().size() != 2)
        {
          sNode.append(",").append(union.getInputs().size());
        }
        sNode.append(");\n");
      }
      else
      {
        sNode.append("HAS NOT BEEN TRANSLATED");
      }
    }
    catch (Exception e)
    {
      // The header of the failing node goes to standard error before the exception is rethrown
      // unchanged.
      System.err.println("problem while processing:\n" + node);
      throw e;
    }
    sb.append(sNode);
    sb.append("\n");
  }

  // Field names are quoted; a name that occurs more than once is replaced by its ordinal, e.g. for
  // [A, B, A], index 1 gives "B" in quotes and index 2 gives 2. Each lookup is also printed to
  // standard error.
  private IntFunction<String> fieldTranslator(RelDataType rowType)
  {
    List<String> fieldNames = rowType.getFieldNames();
    return i -> {

      System.err.println("accessing " + i + " of " + fieldNames);
      String name = "\"" + normalizeName(fieldNames.get(i)) + "\"";
      if (fieldNames.indexOf(fieldNames.get(i)) != fieldNames.lastIndexOf(fieldNames.get(i)))
      {
        // duplicated name. Therefore we have to use the ordinal.
        name = "" + i;
      }
      return name;
    };
  }

  // Indices below the left input's field count map to input 0; the rest map to input 1, shifted
  // down, e.g. with 3 left fields index 4 gives 2, 1, and then the name of the right input's field
  // 1.
  private IntFunction<String> joinFieldTranslator(RelNode rel)
  {
    // a join field is addressed by the number of inputs, the input ordinal and the field within that input
    int split = rel.getInput(0).getRowType().getFieldCount();
    return i -> {

      if (i < split)
      {
        return "2, 0, " + fieldTranslator(rel.getInput(0).getRowType()).apply(i);
      }
      else
      {
        return "2, 1, " + fieldTranslator(rel.getInput(1).getRowType()).apply(i - split);
      }

    };
  }

  private String correlationId(CorrelationId correlationId)
  {
    // Refers to the holder declared for the correlate once its dollar sign is removed, e.g. id 0
    // gives cor0.get().id.
    String name = "cor" + correlationId.getId();
    return name + ".get().id";
  }

  private String normalizeName(String name)
  {
    return name;
  }

  // Builds the comment header: the node type, its non-input attributes in parentheses, then its
  // row type and field count.
  private String planNode(RelNode rel, List<Pair<String, Object>> values)
  {
    SqlExplainLevel detailLevel = this.getDetailLevel();
    StringBuilder s = new StringBuilder("// ");
    s.append(rel.getRelTypeName());
    if (detailLevel != SqlExplainLevel.NO_ATTRIBUTES)
    {
      int j = 0;
      for (Pair<String, Object> value : values)
      {
        if (value.right instanceof RelNode)
        {
          continue;
        }
        if (j++ == 0)
        {
          s.append("(");
        }
        else
        {
          s.append(", ");
        }
        // Length of the current last line, so wrapping is decided per line rather than over the
        // whole header.
        final int len = s.length() - s.lastIndexOf("\n");
        String add = value.left + "=[" + value.right + "]";
        if ((len + add.length()) > 120)
        {
          // An attribute that would push the line past 120 characters starts on a new commented
          // line.
          s.append("\n//       ");
        }
        // Multi-line attribute values keep the comment prefix on every line.
        add = add.replace("\n", "\n//          ");
        s.append(add);
      }
      if (j > 0)
      {
        s.append(")");
      }
    }
    s.append("\n// type: ").append(rel.getRowType());
    s.append(", len=").append(rel.getRowType().getFieldCount());

    return s.toString();
  }

  private String rex(Object v, IntFunction<String> fieldTranslator)
  {
    return rex(v, "  ", fieldTranslator);
  }

  private String rex(Object v, String prefix, IntFunction<String> fieldTranslator)
  {
    // Each nesting level adds two spaces, so nested operands are indented deeper than their call.
    prefix += "  ";
    if (v instanceof RexInputRef)
    {
      int index = ((RexInputRef)v).getIndex();
      return "b.field(" + fieldTranslator.apply(index) + ")";
    }
    else if (v instanceof RexCall)
    {
      SqlOperator op = ((RexCall)v).getOperator();
      // The operator's kind name is written as the SqlStdOperatorTable member name.
      String name = op.kind.name();
      if (SqlStdOperatorTable.EXISTS.equals(op))
      {
        // Any call whose operator is EXISTS is treated as a sub-query.
        RexSubQuery sub = (RexSubQuery)v;
        RelNode subPlan = sub.rel;
        // The nested writer appends the sub-plan to the shared buffer at once, followed by a
        // statement that assigns b.build() to subPlanN; the first one is named subPlan1.
        CodeRelWriter subWriter = new CodeRelWriter(this.sb, this);
        subPlan.explain(subWriter);
        String subPlanName = "subPlan" + idGenerator.incrementAndGet();
        sb.append("RelNode ").append(subPlanName).append(" = b.build();\n");
        return "RexSubQuery.exists(" + subPlanName + ")";
      }
      StringBuilder args = new StringBuilder();
      for (RexNode c : ((RexCall)v).getOperands())
      {
        // Each operand goes on its own line, rendered recursively with the deeper prefix.
        args.append(", \n").append(prefix).append(rex(c, prefix, fieldTranslator));
      }
      return "b.call(SqlStdOperatorTable." + name + args + ")";
    }
    else if (v instanceof RexDynamicParam)
    {
      int idx = ((RexDynamicParam)v).getIndex();
      // Every dynamic parameter is written with varchar() as its type, whatever its actual type.
      return "new RexDynamicParam(varchar(), " + idx + ")";
    }
    else if (v instanceof RexLiteral)
    {
      return "b.literal(" + literal(((RexLiteral)v).getValue()) + ")";
    }
    else if (v instanceof RexFieldAccess)
    {
      RexNode ref = ((RexFieldAccess)v).getReferenceExpr();
      String name = ((RexFieldAccess)v).getField().getName();
      // Renders the reference expression, then the field name as a string.
      return "b.field(\n" + prefix + rex(ref, prefix, fieldTranslator) + ",\n" + prefix + "\"" + normalizeName(name) + "\")";
    }
    else if (v instanceof RexCorrelVariable)
    {
      RexCorrelVariable cor = (RexCorrelVariable)v;
      String name = "cor" + cor.id.getId();
      // Resolves to the value of the holder declared for the correlate, e.g. cor0.get().
      return name + ".get()";
    }
    else if (v instanceof ImmutableBitSet)
    {
      // Produces comma-separated b.field references, one per set bit; an empty set gives an empty
      // string.
      ImmutableBitSet bits = (ImmutableBitSet)v;
      StringBuilder s = new StringBuilder();
      for (Integer i : bits)
      {
        if (s.length() > 0)
        {
          s.append(",\n").append(prefix);
        }
        s.append("b.field(").append(fieldTranslator.apply(i)).append(")");
      }
      return s.toString();
    }
    // Unhandled values become descriptive text instead of raising an error, so the rest of the
    // plan is still written.
    return "unknown: " + v + " class " + v.getClass();
  }

  // Handles booleans, strings, NlsString, BigDecimal, JoinRelType and lists; any other type throws
  // IllegalArgumentException.
  private String literal(Object val)
  {
    if (val instanceof Boolean)
    {
      boolean v = (boolean)val;
      return v ? "Boolean.TRUE" : "Boolean.FALSE";
    }
    if (val instanceof String)
    {
      return "\"" + val + "\"";
    }
    else if (val instanceof NlsString)
    {
      String v = ((NlsString)val).getValue();
      return "\"" + v + "\" /* warning: actually NlsString */";
    }
    else if (val instanceof BigDecimal)
    {
      return val.toString();
    }
    else if (val instanceof JoinRelType)
    {
      // For example, INNER gives JoinRelType.INNER.
      return "JoinRelType." + ((JoinRelType)val).name().toUpperCase();
    }
    else if (val instanceof List)
    {
      StringBuilder sb = new StringBuilder();
      sb.append("Arrays.asList(");
      boolean first = true;
      // Elements are rendered recursively, e.g. [A, B] gives Arrays.asList("A", "B").
      for (Object o : ((List)val))
      {
        if (first)
        {
          first = false;
        }
        else
        {
          sb.append(", ");
        }
        sb.append(literal(o));
      }
      sb.append(")");
      return sb.toString();
    }
    throw new IllegalArgumentException(val.getClass() + ": " + val);
  }

  private void explainInputs(List<RelNode> inputs)
  {
    for (RelNode input : inputs)
    {
      input.explain(this);
    }
  }

  public static void printToStdout(RelNode query)
  {
    System.out.println(explain(query));
  }

  // Each call uses a fresh buffer and id counter, so subPlan numbering starts at 1 again.
  public static String explain(RelNode query)
  {
    StringBuilder sb = new StringBuilder();
    CodeRelWriter planWriter = new CodeRelWriter(sb);
    query.explain(planWriter);

    return sb.toString();
  }
}
