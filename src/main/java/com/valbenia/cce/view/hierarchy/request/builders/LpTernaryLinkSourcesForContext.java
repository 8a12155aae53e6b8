package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.adaptation.Request;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;
import com.valbenia.cce.view.hierarchy.request.RequestBuilder;

import java.util.List;

/**
 * Represents a ternary graphQuery. Finds all members for context value
 * 
 * <pre>
 *  SELECT * FROM s WHERE pk IN (SELECT pf FROM l WHERE 
 *        l.pccf IN ("context1", "context2"))
 * </pre>
 */
public final class LpTernaryLinkSourcesForContext extends RequestBuilder {

    private final List<Object> values;

    public LpTernaryLinkSourcesForContext(HCRequestContext context, List<Object> values) {
        super(context);
        this.values = values;
    }

    public Request getRequest() {
      return h.getRequest(source.table, buildPlan(), requestSortCriteria);
    }

    private CtePlan buildPlan() {
        return newPlan(
            b -> {
                String s = b.newAlias("s");
                String j = b.newAlias("j");
                String t = b.newAlias("t");
                String c = b.newAlias("c");

                h.scanAndFilter(s, source, b, locale);
                h.scan(j, link, b);

                // When pruned, only link rows whose target passes the target filter or destination
                // plan are kept.
                if (pruned) {
                    h.scanAndFilterTarget(t, target, destinationPlan, b, locale);
                    h.innerJoin(t, j, target, b);
                }
                // For a context table, the context is filtered on its PK values and joined to the
                // link. For a field context, the link FK itself is filtered on the values.
                if (context.table != null) {
                    h.scan(c, context, b);
                    h.filterForPkValues(c, context, values, b);
                    h.innerJoin(c, j, context, b);

                } else { // Context is a field of the link
                    h.filterForFkValues(j, link, context, values, b);
                }
                // A semi-join returns each source once, even when several link rows match it.
                h.semiJoin(s, j, source, b);
            });
    }
}
