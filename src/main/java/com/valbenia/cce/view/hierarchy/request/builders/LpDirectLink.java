/*
 * Base for direct-link builders. The constructor looks up the ragged element and the destination
 * element for an origin index in the request context. getRequest builds the request on the table
 * that getRequestTable picks for the destination, using the plan each subclass supplies through
 * buildPlan.
 */
package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;
import com.valbenia.cce.view.hierarchy.request.LpElement;
import com.valbenia.cce.view.hierarchy.request.RequestBuilder;

public abstract class LpDirectLink extends RequestBuilder {
    final LpElement destination;
    final LpElement raggedElement;

    /**
     * The origin-listing subclasses pass -1 as originIndex.
     */
    public LpDirectLink(final HCRequestContext requestContext, final int originIndex) {
        super(requestContext);
        raggedElement = requestContext.getRaggedElement(originIndex);
        destination = requestContext.getDestinationElement(originIndex);
    }

    public Request getRequest() {
        final AdaptationTable table = getRequestTable(destination);
        return h.getRequest(table, buildPlan(), requestSortCriteria);
    }

    /**
     * True when the context returned a ragged element for the origin index;
     * LpDirectLinkDestinationsForOrigins then keeps only targets where that element is null.
     */
    public boolean isDestinationLevelSkipped() {
        return raggedElement != null;
    }

    abstract CtePlan buildPlan();
}
