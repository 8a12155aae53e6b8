package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.adaptation.Request;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;
import com.valbenia.cce.view.hierarchy.request.RequestBuilder;

import java.util.List;

/**
 * Returns all targets for origins in ternary link points.
 * 
 * <pre>
 *  SELECT [get_distinct] t.pk FROM t 
 *  INNER JOIN j ON j.pf = t.pf
 *  INNER JOIN s ON s.pk = j.pf  (use link when no PK)
 *  INNER JOIN c ON c.pk = j.pfc (use link when no PK)
 *  WHERE s.pk IN ('src1','src2')
 *  and c.pk IN ('ctx1','ctx2')
 *    OR j.pfc IN ('ctx1',...) 
 * </pre>
 */
public final class LpTernaryLinkTargetsForOrigins extends RequestBuilder {

  private final List<Object> contextValues;
  private final List<Object> sourceValues;

  public LpTernaryLinkTargetsForOrigins(HCRequestContext context, List<Object> contextValues, List<Object> sourceValues) {
    super(context);
    this.contextValues = contextValues;
    this.sourceValues = sourceValues;
  }

  public Request getRequest() {
    return h.getRequest(target.table, buildPlan(), requestSortCriteria);
  }

private CtePlan buildPlan() {
    return newPlan(
        b -> {
          String t = b.newAlias("t");
          String s = b.newAlias("s");
          String c = b.newAlias("c");
          String l = b.newAlias("l");

          h.scanAndFilterTarget(t, target, destinationPlan, b, locale);
          h.filter(target, b, locale);

          h.scanAndFilter(l, link, b, locale);
          h.scan(s, source, b);

          // Sources are limited to the given PK values before they are joined to the link.
          h.filterForPkValues(s, source, sourceValues, b);
          h.innerJoin(s, l, source, b); 

          // The context filter applies only when contextValues is non-null and its first element
          // is non-null. An empty list throws on get(0).
          if (contextValues != null && contextValues.get(0) != null) {
            if (context.table != null) {
              h.scan(c, context, b);
              h.filterForPkValues(c, context, contextValues, b);
              h.innerJoin(c, l, context, b);

            } else { 
              // No context table => use link and filter on field
              h.filterForFkValues(l, link, context, contextValues, b);
            }
          }
          // Returns each target once that has at least one link row matching the sources, and the
          // context when one is given.
          h.semiJoin(t, l, target, b);
        });
  }
}
