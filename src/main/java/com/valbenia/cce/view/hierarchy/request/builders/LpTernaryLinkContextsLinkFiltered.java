package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.adaptation.Request;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;
import com.valbenia.cce.view.hierarchy.request.RequestBuilder;

/** 
 * Returns all contexts having at least one link point.
 *
 * <pre>
 *  SELECT * FROM c WHERE pkc IN (SELECT distinct ccf FROM j WHERE filter)
 * </pre>
 */
public final class LpTernaryLinkContextsLinkFiltered extends RequestBuilder {

  public LpTernaryLinkContextsLinkFiltered(HCRequestContext context) {
    super(context);
  }

  public Request getRequest() {
    return h.getRequest(context.table, buildPlan(), requestSortCriteria);
  }

  private CtePlan buildPlan() {
    return newPlan(
      b -> {
        String c = b.newAlias("c");
        String j = b.newAlias("j");

        h.scan(c, context, b);

        // The link filter is applied before the semi-join, so a context is returned only if at
        // least one link row passes the filter. Each context is returned once.
        h.scanAndFilter(j, link, b, locale);

        h.semiJoin(c, j, context, b);
      });
  }
}
