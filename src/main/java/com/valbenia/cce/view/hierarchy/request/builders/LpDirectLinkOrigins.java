/*
 * Lists origins: passes -1 as the origin index to LpDirectLink and builds a plan that only scans
 * and filters the destination element under alias o, with no joins.
 */
package com.valbenia.cce.view.hierarchy.request.builders;

import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;

public final class LpDirectLinkOrigins extends LpDirectLink {
    public LpDirectLinkOrigins(final HCRequestContext requestContext) {
        super(requestContext, -1);
    }

    @Override
    CtePlan buildPlan() {
        return newPlan(b -> {
            final String o = b.newAlias("o");
            h.scanAndFilter(o, destination, b, locale);
        });
    }
}
