package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.adaptation.Request;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;
import com.valbenia.cce.view.hierarchy.request.RequestBuilder;

/**
 * Returns all sources with no link point. If pruned and the source has no predicate, sources are
 * returned whose link points have no context value.
 * 
 * <pre>
 *  SELECT * FROM s WHERE s.pk NOT IN (SELECT pf FROM j)
 * </pre>
 * 
 * or
 * 
 * <pre>
 *  SELECT s.* FROM s JOIN j ON j.pf = s.pf WHERE j.pfc IS NULL
 * </pre>
 */
public final class LpTernaryLinkOrphanSources extends RequestBuilder {

  public LpTernaryLinkOrphanSources(HCRequestContext context) {
    super(context);
  }

  public Request getRequest() {
    return h.getRequest(source.table, buildPlan(), requestSortCriteria);
  }

  private CtePlan buildPlan() {
    return newPlan(
      b -> {
        String s = b.newAlias("s");
        String j = b.newAlias("j");

        // The null-context path is used only when pruned and the source has no predicate. A pruned
        // source with a predicate uses the anti-join below.
        if (pruned && source.predicate == null) {
          h.scan(s, source, b);
          h.scan(j, link, b);
          h.innerJoin(s, j, source, b);
          // The inner join keeps sources that have link rows. This filter keeps those link rows
          // whose context value is null.
          RexNode is_null = h.isNullFilter(j, context, b);
          b.filter(is_null);
          h.project(source, s, b);

        } else {
          h.scanAndFilter(s, source, b, locale);
          h.scan(j, link, b);
          // Keeps filtered sources that have no link row at all.
          h.antiJoin(s, j, source, b);
        }
    });
  }
}
