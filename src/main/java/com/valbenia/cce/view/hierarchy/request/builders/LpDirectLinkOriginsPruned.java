/*
 * Lists origins narrowed by the link targets. Origin o is scanned and filtered from the
 * destination element, and target t is scanned with scanAndFilterTarget and destinationPlan. A
 * list-valued link field on t is expanded, and o is then combined with t through
 * semiJoinOrDistinct. As in LpDirectLinkOrigins, -1 is the origin index passed to LpDirectLink.
 */
package com.valbenia.cce.view.hierarchy.request.builders;

import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.CalciteRequestHelper;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;

public final class LpDirectLinkOriginsPruned extends LpDirectLink {
    public LpDirectLinkOriginsPruned(final HCRequestContext requestContext) {
        super(requestContext, -1);
    }

    @Override
    public CtePlan buildPlan() {
        return newPlan(b -> {
            final String o = b.newAlias("o"); // origin of link
            final String t = b.newAlias("t"); // target of link
            h.scanAndFilter(o, destination, b, locale); // select origin (destination) from top
            h.scanAndFilterTarget(t, target, destinationPlan, b, locale); // t in source
            // Expanding first lets semiJoinOrDistinct compare o with each list item rather than
            // with whole lists.
            if (CalciteRequestHelper.isList(destination.linkField)) { CalciteRequestHelper.uncollectList(b, destination.linkField, t); } // only uncollect
                                                                                                                                          // when
            // necessary
            CalciteRequestHelper.semiJoinOrDistinct(o, t, destination, b); // o where t (t)
        });
    }
}
