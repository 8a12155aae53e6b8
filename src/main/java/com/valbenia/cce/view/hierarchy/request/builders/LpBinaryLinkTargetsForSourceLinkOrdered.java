/*
 * Finds targets for a list of source values, but builds the request on the link table instead of
 * the target table. The link is scanned, filtered, and restricted by filterForFkValues to
 * sourceValues. Only after that is the target scanned and semi-joined with the link.
 */
package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.adaptation.Request;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.CalciteRequestHelper;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;
import com.valbenia.cce.view.hierarchy.request.RequestBuilder;

import java.util.List;

public final class LpBinaryLinkTargetsForSourceLinkOrdered extends RequestBuilder {
    /**
     * Values matched in the link's source column by filterForFkValues, unlike the primary-key
     * filter on the source table in LpBinaryLinkTargetsForSource.
     */
    private final List<Object> sourceValues;

    public LpBinaryLinkTargetsForSourceLinkOrdered(final HCRequestContext requestContext, final List<Object> sourceValues) {
        super(requestContext);
        this.sourceValues = sourceValues;
    }

    public Request getRequest() {
        return h.getRequest(link.table, buildPlan(), requestSortCriteria);
    }

    private CtePlan buildPlan() {
        return newPlan(b -> {
            final String l = b.newAlias("l");
            final String t = b.newAlias("t");
            h.scanAndFilter(l, link, b, locale);
            // The value filter is applied to l before the target scan is pushed, so it acts on the
            // link relation alone.
            CalciteRequestHelper.filterForFkValues(l, link, source, sourceValues, b);
            h.scanAndFilterTarget(t, target, destinationPlan, b, locale);
            CalciteRequestHelper.semiJoin(t, l, target, b); // l is on the EC
        });
    }
}
