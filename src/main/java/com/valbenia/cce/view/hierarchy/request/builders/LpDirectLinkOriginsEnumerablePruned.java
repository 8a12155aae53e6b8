package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.CalciteRequestHelper;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;

/**
 * Provide the list of enumerable values that are actually linked to a record of the target table.
 */
public final class LpDirectLinkOriginsEnumerablePruned extends LpDirectLink {
    /**
     * Takes -1 as origin index, as the other origin builders do.
     */
    public LpDirectLinkOriginsEnumerablePruned(final HCRequestContext requestContext) {
        super(requestContext, -1);
    }

    @Override
    public CtePlan buildPlan() {
        return newPlan(b -> {
            final String o = b.newAlias("o"); // origin of link
            final String t = b.newAlias("t"); // target of link
            h.scanAndFilter(o, destination, b, locale); // select origin (destination) from top when Set (except partitioning using DLs)
            h.scanAndFilterTarget(t, target, destinationPlan, b, locale); // t in source
            if (CalciteRequestHelper.isList(destination.linkField)) { CalciteRequestHelper.uncollectList(b, destination.linkField, t); } // only uncollect
                                                                                                                                          // when
            // necessary
            final RexNode srcLinkField = CalciteRequestHelper.linkField(t, destination.linkField, b);
            // Null link values are dropped so that null never appears among the distinct values.
            b.filter(b.isNotNull(srcLinkField));
            // The destination predicate is evaluated against target-table rows, after any
            // uncollect, so it sees one list element per row.
            if (destination.predicate != null) {
                b.filter(h.filter(target.table, destination.predicate, b, locale));
            }
            // Distinct, then project: each enumerated value comes out once, with no record
            // identifiers.
            CalciteRequestHelper.distinctOnField(b, srcLinkField); // no aggregation possible on a column
            b.project(srcLinkField); // project the values and lose the identifiers
        });
    }
}
