package com.valbenia.cce.calcite.rel;

import com.daldador.base.misc.TextUtils;
import com.daldador.boot.VM;
import com.daldador.org.apache.calcite.plan.RelOptUtil;
import com.daldador.org.apache.calcite.plan.hep.HepRelVertex;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.hint.Hintable;
import com.daldador.org.apache.calcite.rel.hint.RelHint;
import com.daldador.org.apache.calcite.rel.rel2sql.RelToSqlConverter;
import com.daldador.org.apache.calcite.rel.rel2sql.SqlImplementor;
import com.daldador.org.apache.calcite.rex.RexCall;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexOver;
import com.daldador.org.apache.calcite.rex.RexProgram;
import com.daldador.org.apache.calcite.sql.SqlDialect;
import com.daldador.org.apache.calcite.sql.SqlExplainFormat;
import com.daldador.org.apache.calcite.sql.SqlExplainLevel;
import com.daldador.org.apache.calcite.sql.dialect.AnsiSqlDialect;
import com.daldador.org.apache.calcite.sql.dialect.CalciteSqlDialect;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.daldador.org.apache.calcite.util.Util;
import com.daldador.org.apache.logging.log4j.Level;
import com.daldador.org.apache.logging.log4j.LogManager;
import com.daldador.org.apache.logging.log4j.core.LoggerContext;
import com.daldador.org.apache.logging.log4j.core.appender.ConsoleAppender;
import com.daldador.org.apache.logging.log4j.core.config.AppenderRef;
import com.daldador.org.apache.logging.log4j.core.config.Configuration;
import com.daldador.org.apache.logging.log4j.core.config.LoggerConfig;
import com.daldador.org.apache.logging.log4j.core.layout.PatternLayout;
import com.valbenia.cce.calcite.rex.RexDefaultVisitor;
import com.valbenia.cce.calcite.sql.CteOperatorTable;
import com.valbenia.query.Tuple;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Static helpers for plans: unwrapping, explain and SQL output, hint checks, program checks,
 * Calcite logging and debug strings.
 */
public final class RelHelper
{

   private RelHelper()
   {
      // static class
   }

   /**
    * Pull a {@link RelNode} out of a wrapping RelNode.<br>
    * Examples: The method unwraps a {@link HepRelVertex} or an {@link EnumerableDelegateRel} Also recursively unwrap those types (e.g. a HepRelVertex around a HepRelVertex)
    */
   public static RelNode unwrap(final RelNode aRelNode)
   {
      // Recurses, so any nesting of vertices and delegates is removed. A node that is neither
      // comes back unchanged.
      if (aRelNode instanceof HepRelVertex)
      {
         return unwrap(((HepRelVertex)aRelNode).getCurrentRel());
      }
      if (aRelNode instanceof EnumerableDelegateRel)
      {
         return unwrap(((EnumerableDelegateRel)aRelNode).getDelegate());
      }
      return aRelNode;
   }

   /**
    * Same as {@link #unwrap(RelNode) unwrap} but return the EnumerableDelegateRel original node if present (instead of
    * its delegate field)
    */
   public static RelNode unwrapOriginal(final RelNode aRelNode)
   {
      // Differs from unwrap only on EnumerableDelegateRel, where getOriginal is followed instead
      // of getDelegate.
      if (aRelNode instanceof HepRelVertex)
      {
         return unwrapOriginal(((HepRelVertex)aRelNode).getCurrentRel());
      }
      if (aRelNode instanceof EnumerableDelegateRel)
      {
         return unwrapOriginal(((EnumerableDelegateRel)aRelNode).getOriginal());
      }
      return unwrap(aRelNode);
   }

   /**
    * Return the explain plan of the given rel node as a string
    * @see #dumpPlan(String, RelNode, SqlExplainFormat, SqlExplainLevel)
    */
   public static String dumpPlan(final RelNode aRelNode)
   {
      return dumpPlan("", aRelNode, SqlExplainFormat.TEXT, SqlExplainLevel.ALL_ATTRIBUTES);
   }

   // Unwraps a single HepRelVertex level
   public static RelNode unhep(final RelNode aRelNode)
   {
      if (aRelNode instanceof HepRelVertex)
      {
         // A vertex around a vertex comes back as the inner vertex; unwrap strips every level.
         return ((HepRelVertex)aRelNode).getCurrentRel();
      }
      return aRelNode;
   }

   /**
    * Dump the explain plan of the given rel node. In TEXT format a {@link CteRelWriter} is used (with types when debug
    * logging is enabled), otherwise it delegates to {@code RelOptUtil.dumpPlan}.
    *
    * @param head The header of the plan, printed on its own line when not empty.
    * @param rel The relational node to explain.
    * @param format The format of the plan.
    * @param detailLevel the level of details required in the plan
    * @return The explain plan
    */
   public static String dumpPlanUnsynchronized(final String head, final RelNode rel, final SqlExplainFormat format, final SqlExplainLevel detailLevel)
   {
      if (format == SqlExplainFormat.TEXT)
      {
         final CteRelWriter w = VM.log.requestIsDebug() ? CteRelWriter.withTypes(detailLevel) : CteRelWriter.create(detailLevel);
         return ("".equals(head) ? "" : head + "\n") + w.explainRecursively(rel);
      }
      return RelOptUtil.dumpPlan(head, rel, format, detailLevel);
   }

   /**
    * Dump the explain plan of the given rel node. This method also uses the rel cluster lock when calling
    * {@link #dumpPlanUnsynchronized(String, RelNode, SqlExplainFormat, SqlExplainLevel)} if the detail level is
    * {@link SqlExplainLevel#ALL_ATTRIBUTES}.
    *
    * @see #dumpPlanUnsynchronized(String, RelNode, SqlExplainFormat, SqlExplainLevel)
    */
   public static String dumpPlan(final String head, final RelNode rel, final SqlExplainFormat format, final SqlExplainLevel detailLevel)
   {
      // Only the full-detail dump holds the cluster monitor. Other levels run without any lock.
      if (detailLevel == SqlExplainLevel.ALL_ATTRIBUTES)
      {
         // lock the cluster so that other threads are excluded while dumping
         synchronized (rel.getCluster())
         {
            return dumpPlanUnsynchronized(head, rel, format, detailLevel);
         }
      }
      return dumpPlanUnsynchronized(head, rel, format, detailLevel);
   }

   /**
    * Convert the RelNode plan into a valid sql query.<br>
    * This return an equivalent query of running RelToSqlConverter.visitRoot(rel).asStatement().toSqlString
    */
   public static String toSql(final RelNode plan)
   {
      final SqlDialect dialect = CalciteSqlDialect.DEFAULT;
      final RelToSqlConverter converter = CteRelToSqlConverter.getThreadLocalInstance();
      final SqlImplementor.Result result = converter.visitRoot(plan);
      return result.asStatement()
         .toSqlString((c) ->
         c.withDialect(Util.first(dialect, AnsiSqlDialect.DEFAULT))
            .withAlwaysUseParentheses(false)
            .withSelectListItemsOnSeparateLines(false)
            .withUpdateSetListNewline(false)
            .withIndentation(4))
         .getSql();
   }

   /** Tell whether two hints are equivalent, which means they have the same hint name. */
   public static boolean equalHint(final RelHint hint1, final RelHint hint2)
   {
      // Only names are compared, so hints that differ only in their options count as equal.
      return hint1.hintName.equals(hint2.hintName);
   }

   /**
    * Returns whether this node contains a hint that has the same name as the given hint.
    *
    * @param hint The hint to judge
    * @return true if this node contains the hint or false
    */
   public static boolean containsHint(final Hintable node, final RelHint hint)
   {
      return containsHint(node.getHints(), hint);
   }

   /**
    * Returns whether {@code hints} contains a hint {@code targetHint}.
    *
    * @param targetHint The hint to judge
    * @return true if the list contains the hint or false
    */
   public static boolean containsHint(final List<RelHint> hints, final RelHint targetHint)
   {
      return hints.stream().anyMatch((hint) -> equalHint(hint, targetHint));
   }

   /**
    * Returns true if any expression of the program, at any depth, uses SEARCH, IN, a windowed
    * aggregate, or an OR with at least OR_OPERAND_THRESHOLD operands. An empty expression list
    * gives false.
    */
   public static boolean containsForbiddenExpression(final RexProgram theProgram)
   {
      final var detector = new CalcProgramForbiddenExpressionDetector();
      // This will run on each expression of the program and their operands
      // so we don't need to "run down" the tree here
      for (final RexNode exp : theProgram.getExprList())
      {
         if (exp.accept(detector))
         {
            return true;
         }
      }
      return false;
   }

   private static final class CalcProgramForbiddenExpressionDetector extends RexDefaultVisitor<Boolean>
   {
      /**
       * An OR with 100 operands is forbidden and one with 99 is not. The count is per call, so
       * nested ORs are judged separately.
       */
      private static final int OR_OPERAND_THRESHOLD = 100;

      @Override
      public Boolean visitCall(final RexCall aRexCall)
      {
         if (aRexCall.op.equals(CteOperatorTable.SEARCH))
         {
            return Boolean.TRUE;
         }
         if (aRexCall.op.equals(SqlStdOperatorTable.IN))
         {
            return Boolean.TRUE;
         }
         if (aRexCall.op.equals(SqlStdOperatorTable.OR)
            && aRexCall.operands.size() >= OR_OPERAND_THRESHOLD)
         {
            return Boolean.TRUE;
         }
         // Operands are visited depth first and the first match returns. A forbidden call deep
         // inside an allowed one still flags the whole expression.
         for (final RexNode operand : aRexCall.operands)
         {
            if (operand.accept(this))
            {
               return Boolean.TRUE;
            }
         }
         return Boolean.FALSE;
      }

      @Override
      public Boolean visitOver(final RexOver aRexOver)
      {
         return Boolean.TRUE;
      }

      /**
       * Every node kind not overridden here counts as allowed.
       */
      @Override
      protected Boolean visitDefault(final RexNode aRexNode)
      {
         return Boolean.FALSE;
      }
   }

   /**
    * Recursively add all the different explained plans to create a single string which represent it. We can see each
    * sub-rel which composed the full RelNode.
    *
    * @param subQueryGetter Returns the indexed sub-queries of a query.
    * @param explainFunction Returns the explain plan of a query.
    */
   public static <QueryT> void explainWithRecursiveSubQueries(final QueryT queryPlan,
                                                              final StringBuilder fullPlanExplain,
                                                              final Function<QueryT, Iterable<Map.Entry<Integer, QueryT>>> subQueryGetter,
                                                              final Function<QueryT, String> explainFunction)
   {
      // The parent plan comes first, then each sub-plan under a header such as "Explain sub-plan
      // ?2". There is no guard against cycles, so the sub-query graph must be acyclic or the
      // recursion does not end.
      fullPlanExplain.append(explainFunction.apply(queryPlan));

      for (final Map.Entry<Integer, QueryT> entry : subQueryGetter.apply(queryPlan))
      {
         final Integer id = entry.getKey();
         final QueryT subQuery = entry.getValue();
         fullPlanExplain.append(TextUtils.LINE_SEPARATOR).append("Explain sub-plan ?").append(id).append(TextUtils.LINE_SEPARATOR);
         // Recursively build this, since sub rels can also have some sub as well
         explainWithRecursiveSubQueries(subQuery, fullPlanExplain, subQueryGetter, explainFunction);
      }
   }

   /**
    * Becomes true on the first calciteLogLevel call, so later calls reuse the same console
    * appender instead of building another.
    */
   public static volatile boolean INIT_LOGGING = false;

   private static final String CONSOLE_APPENDER_NAME = "CalciteApiConsoleAppender";
   private static ConsoleAppender appender;

   /**
    * Adds the shared console appender and lowers output from noisy Calcite classes. The appender
    * must exist before setLogLevel is called, since every logger config built there attaches it.
    */
   private static void init(final Configuration config)
   {
      // Must be done once
      INIT_LOGGING = true;
      appender = ConsoleAppender.newBuilder()
         .setName(CONSOLE_APPENDER_NAME)
         .setLayout(PatternLayout.newBuilder().withPattern("%d [%t] %-5p - %m%n").build())
         .build();
      appender.start();
      config.addAppender(appender);

      // errors we do not want to see
      setLogLevel("org.apache.calcite.runtime.CalciteException", Level.FATAL, config);
      setLogLevel("org.apache.calcite.sql.validate.SqlValidatorException", Level.FATAL, config);
      setLogLevel("org.apache.calcite.plan.RexImplicationChecker", Level.ERROR, config);
      setLogLevel("org.apache.calcite.sql.test.SqlOperatorBaseTest", Level.FATAL, config);
   }

   /**
    * Sets the planner loggers to the given level and routes them to the console appender.
    * updateLoggers makes existing loggers pick up the changed configuration.
    */
   public static void calciteLogLevel(final Level aLevel)
   {
      final LoggerContext context = (LoggerContext)LogManager.getContext(false);
      final Configuration config = context.getConfiguration();
      if (!INIT_LOGGING)
      {
         init(config);
      }
      setLogLevel("com.daldador.org.apache.calcite.plan.RelOptPlanner", aLevel, config);
      setLogLevel("com.daldador.org.apache.calcite.plan.hep.HepPlanner", aLevel, config);
      setLogLevel("com.daldador.org.apache.calcite.plan.volcano.VolcanoRuleCall", aLevel, config);
      context.updateLoggers();
   }

   /**
    * Builds a non-additive logger config, so its events go to the console appender and are not
    * passed on to parent loggers. It relies on init having assigned the appender.
    */
   public static void setLogLevel(final String klass, final Level level, final Configuration config)
   {
      final AppenderRef ref = AppenderRef.createAppenderRef(CONSOLE_APPENDER_NAME, null, null);
      final AppenderRef[] refs = new AppenderRef[]
      {
         ref
      };
      final LoggerConfig loggerConfig = LoggerConfig.newBuilder()
         .withAdditivity(false)
         .withLevel(level)
         .withLoggerName(klass)
         .withIncludeLocation("true")
         .withRefs(refs)
         .withConfig(config)
         .build();
      loggerConfig.addAppender(appender, null, null);
      config.addLogger(klass, loggerConfig);
   }

   /**
    * Returns the string of the given Object.<br>
    * Unrolls tuples, arrays and iterables using {@link #deepToString(Object, StringBuilder)}.
    *
    * Useful for debugging purpose.
    */
   public static String deepToString(final Object o)
   {
      final StringBuilder sb = new StringBuilder();
      deepToString(o, sb);
      return sb.toString();
   }

   /**
    * Appends a String representation of the object.<br>
    * Compared to Object.toString(), it converts Tuples into an array of their fields. It calls this method
    * recursively on nested arrays and iterables.
    */
   private static void deepToString(Object o, final StringBuilder sb)
   {
      // Null prints as (null) rather than throwing. Every element, including the last, is followed
      // by a comma, e.g. a list of 1 and null gives [1,(null),]. An empty array or iterable gives
      // [].
      if (o == null)
      {
         sb.append("(null)");
         return;
      }
      // A tuple is turned into its field array and then printed like any array.
      if (o instanceof Tuple)
      {
         final Tuple t = (Tuple)o;
         o = t.toArray();
      }
      if (o instanceof Object[])
      {
         sb.append("[");
         for (final Object e : (Object[])o)
         {
            deepToString(e, sb);
            sb.append(",");
         }
         sb.append("]");
         return;
      }
      if (o instanceof Iterable)
      {
         final Iterable<?> iterable = (Iterable<?>)o;
         sb.append("[");
         for (final Object e : iterable)
         {
            deepToString(e, sb);
            sb.append(",");
         }
         sb.append("]");
         return;
      }
      sb.append(o.toString());
   }

}
