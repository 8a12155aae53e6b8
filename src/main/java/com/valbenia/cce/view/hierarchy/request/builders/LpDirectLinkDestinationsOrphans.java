/*
 * Finds destinations with no parent among the given origins. The constructor keeps the origin
 * elements and converts each origin MemberValue to its list form. buildPlan scans destination s
 * and link target t, expands a list-valued link field, then takes one of three paths. Under
 * skippingLevel, it requires every origin element on t to be null. When pruned, or when the
 * destination has no table, it applies filterForOrphan on the parent element before
 * semiJoinOrDistinct. Otherwise it anti-joins s against t.
 */
package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.CalciteRequestHelper;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;
import com.valbenia.cce.view.hierarchy.request.LpElement;
import com.valbenia.hierarchy.MemberValue;

import java.util.ArrayList;
import java.util.List;

public final class LpDirectLinkDestinationsOrphans extends LpDirectLink {
    /**
     * Read only on the skippingLevel path, index by index up to originValues.size(), so it needs
     * at least as many entries as originMemberValues.
     */
    private final List<LpElement> originElements;
    /**
     * Only its size is used here; it sets originCount and so the parent index.
     */
    private final List<List<Object>> originValues = new ArrayList<>();

    public LpDirectLinkDestinationsOrphans(
            final HCRequestContext requestContext, final int originIndex,
            final List<LpElement> originElements, final MemberValue[] originMemberValues
    ) {
        super(requestContext, originIndex);
        for (final MemberValue v : originMemberValues) {
            originValues.add(v.getValueAsList());
        }
        this.originElements = originElements;
    }

    @Override
    CtePlan buildPlan() {
        return newPlan(b -> {
            final String t = b.newAlias("t");
            final String s = b.newAlias("s");
            h.scanAndFilter(s, destination, b, locale); // All destinations visible in source table (DL filters applied)
            h.scanAndFilter(t, target, b, locale); // targets in source (except in tree partitioning controlled by DLs)
            if (CalciteRequestHelper.isList(destination.linkField)) { CalciteRequestHelper.uncollectList(b, destination.linkField, t); } // only uncollect
                                                                                                                                          // when
            // necessary
            final int originCount = originValues.size();
            // The parent is the last origin level: with three origin values, parentIndex is 2.
            // With no origin values, it is -1, and the non-skipping path passes -1 to
            // elements.get.
            final int parentIndex = originCount - 1;
            if (skippingLevel) {
                final List<RexNode> originFilters = new ArrayList<>();
                for (int i = 0; i < originCount; i++) {
                    final LpElement originElement = originElements.get(i);
                    originFilters.add(CalciteRequestHelper.isNullFilter(t, originElement, b));
                }
                // The null checks are combined with and, so a target passes only when every origin
                // element is null on it.
                b.filter(b.and(originFilters));
                CalciteRequestHelper.semiJoinOrDistinct(s, t, destination, b);
            } else {
                final LpElement parentElement = elements.get(parentIndex);
                // Pruned and tableless destinations take the same filter-then-join steps; only a
                // table-backed, unpruned destination reaches antiJoin.
                if (pruned) {
                    CalciteRequestHelper.filterForOrphan(t, parentElement, b); // filter for parent orphan in target table of link
                    CalciteRequestHelper.semiJoinOrDistinct(s, t, destination, b);
                } else if (destination.table == null) {
                    CalciteRequestHelper.filterForOrphan(t, parentElement, b);
                    CalciteRequestHelper.semiJoinOrDistinct(s, t, destination, b);
                } else {
                    CalciteRequestHelper.antiJoin(s, t, destination, b);
                }
            }
            // Runs after every branch, so a tableless destination always ends as distinct
            // projected link-field values read from t.
            if (destination.table == null) // In the case of enumerations, project the fields
            {
                final RexNode srcLinkField = CalciteRequestHelper.linkField(t, destination.linkField, b);
                CalciteRequestHelper.distinctOnField(b, srcLinkField); // no aggregation possible on a column
                b.project(srcLinkField); // project the values and lose the identifiers
            }
        });
    }
}
