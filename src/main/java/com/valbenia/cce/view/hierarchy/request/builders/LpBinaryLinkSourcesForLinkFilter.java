/*
 * Builds a request on the source table. The plan scans and filters the source under alias s and
 * the link table under alias l, then calls semiJoin on s and l, keyed by the source element. Both
 * scans must be pushed before semiJoin, because it works on the two aliases already on the
 * builder.
 */
package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.adaptation.Request;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.CalciteRequestHelper;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;
import com.valbenia.cce.view.hierarchy.request.RequestBuilder;

public final class LpBinaryLinkSourcesForLinkFilter extends RequestBuilder {
    public LpBinaryLinkSourcesForLinkFilter(final HCRequestContext requestContext) {
        super(requestContext);
    }

    public Request getRequest() {
        return h.getRequest(source.table, buildPlan(), requestSortCriteria);
    }

    private CtePlan buildPlan() {
        return newPlan(b -> {
            final String s = b.newAlias("s");
            final String l = b.newAlias("l");
            h.scanAndFilter(s, source, b, locale); // s where source (filter)
            h.scanAndFilter(l, link, b, locale);
            CalciteRequestHelper.semiJoin(s, l, source, b); // l where source (filter)
        });
    }
}
