/*
 * Walks a relational plan and collects, keyed by parameter index, every RelNode given as the value
 * of a dynamic parameter inside the conditions of LogicalFilter, EnumerableCalc and LuceneScan
 * nodes. searchSubQueriesSingleLevel makes a finder per call; the finder and its SubQueryCollector
 * share one map, which the collector fills while the shuttle drives traversal. A parameter's value
 * comes either from the parameter itself or from the supplied value map under a "?"-prefixed key.
 * The subqueries found are stored but not traversed themselves.
 */
package com.valbenia.cce.calcite;

import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableCalc;
import com.daldador.org.apache.calcite.rel.RelHomogeneousShuttle;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.Calc;
import com.daldador.org.apache.calcite.rel.core.TableScan;
import com.daldador.org.apache.calcite.rel.logical.LogicalFilter;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexProgram;
import com.daldador.org.apache.calcite.rex.RexVisitorImpl;
import com.valbenia.cce.calcite.rel.EnumerableDelegateRel;
import com.valbenia.cce.calcite.rel.LuceneScan;
import com.valbenia.cce.calcite.rules.CteSemiJoinIntoSubQueryRule;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Traverses a query execution plan and collects the subqueries passed as dynamic parameter values
 * in the conditions of filters, calcs and Lucene scans.
 */
final class SubQueryFinder
extends RelHomogeneousShuttle
{
   private final Map<Integer, RelNode> subQueryMap = new HashMap<>();

   private final SubQueryCollector collector;



   /**
    * Returns a view of the entries of the shared map; its iteration order is that of a HashMap, so
    * it does not follow plan order.
    */
   static Collection<Map.Entry<Integer, RelNode>> searchSubQueriesSingleLevel(
         final RelNode relNode,
         final Map<String, Object> paramValues)
   {
      final SubQueryFinder subQueryFinder = new SubQueryFinder(paramValues);
      // The plan is only visited to fill the map; the node returned by accept is discarded.
      relNode.accept(subQueryFinder);
      return subQueryFinder.subQueryMap.entrySet();
   }



   private SubQueryFinder(final Map<String, Object> paramValues)
   {
      collector = new SubQueryCollector(subQueryMap, paramValues);
   }



   @Override
   public RelNode visit(final RelNode other)
   {
      // For a delegate wrapper, the wrapped node is traversed and the wrapper is returned at once,
      // without passing through super.visit.
      if (other instanceof EnumerableDelegateRel)
      {
         // Visit the wrapped node instead
         ((EnumerableDelegateRel) other).getDelegate().accept(this);
         return other;
      }
      if (other instanceof EnumerableCalc)
      {
         // The condition is stored as a local reference into the program's expression list;
         // expanding it gives the full expression, so parameters nested inside it are reached.
         final RexProgram program = ((Calc) other).getProgram();
         if (program.getCondition() != null)
         {
            final RexNode condition = program.expandLocalRef(program.getCondition());
            condition.accept(collector);
         }
      }

      // Continues into the inputs so that conditions deeper in the plan are collected too.
      return super.visit(other);
   }



   @Override
   public RelNode visit(final LogicalFilter filter)
   {
      // The filter condition is scanned before descending into the filter's input.
      filter.getCondition().accept(collector);
      return super.visit(filter);
   }



   /**
    * Adds Lucene scan node filters to the collector.
    */
   @Override
   public final RelNode visit(final TableScan scan)
   {
      if (scan instanceof LuceneScan)
      {
         final LuceneScan luceneScan = (LuceneScan) scan;
         // A Lucene scan may have no condition, in which case nothing is collected for it.
         if (luceneScan.getCondition() != null)
         {
            luceneScan.getCondition().accept(collector);
         }
      }
      return super.visit(scan);
   }



   /**
    * RexVisitor that records subquery values of dynamic parameters into the map it shares with its
    * SubQueryFinder.
    */
   private static class SubQueryCollector
   extends RexVisitorImpl<Void>
   {
      private final Map<Integer, RelNode> subQueryMap;

      private final Map<String, Object> paramValues;



      private SubQueryCollector(
            final Map<Integer, RelNode> subQueryMap,
            final Map<String, Object> paramValues)
      {
         // A deep visitor, so the operands of every call are visited and parameters nested at any
         // depth are reached.
         super(true);
         this.subQueryMap = subQueryMap;
         this.paramValues = paramValues;
      }



      @Override
      public Void visitDynamicParam(final RexDynamicParam dynamicParam)
      {
         final int index = dynamicParam.getIndex();
         // For example, index 3 gives the key "?3" used to look up paramValues.
         final String key = '?' + "" + index;
         final Object value;
         if (dynamicParam instanceof CteSemiJoinIntoSubQueryRule.RexDynamicParamWithValue)
         {
            // The parameter carries its own value
            value = ((CteSemiJoinIntoSubQueryRule.RexDynamicParamWithValue) dynamicParam).getValue();
         }
         else
         {
            // Otherwise look up the value among the query parameters
            value = paramValues.get(key);
         }
         if (value instanceof RelNode)
         {
            // Only RelNode values are kept; scalar or missing values are ignored. A second
            // parameter with the same index overwrites the earlier entry.
            subQueryMap.put(index, (RelNode) value);
         }
         return null;
      }

   }
}
