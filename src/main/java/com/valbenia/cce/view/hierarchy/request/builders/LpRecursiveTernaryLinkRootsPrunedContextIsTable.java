package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.view.hierarchy.request.GraphQueryBuilder;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;

/**
 * <pre>
 * SELECT *
 *   FROM t JOIN l ON (t.pf0 = l.pf0 OR t.pf0 = l.pf1)
 *  WHERE l.ccf0 IN (SELECT c.pk0 FROM c)
 * </pre>
 * When the target comes from a graph traversal, the semi-join is hinted not to be
 * executed as a correlated join.
 */
public final class LpRecursiveTernaryLinkRootsPrunedContextIsTable extends GraphQueryBuilder {

  public LpRecursiveTernaryLinkRootsPrunedContextIsTable(HCRequestContext context) {
    super(context);
  }

  public CtePlan buildPlan() {
    return newPlan(
        b -> {
          boolean withGraph = false;
          String c = b.newAlias("c");
          String t = b.newAlias("t");
          String l = b.newAlias("l");

          // The context table is scanned first so that it is available to the semi-join on context
          // keys at the end.
          h.scan(c, context, b);

          if (destinationPlan != null) {
            destinationPlan.apply(b).as(t);
          } else if (target.isFiltered()) {
            // Only this branch sets withGraph. A destination plan does not lead to the hint below.
            inverseGraphOnLink(target).apply(b);
            b.as(t);
            withGraph = true;
          } else {
            h.scan(t, target, b);
          }
          h.scan(l, link, b);

          RexNode on1A = b.and(b.joinCondition(t, target.pkPaths, l, source.fkPaths));
          RexNode on1B = b.and(b.joinCondition(t, target.pkPaths, l, target.fkPaths));
          RexNode onCond = b.or(on1A, on1B);
          b.join(JoinRelType.INNER, onCond);
          // Keeps joined rows whose link context FKs match a context PK. A semi-join does not
          // repeat a row for each matching context row.
          b.semiJoin(b.joinCondition(l, context.fkPaths, c, context.pkPaths));

          // The hint is added only when t came from inverseGraphOnLink.
          if (withGraph) {
            b.hints(CteRelBuilder.NO_CORRELATE_JOIN_HINT);
          }
        });
  }
}
