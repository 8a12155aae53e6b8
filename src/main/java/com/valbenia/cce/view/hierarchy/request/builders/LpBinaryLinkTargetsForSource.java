/*
 * Finds targets reached through the link from a list of source primary-key values. The source is
 * scanned and narrowed to those keys, then inner-joined with the filtered link. Unless
 * allowIncompleteTernaryJointLink is set, the result is also semi-joined with the filtered target.
 * The same flag chooses the request table in getRequest, which keeps the plan and the table in
 * step.
 */
package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.adaptation.Request;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.CalciteRequestHelper;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;
import com.valbenia.cce.view.hierarchy.request.RequestBuilder;

import java.util.List;

public final class LpBinaryLinkTargetsForSource extends RequestBuilder {
    /**
     * Primary-key values of the starting sources, stored as given and read only when buildPlan
     * passes them to filterForPkValues.
     */
    private final List<Object> sourceValues;

    public LpBinaryLinkTargetsForSource(final HCRequestContext requestContext, final List<Object> sourceValues) {
        super(requestContext);
        this.sourceValues = sourceValues;
    }

    public Request getRequest() {
        // When the flag is set, the plan has no target semi-join step, and the request uses the
        // link table instead of the target table.
        if (allowIncompleteTernaryJointLink) { return h.getRequest(link.table, buildPlan(), requestSortCriteria); }
        return h.getRequest(target.table, buildPlan(), requestSortCriteria);
    }

    private CtePlan buildPlan() {
        return newPlan(b -> {
            final String t = b.newAlias("t");
            final String l = b.newAlias("l");
            final String s = b.newAlias("s");
            h.scanAndFilterTarget(t, target, destinationPlan, b, locale);
            h.scanAndFilter(l, link, b, locale);
            // The source uses plain scan followed by filterForPkValues, so the given keys narrow
            // it rather than scanAndFilter.
            h.scan(s, source, b);
            CalciteRequestHelper.filterForPkValues(s, source, sourceValues, b);
            CalciteRequestHelper.innerJoin(s, l, source, b);
            if (!allowIncompleteTernaryJointLink) {
                CalciteRequestHelper.semiJoin(t, l, target, b); // l where target (t)
            }
        });
    }
}
