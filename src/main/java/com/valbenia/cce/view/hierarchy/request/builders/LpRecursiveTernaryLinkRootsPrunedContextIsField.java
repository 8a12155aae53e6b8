/*
 * Builds a plan for the distinct context values of link rows that reference a target row as either
 * their source or their target. getRequest turns that plan into a request on the link table with
 * the shared sort criteria. The target input is a destination plan, an inverse graph over the link
 * when the target is filtered, or a plain scan.
 */
package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.adaptation.Request;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.GraphQueryBuilder;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;

/**
 * <pre>
 * WITH all AS
 * (SELECT DISTINCT l.bo ctx, l.fo ccf0
 * 	 FROM t JOIN l ON (l.pf0 = t.pf0)
 *     UNION
 *  SELECT DISTINCT l.bo ctx, l.fo ccf0
 * 	 FROM t JOIN l ON (l.pf1 = t.pf0)
 * )
 * SELECT * FROM all
 * </pre>
 */
public final class LpRecursiveTernaryLinkRootsPrunedContextIsField extends GraphQueryBuilder {

  public LpRecursiveTernaryLinkRootsPrunedContextIsField(HCRequestContext context) {
    super(context);
  }

  public Request getRequest() {
    return h.getRequest(link.table, buildPlan(), requestSortCriteria);
  }

  public CtePlan buildPlan() {
    return newPlan(
        b -> {
          String t = b.newAlias("t");
          String l = b.newAlias("l");

          // The sources for t are checked in priority order: a destination plan wins over the
          // filtered-target graph, and a plain scan is used only when neither applies.
          if (destinationPlan != null) {
            destinationPlan.apply(b).as(t);
          } else if (target.isFiltered()) {
            inverseGraphOnLink(target).apply(b).as(t);
          } else {
            h.scan(t, target, b);
          }
          h.scan(l, link, b);

          // The two conditions compare t's primary key with each of the link's foreign-key sets,
          // so the OR keeps link rows that point at the target from either side.
          RexNode on1A = b.and(b.joinCondition(t, target.pkPaths, l, source.fkPaths));
          RexNode on1B = b.and(b.joinCondition(t, target.pkPaths, l, target.fkPaths));
          RexNode onCond = b.or(on1A, on1B);
          b.join(JoinRelType.INNER, onCond);

          h.project(link, l, b);

          // With no context table, the context is a single link field, so the result is made
          // distinct on that field and projected down to it. Otherwise it is made distinct on the
          // context foreign-key paths.
          if (context.table == null) {
            RexNode srcLinkField = h.linkField(l, context.linkField, b);
            h.distinctOnField(b, srcLinkField);
            b.project(srcLinkField);
          } else {
            h.distinctOnFields(b, context.fkPaths);
          }
        });
  }
}
