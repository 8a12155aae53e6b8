/*
 * Finds target rows linked to one source field value. The target is scanned through
 * scanAndFilterTarget with destinationPlan. The link table is scanned, filtered, and restricted by
 * filterForFieldValue to sourceValue. The target is then semi-joined against those link rows, and
 * the request is always built on the target table.
 */
package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.adaptation.Request;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.CalciteRequestHelper;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;
import com.valbenia.cce.view.hierarchy.request.RequestBuilder;

public final class LpBinaryLinkTargetsForSourceFieldValue extends RequestBuilder {
    /**
     * A single value matched against the link's source field, set once in the constructor and read
     * only in buildPlan.
     */
    private final Object sourceValue;

    public LpBinaryLinkTargetsForSourceFieldValue(final HCRequestContext requestContext, final Object sourceValue) {
        super(requestContext);
        this.sourceValue = sourceValue;
    }

    public Request getRequest() {
        return h.getRequest(target.table, buildPlan(), requestSortCriteria);
    }

    private CtePlan buildPlan() {
        return newPlan(b -> {
            final String t = b.newAlias("t");
            final String l = b.newAlias("l");
            h.scanAndFilterTarget(t, target, destinationPlan, b, locale);
            h.scanAndFilter(l, link, b, locale);
            CalciteRequestHelper.filterForFieldValue(l, link, source, sourceValue, b);
            CalciteRequestHelper.semiJoin(t, l, target, b); // l where target (t)
        });
    }
}
