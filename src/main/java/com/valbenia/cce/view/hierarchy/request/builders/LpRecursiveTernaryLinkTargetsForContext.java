package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.adaptation.Request;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.view.hierarchy.request.GraphQueryBuilder;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;
import com.valbenia.schema.Path;

/**
 * Represents a ternary graphQuery! Finds the root targets in link for a context value,
 * together with the cycle roots when a cycle root predicate applies to that context.
 *
 * <pre>
 *  WITH all AS
 *  (SELECT t.*
 * 	  FROM t WHERE pkt NOT IN (SELECT pft FROM l WHERE l.pccf = 'X')
 *    UNION
 *  SELECT l.pft as pkt, t.text pkt, t.num pkt
 * 	  FROM t JOIN l ON l2.pft = t.pkt WHERE l.pccf = 'X' AND cycle_cond
 *  )
 *  SELECT * FROM all
 * </pre>
 */
public final class LpRecursiveTernaryLinkTargetsForContext extends GraphQueryBuilder {

  private final Object contextValue;
  private final String contextualCycleRootPredicate;

  public LpRecursiveTernaryLinkTargetsForContext(HCRequestContext context, Object contextValue) {
    super(context);
    this.contextValue = contextValue;
    // Computed once per context value. Null means no cycle root predicate applies, and buildPlan
    // then returns the roots alone.
    this.contextualCycleRootPredicate = cycleDetection.getCycleRootPredicateForContext(contextValue);
  }

  public Request getRequest() {
    return h.getRequest(target.table, buildPlan(), requestSortCriteria);
  }

  private CtePlan buildPlan() {
    if (contextualCycleRootPredicate == null) {
      return buildPlanWithoutCycle();
    }

    // Cycle roots are added to the plain roots so that targets that are only reachable inside a
    // cycle for this context still appear.
    CtePlan withoutCyclePlan = buildPlanWithoutCycle();
    CtePlan cycleRootPlan = buildCycleRootPlan(contextualCycleRootPredicate);
    return h.union(withoutCyclePlan, cycleRootPlan, true);
  }

  private CtePlan buildCycleRootPlan(String cycleRootPredicate) {
    return newPlan(
      b -> {
        String t = b.newAlias("t");

        if (target.isFiltered()) {
          // Only the first FK path is used, so context.fkPaths must not be empty, or get(0)
          // throws.
          Path contextFieldPath = context.fkPaths.get(0); // uses single FK path
          CtePlan graphPlan = inverseGraphOnLinkWithTraversalFilter(target, contextFieldPath, contextValue);
          graphPlan.apply(b).as(t);
        } else {
          h.scan(t, target, b);
        }

        // The cycle root predicate is evaluated against the target table, with the current locale.
        b.filter(
          h.filter(target.table, cycleRootPredicate, b, locale));
      });
  }

  private CtePlan buildPlanWithoutCycle() {
    return newPlan(
        b -> {
          Path contextFieldPath = context.fkPaths.get(0); // uses single FK path
          String t = b.newAlias("t");
          String l1 = b.newAlias("l1");
          String l2 = b.newAlias("l2");

          // Records whether t came from a graph traversal. It selects both the anti-join hint and
          // the form of the final join.
          boolean graph;
          // Roots: targets that are never a link target for this context,
          // but are a link source for it
          if (target.isFiltered()) {
            CtePlan graphPlan = inverseGraphOnLinkWithTraversalFilter(target, contextFieldPath, contextValue);
            graphPlan.apply(b).as(t);
            graph = true;
          } else {
            h.scan(t, target, b);
            graph = false;
          }

          // l1 keeps only link rows for this context value. The anti-join therefore drops only
          // targets that are link targets within this context, not in other contexts.
          h.scanAndFilter(l1, link, b, locale);
          h.filterForFieldValue(l1, link, contextFieldPath, contextValue, b);

          // Removes targets that appear as a link target in l1. For a traversal input, hash joins
          // are hinted off.
          h.antiJoin(t, l1, target, b);
          if (graph) {
            b.hints(CteRelBuilder.NO_HASH_JOIN_HINT);
          }

          // l2 is filtered the same way as l1. A kept target must also be a link source for this
          // context value.
          h.scanAndFilter(l2, link, b, locale);
          h.filterForFieldValue(l2, link, contextFieldPath, contextValue, b);

          // For a traversal input, an inner join replaces the semi-join. The projection returns
          // only target columns, and distinct collapses a target matched by several l2 rows into
          // one row.
          if (graph) {
            b.join(JoinRelType.INNER, b.joinCondition(t, target.pkPaths, l2, source.fkPaths));
            h.project(target, t, b);
            b.distinct();
          } else {
            b.semiJoin(b.joinCondition(t, target.pkPaths, l2, source.fkPaths));
          }
        });
  }
}
