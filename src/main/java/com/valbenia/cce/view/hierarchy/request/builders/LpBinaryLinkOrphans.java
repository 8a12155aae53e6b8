/*
 * Builds a request on the target table. The plan scans and filters the target under alias t, scans
 * the link table under alias l, then passes both aliases to antiJoin, keyed by the target element.
 * getRequest pairs that plan with the inherited sort criteria.
 */
package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.adaptation.Request;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.CalciteRequestHelper;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;
import com.valbenia.cce.view.hierarchy.request.RequestBuilder;

public final class LpBinaryLinkOrphans extends RequestBuilder {
    public LpBinaryLinkOrphans(final HCRequestContext requestContext) {
        super(requestContext);
    }

    public Request getRequest() {
        return h.getRequest(target.table, buildPlan(), requestSortCriteria);
    }

    private CtePlan buildPlan() {
        return newPlan(b -> {
            final String t = b.newAlias("t");
            final String l = b.newAlias("l");
            h.scanAndFilter(t, target, b, locale); // t where target (t)
            // The link uses plain scan with no locale argument, unlike the target step above, so
            // no link filter is pushed before antiJoin.
            h.scan(l, link, b);
            CalciteRequestHelper.antiJoin(t, l, target, b);
        });
    }
}
