/*
 * Builds a request on the source table from a plan with three aliases. Source s and link l are
 * scanned and filtered, and target t is scanned through scanAndFilterTarget with destinationPlan.
 * Target and link are joined first with innerJoin, then the source is semi-joined with that
 * result.
 */
package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.adaptation.Request;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.CalciteRequestHelper;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;
import com.valbenia.cce.view.hierarchy.request.RequestBuilder;

public final class LpBinaryLinkSourcesForTargetFilter extends RequestBuilder {
    public LpBinaryLinkSourcesForTargetFilter(final HCRequestContext requestContext) {
        super(requestContext);
    }

    public Request getRequest() {
        return h.getRequest(source.table, buildPlan(), requestSortCriteria);
    }

    public CtePlan buildPlan() {
        return newPlan(b -> {
            final String s = b.newAlias("s");
            final String l = b.newAlias("l");
            final String t = b.newAlias("t");
            h.scanAndFilter(s, source, b, locale);
            h.scanAndFilter(l, link, b, locale);
            h.scanAndFilterTarget(t, target, destinationPlan, b, locale);
            // This join must run before the semiJoin below, so that the source step sees link rows
            // already tied to the filtered target.
            CalciteRequestHelper.innerJoin(t, l, target, b); // l where target (t)
            CalciteRequestHelper.semiJoin(s, l, source, b); // s where l
        });
    }
}
