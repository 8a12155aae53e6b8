/*
 * Finds destination values under a chain of origin member values, and the constructor turns each
 * MemberValue into its list form, one per origin level. buildPlan scans destination s and link
 * target t, and expands t's link field when it is a list. It then filters t once per origin level
 * and, for a skipped level, requires the ragged element to be null. Last, it semi-joins or dedups
 * s against t, and a tableless destination is reduced to distinct link-field values.
 */
package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.CalciteRequestHelper;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;
import com.valbenia.hierarchy.MemberValue;

import java.util.ArrayList;
import java.util.List;

public final class LpDirectLinkDestinationsForOrigins extends LpDirectLink {
    /**
     * One value list per origin level, in the order of originMemberValues; entry i is paired with
     * elements.get(i) in buildPlan.
     */
    private final List<List<Object>> originValues = new ArrayList<>();

    public LpDirectLinkDestinationsForOrigins(final HCRequestContext requestContext, final int originIndex, final MemberValue[] originMemberValues) {
        super(requestContext, originIndex);
        for (final MemberValue v : originMemberValues) {
            originValues.add(v.getValueAsList());
        }
    }

    @Override
    CtePlan buildPlan() {
        return newPlan(b -> {
            final String t = b.newAlias("t"); // target of link
            final String s = b.newAlias("s"); // source of link
            h.scanAndFilter(s, destination, b, locale);
            h.scanAndFilter(t, target, b, locale); // t in source
            // Uncollecting turns a list-valued link field into one row per item, so the filters
            // and joins below see single values.
            if (CalciteRequestHelper.isList(destination.linkField)) { CalciteRequestHelper.uncollectList(b, destination.linkField, t); } // only uncollect
                                                                                                                                          // when
            // necessary
            final int originCount = originValues.size(); // Origin levels
            // Level i filters t on elements.get(i) with originValues.get(i). With two origin
            // member values, levels 0 and 1 are filtered and later elements are not read, so
            // elements needs at least originCount entries.
            for (int i = 0; i < originCount; i++) {
                CalciteRequestHelper.targetFilterForValues(t, target, elements.get(i), originValues.get(i), b);
            }
            if (isDestinationLevelSkipped()) {
                final RexNode nullFilter = CalciteRequestHelper.isNullFilter(t, raggedElement, b);
                b.filter(nullFilter);
            }
            CalciteRequestHelper.semiJoinOrDistinct(s, t, destination, b);
            if (destination.table == null) // In the case of enumerations, project the fields
            {
                // The link field is read from t, the link target, after any uncollect, so the
                // distinct values are single items.
                final RexNode srcLinkField = CalciteRequestHelper.linkField(t, destination.linkField, b);
                CalciteRequestHelper.distinctOnField(b, srcLinkField); // no aggregation possible on a column
                b.project(srcLinkField); // project the values and lose the identifiers
            }
        });
    }
}
