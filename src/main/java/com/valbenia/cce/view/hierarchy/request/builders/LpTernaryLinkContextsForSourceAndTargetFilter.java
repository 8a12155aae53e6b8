/*
 * Finds the context values of link rows whose source and target both pass their filters. The link
 * is scanned as j, and the filtered source and target are each related to j through a semi-join.
 * When asATarget is true, the filtered context table is scanned first and the plan ends with
 * semiJoinOrDistinct against it. Otherwise the output is reduced to distinct context columns.
 */
package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.adaptation.Request;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;
import com.valbenia.cce.view.hierarchy.request.RequestBuilder;

/** 
 * Returns all contexts for source and target filter.
 * 
 * <pre>
 *  SELECT [ get_distinct ] jfc FROM j JOIN s ON s.pk = j.pf
 *                                     JOIN t ON t.pk = j.pt
 *  WHERE pred_source AND pred_target
 * </pre>
 */
public final class LpTernaryLinkContextsForSourceAndTargetFilter extends RequestBuilder {

  /**
   * When true, the filtered context table is scanned and related to j at the end. When false, only
   * distinct context values from the link are returned.
   */
  private final boolean asATarget;

  public LpTernaryLinkContextsForSourceAndTargetFilter(HCRequestContext context, boolean asATarget) {
    super(context);
    this.asATarget = asATarget;
  }

  public Request getRequest() {
    return h.getRequest(link.table, buildPlan(), requestSortCriteria);
  }

  public CtePlan buildPlan() {
    return newPlan(
        b -> {
          String c = b.newAlias("c");
          String j = b.newAlias("j");
          String s = b.newAlias("s");
          String t = b.newAlias("t");

          if (asATarget) {
            h.scanAndFilter(c, context, b, locale);
          }
          h.scan(j, link, b);
          // The field is built right after the link scan. Only the branch with no context table
          // and asATarget false uses it.
          RexNode srcLinkField = h.linkField(j, context.linkField, b);
          h.scanAndFilter(s, source, b, locale);
          h.semiJoin(s, j, source, b);
          // The target input may come from destinationPlan rather than a plain scan.
          h.scanAndFilterTarget(t, target, destinationPlan, b, locale);
          h.semiJoin(t, j, target, b);

          if (asATarget) {
            h.semiJoinOrDistinct(c, j, context, b);

          } else if (context.table == null) {
            // With no context table, the context is a link field, so the rows are made distinct on
            // it and projected to that single column.
            h.distinctOnField(b, srcLinkField);
            b.project(srcLinkField);

          } else {
            h.distinctOnFields(b, context.fkPaths);
          }
        });
  }
}
