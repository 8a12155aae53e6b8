/*
 * Builds the request for the targets that a ternary link table connects to a set of origin values
 * within a set of context values; getRequest wraps the plan from buildPlan with the link table and
 * sort criteria inherited from RequestBuilder.
 */
package com.valbenia.cce.view.hierarchy.request.builders;

import com.daldador.adaptation.Request;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.CalciteRequestHelper;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;
import com.valbenia.cce.view.hierarchy.request.RequestBuilder;

import java.util.List;

public final class LpTernaryLinkTargetsForOriginsLinkOrdered extends RequestBuilder {

  /**
   * contextValues is matched against the link's context field and sourceValues against its source
   * field; both lists are stored as passed in.
   */
  private final List<Object> contextValues;
  private final List<Object> sourceValues;

  public LpTernaryLinkTargetsForOriginsLinkOrdered(
      HCRequestContext requestContext, List<Object> contextValues, List<Object> sourceValues) {
    super(requestContext);
    this.contextValues = contextValues;
    this.sourceValues = sourceValues;
  }

  // SELECT t.iccRecordKey FROM lTable l JOIN tTable t ON ((l.targetLink = t.iccRecordKey))
  // WHERE l.sourceLink= aValue AND l.context=aContextValue ORDER BY l.[linkOrderField];
  public Request getRequest() {
    return h.getRequest(link.table, buildPlan(), requestSortCriteria);
  }

  private CtePlan buildPlan() {
    return newPlan(
        builder -> {
          String linkAlias = builder.newAlias("l");
          String targetAlias = builder.newAlias("t");
          // Link rows are scanned with the locale, then narrowed by source values and by context
          // values, before the target side is scanned and joined back to them.
          h.scanAndFilter(linkAlias, link, builder, locale);
          h.filterForFkValues(linkAlias, link, source, sourceValues, builder);
          h.filterForFkValues(linkAlias, link, context, contextValues, builder);
          h.scanAndFilterTarget(targetAlias, target, destinationPlan, builder, locale);
          h.semiJoin(targetAlias, linkAlias, target, builder);
        });
  }
}
