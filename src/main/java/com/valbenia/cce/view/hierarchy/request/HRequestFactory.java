package com.valbenia.cce.view.hierarchy.request;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.valbenia.cce.cache.dataspace.RtaDataSpacesHomeSpec;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.utils.SiliconeUtils;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;
import com.valbenia.instance.HomeKey;

import java.util.List;
import java.util.Objects;

/**
 * <p>
 * Build a {@link com.daldador.adaptation.Request Request} retrieving the target members
 * of a given source member on a given target level of a hierarchy.
 */
public final class HRequestFactory {

    private final HCLinkContext linkContext;
    private final HCOriginContext originContext;
    private final Hierarchy hierarchy;

    /**
     * Create a new hierarchy request factory for the given hierarchy.
     *
     * @param sourceMember  The source member whose target members are searched
     * @param targetLevel   The target level on which the target members are searched
     * @param hierarchy     The hierarchy the requests correspond to
     */
    public HRequestFactory(Hierarchy hierarchy, Member sourceMember, DimensionLevel targetLevel) {
        DimensionLevel sourceLevel = sourceMember.getLevel();
        linkContext = new HCLinkContext(sourceLevel, targetLevel, hierarchy);
        originContext = new HCOriginContext(sourceMember, targetLevel);
        this.hierarchy = hierarchy;
    }

    /**
     * Build a {@link com.daldador.adaptation.Request Request} retrieving the target members
     * of a given source member on a given target level.
     *
     * @param hierarchy     The hierarchy the requests correspond to
     * @param sourceMember  The source member whose target members are searched
     * @param targetLevel   The target level on which the target members are searched
     *
     * @return the resulting request
     */
    public static Request build(Hierarchy hierarchy, Member sourceMember, DimensionLevel targetLevel) {
        return new HRequestFactory(hierarchy, sourceMember, targetLevel).build();
    }

    /**
     * Returns <code>true</code> if given member has no target members on the given level
     *
     * @param hierarchy     The hierarchy the requests correspond to
     * @param sourceMember  The source member whose target members are searched
     * @param targetLevel   The target level on which the target members are searched
     *
     * @return <code>true</code> if given member has no target members on the given level
     */
    public static boolean isEmpty(Hierarchy hierarchy, Member sourceMember, DimensionLevel targetLevel) {
        // Short-circuits avoid running a query. A target member on a non-recursive level is always
        // empty. A root is never empty. An orphans parent is non-empty unless the level is a
        // target level.
        if (sourceMember.isTarget() && ! targetLevel.isRecursive()) {
            return true;
        }
        if (sourceMember.isRoot()) {
            return false;
        }
        if (sourceMember.isOrphansParent() && !targetLevel.isTarget()) {
            return false;
        }

        HRequestFactory requestFactory = new HRequestFactory(hierarchy, sourceMember, targetLevel);
        Request request = requestFactory.build();
        // A level without a table has no request to execute, so emptiness is read from the Calcite
        // projected values instead.
        if (targetLevel.getTable() == null) {
            List<?> values = CalciteRequestHelper.getExternalValuesForProjectedField(request, false);
            return values.isEmpty();
        }
        return request.execute().isEmpty();
    }

    /**
     *
     * @return request for the specific use cases related to the source member and the target level
     */
    public Request build() {
        // The Calcite context is attached before the destination query is built, because
        // HDestinationQueryBuilder merges further schemas into it.
        HCRequestContext rc = new HCRequestContext(linkContext);
        CalciteContext calciteContext = new CalciteContext(rc.getTables(), rc.containsValidationFilter(),
                        rc.linkContext.getHierarchy().getSession().getLocale());
        rc.setCalciteContext(calciteContext);

        // The destination query stays null unless the link context reports one for this origin.
        CtePlan destinationQuery = linkContext.hasDestinationQuery(originContext.isRoot())
                ? new HDestinationQueryBuilder(linkContext, rc.getCalciteContext(), originContext.isRoot()).build()
                : null;

        HCContext context = new HCContext(linkContext, originContext, calciteContext, destinationQuery);

        Request request = new HRB(context).build();
        // Logging may return a different request, so the result is reassigned.
        if (SiliconeUtils.isSiliconeRequest()) {
            request = SiliconeUtils.log(request);
        }

        // The hierarchy session is not set on requests whose target table is in the dataspace-tree
        // hierarchy dataset.
        if (!isDataspaceTreeRestHierarchy(context.getRequestContext().target.table)) {
            request.setSession(hierarchy.getSession());
        }

        return request;
    }

    /**
     * Returns true only when the configuration tag matches and the table is the INSTANCE dataset
     * in the BRANCH dataspace. A null table gives false.
     */
    private boolean isDataspaceTreeRestHierarchy(AdaptationTable table) {
        if (!Objects.equals(hierarchy.getConfiguration().getTag(), "DATASPACE_TREE_REST_HIERARCHY")) {
            return false;
        }
        if (table == null) {
            return false;
        }
        Adaptation containerAdaptation = table.getContainerAdaptation();
        AdaptationName dataset = containerAdaptation.getAdaptationName();
        HomeKey dataspace = containerAdaptation.getHome().getKey();
        return RtaDataSpacesHomeSpec.BRANCH.equals(dataspace) && RtaDataSpacesHomeSpec.INSTANCE.equals(dataset);
    }

}
