/*
 * Builds the chain of destination CTE plans that follow a link. For the next source level it
 * creates a fresh link context, merges that level's tables into the shared CalciteContext,
 * recursively builds the plan for the level after it, and then wraps that plan through
 * HNextQueryBuilder. Recursion stops, returning null, when there is no next source level or when
 * both the current and the next link are nested-column links.
 */
package com.valbenia.cce.view.hierarchy.request;

import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.hierarchy.DimensionLevel;

final class HDestinationQueryBuilder {

    private final HCLinkContext linkContext;
    private final CalciteContext calciteContext;
    private final boolean isRoot;

    HDestinationQueryBuilder(HCLinkContext context, CalciteContext calciteContext, boolean root) {
        this.linkContext = context;
        this.calciteContext = calciteContext;
        isRoot = root;
    }

    CtePlan build() {
        // Only the outermost builder uses the isRoot flag it was given; every nested builder is
        // created with false.
        DimensionLevel nextLinkSourceLevel = linkContext.getNextLinkSourceLevel(this.isRoot);
        if (nextLinkSourceLevel == null) {
            return null;
        }
        HDimensionLink link = linkContext.getLink();
        HDimensionLink nextLink = (HDimensionLink) nextLinkSourceLevel.getLink();
        if (link.isLinkedByNestedColumn() && nextLink.isLinkedByNestedColumn()) {
            return null;
        }
        return getNextQuery(nextLinkSourceLevel);
    }

    private CtePlan getNextQuery(DimensionLevel sourceLevel) {
        DimensionLevel targetLevel = sourceLevel.getTargetLevel();
        HCLinkContext linkContext = new HCLinkContext(sourceLevel, targetLevel, this.linkContext.getHierarchy());
        HCRequestContext requestContext = new HCRequestContext(linkContext);

        // merge the calcite schema with the next request context tables schema
        calciteContext.mergeSchema(CalciteRequestHelper.createSchema(requestContext.getTables(), requestContext.containsValidationFilter()));
        requestContext.setCalciteContext(calciteContext);
        CtePlan destinationQuery = new HDestinationQueryBuilder(linkContext, calciteContext, false).build();

        // A second request context carries the deeper plan as its destination; the first one only
        // supplied the tables to merge.
        HCRequestContext rc = new HCRequestContext(linkContext, destinationQuery);
        rc.setCalciteContext(calciteContext);

        return new HNextQueryBuilder(rc).buildNextQuery();
    }
}
