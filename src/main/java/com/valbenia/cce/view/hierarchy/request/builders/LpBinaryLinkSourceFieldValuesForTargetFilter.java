package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.adaptation.Request;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.CalciteRequestHelper;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;
import com.valbenia.cce.view.hierarchy.request.RequestBuilder;

/**
 * Returns the distinct source link-field values of link rows whose target passes the target filter
 * and whose source passes the source filter.
 */
public final class LpBinaryLinkSourceFieldValuesForTargetFilter extends RequestBuilder {
    public LpBinaryLinkSourceFieldValuesForTargetFilter(final HCRequestContext requestContext) {
        super(requestContext);
    }

    public Request getRequest() {
        // The request is built on the link table because the plan ends on link rows that are
        // reduced to one field.
        return h.getRequest(link.table, buildPlan(), requestSortCriteria);
    }

    public CtePlan buildPlan() {
        return newPlan(b -> {
            // Select from the Link table in order to preserve duplicates
            final String l = b.newAlias("l");
            final String t = b.newAlias("t");
            final String s = b.newAlias("s");

            h.scanAndFilter(l, link, b, locale);
            h.scanAndFilterTarget(t, target, destinationPlan, b, locale);
            CalciteRequestHelper.semiJoin(t, l, target, b); // l where target (t)
            h.scanAndFilter(s, source, b, locale);
            CalciteRequestHelper.semiJoinOrDistinct(s, l, source, b); // l where source (s)
            final RexNode srcLinkField = CalciteRequestHelper.linkField(l, source.linkField, b);
            // Applied before the projection, so a value shared by many link rows appears only
            // once.
            CalciteRequestHelper.distinctOnField(b, srcLinkField); // no aggregation, duplicates on a field
            b.project(srcLinkField); // project the values and lose the identifiers
        });
    }
}
