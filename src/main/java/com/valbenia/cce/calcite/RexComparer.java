/*
 * Compares an expected and an actual Calcite row-expression tree, tolerating a case-insensitive
 * operator in place of its case-sensitive counterpart, and then checks translated query parameter
 * values against expected ones. compare builds a fresh comparer around the given RexBuilder and
 * runs cmp. cmp simplifies both sides, walks them in parallel and throws a RexComparerException at
 * the first mismatch. compare turns that outcome into a Result. checkXPathSpecTranslation takes
 * that Result as input and goes on to compare parameter lists, so it is meant to run after
 * compare.
 */
package com.valbenia.cce.calcite;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.filters.PrimaryKeyFilter;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.com.google.common.collect.ImmutableMap;
import com.daldador.org.apache.calcite.plan.RelOptPredicateList;
import com.daldador.org.apache.calcite.rex.RexBuilder;
import com.daldador.org.apache.calcite.rex.RexCall;
import com.daldador.org.apache.calcite.rex.RexLiteral;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexSimplify;
import com.daldador.org.apache.calcite.rex.RexUtil;
import com.daldador.org.apache.calcite.sql.SqlOperator;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.daldador.org.jaxen.SimpleVariableContext;
import com.valbenia.cce.calcite.sql.CteOperatorTable;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

/** Implements standard RexNode comparison that may tolerate predefined differences. */
@SuppressWarnings("PMD.MissingStaticMethodInNonInstantiatableClass")
final class RexComparer
{
   /**
    * Simplifier used on every node before it is compared, so trees that differ only in ways
    * simplification removes still match.
    */
   private final RexSimplify rs;



   /**
    * Keys are case-insensitive operators and values their case-sensitive forms; cmp looks the map
    * up in both directions, so either tree may hold the case-insensitive operator.
    */
   private static final Map<SqlOperator, SqlOperator> CI_TO_CS = createCiToCsMap();



   private static Map<SqlOperator, SqlOperator> createCiToCsMap()
   {
      final ImmutableMap.Builder<SqlOperator, SqlOperator> b = ImmutableMap.builder();
      // Case-insensitive operators mapped to their case-sensitive counterparts
      b.put(CteOperatorTable.EQ_CI, SqlStdOperatorTable.EQUALS);
      b.put(CteOperatorTable.NE_CI, SqlStdOperatorTable.NOT_EQUALS);
      b.put(CteOperatorTable.STARTS_WITH_CI, CteOperatorTable.STARTS_WITH);
      b.put(CteOperatorTable.ENDS_WITH_CI, CteOperatorTable.ENDS_WITH);
      b.put(CteOperatorTable.CONTAINS_CI, CteOperatorTable.CONTAINS);
      b.put(CteOperatorTable.CONTAINS_WHOLE_WORD_CI, CteOperatorTable.CONTAINS_WHOLE_WORD);
      b.put(CteOperatorTable.MATCHES_CI, CteOperatorTable.MATCHES);
      return b.build();
   }



   /**
    * Only compare creates instances. The simplifier assumes no known predicates, so simplification
    * depends on the expression alone.
    */
   private RexComparer(final RexBuilder rexBuilder)
   {
      this.rs = new RexSimplify(rexBuilder, RelOptPredicateList.EMPTY, RexUtil.EXECUTOR);
   }



   /**
    * Outcome of a comparison; for OK and KO_WITHOUT_EXCEPTION getCause returns null, and only
    * instances made by ko carry a cause.
    */
   static class Result
   {
      private static final Result OK = new Result(true, null);

      private static final Result KO_WITHOUT_EXCEPTION = new Result(false, null);

      private final boolean ok;

      private final RuntimeException cause;



      private Result(final boolean aIsOk, final RuntimeException aCause)
      {
         ok = aIsOk;
         cause = aCause;
      }

      boolean isOk()
      {
         return ok;
      }

      Exception getCause()
      {
         return cause;
      }

      static Result ko(final RuntimeException aCause)
      {
         return new Result(false, Objects.requireNonNull(aCause));
      }
   }



   /**
    * Compares the provided RexNode trees and returns a result object that is blank if the trees
    * match up to a known set of allowed differences or incorporates information on the
    * differences otherwise.
    */
   static Result compare(final RexNode exp, final RexNode act, final RexBuilder rb)
   {
      // A new comparer per call, so nothing is shared between comparisons.
      final RexComparer comparer = new RexComparer(rb);
      try
      {
         comparer.cmp(exp, act);
      }
      catch (final RexComparerException ex)
      {
         return Result.ko(ex);
      }
      // Reached only when cmp returned without throwing, that is when every node pair matched.
      return Result.OK;
   }



   /**
    * Compares the provided nodes recursively, after simplifying each of them.
    * A case-insensitive operator matches its case-sensitive counterpart as long as no
    * string literal operand contains cased characters.
    */
   private void cmp(RexNode r1, RexNode r2)
   {
      // Each level is simplified again before comparing, including children reached through
      // recursion.
      r1 = rs.simplify(r1);
      r2 = rs.simplify(r2);
      // Classes must match exactly, which makes the cast of r2 below valid whenever r1 is exactly
      // a RexCall; subclasses of RexCall fall through to the plain equals check.
      chk(r1.getClass(), r2.getClass());
      if (r1.getClass() == RexCall.class)
      {
         final RexCall c1 = (RexCall) r1;
         final RexCall c2 = (RexCall) r2;
         // True unless one operator is the case-insensitive form of the other; for example EQ_CI
         // against EQUALS maps to EQUALS and takes the tolerant path. Identical operators take the
         // strict path, because neither maps to the other.
         if (CI_TO_CS.get(c1.op) != c2.op
               &&
               CI_TO_CS.get(c2.op) != c1.op)
         {
            // Strict path: the type, the operator and the operand count must be equal, then each
            // operand pair is compared recursively.
            chk(r1.getType(), r2.getType());
            chk(c1.op, c2.op);
            chk(c1.operands.size(), c2.operands.size());
            for (int i = 0; i < c1.operands.size(); i++)
            {
               final RexNode child1 = c1.operands.get(i);
               final RexNode child2 = c2.operands.get(i);
               cmp(child1, child2);
            }
            return;
         }
         // One operator is the case-insensitive counterpart of the other:
         chk(c1.operands.size(), c2.operands.size());
         // Tolerant path: the call types and operators are not compared, and operands are compared
         // with equals, not with recursive simplification.
         for (int i = 0; i < c1.operands.size(); i++)
         {
            final RexNode child1 = c1.operands.get(i);
            final RexNode child2 = c2.operands.get(i);
            chk(child1, child2);
            if (child1 instanceof RexLiteral)
            {
               final RexLiteral literal = (RexLiteral) child1;
               // getValue3 gives the literal's value as a Java object, so only character literals
               // reach the string test below.
               final Object o = literal.getValue3();
               if (o instanceof String)
               {
                  final String s = (String) o;
                  // A string has cased characters when its upper and lower forms differ, using the
                  // default locale: "123" gives equal forms and passes, while "abc" gives "ABC"
                  // and "abc" and fails.
                  if ( ! s.toUpperCase().equals(s.toLowerCase()))
                  {
                     // The literal has cased characters, so both operators may yield different results.
                     throw new RexComparerException("Comparison fail: " + c1 + ", " + c2);
                  }
               }
            }
         }
      }
      else
      {
         chk(r1, r2);
      }
   }



   /**
    * Generic equality check used for classes, types, operators and leaf nodes; Objects.equals
    * treats two nulls as equal.
    */
   private <T> void chk(final T v1, final T v2)
   {
      if ( ! Objects.equals(v1, v2))
      {
         throw new RexComparerException("Comparison fail: " + v1 + ", " + v2);
      }
   }



   /**
    * Primitive variant used for operand counts, so the sizes are compared without boxing.
    */
   private void chk(final int v1, final int v2)
   {
      if (v1 != v2)
      {
         throw new RexComparerException("Comparison fail: " + v1 + ", " + v2);
      }
   }



   /**
    * Thrown only inside cmp and chk, and caught in compare, where it becomes the cause of a failed
    * Result.
    */
   static final class RexComparerException
   extends RuntimeException
   {
      RexComparerException(final String s)
      {
         super(s);
      }



      @Override
      public synchronized Throwable fillInStackTrace()
      {
         // Not required => save the overhead.
         return this;
      }
   }



   /**
    * Checks the result of comparing a translated filter with the expected one, then compares
    * the translated query parameters with the expected ones.
    */
   static Result checkXPathSpecTranslation(
         // For error reporting:
         final RexNode filter,
         final RexNode goldstandard,
         final AdaptationFilter specificFilter,
         // Result of comparing filter with goldstandard:
         final Result rexComparerResult,
         final List<Object> expectedParameters,
         final List<Object> actualParameters,
         final XPathToRexNodeTranslator.QueryParamTranslator actualTranslator,
         final SimpleVariableContext requestParameters)
   {
      // A comparison failure is reported first, so parameters are only checked once the filter
      // trees match.
      if ( ! rexComparerResult.isOk())
      {
         // For a primary key filter the failure comes back as a plain not-OK result with no cause.
         if (specificFilter instanceof PrimaryKeyFilter)
         {
            // Mismatches of primary key filters are reported without an exception.
            return Result.KO_WITHOUT_EXCEPTION;
         }
         return Result.ko(
               new EbxRuntimeException(
                     "A request could not be cached, because a filter has been translated incorrectly:\nexpected: "
                           + goldstandard + "\nactual: " + filter + " (adaptation filter was "
                           + specificFilter + ")",
                     rexComparerResult.getCause()));
      }

      // Sizes must match before the element-wise loop, which reads both lists at the same index.
      if (expectedParameters.size() != actualParameters.size())
      {
         return Result.ko(new EbxRuntimeException(
               "A request could not be cached, because a filter has been translated incorrectly:\n"
                     + filter + ", incorrect number of parameters: expected size "
                     + expectedParameters.size()
                     + ", but was " + actualParameters.size()));
      }

      for (int i = 0;
            i < expectedParameters.size();
            i++)
      {
         final Object exp = expectedParameters.get(i);
         Object act = actualParameters.get(i);
         // The position in the parameter list is translated into the dynamic parameter index used
         // in the expression; that index is also used in the error message.
         final int rexIdx = CteRelBuilder.translateDynParamIndexToRexIndex(i);
         // When the translator holds a function for this index, the actual value is recomputed
         // from the request parameters and replaces the listed one.
         final Function<SimpleVariableContext, Object> fn = actualTranslator.map.get(rexIdx);
         if (fn != null)
         {
            // The parameter value is computed from the request parameters:
            act = fn.apply(requestParameters);
         }
         Object exp2 = exp;
         Object act2 = act;
         // Predicate filters are compared by their XPath expressions, while the error message
         // still prints the original values.
         if (exp instanceof XPathPredicateFilter && act instanceof XPathPredicateFilter)
         {
            // Compare predicate filters by their XPath expressions.
            exp2 = ((XPathPredicateFilter) exp).toXPathExpression();
            act2 = ((XPathPredicateFilter) act).toXPathExpression();
         }
         // The first differing parameter ends the check; later parameters are not examined.
         if ( ! Objects.equals(exp2, act2))
         {
            return Result.ko(new EbxRuntimeException(
                  "A request could not be cached, because a filter has been translated incorrectly:\n"
                        + filter + ", wrong parameter value for ?" + rexIdx + ": expected " + exp
                        + ", but was " + act));
         }
      }

      return Result.OK;
   }
}
