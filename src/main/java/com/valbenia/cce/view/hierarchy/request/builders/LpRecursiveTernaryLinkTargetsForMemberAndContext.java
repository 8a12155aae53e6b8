/*
 * Builds a request for the target rows linked from one source member value under given context
 * values. scanLinkTable keeps link rows that match both the context and the source.
 * scanTargetTable picks the target input and reports whether it came from a graph traversal.
 * buildPlan orders the two scans, semi-joins t against l, and adds a no-correlate hint when the
 * target came from a graph.
 */
package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.adaptation.Request;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.view.hierarchy.request.GraphQueryBuilder;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;

import java.util.List;

/**
 * Represents a ternary graphQuery! Allows finding all targets in link for a member value (source),
 * and for the context.
 *
 * <pre>
 *  SELECT t.*
 * 	  FROM t JOIN l ON l.pco = t.pk
 * 	 WHERE l.pccf = 'X' AND l.bof = 'Y'
 * </pre>
 */
public final class LpRecursiveTernaryLinkTargetsForMemberAndContext extends GraphQueryBuilder {

  /**
   * All values are used when the context is a table. When the context is a field, and for every
   * traversal filter, only get(0) is read, so the list must not be empty in those cases.
   */
  private final List<Object> contextValues;
  private final String sourceValue;

  public LpRecursiveTernaryLinkTargetsForMemberAndContext(HCRequestContext context, List<Object> contextValues,
      String sourceValue) {
    super(context);
    this.contextValues = contextValues;
    this.sourceValue = sourceValue;
  }

  public Request getRequest() {
    // The request is built on the target table when the target has a sort field or sort criteria,
    // and on the link table otherwise.
    if (target.sortField != null || target.sortCriteria != null) {
      return h.getRequest(target.table, buildPlan(), requestSortCriteria);
    } else {
      return h.getRequest(link.table, buildPlan(), requestSortCriteria);
    }
  }

  private CtePlan buildPlan() {
    return newPlan(
        b -> {
          String l = b.newAlias("l");
          String t = b.newAlias("t");

          boolean graph;
          // When the link has a sort field, or the target has no sort, the link is scanned first.
          // Otherwise the target is scanned first and graph is forced to false, so no hint is
          // added even if the target came from a graph.
          if (link.sortField != null) {
            scanLinkTable(b, l);
            graph = scanTargetTable(b, t);

          } else if (target.sortField == null && target.sortCriteria == null) {
            scanLinkTable(b, l);
            graph = scanTargetTable(b, t);

          } else {
            scanTargetTable(b, t);
            scanLinkTable(b, l);
            graph = false;
          }

          // The semi-join keeps only rows of t that have a matching filtered link row.
          h.semiJoin(t, l, target, b);

          if (graph) {
            b.hints(CteRelBuilder.NO_CORRELATE_JOIN_HINT);
          }
        });
  }

  private void scanLinkTable(CteRelBuilder b, String l) {
    h.scanAndFilter(l, link, b, locale);
    RexNode filterContext;
    // A context table filters all context foreign-key paths against the whole list. A field
    // context compares only the first path with the first value.
    if (context.table != null) {
      // Context is a table
      filterContext = h.filterCondition(context.fkPaths, contextValues, l, link.table, b);
    } else {
      // Context value is simple field
      filterContext = h.filter(context.fkPaths.get(0), contextValues.get(0), l, link.table, b);
    }
    RexNode filterSource =
        h.filterFkCondition(h.field(source.linkField), sourceValue, l, source.table, b);

    // Both conditions are ANDed, so a link row must match the context and the source value
    // together.
    b.filter(b.and(filterContext, filterSource));
  }

  private boolean scanTargetTable(CteRelBuilder b, String t) {
    // A destination plan takes precedence over a filtered target. Both are wrapped in an inverse
    // graph filtered on the first context path and the first context value.
    if (destinationPlan != null) {
      CtePlan graphPlan =
          inverseGraphOnLinkWithTraversalFilter(destinationPlan, context.fkPaths.get(0), contextValues.get(0));
      graphPlan.apply(b).as(t);
      return true;

    } else if (target.isFiltered()) {
      CtePlan graphPlan = inverseGraphOnLinkWithTraversalFilter(target, context.fkPaths.get(0), contextValues.get(0));
      graphPlan.apply(b).as(t);
      return true;

    } else {

      h.scan(t, target, b);
      return false;
    }
  }
}
